/*
 * Activity that hosts the MainCanvas game view. onCreate sets up a fullscreen landscape window,
 * loads or makes a device id, prepares payment, then swaps the splash layout for the canvas.
 * Touches are scaled from view pixels into the Bit.SCREEN_WIDTH/HEIGHT space with scaleX/scaleY
 * from setScale, and key presses are throttled. Pause and resume coordinate background music
 * through bgmGoOn and the jingyin flag, and a screen listener holds back resuming while the screen
 * is locked. messageHandler turns Message bundles into toasts or alert dialogs.
 */
package iptv.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.selsavan.mjxytv.hometv.R;

import iptv.data.Bit;
import iptv.data.Rms;
import iptv.debug.D;
import iptv.function.ScreenListener;
import iptv.utils.Tools;

import java.util.Properties;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;

import mm.qmxy.net.Account;
import mm.qmxy.net.GameData;
import mm.qmxy.net.PayListener;

import mode.ExtendsR;
import mode.Pay;

public class MainMIDlet extends Activity implements OnErrorListener {
	/**
	 * Evaluated at class initialization, before any onCreate assigns DEFAULT_ACTIVITY, so this
	 * holds null; the code here calls getInstance() instead.
	 */
	public static MainMIDlet instance = getInstance();

	public static MainMIDlet getInstance() {
		return DEFAULT_ACTIVITY;
	}

	public static MainMIDlet DEFAULT_ACTIVITY;
	public static Properties DEFAULT_APPLICATION_PROPERTIES;

	public static float scaleX;
	public static float scaleY;

	public static float x_test = 0;
	public static float y_test = 0;
	public static float z_test = 0;
	public static Stack<Toast> stack_toast = new Stack<Toast>();

