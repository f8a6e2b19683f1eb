package com.cmgame.homesdk;

/** Stand-in for the China Mobile game-base HomeSDK: a payment's outcome (0 paid, 1 failed, 2 cancelled). */
public class PayResultInfo {
	private final int payResult;

	PayResultInfo(int payResult) {
		this.payResult = payResult;
	}

	public int getPayResult() {
		return payResult;
	}
}
