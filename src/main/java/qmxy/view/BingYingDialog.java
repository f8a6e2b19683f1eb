/*
 * A three-button menu: show() loads its two images and the button backgrounds, builds the touch
 * areas and marks it visible, and close() clears that flag. The first two buttons switch
 * MainCanvas to another screen through process_set, and the third closes the menu on the
 * MainCanvas thread. Directional keys move a focus index that draw() outlines with a FocusRect.
 * The centre key runs the focused button, and for the first two buttons it then closes the menu.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.NinePatch;

import iptv.function.Clip;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class BingYingDialog implements Father {

    /**
     * Label image for each button, in order; its length sets how many buttons init() builds and so
     * the upper bound of focus.
     */
    private String[] btn_text = {"gui/zi_181.png", "gui/zi_182.png", "gui/zi_183.png"};

    private Bitmap bing;
    private TouchClipListener[] buttons;
    private NinePatch on, lose;
    /**
     * Index of the focused button; each init() resets it to 0, and keyDown keeps it between 0 and
     * buttons.length - 1.
     */
    private int focus;
    private FocusRect rect;
    private Bitmap msg;

    public void show() {
        // init() runs on every show(), so each opening reloads the bitmaps, rebuilds the buttons
        // and returns focus to the first one.
        init();
        isshow = true;
    }

    public void close() {
        isshow = false;
        free();
    }

    boolean isshow;

    public boolean isShow() {
        return isshow;
    }

    @Override
    public void init() {
        focus = 0;
        msg = Tools.creatBitmap("gui/ui_0.png");
        bing = Tools.creatBitmap("gui/zi_225.png");
        on = Tools.make9Patch("gui/an_1.9.png");
        lose = Tools.make9Patch("gui/an_0.9.png");
        buttons = new TouchClipListener[btn_text.length];
        for (int i = 0; i < btn_text.length; i++) {
            final int index = i;
            // Buttons form a column at x 428, each 414 by 80 and 88 pixels apart, so button 2
            // starts at y 2 * 88 + 414 = 590.
            buttons[i] = new TouchClipListener(new Clip(428, i * 88 + 414, 414, 80),
                    new TouchClipAdapter() {
                        @Override
                        public boolean onTouch(int x, int y) {
                            return false;
                        }

                        @Override
                        public boolean onReleased(int x, int y) {
                            boolean bool = true;
                            switch (index) {
                                case 0:
                                    MainCanvas.getInstance().process_set(MainCanvas.SCREEN_BINGYING, null);
                                    break;
                                case 1:
                                    MainCanvas.getInstance().process_set(MainCanvas.SCREEN_BEIDONGJINENG, null);
                                    break;
                                case 2:
                                    MainCanvas.runOnMCThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            close();
                                        }
                                    });
                                    break;

                                default:
                                    bool = false;
                                    break;
                            }
                            return bool;
                        }

                        @Override
                        public boolean onDrag(int x, int y) {
                            return false;
                        }
                    });
        }
        rect = new FocusRect(414, 80);
    }

    @Override
    public void initData() {
    }

    @Override
    public void free() {
    }

    @Override
    public void process_set(byte _state) {
    }

    @Override
    public void draw(Graphics g) {
        // Needs init() first, since buttons and rect are null until it runs; the focus frame is
        // centred on the focused button.
        g.drawImage(msg, 318, 64);
        g.drawImage(bing, 322, 70);
        Tools.drawButtons(g, buttons, btn_text, on, lose);
        rect.draw(g, buttons[focus].getCenterX(), buttons[focus].getCenterY());
    }

    @Override
    public void run() {
    }

    @Override
    public void keyDown(int keyCode) {
        // Android key codes: 4 (back) closes, 19 and 21 move focus to the previous button and 20
        // and 22 to the next, without wrapping, and 23 (centre) runs the focused button.
        switch (keyCode) {
            case 4:
                close();
                break;
            case 19:
            case 21:
                if (focus > 0) {
                    focus--;
                }
                break;
            case 20:
            case 22:
                if (focus < (buttons.length - 1)) {
                    focus++;
                }
                break;
            case 23:
                buttons[focus].run();
                // The first two buttons are also closed here after running; focus 2 gets no
                // close() from this switch.
                switch (focus) {
                    case 0:
                    case 1:
                        close();
                        break;

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void keyUp(int keyCode) {
    }

    @Override
    public void goBack() {
    }
}
