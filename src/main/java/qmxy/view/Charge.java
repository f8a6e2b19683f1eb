/*
 * A recharge screen that draws a titled back panel, the word 充值 at the screen centre and a button
 * image near the lower right corner. The constructor runs init() and initData() at once, so the
 * panel exists from construction until free().
 */
package qmxy.view;

import iptv.data.Bit;
import iptv.main.MainCanvas;
import iptv.module.BackView;
import iptv.utils.Father;
import iptv.utils.ImageCreat;
import iptv.utils.Tools;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;

public class Charge implements Father {

    public MainCanvas mc;
    private BackView backView;

    public Charge(MainCanvas mc, HashMap<String, String> bundle) {
        this.mc = mc;
        init();
        initData();
    }

    @Override
    public void init() {
        backView = new BackView("title/biaoti_7.png");
        ImageCreat.addImage("gui/an_0.png");
        ImageCreat.addImage("font/zi_0.png");
    }

    @Override
    public void initData() {

    }

    @Override
    public void free() {
        backView.free();
        backView = null;
    }

    @Override
    public void draw(Graphics g) {
        backView.draw(g);

        drawButton(g);
        Tools.drawString(g, "充值", Bit.SCREEN_WIDTH >> 1, Bit.SCREEN_HEIGHT >> 1,
                66, 40, 0xFFFFFFFF);
    }

    private void drawButton(Graphics g) {
        Tools.drawImage(g, "gui/an_0.png", 977, 683, 96);
        Tools.drawImage(g, "font/zi_0.png", 977, 683, 96);
    }

    @Override
    public void run() {

    }

    @Override
    public void keyDown(int keyCode) {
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
    public void process_set(byte index) {

    }

    @Override
    public void goBack() {
        // Goes back to the screen held in MainCanvas.fromWhere with an empty bundle, so the target
        // is whatever fromWhere holds when back is pressed.
        mc.process_set(MainCanvas.fromWhere, new HashMap<String, String>());
    }
}
