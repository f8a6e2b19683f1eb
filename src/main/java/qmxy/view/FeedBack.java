/*
 * An information screen showing the game's name, type and contact lines plus the version read from
 * the app's string resources, with two buttons below. Construction runs init(), which builds the
 * back panel, the nine-patch button backgrounds and the touch listeners and registers them with
 * MainCanvas; free() unregisters them. The first button calls Account.feedBack(). The second
 * button and the back key both return to MainCanvas.SCREEN_MAINCITY.
 */
package qmxy.view;

import android.graphics.NinePatch;

import com.selsavan.mjxytv.hometv.R;

import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

import mm.qmxy.net.Account;

import mode.ExtendsR;

public class FeedBack implements Father {
    /**
     * Text colour, stroke colour and stroke flag handed to Tools.drawString in draw().
     */
    int color = 0xFFFFFFFF;
    int sColor = 0xFFFFFFFF;
    boolean storke = false;
    private BackView backView;
    private TouchClipListener[] tc_buttons;
    private NinePatch np_buttonBgOn, np_buttonBgLose;
    private String[] str_buttonUrl = {"font/zi_137.png", "font/zi_0.png"};
    /**
     * x, y, width and height of each button, in the order of str_buttonUrl: the feedback button
     * (292 wide) on the left and the back button (212 wide) on the right.
     */
    private int[][] buttonXYWH = {
            {176, 635, 292, 80},
            {976, 635, 212, 80}};

    public MainCanvas mc;

    public FeedBack(MainCanvas mc, HashMap<String, String> bundle) {
        this.mc = mc;
        init();
        initData();
    }

    @Override
    public void init() {
        backView = new BackView("title/biaoti_24.png");
        ImageCreat.addImage("gui/an_0.png");
        np_buttonBgOn = Tools.make9Patch("gui/an_1.9.png");
        np_buttonBgLose = Tools.make9Patch("gui/an_0.9.png");
        tc_buttons = new TouchClipListener[str_buttonUrl.length];
        for (int i = 0; i < tc_buttons.length; i++) {
            final int ii = i;
            tc_buttons[i] = new TouchClipListener(buttonXYWH[i][0],
                    buttonXYWH[i][1], buttonXYWH[i][2], buttonXYWH[i][3],
                    new TouchClipAdapter() {
                        @Override
                        public boolean onTouch(int x, int y) {
                            return true;
                        }

                        @Override
                        public boolean onReleased(int x, int y) {
                            switch (ii) {
                                case 0:
                                    Account.feedBack();
                                    break;
                                case 1:
                                    goBack();
                                    break;
                            }
                            return true;
                        }

                        @Override
                        public boolean onDrag(int x, int y) {
                            return true;
                        }
                    });
        }
        // Registered during construction and removed in free().
        mc.addTouchClipListener(tc_buttons);
    }

    @Override
    public void initData() {

    }

    @Override
    public void free() {
        backView.free();
        backView = null;
        mc.removeTouchClipListener(tc_buttons);

    }

    @Override
    public void draw(Graphics g) {
        backView.draw(g);
        // The lines are joined with \n into one string drawn from (100, 140); the version line is
        // read from R.string.version through ExtendsR.
        Tools.drawString(
                g,
                "中文名称："
                        + "萌将西游"
                        + "\n"
                        + "应用类型："
                        + "角色扮演"
                        + "\n"
                        + "公司名称："
                        + "示例工作室"
                        + "\n"
                        + "客服电话："
                        + "4000000000"
                        + "\n"
                        + "客服邮箱："
                        + "service@mail.example"
                        + "\n"
                        + "客服网站："
                        + "http://help.example/"
                        + "\n"
                        + "版本号:"
                        + ExtendsR.getString(R.string.version)
                        + "\n",
                100,
                140,
                1100,
                44,
                color, 36, storke, sColor);
        drawButton(g);
    }

    /**
     * No focus frame is drawn and keyDown handles only the back key, so the buttons are used by
     * touch.
     */
    private void drawButton(Graphics g) {
        Tools.drawButtons(g, tc_buttons, str_buttonUrl, np_buttonBgOn,
                np_buttonBgLose);
    }

    @Override
    public void run() {

    }

    @Override
    public void keyDown(int keyCode) {
        // Key code 4, Android's back key, does the same as button 1.
        switch (keyCode) {
            case 4:
                goBack();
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
        // Always returns to SCREEN_MAINCITY with an empty bundle, whichever screen opened this
        // one.
        mc.process_set(MainCanvas.SCREEN_MAINCITY, new HashMap<String, String>());
    }

    @Override
    public void process_set(byte _state) {
    }
}
