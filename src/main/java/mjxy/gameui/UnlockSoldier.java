/*
 * Shows the unit-unlocked notice for `mg.unlockIndex`: a message box naming the unit, with that
 * unit's role animation drawn below it. The constructor runs init. Init builds the box and the
 * animation, then registers a touch listener on the canvas. run refreshes the button focus each
 * frame, and draw paints the box, the role and, once it is opened, the gift box. Releasing the
 * button leads to goBack, which either opens a one-time gift box or hands control back through
 * `mg.process_set`. free undoes init, including taking the listener off the canvas.
 */
package mjxy.gameui;

import iptv.animat.DCharacter;
import iptv.data.Bit;
import iptv.data.Rms;
import iptv.data.UserDefault;
import iptv.function.BoxCallBack;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.Msg;
import iptv.utils.Father;

import javax.microedition.lcdui.Graphics;

import qmxy.game.MainGame;
import qmxy.view.BuyGiftBox;

public class UnlockSoldier implements Father {
    private MainGame mg;
    // 消息提示框
    private Msg msg;
    // 消息提示框按钮焦点
    private byte msgFocusIndex;
    // 确定按钮监听
    private TouchClipListener tc_Tips;
    // 角色动作
    private DCharacter dc_sold;

    private boolean showGifyBox = false;
    private BuyGiftBox box;


    public UnlockSoldier(MainGame game) {
        this.mg = game;
        init();
        initData();
    }

    public void process_set(byte process) {

    }

    @Override
    public void init() {
        msg = new Msg();
        // 提示框消息
        switch (mg.unlockIndex) {
            case 3:
                msg.show("[弓兵]已解锁。", (byte) 1, (byte)15);
                // 获取动作
                dc_sold = new DCharacter("role/enemy_1_3.role", 1);
                break;
            case 4:
                msg.show("[术士]已解锁。", (byte) 1, (byte)15);
                // 获取动作
                dc_sold = new DCharacter("role/enemy_1_4.role", 1);
                break;

            case 5:
                msg.show("[巨猿]已解锁。", (byte) 1, (byte)15);
                // 获取动作
                dc_sold = new DCharacter("role/enemy_1_5.role", 1);
                break;
        }

        // 提示框点击触发
        tc_Tips = new TouchClipListener(msg.getBtnClipTips(),
                new TouchClipAdapter() {
                    @Override
                    public boolean onTouch(int mx, int my) {
                        return false;
                    }

                    @Override
                    public boolean onReleased(int mx, int my) {
                        goBack();
                        return true;
                    }

                    @Override
                    public boolean onDrag(int mx, int my) {
                        return false;
                    }
                });
        mg.mc.addTouchClipListener(tc_Tips);
    }

    /**
     * 动态设置提示框中按钮焦点
     */
    private void setButtonFocus() {
        // Focus index is 1 while the listener reports focus and 0 otherwise, and draw passes it to
        // `msg.draw`.
        if (tc_Tips.onFocus()) {
            msgFocusIndex = 1;
        } else {
            msgFocusIndex = 0;
        }
    }

    public void initData() {

    }

    public void free() {
        if (msg != null) {
            msg.free();
            msg = null;
        }
        if (dc_sold != null) {
            dc_sold.remove();
            dc_sold = null;
        }

        if (tc_Tips != null) {
            // Without this removal the canvas would keep calling a listener whose owner has been
            // freed.
            mg.mc.removeTouchClipListener(tc_Tips);
            tc_Tips = null;
        }

        mg = null;
    }

    public void draw(Graphics g) {
        msg.draw(g, msgFocusIndex);
        // The role is centred horizontally and drawn 128 pixels below mid-screen; a screen height
        // of 720 gives y = 360 + 88 + 40 = 488.
        dc_sold.paint(g, Bit.SCREEN_WIDTH >> 1, Bit.SCREEN_HEIGHT / 2 + 88+40);
        if (showGifyBox) {
            box.draw(g);
        }
    }

    public void run() {
        setButtonFocus();
    }

    public void keyDown(int keyCode) {
        // While the gift box is open it takes all key input; otherwise keys go to the tips
        // listener's run.
        if (showGifyBox) {
            box.keyDown(keyCode);
        }else {
            tc_Tips.run();
        }


    }

    public void keyUp(int keyCode) {

    }

    @Override
    public void goBack() {
        /**
         * 仅触发一次：若尚未拥有首领武将，则弹出赠送礼包框
         */
        if (mg.BUILD == 0
                && mg._战役类型 == 1
                && !UserDefault
                .getBoolean("giveHeiXiongGuai")) {
            UserDefault.putBoolean("giveHeiXiongGuai", true);
            boolean exist = false;
            // Scans the non-null entries of `Rms.HERO` for the boss's ID; any match means the hero
            // is already owned.
            for (int j = 0; j < Rms.HERO.length; j++) {
                if (Rms.HERO[j] != null
                        && mg.spriteManager.boss.data
                        .getID() == Rms.HERO[j]
                        .getID()) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                // The boss data gets star tier 1 before the box appears. Closing the box,
                // cancelled or not, marks `mg` free and switches the canvas to the main city
                // screen.
                mg.spriteManager.boss.data
                        .set星阶(1);
                box = new BuyGiftBox(6,new BoxCallBack() {
                    @Override
                    public void onClose(boolean isCanceled) {
                        mg.isFree = true;
                        mg.mc.process_set(MainCanvas.SCREEN_MAINCITY, null);
                    }
                });
                showGifyBox = true;
                // Returning skips `process_set(12)`, so this screen stays until the box callback
                // switches screens.
                return;
            }
        }

        mg.process_set((byte) 12);
    }

}
