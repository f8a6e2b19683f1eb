/*
 * Holds the player's whole persistent game state in static fields and stores it as one zipped,
 * delimited string in Android SharedPreferences. Every counter is kept with HACK added: setX adds
 * HACK, getX subtracts it, and changeX adds a plain delta, so the offset is never lost. read()
 * must run first because it loads and parses the saved string, or rebuilds defaults when there is
 * none, and it also turns on isSave; until then save() does nothing. getAllDataToString and
 * splitStringToData share a fixed order of 22 fields separated by ';', and nested arrays use ',',
 * '#' and '!'. The hero table is kept packed by refreshHeroData, so getExistHeroSize, addHero and
 * forceAddHero all depend on that compaction.
 */
package iptv.data;

import android.content.SharedPreferences;

import iptv.debug.D;
import iptv.main.MainMIDlet;
import iptv.utils.Tools;

import java.util.HashMap;
import java.util.Vector;

import mm.qmxy.net.Account;

import qmxy.view.Mission;
import qmxy.view.RongHe;

public class Rms {

	/**
	 * Offset added to every stored number. For example, setGold(100) stores 5654, getGold()
	 * returns 100, and changeGold(-30, e) leaves 5624, so getGold() then returns 70. The save
	 * string holds these offset values as they are, so loading must assign them directly and never
	 * call the setters.
	 */
	public final static int HACK = 5554;

	/**
	 * Stays null until resetMissionData creates it or field 10 of a save string replaces it with a
	 * freshly parsed vector.
	 */
	public static Vector<MissionData> MISSIONDATAS = null;

	/**
	 * The real starting value is 1000 gold. The other counters below start at 0.
	 */
	private static int Gold = HACK + 1000;
	private static int SCORE = HACK + 0;

	private static int endlessLevel = HACK + 0;
	private static int stageClear = HACK + 0;
	private static int endlessClear = HACK + 0;

	/**
	 * Five soldier slots, indexed 0..4. addExp maps soldier types 1..5 onto them, and the defaults
	 * give real levels 1, 1, 0, 0, 0.
	 */
	private static int[] soldierLevel = { HACK + 1, HACK + 1, HACK + 0, HACK + 0, HACK + 0 };

	private static int[] soldierExp = { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 };

	private static int[] item = { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0,
			HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 };

	/** 教学步骤 */
	private static int[] TEACHSTEP = { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0,
			HACK + 0, HACK + 0, HACK + 0 };

	/**
	 * Twelve stage groups with 1,1,1,2,3,2,2,2,3,3,1,1 slots. Only group 0 slot 0 starts open, at
	 * real value 2. A loaded save string can change this shape because parsing builds new arrays
	 * whose lengths come from the text.
	 */
	private static int[][] OPENSTAGE = { { HACK + 2 }, { HACK + 0 }, { HACK + 0 }, { HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0 }, { HACK + 0 } };

	/**
	 * Thirty rows of seven values. forceAddBUFF uses column 0 as the "owned" flag and columns 1 to
	 * 5 as stats.
	 */
	private static int[][] BuffData = { { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0, HACK + 0 } };

	/**
	 * Groups each hold one triple per slot, with the same group sizes as OPENSTAGE.
	 */
	private static int[][][] PASSSTAGE = { { { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } },
			{ { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } },
			{ { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } },
			{ { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0 } },
			{ { HACK + 0, HACK + 0, HACK + 0 } }, { { HACK + 0, HACK + 0, HACK + 0 } } };

	/** 英雄列表20 */
	public static BossData HERO[] = new BossData[20];

	/** 主线任务最新步骤 */
	private static int MAINLINESTEP = HACK + 0;
	
	/** 支线任务领取最新步骤 */
	private static int[] BRANCH_LINE_GET = { HACK + 0, HACK + 0, 
		HACK + 0, HACK + 0, HACK + 0, 
		HACK + 0, HACK + 0, HACK + 0 };

	/** 4项属性 */
	private static int[][] BEIDONG = { { HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0 } };

	/**
	 * Same 5 by 4 shape as BEIDONG. It is stored as the last save field, index 21.
	 */
	private static int[][] BEIDONGISOPENED = { { HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0 },
			{ HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0 }, { HACK + 0, HACK + 0, HACK + 0, HACK + 0 } };

	/** 兑换码兑换状态 */
	private static int[] CDKEYLOG = { HACK + 0, HACK + 0, HACK + 0 };

	/**
	 * Not offset by HACK. read() sets it to -1. It becomes 0 once a save string unzips, and only
	 * field 18 or a failed parse (back to -1) can set it to another value. getAllDataToString
	 * always writes field 18 as "1".
	 */
	private static int OLDRMS = 0;

	private static int gift新手 = HACK + 0;
	private static int gift至尊 = HACK + 0;

	/**
	 * Stays false until read() runs. Any save() before that is silently skipped, and this includes
	 * the save inside reset().
	 */
	private static boolean isSave = false;

