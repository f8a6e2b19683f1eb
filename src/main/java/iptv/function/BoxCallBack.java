/*
 * Declares one onClose(boolean) callback for implementers to receive.
 */
package iptv.function;

public abstract interface BoxCallBack {
	public abstract void onClose(boolean paramBoolean);
}
