/*
 * Builds one of five reward cards. The card's slot is set by its ID around the screen centre, and
 * its face is composited at runtime from coin or peach images and a label. A touch listener covers
 * the card back at the starting slot. The shared static block flag lets only the first accepted
 * release among all cards run its callback. setPositionWithStepPercentage slides x from the slot
 * toward the centre. getItemsName returns text that matches each face, and free recycles both
 * bitmaps.
 */
package mjxy.gameui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import iptv.data.Bit;
import iptv.function.TouchClipAdapter;
import iptv.function.TouchClipListener;
import iptv.main.MainCanvas;
import iptv.utils.Tools;

class Card {
    /**
     * initalX and initalY are the starting centre, tarX is the screen-centre target and x is the
     * current centre.
     */
    int initalX, initalY, tarX, x, ID;
    Bitmap cardface, cardback;
    TouchClipListener listener;
    /**
     * Shared by every Card. It is set by the first accepted release and nothing in this class
     * clears it.
     */
    public static boolean block = false;

    public Card(final int ID, final Runnable onReleased) {
        this.ID = ID;
        tarX = Bit.SCREEN_WIDTH >> 1;
        // Slots are 220 px apart with ID 2 at the centre. For example, ID 0 sits at tarX+440, ID 3
        // at tarX-220 and ID 4 at tarX-440.
        x = tarX + (2 - ID) * 220;
        initalX = x;
        initalY = 360;
        initCardFace();
        cardback = Tools.creatBitmap("gui/ui_72.png");
        // The touch rectangle is centred on the starting slot and stays there, even when
        // setPositionWithStepPercentage later changes x.
        listener = new TouchClipListener(initalX - cardback.getWidth() / 2,
                initalY - cardback.getHeight() / 2, cardback.getWidth(), cardback.getHeight(),
                new TouchClipAdapter() {
                    @Override
                    public boolean onTouch(int x, int y) {
                        return true;
                    }

                    @Override
                    public boolean onReleased(int x, int y) {
                        boolean onConsume = true;
                        // Once any card has been picked, later releases return false and are left
                        // unconsumed.
                        if (block) {
                            onConsume = false;
                        } else {
                            block = true;
                            // block is set before the callback runs, so a release that arrives
                            // during the callback is already refused.
                            onReleased.run();
                        }
                        return onConsume;
                    }

                    @Override
                    public boolean onDrag(int x, int y) {
                        return true;
                    }
                });
    }

    public void setPositionWithStepPercentage(int percent) {
        // Multiplying before dividing keeps integer precision. For example, with initalX =
        // tarX+440 and percent 50, x = tarX+220, and percent 100 gives tarX.
        x = (int) (initalX + (tarX - initalX) * percent / 100);
    }

    public void addListener() {
        // Must be paired with removeListener, because free does not unregister the listener.
        MainCanvas.getInstance().addTouchClipListener(listener);
    }

    public void removeListener() {
        MainCanvas.getInstance().removeTouchClipListener(listener);
    }

    public void initCardFace() {
        Bitmap bg = Tools.creatBitmap("gui/ui_71.png");
        // The face is a fresh bitmap the size of the background. The background is copied onto it
        // and then recycled.
        cardface = Tools.createBitmap(bg.getWidth(), bg.getHeight());
        Paint paint = new Paint();
        Canvas canvas = new Canvas(cardface);
        canvas.drawBitmap(bg, 0, 0, paint);
        bg.recycle();
        try {
            switch (ID) {
                case 0:
                    // Each image is centred horizontally with its bottom at y 165, and the label
                    // baseline sits at y 210.
                    Bitmap bitmap_少铜钱 = Tools.scaleBitmap("gui/ui_74.png", 0.9f, 0.8f);
                    canvas.drawBitmap(bitmap_少铜钱,
                            (cardface.getWidth() - bitmap_少铜钱.getWidth()) / 2,
                            165 - bitmap_少铜钱.getHeight(), paint);
                    bitmap_少铜钱.recycle();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(32);
                    paint.setColor(0xff000000);
                    canvas.drawText("100铜钱", cardface.getWidth() / 2, 210, paint);
                    break;
                case 1:
                    Bitmap bitmap_多铜钱 = Tools.scaleBitmap("gui/ui_73.png", 0.9f, 0.8f);
                    canvas.drawBitmap(bitmap_多铜钱,
                            (cardface.getWidth() - bitmap_多铜钱.getWidth()) / 2,
                            165 - bitmap_多铜钱.getHeight(), paint);
                    bitmap_多铜钱.recycle();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(32);
                    paint.setColor(0xff000000);
                    canvas.drawText("200铜钱", cardface.getWidth() / 2, 210, paint);
                    break;
                case 2:
                    bitmap_多铜钱 = Tools.scaleBitmap("gui/ui_73.png", 0.8f, 0.8f);
                    canvas.drawBitmap(bitmap_多铜钱,
                            (cardface.getWidth() - bitmap_多铜钱.getWidth()) / 2,
                            165 - bitmap_多铜钱.getHeight(), paint);
                    bitmap_多铜钱.recycle();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(32);
                    paint.setColor(0xff000000);
                    canvas.drawText("300铜钱", cardface.getWidth() / 2, 210, paint);
                    break;
                case 3:
                    bitmap_多铜钱 = Tools.scaleBitmap("gui/ui_73.png", 0.8f, 0.8f);
                    canvas.drawBitmap(bitmap_多铜钱,
                            (cardface.getWidth() - bitmap_多铜钱.getWidth()) / 2,
                            165 - bitmap_多铜钱.getHeight(), paint);
                    bitmap_多铜钱.recycle();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(32);
                    paint.setColor(0xff000000);
                    canvas.drawText("400铜钱", cardface.getWidth() / 2, 210, paint);
                    break;
                case 4:
                    Bitmap bitmap_多铜钱小 = Tools.scaleBitmap("gui/ui_65.png",0.4f,0.4f);
                    Bitmap bitmap_蟠桃 = Tools.scaleBitmap("gui/ui_16.png",0.5f,0.5f);
                    // ID 4 places two images 8 px from the left and right edges with their bottoms
                    // at y 142, followed by two text lines at baselines 190 and 230.
                    canvas.drawBitmap(bitmap_多铜钱小, 8, 142 - bitmap_多铜钱小.getHeight(), paint);

                    canvas.drawBitmap(bitmap_蟠桃, cardface.getWidth() - 8 - bitmap_蟠桃.getWidth(), 142 - bitmap_蟠桃.getHeight(), paint);
                    bitmap_多铜钱小.recycle();
                    bitmap_蟠桃.recycle();
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(32);
                    paint.setColor(0xff000000);
                    canvas.drawText("500铜钱", cardface.getWidth() / 2, 190, paint);
                    canvas.drawText("蟠桃×1", cardface.getWidth() / 2, 230, paint);
                    break;
                // Any other ID keeps the plain background face.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * The text must stay in step with the labels drawn in initCardFace. An ID outside 0 to 4
     * yields the empty string.
     */
    public String getItemsName() {
        String s;
        switch (ID) {
            case 0:
                s = "100铜钱";
                break;
            case 1:
                s = "200铜钱";
                break;
            case 2:
                s = "300铜钱";
                break;
            case 3:
                s = "400铜钱";
                break;
            case 4:
                s = "500铜钱、蟠桃×1";
                break;
            default:
                s = "";
                break;
        }
        return s;
    }

    public void free() {
        // Both bitmaps are unusable after this call, so the card must not be drawn again.
        cardback.recycle();
        cardface.recycle();
    }
}