	/**
	 * Adds exp to soldier type 1..5; any other type is ignored. The loop may level up several
	 * times in one call. Example: at level 1 with 0 exp, adding 700 meets the level 1 need of 200,
	 * leaving 500 exp at level 2. The need is then 600, so the loop stops.
	 */
	public static void addExp(byte __兵种_0123, int exp) {
		if (__兵种_0123 < 1 || __兵种_0123 > 5) {
			return;
		}
		Rms.changeSoldierExp(__兵种_0123 - 1, exp);
		// The need is read again on every pass because it grows with the level that the previous
		// pass raised.
		while (Rms.getSoldierExp(__兵种_0123 - 1) >= Rms.getNeedExp(__兵种_0123 - 1)) {
			Rms.changeSoldierExp(__兵种_0123 - 1, -Rms.getNeedExp(__兵种_0123 - 1));
			Rms.changeSoldierLevel(__兵种_0123 - 1, 1);// 升级
		}
	}

	/**
	 * Takes a slot index 0..4, not a soldier type. Any out-of-range index returns
	 * Integer.MAX_VALUE, so a level-up loop that compares against it never runs.
	 */
	public static int getNeedExp(int __兵种_0123) {
		if (!(__兵种_0123 >= 0 && __兵种_0123 < 5)) {
			return Integer.MAX_VALUE;
		}
		// The need is L*L*100 + L*100 for level L, so level 1 needs 200, level 2 needs 600 and
		// level 3 needs 1200.
		return getSoldierLevel(__兵种_0123) * getSoldierLevel(__兵种_0123) * 100 + getSoldierLevel(__兵种_0123) * 100;
	}

	/**
	 * Rebuilds starting heroes and soldier levels, resets the missions, saves, and then restarts
	 * the heart count at 5 with the current time as its timer start.
	 */
	public static void reset() {
		XmlData.readBossData();
		for (int i = 0; i < HERO.length; i++) {
			// The first three entries of the freshly read boss data become the starting heroes at
			// star 0 and level 1. The other 17 slots are cleared.
			if (i < 3) {
				HERO[i] = XmlData.bossData.elementAt(i);
				HERO[i].set星阶(0);
				HERO[i].set等级(1);
			} else {
				HERO[i] = null;
			}
		}
		// Soldier slots 0 and 1 get real level 1 and the rest get level 0.
		for (int i = 0; i < Rms.getSoldierLevelLength(); i++) {
			Rms.setSoldierLevel(i, i < 2 ? 1 : 0);
		}
		Rms.resetMissionData();
		// Saving must happen before clearBossData, because the hero objects are serialised while
		// that data is still loaded.
		Rms.save();
		XmlData.clearBossData();
		
		// 重置心数及其计时起点
		UserDefault.putInt("HEART_AMOUNT", 5);
		UserDefault.putString("HEART_TIME", System.currentTimeMillis()+"");
	}

	/**
	 * Creates the mission vector only when it is missing, then asks Mission to add its defaults
	 * and frees the XML mission data.
	 */
	public static void resetMissionData() {
		if (MISSIONDATAS == null) {
			MISSIONDATAS = new Vector<MissionData>();
		}
		Mission.addDefaultMission();
		XmlData.clearMissionData();
	}

	/**
	 * Packs non-null heroes to the front in their existing order and leaves nulls behind them.
	 * Example: A, null, B becomes A, B, null. getExistHeroSize stops at the first null, and
	 * addHero checks only the last slot, so both rely on this packing.
	 */
	public static void refreshHeroData() {
		Vector<BossData> bossvector = new Vector<BossData>();
		for (int i = 0; i < HERO.length; i++) {
			if (HERO[i] != null) {
				bossvector.addElement(HERO[i]);
			}
		}
		for (int i = 0; i < HERO.length; i++) {
			if (i < bossvector.size()) {
				HERO[i] = bossvector.elementAt(i);
			} else {
				HERO[i] = null;
			}
		}
		bossvector.removeAllElements();
	}

	/**
	 * Loads and applies the saved state. OLDRMS is set to -1 first so that an absent or unreadable
	 * save, which returns early, never triggers the swap below.
	 */
	public static void read() {
		isSave = true;
		OLDRMS = -1;
		final SharedPreferences s =MainMIDlet.getInstance().getSharedPreferences("mjxyrms", 0);
		String str = s.getString("mjxy", "none");
		splitStringToData(str);
		// This runs only when the string unzipped and field 18 was missing or 0. In that case
		// soldier slots 1 and 2, and the matching BEIDONG rows, are exchanged.
		if (OLDRMS == 0) {
			// 进行翻转，版本差异需求
			int tmp = soldierExp[1];
			soldierExp[1] = soldierExp[2];
			soldierExp[2] = tmp;
			tmp = soldierLevel[1];
			soldierLevel[1] = soldierLevel[2];
			soldierLevel[2] = tmp;
			int[] tmpa = BEIDONG[1];
			BEIDONG[1] = BEIDONG[2];
			BEIDONG[2] = tmpa;
		}
		// If teaching step 0 is still at 1 but more than one hero is owned, the step jumps
		// straight to 4.
		if (Rms.getTEACHSTEP(0) == 1 && Rms.getExistHeroSize() > 1) {
			Rms.setTEACHSTEP(0, 4);
		}
	}

