/*
 * Shows a dialog where the player types or pastes a redeem code, sends the code through the game
 * data layer and reports each stage to a `CDKeyListener`. gets builds and shows the dialog, then
 * calls onStartGets. Confirming sends the trimmed text and calls onStartSend, and cancelling calls
 * onCancel. The paste button keeps the dialog open by flipping its showing flag through
 * reflection, and the other two buttons set the flag back so their press closes the dialog.
 */
package mm.qmxy.net;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

import iptv.debug.D;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.utils.Tools;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class CDKey {

	private AlertDialog.Builder builder;

	private Context context;
	private EditText editText;

	private CDKeyListener listener;

	private String key;

	
	public static final int CDKEY_新手礼包 = 1;
	public static final int CDKEY_专属礼包 = 2;
	public static final int CDKEY_至尊礼包 = 3;

	public static final int TimeOut = 10000;



	public CDKey(Context context, CDKeyListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void gets() {
		editText = new EditText(context);
		builder = new AlertDialog.Builder(context);
		builder.setTitle("请输入兑换码");
		builder.setIcon(android.R.drawable.ic_menu_edit);
		builder.setView(editText);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Trimmed so that stray spaces from typing or pasting are not sent as part of the
				// code.
				key = editText.getText().toString().trim();
				Log.e("CDKEY", "发送");
				MainCanvas.getInstance().gameData.send_cdkey(key);
				listener.onStartSend();
				if (D.FREEMODE) {
					final Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						
						@Override
						public void run() {
							timer.cancel();
							MainMIDlet.getInstance().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
								}
							});
						}
					};
					timer.schedule(task, 1000);
				}
				// Restores the flag in case an earlier paste cleared it, so that this press closes
				// the dialog.
				setShowing(dialog, true);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onCancel();
				setShowing(dialog, true);
			}
		});
		builder.setNeutralButton("粘贴", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editText.setText(Tools.paste());
				// 阻止对话框在点击粘贴后关闭
				setShowing(dialog, false);
			}
		});
		builder.show();
		listener.onStartGets();
	}

	private static void setShowing(DialogInterface dialog, boolean showing) {
		try {
		      // Writes the private mShowing field declared on the dialog's superclass. With it
		      // false, the automatic dismiss after a button press is skipped; with it true,
		      // dismissal works again. Any reflection failure is printed, and the dialog then
		      // closes as usual.
		      Field field = dialog.getClass().getSuperclass()
		        .getDeclaredField("mShowing");
		      field.setAccessible(true);
		      field.set(dialog, showing);
		    } catch (Exception e) {
		      e.printStackTrace();
		    }
	}

}
