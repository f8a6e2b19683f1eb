/*
 * Pairs one mission's fixed definition, taken from an XML element or copied from the loaded
 * mission table, with saved progress: a cumulative completed count and a stage index. get目标数量
 * picks the current stage's target, finishable compares the count with it, and nextMission
 * advances the stage until it passes the last target. getRms and readRms write out and restore the
 * ID, count and stage as one joined string.
 */
package iptv.data;

import iptv.debug.D;

import org.w3c.dom.Element;

/**
 * 任务: mission.xml 中的一条, 加上存档中的进度 (已完成数量, 阶段). ID 即任务类型 (Mission.T_*).
 * 日常任务有多个阶段的目标数量, 完成一个阶段后 nextMission 进入下一个; 全部完成即激活上限成就.
 */
public class MissionData {
	private int ID;
	private String 任务名称;
	/** Mission.L_主线任务, L_支线任务, L_日常任务 */
	private int 任务级别;
	/** 各阶段的目标数量 */
	private int[] 目标数量;
	/** Mission.P_* */
	private int 奖励类型;
	private int 奖励数量;
	private String 奖励描述;
	private int 上限成就;
	/** 前往的界面 (MainCanvas.SCREEN_*), -1 为无 */
	private int goWhere;

	private int 已完成数量;
	private int 阶段;

	public MissionData() {
	}

	public MissionData(Element e) {
		ID = XmlData.getInt(e, "ID");
		任务名称 = e.getAttribute("任务名称");
		任务级别 = XmlData.getInt(e, "任务级别");
		// The targets are comma-separated, one per stage, and spaces around each are allowed, so
		// "10, 30" gives {10, 30}. A non-numeric piece throws NumberFormatException.
		String[] s = e.getAttribute("目标数量").split(",");
		目标数量 = new int[s.length];
		for (int i = 0; i < s.length; i++) {
			目标数量[i] = Integer.parseInt(s[i].trim());
		}
		奖励类型 = XmlData.getInt(e, "奖励类型");
		奖励数量 = XmlData.getInt(e, "奖励数量");
		奖励描述 = e.getAttribute("奖励描述");
		上限成就 = XmlData.getInt(e, "上限成就");
		goWhere = XmlData.getInt(e, "前往");
	}

	public int getID() {
		return ID;
	}

	public int get任务类型() {
		return ID;
	}

	public String get任务名称() {
		return 任务名称;
	}

	public int get任务级别() {
		return 任务级别;
	}

	public int get目标数量() {
		// The stage is clamped to the last target, so with targets 10,30,50 and stage 3 this still
		// returns 50.
		return 目标数量[Math.min(阶段, 目标数量.length - 1)];
	}

	public int get奖励类型() {
		return 奖励类型;
	}

	public int get奖励数量() {
		return 奖励数量;
	}

	public String get奖励描述() {
		return 奖励描述;
	}

	public int get上限成就() {
		return 上限成就;
	}

	public int getGoWhere() {
		return goWhere;
	}

	public int get已完成数量() {
		return 已完成数量;
	}

	public void set已完成数量(int count) {
		已完成数量 = count;
	}

	public void add已完成数量() {
		已完成数量++;
	}

	public void add已完成数量(int count) {
		已完成数量 += count;
	}

	public boolean finishable() {
		return 已完成数量 >= get目标数量();
	}

	/** 最后一个阶段也已完成 */
	public boolean 成就已激活() {
		return 阶段 >= 目标数量.length;
	}

	public boolean _满足前往条件() {
		// True only for a mission that has a destination screen and whose current stage target is
		// not yet reached.
		return goWhere >= 0 && !finishable();
	}

	/** 进入下一阶段; 已完成数量是累计的, 不清零 */
	public void nextMission() {
		if (阶段 < 目标数量.length) {
			阶段++;
		}
	}

	public void puts() {
		D.pl("任务 " + ID + " " + 任务名称 + " 级别=" + 任务级别 + " 进度=" + 已完成数量 + "/" + get目标数量()
				+ " 阶段=" + 阶段 + " 奖励=" + 奖励类型 + "x" + 奖励数量);
	}

	public String getRms(char join) {
		// With join ',', ID 5, count 12 and stage 1 give "5,12,1".
		return String.valueOf(ID) + join + 已完成数量 + join + 阶段;
	}

	/**
	 * 读取 getRms 写出的 3 项, 其余数据取自 ID 对应的 mission.xml 条目. 项数不对返回 false.
	 * join 为正则表达式.
	 */
	public boolean readRms(String data, String join) {
		String[] s = data.split(join);
		if (s.length != 3) {
			return false;
		}
		if (XmlData.missionData == null) {
			XmlData.readMissionData();
		}
		// The first field is used as an index into the mission table, which works because a
		// mission's ID is its position there.
		MissionData t = XmlData.missionData.elementAt(Integer.parseInt(s[0]));
		ID = t.ID;
		任务名称 = t.任务名称;
		任务级别 = t.任务级别;
		目标数量 = t.目标数量;
		奖励类型 = t.奖励类型;
		奖励数量 = t.奖励数量;
		奖励描述 = t.奖励描述;
		上限成就 = t.上限成就;
		goWhere = t.goWhere;
		已完成数量 = Integer.parseInt(s[1]);
		阶段 = Integer.parseInt(s[2]);
		return true;
	}
}
