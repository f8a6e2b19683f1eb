package com.cmgame.homesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Stand-in for the China Mobile game-base HomeSDK (billing service and game-controller discovery),
 * which cannot be had. Every payment is answered unpaid (failed) and no controller is found; the
 * answers come later on the main thread, as from the real service.
 */
public class HomeSDK {
	private final GameInfo gameInfo;
	private final HomeSDKCallback callback;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private HomeSDK(GameInfo gameInfo, HomeSDKCallback callback) {
		this.gameInfo = gameInfo;
		this.callback = callback;
	}

	public static HomeSDK getInstance(GameInfo gameInfo, HomeSDKCallback callback, Context context) {
		return new HomeSDK(gameInfo, callback);
	}

	public void discoverCtrls(Context context) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onDisComplete(new ArrayList<Controller>());
			}
		});
	}

	public void initGameBilling(Context context) {
		Log.i("HomeSDK", "billing for " + gameInfo.gameName + ": stand-in, no payment service");
	}

	public void pay(PaymentInfo info, Context context) {
		Log.i("HomeSDK", "pay " + info.billingIndex + ": unpaid");
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onPayResult(new PayResultInfo(1));
			}
		});
	}

	public void exitGame() {
		Log.i("HomeSDK", "exitGame");
	}
}
