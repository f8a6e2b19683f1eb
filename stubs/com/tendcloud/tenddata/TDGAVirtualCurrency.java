package com.tendcloud.tenddata;

import android.util.Log;

/** Stand-in for the TalkingData game analytics SDK, which cannot be had: it only logs the events. */
public class TDGAVirtualCurrency {
	public static void onChargeRequest(String orderId, String iapId, double amount, String currency,
			double virtualAmount, String paymentType) {
		Log.i(TalkingDataGA.TAG, "charge request " + orderId + " " + iapId + " " + amount + currency + " "
				+ virtualAmount + " " + paymentType);
	}

	public static void onChargeSuccess(String orderId) {
		Log.i(TalkingDataGA.TAG, "charge success " + orderId);
	}

	public static void onReward(double amount, String reason) {
		Log.i(TalkingDataGA.TAG, "reward " + amount + " " + reason);
	}
}
