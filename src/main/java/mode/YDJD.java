/*
 * Implements a payment channel on HomeSDK. The constructor sets flag 3, builds the code, name and
 * price maps, registers this object as the SDK callback and starts billing. Every order overload
 * ends in the two-argument order. That method stores the listener, resolves the Shop pay code and,
 * on the UI thread, sends a PaymentInfo to the SDK and logs a charge request under a fresh serial.
 * The SDK later calls onPayResult, which uses the stored listener and serial to report success,
 * failure or cancel. All controller and game-event callbacks do nothing except onIsAniming, which
 * keeps a flag.
 */
package mode;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import com.cmgame.homesdk.Controller;
import com.cmgame.homesdk.GameInfo;
import com.cmgame.homesdk.HomeSDK;
import com.cmgame.homesdk.HomeSDKCallback;
import com.cmgame.homesdk.PayResultInfo;
import com.cmgame.homesdk.PaymentInfo;

import iptv.main.MainMIDlet;

import java.util.HashMap;
import java.util.List;

import mm.qmxy.net.Account;
import mm.qmxy.net.GameData;
import mm.qmxy.net.PayListener;

import qmxy.view.Shop;
import qmxy.view.WuJiangXuanZe;

/**
 * 移动游戏基地SDK
 *
 */
public class YDJD extends PayChanel implements HomeSDKCallback {
    private MainMIDlet mainm = new MainMIDlet();
    private GameInfo m_GameInfo;
    private HomeSDK mHomeSDK;
    public static int i = 0;
    public String[] mBilingPolicyTest = {"001", "002", "003", "004", "005", "006", "007", "008", "009", "010", "011", "012", "013", "014", "015", "016"};

    public String serial;
    public HashMap<String, String> codes;
    public HashMap<String, String> names;
    public HashMap<String, String> prices;

    public YDJD(Activity context) {
        super(context);
        // SP标志位
        sp = ExtendsR.sp.移动游戏基地;
        // Runs before anything else so the lookup maps exist before any order.
        initCodes();
        m_GameInfo = new GameInfo();
        m_GameInfo.setGameCtrlId(-1);
        // 设置游戏名
        m_GameInfo.setGameName("萌将西游");
        // mHomeSDK is null in every new object, so the SDK instance is always fetched here, with
        // this object as its callback.
        if (null == mHomeSDK) {
            mHomeSDK = HomeSDK.getInstance(m_GameInfo, this, context);
            mHomeSDK.discoverCtrls(context);
        }
        // 初始计费
        mHomeSDK.initGameBilling(context);
    }

    /**
     * Keys are Shop pay codes. codes maps them to billing indexes, mostly unchanged, e.g. "009" to
     * "008" and "014" to "009". names has the same keys as codes. prices, Shop.Price's, has
     * every pay code: codes' keys and also "008" and "020" to "024".
     */
    private void initCodes() {
        codes = new HashMap<String, String>();
        codes.put("001", "001");
        codes.put("002", "002");
        codes.put("003", "003");
        codes.put("004", "004");
        codes.put("005", "005");
        codes.put("006", "006");
        codes.put("007", "007");
        codes.put("009", "008");
        codes.put("012", "012");
        codes.put("013", "013");
        codes.put("014", "009");
        codes.put("015", "014");
        codes.put("016", "010");
        codes.put("017", "011");
        codes.put("018", "015");
        codes.put("019", "016");

        names = new HashMap<String, String>();
        names.put("001", "快速复活");
        names.put("002", "九转真魂丹*3");
        names.put("003", "五雷轰顶*3");
        names.put("004", "蟠桃*5");
        names.put("005", "猴儿酒");
        names.put("006", "琼浆玉液");
        names.put("007", "一键升级");
        names.put("009", "20000铜钱");

        names.put("012", "快速疗伤");
        names.put("013", "超值宝箱");
        names.put("014", "初始宝箱");
        names.put("015", "一键领取");
        names.put("016", "新手宝箱");
        names.put("017", "至尊宝箱");
        names.put("018", "必杀礼包");
        names.put("019", "超级礼包");

        prices = new HashMap<String, String>();
        prices.put("001", "2");
        prices.put("002", "6");
        prices.put("003", "6");
        prices.put("004", "10");
        prices.put("005", "4");
        prices.put("006", "8");
        prices.put("007", "6");
        prices.put("008", "10");
        prices.put("009", "15");

        prices.put("012", "2");
        prices.put("013", "10");
        prices.put("014", "3");
        prices.put("015", "3");
        prices.put("016", "5");
        prices.put("017", "20");
        prices.put("018", "4");
        prices.put("019", "15");
        prices.put("020", "15");
        prices.put("021", "20");
        prices.put("022", "20");
        prices.put("023", "15");
        prices.put("024", "20");
    }