	/**
	 * Writes the zipped state string under key "mjxy" in preferences "mjxyrms".
	 * SharedPreferences.Editor.commit writes synchronously, and then Account is flushed.
	 */
	public static void save() {
		// isSave is set only by read(), so this blocks writes before any save has been loaded.
		if (!isSave) {
			return;
		}
		D.pl("保存");
		SharedPreferences s = MainMIDlet.getInstance().getSharedPreferences("mjxyrms", 0);
        SharedPreferences.Editor mEditor = s.edit();
        // The string is zipped before it is stored, and splitStringToData unzips it when reading.
        mEditor.putString("mjxy", Tools.zip(getAllDataToString()));
        mEditor.commit();
        Account.flush();
	}

	/**
	 * Builds the 22-field save string. Fields are separated by ';', array elements by ',', inner
	 * elements by '#' and innermost ones by '!'. Positions must match the switch cases in
	 * splitStringToData exactly, because fields are recognised only by index.
	 */
	public static String getAllDataToString() {
		StringBuffer sb = new StringBuffer();
		// Values are written with their HACK offset, for example 6554 for 1000 real gold.
		sb.append(Gold);
		sb.append(';');
		sb.append(SCORE);
		sb.append(';');
		sb.append(endlessLevel);
		sb.append(';');
		sb.append(stageClear);
		sb.append(';');
		sb.append(endlessClear);
		sb.append(';');
		sb.append(getString(soldierLevel, ','));
		sb.append(';');
		sb.append(getString(soldierExp, ','));
		sb.append(';');
		sb.append(getString(item, ','));
		sb.append(';');
		sb.append(getString(TEACHSTEP, ','));
		sb.append(';');
		sb.append(getString(OPENSTAGE, ',', '#'));
		sb.append(';');
		sb.append(getString(MISSIONDATAS, ',', '#'));
		sb.append(';');
		sb.append(getString(BuffData, ',', '#'));
		sb.append(';');
		sb.append(getString(PASSSTAGE, ',', '#', '!'));
		sb.append(';');
		sb.append(getString(HERO, ',', '#'));
		sb.append(';');
		sb.append(MAINLINESTEP);
		sb.append(';');
		sb.append(getString(BRANCH_LINE_GET, ','));
		sb.append(';');
		sb.append(getString(BEIDONG, ',', '#'));
		sb.append(';');
		sb.append(getString(CDKEYLOG, ','));
		sb.append(';');
		// Field 18 is written as a constant 1, so a save written here does not trigger the slot
		// swap in read() when it is loaded again.
		sb.append("1");
		sb.append(';');
		sb.append(gift新手);
		sb.append(';');
		sb.append(gift至尊);
		sb.append(';');
		sb.append(getString(BEIDONGISOPENED, ',', '#'));
		return sb.toString();
	}

	/**
	 * Parses a stored string back into the fields. An absent, empty or "none" value, or a failed
	 * unzip, resets and saves the defaults instead. Fields missing from a short string keep their
	 * current values.
	 */
	private static void splitStringToData(String string) {
		D.pl("读取" + string);
		// "none" is the default that read() passes when the key does not exist yet.
		if (string == null || string.equalsIgnoreCase("") || string.equalsIgnoreCase("none")) {
			D.pl("无存档");
			Rms.reset();
			Rms.save();
			return;
		}
		// A null result means the stored text could not be unzipped, and that case is treated like
		// having no save.
		string = Tools.unZip(string);
		if (string == null) {
			Rms.reset();
			Rms.save();
			return;
		}
		// Marks a successful unzip. Field 18 may overwrite this value below.
		OLDRMS = 0;

		String[] rmsType = { "铜钱", "积分", "通天塔", 
				"通关情况", "通天塔通关情况", "小兵等级", 
				"小兵经验", "物品数量", "教学步骤", 
				"关卡开启", "任务数据", "法宝数据", 
				"过关评星","武将营", "主线任务步骤", 
				"被动技能数据", "兑换码兑换状态", "新存档", 
				"超值宝箱是否购买","地仙礼包是否购买","被动技能是否强制开启",
				"无效数据"};

		// String.split drops trailing empty fields, so a string ending in empty fields parses as a
		// shorter save.
		String[] items = string.split(";");
		try {
			// rmsType has 22 labels, so a string with more than 22 fields throws on the log line
			// and ends in the catch block.
			for (int i = 0; i < items.length; i++) {
				D.pl("第" + i + "条," + rmsType[i] + ": " + items[i]);
				switch (i) {
				case 0:
					Gold = Integer.parseInt(items[i]);
					break;
				case 1:
					SCORE = Integer.parseInt(items[i]);
					break;
				case 2:
					endlessLevel = Integer.parseInt(items[i]);
					break;
				case 3:
					stageClear = Integer.parseInt(items[i]);
					break;
				case 4:
					endlessClear = Integer.parseInt(items[i]);
					break;
				case 5:
					soldierLevel = Rms.getIntArray(items[i], ",");
					break;
				case 6:
					soldierExp = Rms.getIntArray(items[i], ",");
					break;
				case 7:
					item = Rms.getIntArray(items[i], ",");
					break;
				case 8:
					TEACHSTEP = Rms.getIntArray(items[i], ",");
					break;
				case 9:
					OPENSTAGE = Rms.getIntArray2(items[i], ",", "#");
					break;
				case 10:
					Rms.getMissionData(items[i], ",", "#");
					break;
				case 11:
					BuffData = Rms.getIntArray2(items[i], ",", "#");
					break;
				case 12:
					PASSSTAGE = Rms.getIntArray3(items[i], ",", "#", "!");
					break;
				case 13:
					HERO = Rms.getBossDataArray(items[i], ",", "#");

					break;
				case 14:
					MAINLINESTEP = Integer.parseInt(items[i]);

					break;
				case 15:
					BRANCH_LINE_GET = Rms.getIntArray(items[i], ",");
					
					break;
				case 16:
					BEIDONG = Rms.getIntArray2(items[i], ",", "#");
					break;
				case 17:
					CDKEYLOG = Rms.getIntArray(items[i], ",");
					break;
				case 18:
					OLDRMS = Integer.parseInt(items[i]);
					break;
				case 19:
					gift新手 = Integer.parseInt(items[i]);
					break;
				case 20:
					gift至尊 = Integer.parseInt(items[i]);
					break;
				case 21:
					BEIDONGISOPENED = Rms.getIntArray2(items[i], ",", "#");
					break;
				default:
					break;
				}
			}
		} catch (final Exception e) {
			// Any number or array that fails to parse lands here. The save is then reset to
			// defaults, and OLDRMS is set to -1 so read() skips the slot swap.
			OLDRMS = -1;
			Rms.reset();
			Rms.save();
		}
		// These runs after both a successful parse and a failed one, but the early returns above
		// skip them.
		XmlData.clearBossData();
		XmlData.clearMissionData();
	}

