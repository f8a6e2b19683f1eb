/*
 * Holds a mission number chosen by one of the set methods. showWithType fetches that mission from
 * the table, loading the table first if needed, and keeps the object for draw. The background
 * image is added only when the panel goes from hidden to shown and removed only when it goes from
 * shown to hidden, so repeated show or close calls add and remove it once each.
 */
package iptv.module;

import iptv.data.Bit;
import iptv.data.MissionData;
import iptv.data.XmlData;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

/**
 * 对白中的任务面板：类型1显示当前关卡的任务，类型2显示新开启的任务，类型3显示支线任务；内容为任务名称与奖励。
 * 面板显示打开时的任务，之后任务缓存被清掉也不受影响。
 * 任务号即 XmlData.missionData 的下标(Mission.T_*)，通天塔为0。
 */
public class MissionMsg {
	private static final String[] TITLE = { "", "当前任务", "新任务", "支线任务" };
	private static final String BG = "gui/ui_0.png";
	private boolean isShow;
	private int type;
	private int missionID;
	private MissionData mission;

	/** 主线关卡 level(0起)的任务为 level + 1；-1 即通天塔 */
	public void setLevel(int level) {
		missionID = level + 1;
	}

	public void setEndlessMission() {
		missionID = 0;
	}

	/** 支线任务的类型就是任务号 */
	public void setBranchLine(byte missionType) {
		missionID = missionType;
	}

	public void showWithType(int type) {
		this.type = type;
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		// Vector.elementAt throws ArrayIndexOutOfBoundsException when missionID is past the end of
		// the table.
		mission = XmlData.missionData.elementAt(missionID);
		if (!isShow) {
			ImageCreat.addImage(BG);
		}
		isShow = true;
	}

	public boolean isShow() {
		return isShow;
	}

	public void close() {
		if (isShow) {
			ImageCreat.removeImage(BG);
		}
		isShow = false;
	}

	public void draw(Graphics g) {
		if (!isShow) return;
		int cx = Bit.SCREEN_WIDTH >> 1;
		Tools.fillScreen(g, 0xff000000, 0x80);
		Tools.drawImage(g, BG, cx, Bit.SCREEN_HEIGHT >> 1, 96);
		// type indexes TITLE, so it must be 0 to 3, and 0 shows an empty title.
		Tools.drawString(g, TITLE[type], cx - 260, 200, 520, 48, 0xffffff00, 44, true, 0xff000000);
		Tools.drawString(g, mission.get任务名称(), cx - 260, 280, 520, 40, 0xffffffff, 36, true, 0xff000000);
		Tools.drawString(g, mission.get奖励描述(), cx - 260, 360, 520, 40, 0xffffffff, 36, true, 0xff000000);
	}
}
