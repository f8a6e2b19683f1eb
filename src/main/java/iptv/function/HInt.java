/*
 * Stores an int as value plus offset, where the offset is drawn from Tools.getRandom(432, 5432)
 * once per instance. The raw field therefore differs from the logical value. All reads go through
 * getValue() and all writes through setValue(), and every comparison and changeValue helper is
 * built on those two. Static helpers turn int arrays of one to three dimensions into HInt arrays
 * and back.
 */
package iptv.function;

import iptv.utils.Tools;

public class HInt {
	private int value;
	private int offset;

	public int getValue() {
		return this.value - this.offset;
	}

	public void setValue(int value) {
		// With offset 1000, setValue(7) stores 1007 and getValue() returns 7. Java int wraparound
		// makes (v+o)-o equal v, so overflow near the int limits still round-trips.
		this.value = (this.offset + value);
	}

	private void makeOffset() {
		this.offset = Tools.getRandom(432, 5432);
	}

	public void setValue(HInt value) {
		setValue(value.getValue());
	}

	public HInt(int value) {
		// makeOffset must run before setValue, because setValue adds the current offset. In the
		// reverse order the stored value would be built with offset 0 and then read back with a
		// different offset.
		makeOffset();
		setValue(value);
	}

	public HInt(HInt value) {
		// The copy gets its own offset, and only the logical value carries over.
		makeOffset();
		setValue(value.getValue());
	}

	public HInt() {
		makeOffset();
		setValue(0);
	}

	public void changeValue(int cValue) {
		// Adds a delta to the logical value, for example 7 plus -3 gives 4.
		setValue(getValue() + cValue);
	}

	public void changeValue(HInt cValue) {
		changeValue(cValue.getValue());
	}

	public boolean equal(int value2) {
		return value2 == getValue();
	}

	public boolean equal(HInt value2) {
		return equal(value2.getValue());
	}

	public boolean equal0() {
		return equal(0);
	}

	public boolean higherThan(int value2) {
		return getValue() > value2;
	}

	public boolean higherThan(HInt value2) {
		return higherThan(value2.getValue());
	}

	public boolean lessThan(int value2) {
		return getValue() < value2;
	}

	public boolean lessThan(HInt value2) {
		return lessThan(value2.getValue());
	}

	public boolean higherOrEqualThan(int value2) {
		return getValue() >= value2;
	}

	public boolean higherOrEqualThan(HInt value2) {
		return higherOrEqualThan(value2.getValue());
	}

	public boolean lessOrEqualThan(int value2) {
		return getValue() <= value2;
	}

	public boolean lessOrEqualThan(HInt value2) {
		return lessOrEqualThan(value2.getValue());
	}

	public boolean higherThan0() {
		return higherThan(0);
	}

	public boolean lessThan0() {
		return lessThan(0);
	}

	public boolean higherOrEqualThan0() {
		return higherOrEqualThan(0);
	}

	public boolean lessOrEqualThan0() {
		return lessOrEqualThan(0);
	}

	public static HInt newHInt(int value) {
		return new HInt(value);
	}

	public static HInt[] newHIntArray(int[] value) {
		HInt[] hInt = new HInt[value.length];
		for (int i = 0; i < hInt.length; i++) {
			hInt[i] = new HInt(value[i]);
		}
		return hInt;
	}

	public static HInt[] newHInt(int... value) {
		HInt[] hInt = new HInt[value.length];
		for (int i = 0; i < hInt.length; i++) {
			hInt[i] = new HInt(value[i]);
		}
		return hInt;
	}

	public static HInt[][] newHIntArray(int[][] value) {
		HInt[][] hInt = new HInt[value.length][];
		for (int i = 0; i < hInt.length; i++) {
			hInt[i] = newHIntArray(value[i]);
		}
		return hInt;
	}

	public static HInt[][] newHInt(int[]... value) {
		HInt[][] hInt = new HInt[value.length][];
		for (int i = 0; i < hInt.length; i++) {
			hInt[i] = newHInt(value[i]);
		}
		return hInt;
	}

	/**
	 * The outer array is new, but the inner arrays are the same objects passed in, and no new HInt
	 * is made.
	 */
	public static HInt[][] newHInt(HInt[]... value) {
		HInt[][] hInt = new HInt[value.length][];
		for (int i = 0; i < hInt.length; i++) {
			hInt[i] = value[i];
		}
		return hInt;
	}

	public static HInt[][][] newHInt(int[][][] value) {
		HInt[][][] hInt = new HInt[value.length][][];
		for (int i = 0; i < hInt.length; i++) {
			hInt[i] = newHIntArray(value[i]);
		}
		return hInt;
	}

	public static int[] parseIntArray(HInt[] hInt) {
		// A null element throws a NullPointerException when getValue() is called on it.
		int[] ret = new int[hInt.length];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = hInt[i].getValue();
		}
		return ret;
	}

	public static int[][] parseIntArray(HInt[][] hInt) {
		int[][] ret = new int[hInt.length][];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = parseIntArray(hInt[i]);
		}
		return ret;
	}

	public static int[][][] parseIntArray(HInt[][][] hInt) {
		int[][][] ret = new int[hInt.length][][];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = parseIntArray(hInt[i]);
		}
		return ret;
	}
}
