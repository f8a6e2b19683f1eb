package iptv.data;

import org.w3c.dom.Element;

/**
 * 兵种数据: soldierdata.xml 中的一条, 第 i 条为兵种 i+1 (步兵, 骑兵, 弓兵, 术士, 投石车, 城墙, 箭塔, 城门).
 */
public class SoldierData {
	private int 力量;
	private int 根骨;
	private int 机敏;
	/** 以 1/10 格 (8.8 像素) 计 */
	private int 攻击距离;
	/** 以格 (88 像素) 计 */
	private int 侦测距离;
	/** 以帧计 */
	private int 攻击间隔_秒_;

	public SoldierData(Element e) {
		力量 = XmlData.getInt(e, "力量");
		根骨 = XmlData.getInt(e, "根骨");
		机敏 = XmlData.getInt(e, "机敏");
		攻击距离 = XmlData.getInt(e, "攻击距离");
		侦测距离 = XmlData.getInt(e, "侦测距离");
		攻击间隔_秒_ = XmlData.getInt(e, "攻击间隔");
	}

	public int get力量() {
		return 力量;
	}

	public int get根骨() {
		return 根骨;
	}

	public int get机敏() {
		return 机敏;
	}

	public int get攻击距离() {
		return 攻击距离;
	}

	public int get侦测距离() {
		return 侦测距离;
	}

	public int get攻击间隔_秒_() {
		return 攻击间隔_秒_;
	}
}