    @Override
    public void order(int shopID, String ex, PayListener listener) {
        // Ignores ex and orders through the two-argument overload.
        order(shopID, listener);
    }

    @Override
    public void order(int shopID, int amount, PayListener listener) {
        // Ignores amount; the amount logged comes from Shop.amount[shopID] instead.
        order(shopID, listener);
    }

    /**
     * Shared with onPayResult; each order replaces it, so a result reaches only the latest order's
     * listener.
     */
    PayListener listener = null;

    @Override
    public void order(final int shopID, final PayListener listener) {
        this.listener = listener;
        // Read on the calling thread; an out-of-range shopID throws here before anything is
        // posted.
        final String payCode = Shop.payCode[shopID];
        mainm.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PaymentInfo mPaymentInfo = new PaymentInfo();
                // 设置计费代码
                String billingIndex = codes.get(payCode);
                mPaymentInfo.setBillingIndex(billingIndex);
                // 道具id，游戏中的道具id， 如果没有道具id，可为空
                String propertyId = codes.get(payCode);
                mPaymentInfo.setPropertyId(propertyId);
                // 设置是否需要弹出短信
                String useSms = "0";
                mPaymentInfo.setUseSms(useSms);
                // 透传字段，可空
                String cpparam = null;
                mPaymentInfo.setCpparam(cpparam);
                mHomeSDK.pay(mPaymentInfo, context);
                // 业务订单号
                serial = String.valueOf(System.currentTimeMillis()) + GameData.userid;

                // Logs the name, integer price and Shop amount for the pay code, e.g. "014" gives
                // 初始宝箱 at price 3; a pay code missing from prices makes parseInt throw.
                Account.onChargeRequest(serial, names.get(payCode), Integer.parseInt(prices.get(payCode)),
                        Shop.amount[shopID].getValue());
            }
        });
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Ends the SDK session; destroy, by contrast, does nothing.
        mHomeSDK.exitGame();
    }

    @Override
    public void exit(final Runnable onExit, Runnable onCancel) {
        onExit.run();
    }

    @Override
    public void onAskToJoin(Controller controller) {
    }

    @Override
    public void onCtrlKeyEvent(Controller controller, KeyEvent event) {
    }

    @Override
    public void onCtrlMotionEvent(Controller controller, MotionEvent event) {
    }

    @Override
    public void onCtrlSensorEvent(Controller controller, int sensorType, float[] values) {
    }

    @Override
    public void onCtrlUpdate(Controller controller) {
    }

    @Override
    public void onDataRecv(Controller controller, byte[] data) {
    }

    @Override
    public void onDisComplete(List<Controller> controllers) {
    }

    @Override
    public void onGameEnd() {
    }

    @Override
    public void onGameHelpOpen(boolean open) {
    }

    @Override
    public void onGameStart() {
    }


    private boolean mIsAniming = false;


    @Override
    public void onIsAniming(boolean isAniming) {
        // Keeps the SDK's latest animation state.
        mIsAniming = isAniming;
    }

    @Override
    public void onLogout(Controller controller) {
    }

    @Override
    public void onOffline(Controller controller) {
    }

    @Override
    public void onPayResult(PayResultInfo payResult) {
        System.out.println("payResult = " + payResult.getPayResult());
        // Result 0 means success, 1 failure and 2 cancel; any other code calls no listener, so
        // Pay's wrapper does not resume the game. order must have run first, since the listener is
        // set only there.
        switch (payResult.getPayResult()) {
            case 0:
                // 支付成功
                Account.onChargeSuccess(serial);
                listener.onSuccess("订购成功");
                // Success and failure both clear WuJiangXuanZe.orderBlock; cancel leaves it
                // unchanged.
                WuJiangXuanZe.orderBlock = false;

                Toast.makeText(context.getApplicationContext(), "订购成功", Toast.LENGTH_LONG).show();
                break;
            case 1:
                // 支付失败
                Toast.makeText(context.getApplicationContext(), "订购失败", Toast.LENGTH_LONG).show();
                WuJiangXuanZe.orderBlock = false;
                listener.onFailed("订购失败");
                break;
            case 2:
                // 取消支付
                listener.onCancel("取消订购");
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoreGame() {
    }
}
