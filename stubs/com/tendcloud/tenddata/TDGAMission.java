package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the TalkingData game analytics SDK, which cannot be had: it only logs the events. */
public class TDGAMission {
	public static void onBegin(String mission) {
		Log.i(TalkingDataGA.TAG, "mission begin " + mission);
	}

	public static void onFailed(String mission, String cause) {
		Log.i(TalkingDataGA.TAG, "mission failed " + mission + " " + cause);
	}

	public static void onCompleted(String mission) {
		Log.i(TalkingDataGA.TAG, "mission completed " + mission);
	}
}
