/*
 * Defines the contract every payment channel fills: three order overloads, lifecycle hooks, exit
 * and more-games. It also stores the host Activity and an sp flag for subclasses.
 */
package mode;

import android.app.Activity;

import mm.qmxy.net.PayListener;

public abstract class PayChanel {
    protected Activity context;
    /**
     * Returned by getChannelSP; it stays 0 unless a subclass constructor assigns it, as YDJD does
     * with 3.
     */
    protected byte sp;

    public PayChanel(Activity context) {
        this.context = context;
    }

    public abstract void order(int shopID, PayListener listener);

    public abstract void order(int shopID, String ex, PayListener listener);

    public abstract void order(int shopID, int amount, PayListener listener);

    public abstract void destroy();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void exit(final Runnable onExit, Runnable onCancel);

    /**
     * 更多游戏
     */
    public abstract void onMoreGame();

    public byte getChannelSP() {
        return sp;
    }
}
