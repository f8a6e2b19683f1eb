/*
 * Draws a big animated countdown. Each displayed second spans FPS calls to run, and within a
 * second each digit shrinks from about four times its size to normal size while fading in. run
 * derives the second and the scale from delay, plays a sound whenever the second changes, and
 * counts delay down until cooldown() becomes true. draw then renders the current digits from a
 * sliced digit strip, centred on (cx, cy), using the scale and alpha set by the last run, so run
 * must be called before the first draw.
 */
package iptv.module;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import iptv.main.MainCanvas;
import iptv.utils.Father;
import iptv.utils.Tools;

import javax.microedition.lcdui.Graphics;

public class FrameTimer implements Father {

    private Paint paint;

    private int partWidth, partHeight;

    private int delay;

    /**
     * Example: with sleep 50, 1000 / 50 = 20 and 20 * 15 / 10 = 30, so one displayed second lasts
     * 30 calls to run.
     */
    private int FPS = (int) (1000L / MainCanvas.getInstance().sleep * 15L / 10);// 秒倒计时组的帧率

    private Float scale;

    private int cx, cy;// 中心点位置

    private Bitmap[] num;

    private int currentSecond, lastSec;// 当前显示的秒

    private String currentStrSecond;

    /**
     * 大的倒数,需要缩放
     * @param sec 秒间隔
     * @param centerX 中心点X
     * @param centerY 中心点Y
     */
    public FrameTimer(int sec, int centerX, int centerY) {
        // Example: sec = 3 with FPS 30 gives delay 90, so getSec starts at 3.
        delay = FPS * sec;// 多少秒(*)
        cx = centerX;
        cy = centerY;
        init();
    }

    @Override
    public void process_set(byte state) {
    }

    @Override
    public void init() {
        num = new Bitmap[10];
        paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap nums = Tools.creatBitmap("font/zi_4.png");
        // The strip is cut into 10 equal-width images, and num[d] is drawn for the digit d.
        partWidth = nums.getWidth() / num.length;
        partHeight = nums.getHeight();
        for (int i = 0; i < num.length; i++) {
            num[i] = Bitmap.createBitmap(nums, partWidth * i, 0, partWidth, partHeight);
        }
        scale = 1.0f;
        nums.recycle();
    }

    @Override
    public void initData() {
    }

    @Override
    public void free() {
    }

    @Override
    public void run() {
        float scaling = getScaling();// <1
        currentSecond = getSec();
        // lastSec starts at 0, so the first run with a nonzero second also plays the sound.
        if(currentSecond!=lastSec){
            lastSec = currentSecond;
            MainCanvas.getInstance().sound.play(16);
        }
        currentStrSecond = String.valueOf(currentSecond).trim();
        // Example with FPS 30: at delay 89, scaling is 29/30, so scale is about 3.9 and alpha
        // about 8; at delay 60, scaling is 0, so scale is 1 and alpha 255.
        scale = 1 + scaling * 3;
        paint.setAlpha((int) (255 - scaling * 255));
        if (!cooldown()) {
            delay--;
        }
    }

    @Override
    public void keyDown(int keyCode) {
    }

    @Override
    public void keyUp(int keyCode) {
    }

    @Override
    public void goBack() {
    }

    /**
     * 得到当前处理的缩放的百分比
     * @return
     */
    public float getScaling() {
        // Adding FPS before the second modulo keeps the remainder in 0..FPS-1 after delay goes
        // negative, for example delay -1 gives (-1 + 30) % 30 = 29.
        return ((float) (((delay % FPS) + FPS) % FPS)) / FPS;
    }

    /**
     * 当前倒计时的秒数
     * @return
     */
    public int getSec() {
        // Integer division truncates toward zero, so delays from -29 to 29 (with FPS 30) all show
        // 0.
        return delay / FPS;
    }

    @Override
    public void draw(Graphics g) {
        float scaleW = partWidth * scale;
        float scaleH = partHeight * scale;

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        char[] chars = currentStrSecond.toCharArray();
        // Negative seconds reached while cooling down are drawn as a single 0.
        if (chars[0] == '-') {
            chars = new char[]{'0'};
        }
        // Example: with two digits each 60 wide after scaling, the row starts 60 left of cx, so it
        // stays centred while it shrinks.
        int startX = cx - (int) scaleW * chars.length / 2;
        int startY = cy - (int) scaleH / 2;
        // The scale is applied before the translation, so each digit is scaled about the origin
        // and then placed; every later digit moves one scaled width to the right.
        matrix.postTranslate(startX, startY);
        for (int i = 0; i < chars.length; i++) {
            int digit = Integer.parseInt(String.valueOf(chars[i]));
            g.getCanvas().drawBitmap(num[digit], matrix, paint);
            matrix.postTranslate(scaleW, 0);
        }
    }

    public boolean cooldown() {
        // delay keeps falling one full second past zero, so it stops once it is below -FPS.
        return delay < -FPS;
    }
}
