package iptv.utils;

import javax.microedition.lcdui.Graphics;

/**
 * 界面与对话框的共同接口：MainCanvas 依次调用 init、run、draw、keyDown/keyUp，离开时调用 free。
 */
public interface Father {
	/** 建立资源 */
	void init();

	/** 初始化数据 */
	void initData();

	/** 释放资源 */
	void free();

	void draw(Graphics g);

	/** 每帧逻辑 */
	void run();

	void keyDown(int keyCode);

	void keyUp(int keyCode);

	/** 切换内部状态 */
	void process_set(byte info);

	/** 返回上一级 */
	void goBack();
}
