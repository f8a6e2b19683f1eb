/*
 * Runs the yes/no dialog that is reached through MainCanvas's shared ask instance. The static show
 * methods reset both callbacks, display the Msg with its command preset to 0, and can install
 * confirm and cancel Runnables. Releasing a touch on either Msg button clip stores that button's
 * command and replays key 23, so touch and keypad both go through keyDown. run() recomputes the
 * focused button each frame so that draw can highlight it.
 */
package mjxy.gameui;

import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Msg;
import iptv.utils.Father;

import javax.microedition.lcdui.Graphics;

import qmxy.view.WuJiangXuanZe;

public class Ask implements Father {
    private Msg msg;
    /**
     * Holds 0 for no focus, 1 for the yes button and 2 for the no button, and is passed straight
     * to msg.draw.
     */
    private byte msgFocusIndex;
    private TouchClipListener tc_Y, tc_N;
    /**
     * Each callback runs only after close(), so the dialog is already shut when it starts.
     */
    private Runnable onConfirm, onCancel;

    public Ask() {
        init();
        initData();
    }

    @Override
    public void process_set(byte state) {
    }

    @Override
    public void init() {
        msg = new Msg();
        // msg must be created first because both clips come from it.
        tc_Y = button(msg.getBtnClipY(), 0);
        tc_N = button(msg.getBtnClipN(), 1);
    }

    /** A touched button acts as OK on its command: 0 confirms, 1 cancels. */
    private TouchClipListener button(Clip c, final int cmd) {
        return new TouchClipListener(c, new TouchClipAdapter() {
            public boolean onTouch(int x, int y) {
                return true;
            }

            public boolean onReleased(int x, int y) {
                // Setting the command before replaying key 23 makes the case-23 switch below pick
                // this button's branch.
                msg.setCmdID(cmd);
                keyDown(23);
                return true;
            }

            public boolean onDrag(int x, int y) {
                return false;
            }
        });
    }

    public void close() {
        msg.close();
    }

    public static void show(String msg) {
        // Clearing both callbacks keeps a previous dialog's actions from firing on a plain
        // message.
        MainCanvas.getInstance().ask.onCancel = null;
        MainCanvas.getInstance().ask.onConfirm = null;
        MainCanvas.getInstance().ask.msg.show(msg, (byte) 2, (byte) 0);
        // With the command preset to 0, pressing OK without moving the selection confirms.
        MainCanvas.getInstance().ask.msg.setCmdID(0);
    }

    public static void show(String msg, Runnable yes, Runnable no) {
        MainCanvas.getInstance().ask.onCancel = null;
        MainCanvas.getInstance().ask.onConfirm = null;
        // show(msg) clears both callbacks again, so the new ones must be set after this call,
        // never before it.
        show(msg);
        MainCanvas.getInstance().ask.setOnYes(yes);
        MainCanvas.getInstance().ask.setOnNo(no);
    }

    public boolean isShow() {
        return msg.isShow();
    }

    private void setButtonFocus() {
        // Yes is tested first, so if both clips report focus the index is 1.
        if (getTc_Y().onFocus()) {
            msgFocusIndex = 1;
        } else if (getTc_N().onFocus()) {
            msgFocusIndex = 2;
        } else {
            msgFocusIndex = 0;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void free() {
        if (msg != null) {
            msg.free();
            // After free, msg is null, so init must run again before draw, keyDown or isShow is
            // called.
            msg = null;
        }
        tc_N = null;
        tc_Y = null;
    }

    @Override
    public void draw(Graphics g) {
        msg.draw(g, msgFocusIndex);
    }

    @Override
    public void run() {
        setButtonFocus();
    }

    @Override
    public void keyDown(int keyCode) {
        switch (keyCode) {
            case 4:
                close();
                if (onCancel != null) onCancel.run();
                break;
            case 23:
                // Any command other than 0 or 1 does nothing and leaves the dialog open.
                switch (msg.getCmdID()) {
                    case 0:
                        close();
                        WuJiangXuanZe.orderBlock = false;
                        if (onConfirm != null) onConfirm.run();
                        break;
                    case 1:
                        close();
                        if (onCancel != null) onCancel.run();
                        break;
                }
                break;
            default:
                msg.key(keyCode);
                break;
        }
    }

    @Override
    public void keyUp(int keyCode) {

    }

    @Override
    public void goBack() {

    }

    public TouchClipListener getTc_Y() {
        return tc_Y;
    }

    public void setOnYes(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public TouchClipListener getTc_N() {
        return tc_N;
    }

    public void setOnNo(Runnable onCancel) {
        this.onCancel = onCancel;
    }

}