	/**
	 * Always returns 20 slots. Entries past the parsed count, and entries that BossData.readRms
	 * rejects, are left null.
	 */
	private static BossData[] getBossDataArray(String data, String separator, String subSeparator) {
		BossData[] bossDatas = new BossData[20];
		String[] s = data.split(separator);
		for (int i = 0; i < bossDatas.length; i++) {
			if (i < s.length) {
				bossDatas[i] = new BossData();
				if (!bossDatas[i].readRms(s[i], subSeparator)) {
					bossDatas[i] = null;
				}
			} else {
				bossDatas[i] = null;
			}
		}
		return bossDatas;
	}

	/**
	 * Replaces the mission vector with a new one and keeps only the entries that
	 * MissionData.readRms accepts.
	 */
	private static void getMissionData(String data, String separator, String subSeparator) {
		String[] s = data.split(separator);
		MISSIONDATAS = new Vector<MissionData>();
		for (int i = 0; i < s.length; i++) {
			MissionData missionData = new MissionData();
			if (missionData.readRms(s[i], subSeparator)) {
				MISSIONDATAS.addElement(missionData);
			}
		}
	}

	/**
	 * Counts the leading non-null slots and stops at the first null, so the result is correct only
	 * while HERO is packed by refreshHeroData.
	 */
	public static byte getExistHeroSize() {
		byte result = 0;
		for (int i = 0; i < Rms.HERO.length; i++) {
			if (Rms.HERO[i] == null) {
				break;
			}
			result++;
		}
		return result;
	}

	/**
	 * Saves only when the bundle's "save" entry is present and parses to a non-zero int. A
	 * non-numeric value throws NumberFormatException out of Integer.parseInt.
	 */
	public static void checkSave(HashMap<String, String> bundle) {
		if (bundle == null) {
			return;
		}
		String s = bundle.get("save");
		if (s != null) {
			if (Integer.parseInt(s) != 0) {
				Rms.save();
			}
		}
	}

	/**
	 * Returns false when all 20 slots are taken. It does not check for an existing hero with the
	 * same ID, whereas forceAddHero does.
	 */
	public static boolean addHero(BossData bossData) {
		refreshHeroData();
		boolean b = false;
		// After packing, the last slot is free whenever there is any free slot. The new hero goes
		// there, and the second pack moves it up. Example: with 3 heroes it lands at slot 19 and
		// ends at slot 3.
		if (Rms.HERO[Rms.HERO.length - 1] == null) {
			Rms.HERO[Rms.HERO.length - 1] = bossData;
			refreshHeroData();
			b = true;
		}
		return b;
	}

