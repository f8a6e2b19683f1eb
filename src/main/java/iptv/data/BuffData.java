/*
 * Holds one treasure entry, read once from the attributes of an XML element by the constructor: an
 * ID, three text fields, five stat values and the owner field, which only getters expose
 * afterwards.
 */
package iptv.data;

import org.w3c.dom.Element;

/**
 * 法宝: fabaodata.xml 中的一条. 其在 Rms 法宝数据中的行为 ID-1.
 */
public class BuffData {
	private int ID;
	private String 法宝名称;
	private String 法宝描述;
	private String 特殊效果;
	private int 力量;
	private int 根骨;
	private int 机敏;
	private int 道行;
	private int 统帅;
	/** 0 为任何武将可装备, 否则为专属武将的ID */
	private int 对应角色;

	/**
	 * Text attributes are stored as given, while each number goes through XmlData.getInt, so a
	 * missing or non-numeric value throws NumberFormatException and no object is made.
	 */
	public BuffData(Element e) {
		ID = XmlData.getInt(e, "ID");
		法宝名称 = e.getAttribute("法宝名称");
		法宝描述 = e.getAttribute("法宝描述");
		特殊效果 = e.getAttribute("特殊效果");
		力量 = XmlData.getInt(e, "力量");
		根骨 = XmlData.getInt(e, "根骨");
		机敏 = XmlData.getInt(e, "机敏");
		道行 = XmlData.getInt(e, "道行");
		统帅 = XmlData.getInt(e, "统帅");
		对应角色 = XmlData.getInt(e, "对应角色");
	}

	public int getID() {
		return ID;
	}

	public String get法宝名称() {
		return 法宝名称;
	}

	public String get法宝描述() {
		return 法宝描述;
	}

	public String get特殊效果() {
		return 特殊效果;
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

	public int get道行() {
		return 道行;
	}

	public int get统帅() {
		return 统帅;
	}

	public int get对应角色() {
		return 对应角色;
	}
}
