/*
 * A confirmation dialog for buying one of seven gift boxes, where type indexes the parallel tables
 * title, icon and payCode. init() builds the back panel, the icon row, a pay button and a cancel
 * button, and registers the buttons with MainCanvas; draw() shows the icons, a price line and the
 * box contents. Type 6 is granted at once, and every other type places an order through
 * MainMIDlet.mmOrder. On success, onPaySuccess() stores a per-type flag and grant() pays out
 * items, gold and heroes through Rms. Every outcome ends in goBack(), which sets closed and
 * reports isCancel to the BoxCallBack.
 */
package qmxy.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.data.BossData;
import iptv.data.BuffData;
import iptv.data.Rms;
import iptv.data.UserDefault;
import iptv.data.XmlData;
import iptv.function.BoxCallBack;
import iptv.function.ExistTips;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;
import iptv.module.BackView;
import iptv.module.Num;
import iptv.utils.Father;
import iptv.utils.Toas;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;
import mm.qmxy.net.PayListener;

import mode.ExtendsR;

public class BuyGiftBox implements Father {

    /**
     * Title image for each box type, indexed by type 0 to 6.
     */
    private static final String[] title = {"title/biaoti_37.png",
            "gui/biaoti_38.png", "gui/biaoti_39.png", "gui/biaoti_40.png",
            "title/biaoti_25.png", "title/biaoti_28.png", "font/zi_232.png"};

    /**
     * Icon images for each box type; row length varies between types and sets how many icons
     * init() loads and how wide drawList spreads the row.
     */
    private static final String[][] icon = {
            {"iconic/pj4.png", "gui/ui_66.png"},
            {"gui/ui_16.png","gui/ui_65.png"},
            {"gui/ui_17.png","gui/ui_66.png"},
            {"gui/ui_18.png","gui/ui_65.png"},
            {"gui/ui_14.png","gui/ui_13.png",},
            {"gui/ui_17.png","gui/ui_18.png","gui/ui_65.png"},
            {"iconic/pj6.png", "gui/ui_17.png"}
    };

    private Bitmap[] bmp_icon;
    private BackView backView;
    private Num num;
    private int focus;
    private int type;
    private BoxCallBack callback;

    /**
     * Order code for each box type, and also the index into Shop.str_itemsName and Shop.Price.
     * Type 6 holds -1, but do_支付 and drawList both give type 6 its own branch, so -1 is never
     * used.
     */
    private static final int[] payCode = {9, 10, 13, 14, 15, 16, -1};

    /**
     * Icon row layout: left is the x centre of the first icon, space is the step between centres,
     * and bottom is the line every icon's lower edge sits on.
     */
    private int left, bottom, space;

    /**
     * Box type values; each indexes title, icon and payCode, and do_支付 and grant() switch on the
     * same numbers.
     */
    public static final int BOX_超值宝箱 = 0;
    public static final int BOX_初始宝箱 = 1;
    public static final int BOX_新手宝箱 = 2;
    public static final int BOX_至尊宝箱 = 3;
    public static final int BOX_必杀礼包 = 4;
    public static final int BOX_超级礼包 = 5;
    public static final int BOX_黑熊怪 = 6;

    /**
     * gold[0] is the 3000 coins that types 0 and 1 grant and display.
     */
    public static final int[] gold = {3000, 30000};
    public static final int[] hack = {2998, 29997};

    /**
     * Both constructors set this to false. When it is true, init() builds no UI and orders at
     * once, and each result defers goBack() to the next run().
     */
    private boolean forcePay = false;

    private NinePatch np_buttonOn, np_buttonLose;       //按钮背景
    private String[] str_buttonRes = {"font/zi_161.png", "font/zi_0.png"};          //按钮显示内容
    private TouchClipListener[] tc_buttons;        //按钮控件
    private FocusRect rect;                                //焦点框
    /**
     * x, y, width and height of the pay button (row 0) and the cancel button (row 1). The focus
     * frame takes row 0's size, so both rows need the same width and height.
     */
    private int[][] buttonXYWH ={
            {300, 640, 280, 80},
            {720, 640, 280, 80}
    };

    /**
     * Set by a result handler under forcePay so that goBack() runs on the next run() call rather
     * than inside the handler.
     */
    private boolean nextFrameBack = false;

    int sx = 400, sy = 350, sw = 200, sh = 150;
    int len = 3;

    public BuyGiftBox(int type, boolean force) {
        this.type = type;
        this.forcePay = false;
        this.init();
    }

