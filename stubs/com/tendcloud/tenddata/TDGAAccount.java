package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the TalkingData game analytics SDK, which cannot be had: it only logs the events. */
public class TDGAAccount {
	public static void setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "account " + accountId);
	}
}
