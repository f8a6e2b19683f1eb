/*
 * Loads the game's XML tables from the app assets into four static vectors, one per table, and the
 * clear methods drop them again. Each read method parses its file through read, turns every
 * matching element into a data object in file order, and replaces any earlier vector, so callers
 * check for null and load on demand. getInt and read are also used by the data classes in this
 * package.
 */
package iptv.data;

import iptv.main.MainMIDlet;

import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 从 assets/xml 读取的游戏数据表. 每个 read 都重新读取, 得到新的对象; clear 释放.
 * 表中第 i 项的 ID 为 i+1 (任务为 i).
 */
public class XmlData {
	public static Vector<BossData> bossData;
	public static Vector<BuffData> buffData;
	public static Vector<MissionData> missionData;
	public static Vector<SoldierData> soldierData;

	public static void readBossData() {
		NodeList l = read("xml/bossdata.xml", "boss");
		// The vector is created only after read returns, so if read throws, bossData keeps its
		// earlier value.
		bossData = new Vector<BossData>();
		for (int i = 0; i < l.getLength(); i++) {
			Element e = (Element) l.item(i);
			// Boss entries are filled through setters, while the other tables pass each element to
			// their class's constructor.
			BossData b = new BossData();
			b.setID(getInt(e, "ID"));
			b.set角色名(e.getAttribute("角色名"));
			b.set资源名称(e.getAttribute("资源名称"));
			b.setBase力量(getInt(e, "力量"));
			b.setBase根骨(getInt(e, "根骨"));
			b.setBase机敏(getInt(e, "机敏"));
			b.setBase道行(getInt(e, "道行"));
			b.setBase统帅(getInt(e, "统帅"));
			b.set攻击间隔_秒_(getInt(e, "攻击间隔"));
			b.set攻击距离(getInt(e, "攻击距离"));
			b.set侦测距离(getInt(e, "侦测距离"));
			b.set攻击方式(getInt(e, "攻击方式"));
			b.set种族(getInt(e, "种族"));
			b.set敌人武将释放技能几率(getInt(e, "技能几率"));
			b.set口头禅(e.getAttribute("口头禅"));
			b.set叫嚣(e.getAttribute("叫嚣"));
			bossData.addElement(b);
		}
	}

	public static void readBuffData() {
		NodeList l = read("xml/fabaodata.xml", "fabao");
		buffData = new Vector<BuffData>();
		for (int i = 0; i < l.getLength(); i++) {
			buffData.addElement(new BuffData((Element) l.item(i)));
		}
	}

	public static void readMissionData() {
		NodeList l = read("xml/mission.xml", "mission");
		missionData = new Vector<MissionData>();
		for (int i = 0; i < l.getLength(); i++) {
			missionData.addElement(new MissionData((Element) l.item(i)));
		}
	}

	public static void readSoldierData() {
		NodeList l = read("xml/soldierdata.xml", "soldier");
		soldierData = new Vector<SoldierData>();
		for (int i = 0; i < l.getLength(); i++) {
			soldierData.addElement(new SoldierData((Element) l.item(i)));
		}
	}

	public static void clearBossData() {
		bossData = null;
	}

	public static void clearBuffData() {
		buffData = null;
	}

	public static void clearMissionData() {
		missionData = null;
	}

	public static void clearSoldierData() {
		soldierData = null;
	}

	public static void clearAllData() {
		clearBossData();
		clearBuffData();
		clearMissionData();
		clearSoldierData();
	}

	static int getInt(Element e, String name) {
		// Spaces around the value are trimmed first, and a missing or non-numeric attribute throws
		// NumberFormatException.
		return Integer.parseInt(e.getAttribute(name).trim());
	}

	/** 读取 assets 中的 xml, 返回名为 tag 的全部元素 (按文件中的顺序) */
	static NodeList read(String path, String tag) {
		InputStream in = null;
		try {
			in = MainMIDlet.getInstance().getAssets().open(path);
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName(tag);
		} catch (Exception e) {
			// Every failure, from opening the asset through parsing, becomes an unchecked
			// exception that names the path.
			throw new RuntimeException("读取" + path + "失败", e);
		} finally {
			// The stream is closed after parsing whether or not parsing succeeded, and any error
			// on close is ignored.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
