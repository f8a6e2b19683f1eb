package com.selsavan.mjxytv.hometv;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
