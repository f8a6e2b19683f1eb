package iptv.object;

import iptv.data.BuffData;

/**
 * 背包中的一个法宝格: ID 为其在 Rms 法宝数据中的行, Integer.MIN_VALUE 为空格.
 */
public class TmpFabao {
	private int ID;
	public BuffData buffData;

	public TmpFabao(int ID, BuffData buffData) {
		this.ID = ID;
		this.buffData = buffData;
	}

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}
}