	/**
	 * Group indices above 11 count as endless mode. Otherwise the stage slot is advanced, and the
	 * next slot or the next group is opened.
	 */
	public static void openNextLevel(byte stageBelong0123, byte buildType, byte stageType) {
		D.pl("build=" + stageBelong0123 + ",stage=" + buildType + ",type=" + stageType);
		// The endless level only rises while it is below 99, so it tops out at 99.
		if (stageBelong0123 > 11) {
			if (getEndLessLevel() < 99) {
				changeEndLessLevel(1);
			}
		} else {
			if (stageBelong0123 < getOpenStageLength() - 1) {
			} else {
			}
			// The slot value rises only while it is at most stageType + 1 and stageType is below
			// 2, so it never goes past 3. Example: value 2 with stageType 1 becomes 3, but value 3
			// with stageType 1 stays 3.
			if (Rms.getOpenStage(stageBelong0123, buildType) - 1 <= stageType && stageType < 2) {
				changeOpenStage(stageBelong0123, buildType, 1);
			}
			// Only stageType 1 or above opens anything further.
			if (stageType >= 1) {
				// From the last slot of a group, the first slot of the next group opens if it is
				// still 0. Group 11 has no next group.
				if (buildType >= Rms.getOpenStageLength(stageBelong0123) - 1) {
					if (stageBelong0123 < 11 && Rms.getOpenStage(stageBelong0123 + 1, 0) == 0) {
						Rms.setOpenStage(stageBelong0123 + 1, 0, 1);
					}
				} else {
					if (Rms.getOpenStage(stageBelong0123, buildType + 1) == 0) {
						Rms.setOpenStage(stageBelong0123, buildType + 1, 1);
					} else {
						D.pl("下一大关已开放，不需重复");
					}
				}
			}
		}
	}

	/**
	 * Joins the values with the separator and puts none after the last one; an empty array gives
	 * "". Example: {5555, 5554} becomes "5555,5554".
	 */
	private static String getString(int[] array, char separator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			sb.append(array[i]);
			// 最后一个小的
			if (array.length - 1 != i) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Elements inside each row are joined with subSeparator, and rows are joined with separator.
	 * getIntArray2 splits in that same order. Example: {{5556},{5554,5554}} becomes
	 * "5556,5554#5554".
	 */
	private static String getString(int[][] array, char separator, char subSeparator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[i].length; j++) {
				sb.append(array[i][j]);
				// 最后一个小的
				if (array[i].length - 1 != j) {
					sb.append(subSeparator);
				}
			}
			// 最后一个大的
			if (array.length - 1 != i) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Innermost values are joined with innerSeparator, middle arrays with subSeparator, and groups
	 * with separator. getIntArray3 reverses this.
	 */
	private static String getString(int[][][] array, char separator, char subSeparator, char innerSeparator) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			for (int j = 0; j < array[i].length; j++) {
				for (int k = 0; k < array[i][j].length; k++) {
					sb.append(array[i][j][k]);
					// 最后一个小的
					if (array[i][j].length - 1 != k) {
						sb.append(innerSeparator);
					}
				}
				// 最后一个中的
				if (array[i].length - 1 != j) {
					sb.append(subSeparator);
				}
			}
			// 最后一个大的
			if (array.length - 1 != i) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * Splits rows on separator and then splits elements on the second argument. The result is
	 * jagged, and each row length comes from the text, not from the default arrays.
	 */
	private static int[][] getIntArray2(String string, String separator, String pingzhengfu) {
		Vector<Vector<Integer>> v = new Vector<Vector<Integer>>();
		String[] s = string.split(separator);
		for (int i = 0; i < s.length; i++) {
			Vector<Integer> vv = new Vector<Integer>();
			String[] ss = s[i].split(pingzhengfu);
			for (int j = 0; j < ss.length; j++) {
				// A non-numeric piece throws NumberFormatException, which sends splitStringToData
				// into its reset path.
				vv.addElement(new Integer(ss[j]));
			}
			v.addElement(vv);
		}
		int[][] intArray2 = new int[v.size()][];
		for (int i = 0; i < v.size(); i++) {
			intArray2[i] = new int[v.elementAt(i).size()];
			for (int j = 0; j < v.elementAt(i).size(); j++) {
				intArray2[i][j] = v.elementAt(i).elementAt(j);
			}
		}
		v.removeAllElements();
		return intArray2;
	}

	/**
	 * Three-level version of getIntArray2. Example: "5554!5554!5554#5554!5554!5554" becomes one
	 * group holding two triples.
	 */
	private static int[][][] getIntArray3(String string, String separator, String subSeparator, String innerSeparator) {
		Vector<Vector<Vector<Integer>>> v = new Vector<Vector<Vector<Integer>>>();
		String[] s = string.split(separator);
		for (int i = 0; i < s.length; i++) {
			Vector<Vector<Integer>> vv = new Vector<Vector<Integer>>();
			String[] ss = s[i].split(subSeparator);
			for (int j = 0; j < ss.length; j++) {
				Vector<Integer> vvv = new Vector<Integer>();
				String[] sss = ss[j].split(innerSeparator);
				for (int k = 0; k < sss.length; k++) {
					vvv.addElement(new Integer(sss[k]));
				}
				vv.addElement(vvv);
			}
			v.addElement(vv);
		}
		int[][][] intArray3 = new int[v.size()][][];
		for (int i = 0; i < v.size(); i++) {
			intArray3[i] = new int[v.elementAt(i).size()][];
			for (int j = 0; j < v.elementAt(i).size(); j++) {
				intArray3[i][j] = new int[v.elementAt(i).elementAt(j).size()];
				for (int k = 0; k < v.elementAt(i).elementAt(j).size(); k++) {
					intArray3[i][j][k] = v.elementAt(i).elementAt(j).elementAt(k);
				}
			}
		}
		v.removeAllElements();
		return intArray3;
	}

	/**
	 * Example: "5555,5555,5554" becomes {5555, 5555, 5554}.
	 */
	private static int[] getIntArray(String string, String separator) {
		Vector<Integer> v = new Vector<Integer>();
		String[] s = string.split(separator);
		for (int i = 0; i < s.length; i++) {
			v.addElement(new Integer(s[i]));
		}
		int[] intArray = new int[s.length];
		for (int i = 0; i < v.size(); i++) {
			intArray[i] = v.elementAt(i);
		}
		v.removeAllElements();
		return intArray;
	}

	/**
	 * Null slots are skipped, so a load places the heroes into the leading slots.
	 */
	private static String getString(BossData[] vector, char xiaoing, char xiaokong) {
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < vector.length; i++) {
			if (vector[i] == null) {
				continue;
			}
			v.addElement(vector[i].getRms(xiaokong));
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			sb.append(v.elementAt(i));
			if (i != v.size() - 1) {
				sb.append(xiaoing);
			}
		}
		return sb.toString();
	}

