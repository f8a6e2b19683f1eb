/*
 * Routes payment orders to one of two PayChanel delegates and reports each outcome back. The
 * constructor schedules init on the UI thread, which puts a YDJD channel in chanel. The
 * amount-taking order picks chanel when ExtendsR.existSIM is true and the shop ID is not an alipay
 * prop, and otherwise picks alipay. It wraps the listener so the game resumes after the result.
 * The other order overloads, destroy, onMoreGame and getChannelSP call chanel directly, while the
 * lifecycle hooks forward to whichever delegates are non-null.
 */
package mode;

import android.app.Activity;
import android.util.Log;

import iptv.main.MainCanvas;
import iptv.main.MainMIDlet;

import mm.qmxy.net.PayListener;

public class Pay extends PayChanel {
    /**
     * Set by init on the UI thread; when Pay is built on another thread, order, destroy,
     * onMoreGame and getChannelSP need init to have run first, because they use this field
     * directly.
     */
    private PayChanel chanel;
    /**
     * The lifecycle hooks skip this delegate while it is null.
     */
    private PayChanel alipay;
    // 道具计费代码
    public static final String p快速复活 = "001";
    public static final String p九转真魂丹 = "002";
    public static final String p五雷轰顶 = "003";
    public static final String p蟠桃 = "004";
    public static final String p猴儿酒 = "005";
    public static final String p琼浆玉液 = "006";
    public static final String p一键升级 = "007";
    public static final String p10000铜钱 = "008";
    public static final String p20000铜钱 = "009";
    public static final String p快速疗伤 = "012";
    public static final String p超值宝箱 = "013";
    public static final String p地仙礼包 = "014";
    public static final String p一键领取所有奖品 = "015";
    public static final String pvip礼包 = "016";
    public static final String p真假孙悟空礼包 = "017";
    public static final String p必杀礼包 = "018";
    public static final String p超级礼包 = "019";
    public static final String p火焰山礼包 = "020";
    public static final String p狮驼岭礼包 = "021";
    public static final String p天神礼包 = "022";
    public static final String p鬼仙礼包 = "023";
    public static final String p妖王礼包 = "024";

    public Pay(Activity context) {
        super(context);
        // runOnUiThread runs init at once when called on the UI thread and queues it when called
        // from any other thread.
        this.context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        });
    }

    private void init() {
        chanel = new YDJD(context);
    }

    @Override
    public void destroy() {
        chanel.destroy();
    }

    @Override
    public void order(int shopID, PayListener listener) {
        chanel.order(shopID, listener);
    }

    @Override
    public void order(int shopID, String ex, PayListener listener) {
        chanel.order(shopID, "", listener);
    }

    // 根据有无SIM卡选择支付渠道
    @Override
    public void order(int shopID, int amount, PayListener listener) {
        // Reports each outcome to the caller first and then resumes the game if the canvas is
        // paused.
        PayListener l = new PayListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
                resume();
            }

            @Override
            public void onFailed(String result) {
                listener.onFailed(result);
                resume();
            }

            @Override
            public void onCancel(String result) {
                listener.onCancel(result);
                resume();
            }
        };
        // Example: with a ready SIM, shop ID 5 goes to chanel but 18 goes to alipay, because
        // isAliPayProp covers 17 to 21; with no ready SIM, every ID goes to alipay.
        if (ExtendsR.existSIM && !isAliPayProp(shopID)) {
            Log.v("Edwater", "chanel");
            chanel.order(shopID, amount, l);
        } else {
            Log.v("Edwater", "alipay");
            alipay.order(shopID, amount, l);
        }
    }

    private void resume() {
        // Resumes only when MainCanvas reports a pause; a running game is left alone.
        if (MainCanvas.getInstance().isPause)
            MainMIDlet.getInstance().resumeGame();
    }

    @Override
    public void onResume() {
        if (chanel != null)
            chanel.onResume();
        if (alipay != null)
            alipay.onResume();
    }

    @Override
    public void onPause() {
        if (chanel != null)
            chanel.onPause();
        if (alipay != null)
            alipay.onPause();
    }

    @Override
    public void onDestroy() {
        if (chanel != null)
            chanel.onDestroy();
        if (alipay != null)
            alipay.onDestroy();
    }

    @Override
    public void exit(Runnable onExit, Runnable onCancel) {
        // Runs onExit directly; onCancel is never invoked.
        onExit.run();
    }

    @Override
    public void onMoreGame() {
        chanel.onMoreGame();
    }

    @Override
    public byte getChannelSP() {
        // Returns the delegate's flag, which is 3 for YDJD.
        return chanel.getChannelSP();
    }

    /**
     * 判断是当前商品道具是否为支付宝
     */
    public boolean isAliPayProp(int itemID) {
        // Shop IDs 17 through 21 inclusive return true; every other ID, negatives included,
        // returns false.
        switch (itemID) {
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
                return true;
            default:
                return false;
        }
    }
}
