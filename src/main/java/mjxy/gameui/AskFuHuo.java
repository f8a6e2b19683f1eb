/*
 * Shows a revive prompt over MainGame with a panel, a price question built from Shop.Price[0], two
 * stacked buttons and a countdown. Button 0 hides the countdown, sets payIndex to 0 and calls
 * do_支付. Button 1 sets payIndex to 9 and calls process_set(20). While the countdown is visible,
 * its expiry in run() does the same as button 1. Keys move a clamped focus, OK runs the focused
 * button and key 4 runs button 1. init registers the buttons with mainGame.mc, and free
 * unregisters them and drops the images.
 */
package mjxy.gameui;

import android.graphics.NinePatch;

import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.module.FrameTimer;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.view.FocusRect;
import qmxy.view.Shop;

public class AskFuHuo implements Father {
    private NinePatch np_buttonBgOn, np_buttonBgLose;
    private TouchClipListener[] tc_buttons;
    /**
     * The length of this array sets how many buttons exist, and each index matches a case in
     * onReleased and is drawn with that label image.
     */
    private final String[] buttonRes = {"font/zi_64.png", "font/zi_0.png",};
    private MainGame mainGame;
    private FrameTimer frameTimer;
    private FocusRect focusRect;
    /**
     * Set once button 0 is chosen, which stops the countdown from advancing, drawing or firing its
     * timeout action.
     */
    private boolean hideTime = false;
    /**
     * Index into tc_buttons, kept within 0 to length-1 by keyDown.
     */
    private int focus;

    public AskFuHuo(MainGame mainGame) {
        this.mainGame = mainGame;
        init();
    }

    @Override
    public void process_set(byte state) {
    }

    @Override
    public void init() {
        ImageCreat.addImage("gui/ui_0.png");
        np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
        np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
        // The countdown is centred horizontally at y 420.
        frameTimer = new FrameTimer(10, Bit.SCREEN_WIDTH >> 1, 420);
        initTouchClipListener();
        // Needs tc_buttons to be built first, and assumes every button has the size of button 0
        // (212x80).
        focusRect = new FocusRect(tc_buttons[0].w, tc_buttons[0].h);
        mainGame.mc.addTouchClipListener(tc_buttons);
    }

    private void initTouchClipListener() {
        tc_buttons = new TouchClipListener[buttonRes.length];
        for (int i = 0; i < tc_buttons.length; i++) {
            final int index = i;
            // The buttons are stacked at x 534: button 0 at y 498 and button 1 at y 588, 90 px
            // apart.
            tc_buttons[i] = new TouchClipListener(534, 498 + i * 90, 212, 80,
                    new TouchClipAdapter() {
                        @Override
                        public boolean onTouch(int x, int y) {
                            return false;
                        }

                        @Override
                        public boolean onReleased(int x, int y) {
                            boolean onConsume = true;
                            // The cases must follow the order of buttonRes: 0 starts payment and 1
                            // declines. Any other index leaves the release unconsumed.
                            switch (index) {
                                case 0:
                                    hideTime = true;
                                    mainGame.gameUI.payIndex = 0;
                                    mainGame.do_支付();
                                    break;
                                case 1:
                                    mainGame.gameUI.payIndex = 9;
                                    mainGame.process_set((byte) 20);
                                    break;
                                default:
                                    onConsume = false;
                                    break;
                            }
                            return onConsume;
                        }

                        @Override
                        public boolean onDrag(int x, int y) {
                            return false;
                        }
                    });
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void free() {
        ImageCreat.removeImage("gui/ui_0.png");
        ImageCreat.removeImage("font/zi_80.png");
        for (int i = 0; i < buttonRes.length; i++) ImageCreat.removeImage(buttonRes[i]);
        // The same array that init registered must be removed here, before it is nulled below.
        mainGame.mc.removeTouchClipListener(tc_buttons);
        frameTimer.free();
        frameTimer = null;
        tc_buttons = null;
        np_buttonBgLose = null;
        np_buttonBgOn = null;
        mainGame = null;
    }

    @Override
    public void draw(Graphics g) {
        Tools.drawImage(g, "gui/ui_0.png", 324, 142, 20);
        Tools.drawImage(g, "font/zi_80.png", 519, 159, 20);
        Tools.drawString(g, "是否花费" + Shop.Price[0] + Bit.HUOBI + "快速复活？", 408, 268, 20,
                40, 0xffffffff);
        Tools.drawButtons(g, tc_buttons, buttonRes, np_buttonBgOn, np_buttonBgLose);
        if (!hideTime) frameTimer.draw(g);
        focusRect.draw(g, tc_buttons[focus].getCenterX(), tc_buttons[focus].getCenterY());
    }

    @Override
    public void run() {
        if (!hideTime) {
            frameTimer.run();
            // The timeout takes the decline path, with the same payIndex and state as button 1.
            if (frameTimer.cooldown()) {
                mainGame.gameUI.payIndex = 9;
                mainGame.process_set((byte) 20);
            }
        }
    }

    @Override
    public void keyDown(int keyCode) {
        switch (keyCode) {
            case 4:
                // The back key (Android code 4) is treated as pressing button 1.
                tc_buttons[1].run();
                break;
            case 19:
            case 21:
                // Up and left (19, 21) move focus back, and down and right (20, 22) move it
                // forward. With two buttons, focus stops at 0 and at 1.
                if (focus > 0) focus--;
                break;
            case 20:
            case 22:
                if (focus < tc_buttons.length - 1) focus++;
                break;
            case 23:
                // Key 23 runs the focused button's own listener, so keypad and touch share one
                // action path.
                tc_buttons[focus].run();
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