    /**
     * The callback is set before init(), so it is in place before the buttons are registered; any
     * exception during setup is only printed.
     */
    public BuyGiftBox(int type, BoxCallBack callBack) {
        try {
            this.type = type;
            this.forcePay = false;
            this.setListener(callBack);
            this.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(BoxCallBack callBack) {
        callback = callBack;
    }

    /**
     * isCancel tells the callback that the user backed out; closed stops draw() once goBack() has
     * run.
     */
    boolean isCancel = false;
    boolean closed = false;

    @Override
    public void process_set(byte _state) {
    }

    @Override
    public void init() {
        if (!forcePay) {
            num = Num.makeDefault((byte) 8);
            backView = new BackView(title[type]);
            backView.setSize(880, 720);
            np_buttonOn = Tools.make9Patch("gui/an_1.9.png");
            np_buttonLose = Tools.make9Patch("gui/an_0.9.png");
            tc_buttons = new TouchClipListener[str_buttonRes.length];
            for (int i = 0; i < tc_buttons.length; i++) {
                final int ii = i;
                tc_buttons[i] = new TouchClipListener(
                        buttonXYWH[i][0], buttonXYWH[i][1],
                        buttonXYWH[i][2], buttonXYWH[i][3],
                        new TouchClipAdapter() {

                            @Override
                            public boolean onTouch(int x, int y) {
                                return true;
                            }

                            @Override
                            public boolean onDrag(int x, int y) {
                                return false;
                            }

                            @Override
                            public boolean onReleased(int x, int y) {
                                switch (ii) {
                                    case 0:
                                        do_支付();
                                        break;
                                    case 1:
                                        cancel();
                                        break;
                                }
                                return true;
                            }
                        });
            }
            // bottom starts at -1 and ends as the largest icon height / 2 + 356, so all icons
            // share one lower edge; icons 100 and 140 high give 406 and 426, so bottom is 426.
            bottom = -1;
            space = 240;
            bmp_icon = new Bitmap[icon[type].length];
            for (int i = 0; i < bmp_icon.length; i++) {
                bmp_icon[i] = Tools.creatBitmap(icon[type][i]);
                int tb = bmp_icon[i].getHeight() / 2 + 356;
                bottom = (tb > bottom) ? tb : bottom;
            }
            // Centres the row: with three icons, left = (SCREEN_WIDTH - 480) / 2, so the middle
            // icon at left + 240 lands on SCREEN_WIDTH / 2.
            left = (Bit.SCREEN_WIDTH - space * (bmp_icon.length - 1)) / 2;
            focus = 0;
            rect = new FocusRect(buttonXYWH[0][2], buttonXYWH[0][3]);
            // This registration is undone by removeTouchClipListener in free(); both calls use the
            // same tc_buttons array.
            MainCanvas.getInstance().addTouchClipListener(tc_buttons);
        } else {
            // Under forcePay no panel, icons or buttons are created, and the order starts straight
            // away.
            do_支付();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void free() {
        // Releases the panel and icon bitmaps and unregisters the buttons. Afterwards bmp_icon and
        // tc_buttons are null, so the dialog cannot be drawn again without a new init().
        if (backView != null) {
            backView.free();
            backView = null;
        }
        for (int i = 0; i < bmp_icon.length; i++) {
            bmp_icon[i].recycle();
            bmp_icon[i] = null;
        }
        MainCanvas.getInstance().removeTouchClipListener(tc_buttons);

        num.free();
        bmp_icon = null;
        np_buttonLose = null;
        str_buttonRes = null;
        tc_buttons = null;
    }

    @Override
    public void draw(Graphics g) {
        // Nothing is drawn once goBack() has set closed, or under forcePay, where init() built no
        // UI.
        if (!closed && !forcePay) {
            backView.draw(g);
            Tools.drawImage(g, "gui/ui_75.png", Bit.SCREEN_WIDTH >> 1, Bit.SCREEN_HEIGHT >> 1, 96);
            Tools.drawImage(g, "font/zi_172.png", 270, 128, 20);
            drawList(g);
            drawText(g);
            drawButton(g);
        }

    }

    private void drawText(Graphics g) {
        // Each case pairs label images with counts drawn by num at fixed positions; the numbers
        // shown repeat the amounts grant() pays for the same type.
        switch (type) {
            case BOX_超值宝箱:
                Tools.drawImage(g, "font/zi_167.png", 422, 488, 20);
                Tools.drawImage(g, "font/zi_229.png", 550, 488, 20);
                Tools.drawImage(g, "font/zi_173.png", 680, 488, 20);
                num.draw(g, 744, 490, gold[0]);
                break;
            case BOX_初始宝箱:
                Tools.drawImage(g, "font/zi_176.png", 464, 506, 20);
                num.draw(g, 534, 508, 1);
                Tools.drawImage(g, "font/zi_173.png", 680, 506, 20);
                num.draw(g, 744, 508, gold[0]);
                break;
            case BOX_新手宝箱:
                Tools.drawImage(g, "font/zi_174.png", 470, 450, 20);
                Tools.drawImage(g, "font/zi_173.png", 680, 450, 20);
                num.draw(g, 744, 452, 5000);
                break;
            case BOX_至尊宝箱:
                Tools.drawImage(g, "font/zi_175.png", 434, 456, 20);
                num.draw(g, 568, 458, 5);
                Tools.drawImage(g, "font/zi_173.png", 680, 450, 20);
                num.draw(g, 744, 452, 20000);
                break;
            case BOX_必杀礼包:
                Tools.drawImage(g, "font/zi_178.png", 434, 456, 20);
                num.draw(g, 568, 458, 2);
                Tools.drawImage(g, "font/zi_179.png", 670, 456, 20);
                num.draw(g, 834, 458, 2);
                break;
            case BOX_超级礼包:
                Tools.drawImage(g, "font/zi_174.png", 334, 456, 20);
                num.draw(g, 436, 458, 5);
                Tools.drawImage(g, "font/zi_175.png", 562, 456, 20);
                num.draw(g, 694, 458, 5);
                Tools.drawImage(g, "font/zi_173.png", 780, 456, 20);
                num.draw(g, 844, 458, 20000);
                break;
            case BOX_黑熊怪:
                Tools.drawImage(g, "font/zi_233.png", 382, 530, 20);
                Tools.drawImage(g, "font/zi_234.png", 514, 530, 20);
                Tools.drawImage(g, "font/zi_174.png", 744, 530, 20);
                break;
        }
    }

    private void drawList(Graphics g) {
        // Draws through the Android Canvas behind the Graphics. Icon i is centred horizontally on
        // left + space * i with its lower edge on bottom, and the price line is centred at y 598.
        Canvas c = g.getCanvas();
        Paint p = new Paint();
        p.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bmp_icon.length; i++) {
            c.drawBitmap(
                    bmp_icon[i],
                    left + space * i - bmp_icon[i].getWidth() / 2,
                    bottom - bmp_icon[i].getHeight(), p);
        }
        p.setTextSize(28);
        p.setColor(Color.BLACK);
        switch (type) {
            case BOX_黑熊怪:
                c.drawText("获取教学礼包需短信计费0"
                                + Bit.HUOBI + "!", Bit.SCREEN_WIDTH >> 1,
                        598, p);
                break;
            default:
                // Builds the price sentence from the Shop name and price at payCode[type]; for
                // type 0 that is Shop entry 9.
                c.drawText("获取" + Shop.str_itemsName[payCode[type]]
                                + "需短信计费" + Shop.Price[payCode[type]]
                                + Bit.HUOBI + "!", Bit.SCREEN_WIDTH >> 1,
                        598, p);
                break;
        }

    }

    private void drawButton(Graphics g) {
        Tools.drawButtons(g, tc_buttons, str_buttonRes, np_buttonOn,
                np_buttonLose);
        rect.draw(g, tc_buttons[focus].getCenterX(),
                tc_buttons[focus].getCenterY());
    }

    @Override
    public void run() {
        if (nextFrameBack) {
            nextFrameBack = false;
            goBack();
        }
    }

    @Override
    public void keyDown(int keyCode) {
        // Android key codes: 4 (back) cancels, 19/21 and 20/22 move focus between the two buttons
        // without wrapping, and 23 (centre) runs the focused button.
        switch (keyCode) {
            case 4:
                cancel();
                break;
            case 19:
            case 21:
                if (focus > 0) {
                    focus--;
                }
                break;
            case 20:
            case 22:
                if (focus < (tc_buttons.length - 1)) {
                    focus++;
                }
                break;
            case 23:
                tc_buttons[focus].run();
                break;
        }
    }

    public void cancel() {
        // Set before goBack() so the callback receives true.
        isCancel = true;
        goBack();
    }

    @Override
    public void keyUp(int keyCode) {
    }

    @Override
    public void goBack() {
        // Frees nothing and does not remove the dialog; it only stops drawing and notifies the
        // callback, if one is set.
        closed = true;
        if (callback != null) {
            callback.onClose(isCancel);
        }
    }

    protected void do_支付() {
        switch (type) {
            // Type 6 is granted without an order, posted to the MainCanvas thread; every other
            // type orders payCode[type] through mmOrder.
            case 6:
                MainCanvas.runOnMCThread(new Runnable() {

                    @Override
                    public void run() {
                        onPaySuccess();
                        if (forcePay) {
                            nextFrameBack = true;
                        } else {
                            goBack();
                        }
                    }
                });
                break;
            default: {
                {
                    MainMIDlet.getInstance().mmOrder(payCode[type],
                            new PayListener() {

                                @Override
                                public void onSuccess(String did_did) {
                                    onPaySuccess();
                                    if (forcePay) {
                                        nextFrameBack = true;
                                    } else {
                                        goBack();
                                    }
                                }

                                @Override
                                public void onFailed(String did_did) {
                                    // Failure and cancellation close the box the same way as
                                    // success but leave isCancel false, so onClose receives false
                                    // for them too; only the failure toast appends
                                    // ExtendsR.SIM_ERR_CODE.
                                    setMessage("订购失败!" + ExtendsR.SIM_ERR_CODE);
                                    if (forcePay) {
                                        nextFrameBack = true;
                                    } else {
                                        goBack();
                                    }
                                }

                                @Override
                                public void onCancel(String did_did) {
                                    setMessage("订购失败!");
                                    if (forcePay) {
                                        nextFrameBack = true;
                                    } else {
                                        goBack();
                                    }
                                }
                            });
                }
            }
        }
    }

    protected void onPaySuccess() {
        // The flag key joins "BOX" and the type, e.g. "BOX3" for type 3, and it is stored before
        // grant() runs.
        UserDefault.putBoolean("BOX" + type, true);
        grant(type);
    }

    /** The gift of a box type: what its purchase pays out, and a redeemed code of that gift. */
    public static void grant(int type) {
        // Static, so it needs no dialog instance. Each case writes items or gold through Rms and
        // toasts what was given, and types outside 0 to 6 grant nothing.
        switch (type) {
            case 6:
                // Any exception while adding the current boss as a hero is swallowed, so the item
                // below is still granted.
                try {
                    Rms.addHero(MainCanvas.getInstance().mg.spriteManager.boss.data);
                } catch (Exception e) {
                }
                Rms.changeItem(4, 1);
                Toas.show("获得 优秀2星黑熊怪 猴儿酒×1");
                break;
            case 0: {
                Rms.setGift新手(1);
                Rms.changeGold(gold[0], "开启" + Shop.str_itemsName[9]
                        + "获得铜钱");

                Account.event(Account.E超值宝箱);
                // Boss entry 3 is loaded and given set星阶(3). existHeroIndex returns -1 when the
                // player lacks it; only otherwise does ExistTips get the new and the owned hero,
                // and the tip is shown either way.
                XmlData.readBossData();
                BossData _哪吒 = XmlData.bossData.elementAt(3);
                _哪吒.set星阶(3);
                ExistTips et0 = new ExistTips();
                final int index0 = Rms.existHeroIndex(_哪吒);
                if (index0 != -1) {
                    et0.putHero(_哪吒, Rms.HERO[index0]);
                }
                et0.show();
                Rms.forceAddHero(_哪吒);
                XmlData.readBuffData();
                // Buff data is loaded only to add entry 1, then cleared again.
                BuffData bd = XmlData.buffData.elementAt(1);
                Rms.forceAddBUFF(bd);
                XmlData.clearBuffData();
                Toas.show("铜钱*3000 4星哪吒");
                break;
            }
            case 1: {
                Rms.changeItem(3, 1);

                Rms.setGift至尊(1);
                Rms.changeGold(gold[0], "开启初始宝箱获得铜钱");
                Account.event(Account.E初始宝箱);
                Toas.show("获得 蟠桃x1 铜钱*3000");
                break;
            }
            case 2: {
                Rms.changeItem(4, 1);
                Rms.changeGold(5000, "开启新手礼包获得铜钱");
                Toas.show("获得 猴儿酒x1 铜钱*5000");
                break;
            }
            case 3: {
                // Type 3 also sets the boxVIP flag, on top of the "BOX" + type flag that
                // onPaySuccess() writes when the box is bought here.
                UserDefault.putBoolean("boxVIP", true);
                Rms.changeItem(5, 5);
                Rms.changeGold(20000, "开启至尊宝箱获得铜钱");
                Toas.show("获得 琼浆玉液x5 铜钱*20000");
                break;
            }
            case 4: {
                Rms.changeItem(1, 2);
                Rms.changeItem(2, 2);
                Toas.show("获得 五雷轰顶x2 九转真魂丹x2");
                break;
            }
            case 5: {
                Rms.changeItem(5, 5);
                Rms.changeItem(4, 5);
                Rms.changeGold(20000, "开启超级礼包获得铜钱");
                Toas.show("获得 琼浆玉液x5 猴儿酒x5 铜钱*20000");
                break;
            }
        }
    }

    protected void setMessage(String string) {
        Toas.show(string);
    }

}
