package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the TalkingData game analytics SDK, which cannot be had: it only logs the events. */
public class TDGAItem {
	public static void onUse(String item, int number) {
		Log.i(TalkingDataGA.TAG, "item use " + item + " x" + number);
	}

	public static void onPurchase(String item, int number, double price) {
		Log.i(TalkingDataGA.TAG, "item purchase " + item + " x" + number + " for " + price);
	}
}
