/*
 * Tracks whether the device is locked in a static flag shared by all instances, and passes
 * screen-on, screen-off and unlock broadcasts to one listener. begin sets the listener, reads the
 * keyguard state and registers the receiver. unregisterListener removes the receiver and must come
 * after begin, since unregistering a receiver that was never registered throws
 * IllegalArgumentException.
 */
package iptv.function;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕开、关与解锁。锁屏从关屏起算，直到用户解锁。
 */
public class ScreenListener {
	private static boolean locking = false;
	private Context context;
	private ScreenStateListener listener;
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				// On screen-on the device counts as locked only if the keyguard is still up, so a
				// device with no lock screen is not treated as locked.
				locking = isKeyguardLocked();
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				locking = true;
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				locking = false;
				listener.onUserPresent();
			}
		}
	};

	public ScreenListener(Context context) {
		this.context = context;
	}

	public static boolean isLocking() {
		return locking;
	}

	private boolean isKeyguardLocked() {
		KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		return km != null && km.isKeyguardLocked();
	}

	public void begin(ScreenStateListener l) {
		listener = l;
		locking = isKeyguardLocked();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	public void unregisterListener() {
		context.unregisterReceiver(receiver);
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
