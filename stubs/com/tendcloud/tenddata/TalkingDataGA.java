package com.tendcloud.tenddata;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.Map;

/** Stand-in for the TalkingData game analytics SDK, which cannot be had: it only logs the events. */
public class TalkingDataGA {
	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + appId + " " + channelId);
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void setVerboseLogDisabled() {
	}

	public static void onEvent(String id, Map<String, Object> data) {
		Log.i(TAG, "event " + id + " " + data);
	}
}