	public Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// Keys are tried in order "toast", "ctoast", "msg", and only the first present one
				// is acted on; msg.what is passed as the Toast duration.
				String str = (String) msg.getData().get("toast");
				if (str != null) {

					Toast toast = Toast.makeText(MainMIDlet.getInstance(), str,
							msg.what);
					// Before adding, cancels the oldest queued toasts until one remains, e.g. with
					// three queued two are cancelled, so a new toast replaces all but the latest;
					// centred toasts skip this trimming.
					while (stack_toast.size() > 1) {
						stack_toast.elementAt(0).cancel();
						stack_toast.removeElementAt(0);
					}
					stack_toast.addElement(toast);

					toast.show();
				} else {
					str = (String) msg.getData().get("ctoast");
					if (str != null) {

						Toast toast = Toast.makeText(MainMIDlet.getInstance(),
								str, msg.what);
						toast.setGravity(Gravity.CENTER, 0, 0);
						stack_toast.addElement(toast);

						toast.show();
					} else {
						str = (String) msg.getData().get("msg");
						if (str != null) {
							// The text before the separator becomes the title and the text after
							// it the message; without the separator, reading index 1 throws and
							// the catch below ignores it.
							String[] title_msg = str.split("sb250");

							new AlertDialog.Builder(MainMIDlet.getInstance())
									.setTitle(title_msg[0])
									.setMessage(title_msg[1]).show();
						}
					}
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}
	};
	Activity context;
	MainCanvas game;
	public Pay pay;

	private boolean splashOver = false;

	static long keyTime = 0;
	/**
	 * Key presses less than 100 ms after the last accepted one are dropped.
	 */
	static final long keyTime_break = 100;

	boolean keyPressed;
	boolean releasing;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set first because findViewById builds the canvas with it and later steps reach the
		// activity through getInstance().
		DEFAULT_ACTIVITY = this;
		regScreenListener();
		// Window features must be requested before setContentView, so this has to come before the
		// layout.
		setScreen();
		setContentView(R.layout.cocosplash);
		findViewById();
		ExtendsR.checkSP();

		readIMEI();

		Account.onCreate(this);

		createMIDlet();
		initExtPay();
		onSplashOver();
	}

	protected void onSplashOver() {
		// Polls every 50 ms on the calling thread until game exists; findViewById has already
		// assigned it earlier in onCreate.
		while (game == null) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		setContentView(game);

		setScale();
		// From here on, key and touch input is handled and onResume may resume the game.
		splashOver = true;
		resumeGame();
	}

	private void initExtPay() {
		if (!D.FREEMODE)
			pay = new Pay(this);
	}

	public void mmOrder(final int shopID, final PayListener listener) {
		Log.e("-", "0");
		if (D.FREEMODE) {
			String orderId = System.currentTimeMillis() + GameData.userid
					+ shopID + "test";
			// Free mode reports success after one second from a Timer thread without contacting
			// payment, so onSuccess runs off the UI thread.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					listener.onSuccess("testMode");
				}
			}, 1000);
		} else {
			Log.e("-", "1");
			pay.order(shopID, listener);
		}
	}

	protected void setScale() {
		View contentView = game;
		if (contentView != null) {
			// Example: a view 1920 wide over a SCREEN_WIDTH of 1280 gives 1.5, so a touch at x=960
			// maps to 640; resumeGame recomputes these on every resume.
			scaleX = (float) contentView.getWidth() / Bit.SCREEN_WIDTH;
			scaleY = (float) contentView.getHeight() / Bit.SCREEN_HEIGHT;
		} else {
			Log.e("setscale", "could not find content view");
		}
	}

	private void findViewById() {
		game = new MainCanvas(DEFAULT_ACTIVITY);

	}

	@Override
	public void onDestroy() {
		D.pl("OnDestroy");
		unRegScreenListener();
		Rms.save();
		if (!D.FREEMODE)
			pay.destroy();
		super.onDestroy();
		// Killing the process after saving means static fields such as DEFAULT_ACTIVITY and IMEI
		// start fresh on the next launch.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void destroyApp(boolean unconditional) {
		// Used by the quit dialog; it saves and kills the process directly, so onDestroy's steps
		// do not run.
		Account.onDestroy(this);
		Rms.save();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	private void createMIDlet() {
		Properties p = new Properties();
		DEFAULT_APPLICATION_PROPERTIES = p;
	}

	private boolean resumeButLocking = false;
	volatile boolean jingyin = false;

	@Override
	protected void onPause() {
		Log.e("mjxy", "Activity onPause");
		if (!D.FREEMODE) {
			pay.onPause();

		}

		MainCanvas mc = MainCanvas.getInstance();

		// Music counts as on if it is looping or playing; bgmGoOn records this so resumeGame
		// restarts it only when it was on.
		if (Bit.isMusic
				&& (mc.music.player.isLooping() || mc.music.player.isPlaying())) {
			Log.e("mjxy", "Activity onPause1");
			MainCanvas.getInstance().music.player.pause();
			Log.e("mjxy", "Activity onPause2");

			// While jingyin is true, the thread below keeps pausing the player, 50 ms apart.
			// onResume clears the flag to stop it.
			jingyin = true;
			// keep pausing the player for a short while, in case playback resumes on its own
			new Thread(new Runnable() {
				@Override
				public void run() {

					try {
						int d = 4;
						// The check under the lock ends the loop as soon as jingyin is false, so d
						// adds no passes after onResume. Sharing the lock with onResume's block
						// means no pause can slip in after the flag is cleared.
						while (d > 0 || jingyin) {
							d--;
							synchronized (MainMIDlet.this) {
								if (!jingyin)
									break;
								MainCanvas.getInstance().music.player.pause();
							}

							try {
								Thread.sleep(50);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {

					}
					// Also reached after an exception, so the flag never stays set.
					jingyin = false;
				}

			}).start();

			mc.bgmGoOn = true;
		} else
			mc.bgmGoOn = false;

		// While this is set, the next touch calls resumeGame (see onTouchEvent).
		mc.isPause = true;
		Account.onPause(this);
		super.onPause();
		Log.e("mjxy", "Activity onPause Over");
	}

	@Override
	protected void onResume() {
		synchronized (this) {
			jingyin = false;
		}
		if (splashOver) {
			Log.e("mjxy", "Activity onResume");
			// If the screen is still locked, resuming waits for onUserPresent from the screen
			// listener.
			if (ScreenListener.isLocking()) {
				resumeButLocking = true;
			} else
				resumeGame();

		}
		super.onResume();
		Log.e("mjxy", "Activity onResume Over");
	}

	public void resumeGame() {
		if (!D.FREEMODE)

			pay.onResume();
		setScale();
		Account.onResume(this);

		MainCanvas mc = MainCanvas.getInstance();
		mc.start();

		if (Bit.isMusic)
			if (mc.bgmGoOn) {
				mc.music.player.start();
			}
		resumeButLocking = false;
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (!splashOver)
			return false;
		long curMilles = System.currentTimeMillis();
		if (curMilles - keyTime > keyTime_break) {
			keyTime = curMilles;
			keyPressed = true;
			game.keyPressed(keyCode);
		}
		// Returns false whether or not the key was accepted, reporting it as unhandled.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Unlike onKeyDown, this neither throttles nor waits for the splash to finish.
	 */
	public boolean onEmuKeyDown(int keyCode) {
		game.keyPressed(keyCode);
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		if (!splashOver)
			return ret;
		// Any touch while paused resumes the game before the event is dispatched.
		if (MainCanvas.getInstance().isPause) {
			resumeGame();
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			game.onTouchDown((int) (event.getX() / scaleX),
					(int) (event.getY() / scaleY));

			break;
		case MotionEvent.ACTION_UP:

			// releasing is set only for the length of the call, so it only blocks an ACTION_UP
			// nested inside onTouchReleased.
			if(!releasing){
				releasing = true;
				game.onTouchReleased((int) (event.getX() / scaleX),
						(int) (event.getY() / scaleY));
				releasing = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Each move is sent twice, first as a move and then as a drag, with the same scaled
			// point.
			game.onTouchMove((int) (event.getX() / scaleX),
					(int) (event.getY() / scaleY));
			game.onTouchDrag((int) (event.getX() / scaleX),
					(int) (event.getY() / scaleY));
			break;
		}
		ret = true;
		return ret;
	}

	public void readIMEI() {
		try {
			SharedPreferences sp = getSharedPreferences("MJXY_IMEI",
					Context.MODE_PRIVATE);
			String iemi_temp = sp.getString("IMEI", "none");
			// A stored value that is empty or the "none" default triggers a fresh read. A null or
			// empty device id is replaced by generated ids until one is non-empty, then saved, and
			// GameData.userid follows. If an exception is thrown, the catch path still generates
			// and saves an id when IMEI is empty.
			if (iemi_temp == null || iemi_temp.equalsIgnoreCase("")
					|| iemi_temp.equalsIgnoreCase("none")) {
				TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				IMEI = tm.getDeviceId();
				if (IMEI != null) {
					D.pl("设备IMEI:" + IMEI);
				}
				while (IMEI == null || IMEI.equals("")) {
					IMEI = Tools.makeIMEI();
					D.pl("生成IMEI:" + IMEI);
				}
				saveIMEI();
				GameData.userid = IMEI;
			} else {
				IMEI = iemi_temp.trim();
				GameData.userid = IMEI;
				D.pl("直接读取:" + IMEI);
			}
		} catch (Exception e) {
			{
				try {
					while (IMEI == null || IMEI.equals("")) {
						IMEI = Tools.makeIMEI();
						D.pl("生成IMEI:" + IMEI);
					}
					saveIMEI();
					GameData.userid = IMEI;
				} catch (Exception e1) {
				}
			}
		}
	}

	public void saveIMEI() {
		SharedPreferences sp = getSharedPreferences("MJXY_IMEI",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("IMEI", IMEI);
		// commit writes synchronously, so the id is stored before readIMEI sets GameData.userid.
		editor.commit();
	}

	public static String IMEI = "";

	public void setScreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置为横屏

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

	}

	AlertDialog quit;

	public void askQuit() {
		quit = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您确定要退出游戏吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						destroyApp(true);
					}

				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {

						if (quit != null) {
							quit.closeOptionsMenu();
						}
						quit = null;
						return;
					}
				}).create();
		quit.show();
	}

	public void setAlpha(ImageButton btn, int alpha) {
		Drawable d = btn.getDrawable();
		d.setAlpha(alpha);
		btn.invalidate();
	}

	public Intent intent;
	AlertDialog getCDKey;

	public void showCDKeyDialog() {
		getCDKey = new AlertDialog.Builder(getInstance())
				.setTitle("领取成功!")
				.setMessage(
						"您本次领取的兑换码为" + GameData.getCDKey_CDKey)
				.setPositiveButton(
						"立即兑换",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// Sends the key only when getCDKey_Result is non-blank; otherwise
								// the click only closes the dialog.
								if (!GameData.getCDKey_Result.trim()
										.equalsIgnoreCase("")) {
									MainCanvas.getInstance().gameData
											.send_cdkey(GameData.getCDKey_CDKey
													.trim());
									if (getCDKey != null) {
										getCDKey.closeOptionsMenu();
									}
									getCDKey = null;
								}
							}
						})
				.setNeutralButton("复制",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Tools.copy(GameData.getCDKey_CDKey);
							}
						})
				.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (getCDKey != null) {
									getCDKey.closeOptionsMenu();
								}
								getCDKey = null;
							}
						}).create();
		// Touching outside does not cancel the dialog, so it closes only through one of its
		// buttons.
		getCDKey.setCanceledOnTouchOutside(false);
		getCDKey.show();
	}

	public void msg() {
		new AlertDialog.Builder(this)
				.setTitle("充值失败")
				.setMessage(
						"失败原因失败原因失败原因失败原因失败原因失败原因失败原因")
				.setPositiveButton("确定", null).show();
	}

	private ScreenListener screenListener = new ScreenListener(this);

	private void regScreenListener() {
		screenListener.begin(new ScreenListener.ScreenStateListener() {

			@Override
			public void onUserPresent() {
				Log.e("onUserPresent", "onUserPresent");
				// Runs the resume that onResume put off because the screen was locked.
				if (resumeButLocking)
					resumeGame();
			}

			@Override
			public void onScreenOn() {
				Log.e("onScreenOn", "onScreenOn");
			}

			@Override
			public void onScreenOff() {
				Log.e("onScreenOff", "onScreenOff");
			}
		});

	}

	private void unRegScreenListener() {
		if (screenListener != null) {
			screenListener.unregisterListener();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false reports the playback error as unhandled.
		return false;
	}
}