	/**
	 * Each mission is serialised with its own getRms and joined with xiaoing, which is ','.
	 */
	private static String getString(Vector<MissionData> vector, char xiaoing, char xiaokong) {
		Vector<String> v = new Vector<String>();
		for (int i = 0; i < vector.size(); i++) {
			v.addElement((vector.elementAt(i)).getRms(xiaokong));
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < v.size(); i++) {
			sb.append(v.elementAt(i));
			if (i != v.size() - 1) {
				sb.append(xiaoing);
			}
		}
		return sb.toString();
	}

	/**
	 * The same pattern applies to every counter below: set adds HACK, get subtracts it, and change
	 * adds the delta directly so the offset is kept.
	 */
	public static void setGold(int gold) {
		Gold = gold + HACK;
	}

	public static int getGold() {
		return Gold - HACK;
	}

	/**
	 * Applies the gold change first, then reports it to Account. Spending a negative amount goes
	 * through useGold, while any other value, including zero, goes through addGold. Exceptions
	 * from Account are printed and swallowed, and the gold change stays in place.
	 */
	public static void changeGold(int gold,String event) {
		Gold += gold;
		try {
		if(gold<0){
			Account.useGold(event, 1, Math.abs(gold));
		}else{
			Account.addGold(Math.abs(gold), event);
		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setScore(int score) {
		SCORE = score + HACK;
	}

	public static int getScore() {
		return SCORE - HACK;
	}

	public static void changeScore(int score) {
		SCORE += score;
	}

	public static void setEndLessLevel(int eLevel) {
		endlessLevel = eLevel + HACK;
	}

	public static int getEndLessLevel() {
		return endlessLevel - HACK;
	}

	public static void changeEndLessLevel(int eLevel) {
		endlessLevel += eLevel;
	}

	public static void setStageClear(int sClear) {
		stageClear = sClear + HACK;
	}

	public static int getStageClear() {
		return stageClear - HACK;
	}

	public static void changeStageClear(int sClear) {
		stageClear += sClear;
	}

	public static void setEndLessClear(int eClear) {
		endlessClear = eClear + HACK;
	}

	public static int getEndLessClear() {
		return endlessClear - HACK;
	}

	public static void changeEndLessClear(int eClear) {
		endlessClear += eClear;
	}

	public static int getSoldierLevelLength() {
		return soldierLevel.length;
	}

	public static void setSoldierLevel(int index, int sLevel) {
		soldierLevel[index] = sLevel + HACK;
	}

	public static int getSoldierLevel(int index) {
		return soldierLevel[index] - HACK;
	}

	public static void changeSoldierLevel(int index, int sLevel) {
		soldierLevel[index] += sLevel;
	}

	public static int getSoldierExpLength() {
		return soldierExp.length;
	}

	public static void setSoldierExp(int index, int sExp) {
		soldierExp[index] = sExp + HACK;
	}

	public static int getSoldierExp(int index) {
		return soldierExp[index] - HACK;
	}

	public static void changeSoldierExp(int index, int sExp) {
		soldierExp[index] += sExp;
	}

	public static int getItemLength() {
		return item.length;
	}

	public static void setItem(int index, int itm) {
		item[index] = itm + HACK;
	}

	public static int getItem(int index) {
		return item[index] - HACK;
	}

	public static void changeItem(int index, int itm) {
		item[index] += itm;
	}

	public static int getTEACHSTEPLength() {
		return TEACHSTEP.length;
	}

	public static void setTEACHSTEP(int index, int teach) {
		TEACHSTEP[index] = teach + HACK;
	}

	public static int getTEACHSTEP(int index) {
		return TEACHSTEP[index] - HACK;
	}

	public static void changeTEACHSTEP(int index, int teach) {
		TEACHSTEP[index] += teach;
	}

	public static int getOpenStageLength() {
		return OPENSTAGE.length;
	}

	public static int getOpenStageLength(int index) {
		return OPENSTAGE[index].length;
	}

	public static void setOpenStage(int index, int index2, int oStage) {
		OPENSTAGE[index][index2] = oStage + HACK;
	}

	public static int getOpenStage(int index, int index2) {
		return OPENSTAGE[index][index2] - HACK;
	}

	public static void changeOpenStage(int index, int index2, int oStage) {
		OPENSTAGE[index][index2] += oStage;
	}

	public static int getBuffDataLength() {
		return BuffData.length;
	}

	public static int getBuffDataLength(int index) {
		return BuffData[index].length;
	}

	public static void setBuffData(int index, int index2, int bData) {
		BuffData[index][index2] = bData + HACK;
	}

	public static int getBuffData(int index, int index2) {
		return BuffData[index][index2] - HACK;
	}

	public static void changeBuffData(int index, int index2, int bData) {
		BuffData[index][index2] += bData;
	}

	public static int getPassStageLength() {
		return PASSSTAGE.length;
	}

	public static int getPassStageLength(int index) {
		return PASSSTAGE[index].length;
	}

	public static int getPassStageLength(int index, int index2) {
		return PASSSTAGE[index][index2].length;
	}

	public static void setPassStage(int index, int index2, int index3, int pStage) {
		PASSSTAGE[index][index2][index3] = pStage + HACK;
	}

	public static int getPassStage(int index, int index2, int index3) {
		return PASSSTAGE[index][index2][index3] - HACK;
	}

	public static void changePassStage(int index, int index2, int index3, int bData) {
		PASSSTAGE[index][index2][index3] += bData;
	}

	public static void setMAINLINESTEP(int mStep) {
		MAINLINESTEP = mStep + HACK;
	}

	public static int getMAINLINESTEP() {
		return MAINLINESTEP - HACK;
	}

	public static void changeMAINLINESTEP(int mStep) {
		MAINLINESTEP += mStep;
	}

	public static void setGift新手(int isBuy0or1) {
		gift新手 = isBuy0or1 + HACK;
	}

	public static int getGift新手() {
		return gift新手 - HACK;
	}

	public static void setGift至尊(int isBuy0or1) {
		gift至尊 = isBuy0or1 + HACK;
	}

	public static int getGift至尊() {
		return gift至尊 - HACK;
	}
	
	public static int getBRANCH_LINELength() {
		return BRANCH_LINE_GET.length;
	}
	
	public static void setBRANCH_LINE(int index, int bLine) {
		BRANCH_LINE_GET[index] = bLine + HACK;
	}

	public static int getBRANCH_LINE(int index) {
		return BRANCH_LINE_GET[index] - HACK;
	}

	public static void changeBRANCH_LINE(int index, int bLine) {
		BRANCH_LINE_GET[index] += bLine;
	}

	public static int getBeiDongLength() {
		return BEIDONG.length;
	}

	public static int getBeiDongLength(int index) {
		return BEIDONG[index].length;
	}

	public static void setBeiDong(int index, int index2, int bD) {
		BEIDONG[index][index2] = bD + HACK;
	}

	public static int getBeiDong(int index, int index2) {
		return BEIDONG[index][index2] - HACK;
	}

	public static void changeBeiDong(int index, int index2, int bD) {
		BEIDONG[index][index2] += bD;
	}
	
	public static int getBeiDongIsOpenedLength() {
		return BEIDONGISOPENED.length;
	}

	public static int getBeiDongIsOpenedLength(int index) {
		return BEIDONGISOPENED[index].length;
	}

	public static void setBeiDongIsOpened(int index, int index2, int bD) {
		BEIDONGISOPENED[index][index2] = bD + HACK;
	}

	public static int getBeiDongIsOpened(int index, int index2) {
		return BEIDONGISOPENED[index][index2] - HACK;
	}

	public static void changeBeiDongIsOpened(int index, int index2, int bD) {
		BEIDONGISOPENED[index][index2] += bD;
	}
	
	public static void setCDKEYLOG(int index, int clog) {
		CDKEYLOG[index] = clog + HACK;
	}

	public static void changeCDKEYLOG(int index, int clog) {
		CDKEYLOG[index] += clog;
	}

	public static int getCDKEYLOG(int index) {
		return CDKEYLOG[index] - HACK;
	}
	
	public static int getCDKEYLOGlength() {
		return CDKEYLOG.length;
	}

	/**
	 * Matches a hero by getID and returns the owned instance, or null if no hero matches.
	 */
	public static BossData existHero(BossData boss) {
		for (int i = 0; i < HERO.length; i++) {
			if (HERO[i] == null) {
				continue;
			}
			if (boss.getID() == HERO[i].getID()) {
				return HERO[i];
			}
		}
		return null;
	}

	/**
	 * Returns the slot index of the first hero with the same ID, or -1 if there is none.
	 */
	public static int existHeroIndex(BossData boss) {
		int index = -1;
		for (int i = 0; i < HERO.length; i++) {
			if (HERO[i] == null) {
				continue;
			}
			if (boss.getID() == HERO[i].getID()) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * An unowned hero is added to a free slot. A duplicate is merged into the owned one as a star
	 * promotion, star points or a 蟠桃 bonus. The method always packs the table and saves at the
	 * end.
	 */
	public static void forceAddHero(BossData boss) {
		int mainHeroIndex = existHeroIndex(boss);
		// addHero returns false when the table is full, and this call ignores that result.
		if (mainHeroIndex == -1) {
			addHero(boss);
		} else {
			boolean promote = false;// 直接提升至该品质
			int _增加属性值 = 0;
			boolean _增加属性 = false;// 属性++
			int _增加点数 = 0;
			int _所需点数 = 0;
			int _提升到品质 = 0;
			boolean _直接提升 = false;
			
			// The owned hero keeps the higher star and the incoming copy takes the lower one, so
			// every later lookup uses owned star >= incoming star.
			if (boss.get星阶() > HERO[mainHeroIndex].get星阶()) {
				// 把资源给主人 将原先的主人资源给副将
				int tmp品质 = boss.get星阶();
				boss.set星阶(HERO[mainHeroIndex].get星阶());
				HERO[mainHeroIndex].set星阶(tmp品质);
			}
			// From owned star 4 upward, a duplicate gives the RongHe.融合提升属性 bonus indexed by the
			// incoming star instead of points.
			if (HERO[mainHeroIndex].get星阶() >= 4) {
				_增加属性 = true;
				_增加属性值 = RongHe.融合提升属性[boss.get星阶()];
			} else {
				// Column 0 of the owned star's row is the number of points needed, and column
				// incoming star + 1 is the value this copy gives.
				int nextLevel = RongHe.相同武将升级机制[HERO[mainHeroIndex].get星阶()][boss.get星阶() + 1];
				_所需点数 = RongHe.相同武将升级机制[HERO[mainHeroIndex].get星阶()][0];
				// Example with a positive value: owned star 1 holding 3 points, a need of 5 and a
				// gain of 2 makes 5, which reaches the need, so the star rises to 2.
				if (nextLevel > 0) {
					_增加点数 = nextLevel;// 增加点数
					promote = (HERO[mainHeroIndex].getPoint() + _增加点数 >= _所需点数);// 是否升级品质
					_提升到品质 = HERO[mainHeroIndex].get星阶() + 1;
				} else {
					// For a value v that is zero or below, the target star is |v| - 1 and applies
					// right away. Example: -3 gives star 2.
					_提升到品质 = Math.abs(nextLevel) - 1;
					_直接提升 = true;
					promote = _直接提升;//提升所给品阶
				}
			}
			if (boss.get星阶() > HERO[mainHeroIndex].get星阶()) {
				// 把资源给主人 将原先的主人资源给副将
				int tmp品质 = boss.get星阶();
				boss.set星阶(HERO[mainHeroIndex].get星阶());
				HERO[mainHeroIndex].set星阶(tmp品质);
			}
			if (boss.get星阶() > HERO[mainHeroIndex].get星阶()) {
				// 把资源给主人 将原先的主人资源给副将
				int tmp品质 = boss.get星阶();
				boss.set星阶(HERO[mainHeroIndex].get星阶());
				HERO[mainHeroIndex].set星阶(tmp品质);
			}
			// Promotion resets the points to 0, so points above the need are not carried over.
			if (_直接提升 || promote) {
				HERO[mainHeroIndex].set星阶(_提升到品质);
				HERO[mainHeroIndex].setPoint(0);
			} else { // 不升级品质就增加属性，升级品质的属性不再增加
				// Without promotion, owned star 4 and above gets the 蟠桃 bonus, and lower stars get
				// the points added.
				if (_增加属性) {
					HERO[mainHeroIndex].add蟠桃(_增加属性值);
				} else {// 直接提升点数
					HERO[mainHeroIndex].changePoint(_增加点数);
				}
			}
		}
		Rms.refreshHeroData();
		Rms.save();
	}

	/**
	 * Buff IDs start at 1, so ID n uses row n - 1. The first copy sets the owned flag in column 0
	 * and copies the five stats. Every later copy adds a tenth of each stat.
	 */
	public static void forceAddBUFF(BuffData tfaBao) {
		if (Rms.getBuffData(tfaBao.getID()-1, 0) == 0) {
			Rms.setBuffData(tfaBao.getID()-1, 0, 1);
			Rms.setBuffData(tfaBao.getID()-1, 1, tfaBao.get力量());
			Rms.setBuffData(tfaBao.getID()-1, 2, tfaBao.get根骨());
			Rms.setBuffData(tfaBao.getID()-1, 3, tfaBao.get机敏());
			Rms.setBuffData(tfaBao.getID()-1, 4, tfaBao.get道行());
			Rms.setBuffData(tfaBao.getID()-1, 5, tfaBao.get统帅());
		} else {
			// Integer division drops the remainder, so a stat of 25 adds 2 and a stat below 10
			// adds nothing.
			Rms.changeBuffData(tfaBao.getID()-1, 1, tfaBao.get力量() / 10);
			Rms.changeBuffData(tfaBao.getID()-1, 2, tfaBao.get根骨() / 10);
			Rms.changeBuffData(tfaBao.getID()-1, 3, tfaBao.get机敏() / 10);
			Rms.changeBuffData(tfaBao.getID()-1, 4, tfaBao.get道行() / 10);
			Rms.changeBuffData(tfaBao.getID()-1, 5, tfaBao.get统帅() / 10);
		}
	}
}
