/*
 * Holds a name and two colour values, all set by the constructor.
 */
package iptv.function;

/**
 * 新获得武将的名字及两种显示颜色
 */
public class HeroName {
	public String name;
	public int color1, color2;

	public HeroName(String name, int color1, int color2) {
		this.name = name;
		this.color1 = color1;
		this.color2 = color2;
	}
}
