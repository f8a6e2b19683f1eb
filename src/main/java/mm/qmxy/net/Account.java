/*
 * Static wrapper that forwards game analytics to the TalkingData game SDK: account setup, custom
 * events, level start/fail/finish, item use and purchase, and charge and reward reports. onCreate
 * must run first. It stores the activity, starts the SDK with the app and channel IDs read from
 * the manifest meta-data, and registers the device ID as the account. The level methods turn
 * build, game and type bytes into one level name, and the event-name constants are passed to
 * event, which drops null or empty names. feedBack and getMetaDataValue depend on the stored
 * activity.
 */
package mm.qmxy.net;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import iptv.data.Bit;
import iptv.main.MainMIDlet;

import java.util.HashMap;

import qmxy.view.Shop;

public class Account {

    public static final String FlurryAPIKEY = "YOUR_FLURRY_API_KEY";
    public static final String cocoCountAPPID = "YOUR_COCO_COUNT_APP_ID";
    public static final String cocoPushAPPID = "YOUR_COCO_PUSH_APP_ID";
    public static final String cocoReedemUpgradeAPPID = "YOUR_COCO_REDEEM_UPGRADE_APP_ID";

    /**
     * Held for launching intents and reading manifest data. onDestroy clears it, and
     * getMetaDataValue falls back to the MIDlet instance when it is null.
     */
    private static Activity thiz;

    /**
     * Set to a fixed value in onCreate; the channel given to the SDK comes from the TD_CHANNEL_ID
     * meta-data instead.
     */
    public static String channelID;


    /**
     * Guards onCreate so the SDK is started at most once per process.
     */
    private static boolean isInit = false;
    /**
     * Starts true and is cleared by the first setAccount call, so only the first ID ever reaches
     * `TDGAAccount`. Because onCreate calls setAccount, that first ID is the device ID.
     */
    private static boolean setAccount = true;

    public static void onCreate(Activity context) {
        if (!isInit) {
            isInit = true;
            thiz = context;
            channelID = "CYBERCLOUD";

            // getMetaDataValue returns null when the key is absent or the lookup fails, and that
            // null is passed straight to init.
            String chID = getMetaDataValue("TD_CHANNEL_ID");
            TalkingDataGA.init(context, getMetaDataValue("TD_APP_ID"), chID);
            setAccount(TalkingDataGA.getDeviceId(context));
            TalkingDataGA.setVerboseLogDisabled();
        }
    }

    public static void setAccount(String id) {
        if (setAccount) {
            setAccount = false;
            TDGAAccount.setAccount(id);
        }
    }

    public static void onPause(Activity context) {
    }

    public static void onResume(Activity context) {
    }

    public static void onDestroy(Activity context) {
        thiz = null;
        try {
            // Blocks the calling thread for 100 ms; an interruption just ends the wait early.
            Thread.sleep(100);
        } catch (InterruptedException e) {

        }
    }

    public static void event(String event) {
        // Null and empty names are skipped, so every null constant below produces no event. Other
        // names are sent with an empty parameter map.
        if (event != null && !event.equalsIgnoreCase("")) {
            TalkingDataGA.onEvent(event, new HashMap<String, Object>());
        }
    }

    public static void startLevel(byte build, byte game, byte _type) {
        String sLevel;
        if (build < Bit.STAGE.BUILDNAME.length) {
            // The name is build+1, the build's name, a dash, game+1 and the type's name. For
            // example, build 0 with game 2 gives "1" + `BUILDNAME[0]` + "-3" + `TYPE[_type]`.
            sLevel = (build + 1) + Bit.STAGE.BUILDNAME[build] + "-" + (game + 1) + Bit.STAGE.TYPE[_type];
        } else {
            // Builds past the name table are named as tower floors counted from build 11; build
            // 12, when beyond the table, gives "13通天塔1".
            sLevel = "13通天塔" + (build - 11);
        }
        TDGAMission.onBegin(sLevel);
    }

    public static void failLevel(byte build, byte game, byte _type) {
        String sLevel;
        if (build < Bit.STAGE.BUILDNAME.length) {
            sLevel = (build + 1) + Bit.STAGE.BUILDNAME[build] + "-" + (game + 1) + Bit.STAGE.TYPE[_type];
        } else {
            sLevel = "13通天塔" + (build - 11);
        }
        // Failures always carry the same fixed reason text. The level name is built exactly as in
        // startLevel, so begin, fail and complete refer to one mission name.
        TDGAMission.onFailed(sLevel, "失败");
    }

    public static void finishLevel(byte build, byte game, byte _type) {
        String sLevel;
        if (build < Bit.STAGE.BUILDNAME.length) {
            sLevel = (build + 1) + Bit.STAGE.BUILDNAME[build] + "-" + (game + 1) + Bit.STAGE.TYPE[_type];
        } else {
            sLevel = "13通天塔" + (build - 11);
        }
        TDGAMission.onCompleted(sLevel);
    }

    public static final String E教学1_进入主城 = "new1_city";
    public static final String E教学2_进入新手战斗 = "new2_fight";
    public static final String E教学2_新手战斗开始 = "new2_fightstart";
    public static final String E教学3_新手战斗武将技 = "new3_fightskill";
    public static final String E教学4_新手战斗付费技 = "new4_fightskillpay";
    public static final String E教学5_新手战斗胜利 = "new5_win";
    public static final String E教学5_新手战斗失败 = "new5_loss";
    public static final String E教学6_新手教学结束 = "new6_end";

    /**
     * All of these are null, so passing any of them to event sends nothing.
     */
    public static final String E黑风山 = null;
    public static final String E火焰山 = null;
    public static final String E狮驼岭 = null;
    public static final String E花果山 = null;
    public static final String E车迟国 = null;
    public static final String E平顶山 = null;
    public static final String E白骨岭 = null;
    public static final String E盘丝洞 = null;
    public static final String E南天门 = null;
    public static final String E阎罗殿 = null;
    public static final String E东海龙宫 = null;
    public static final String E五庄观 = null;
    public static final String E通天塔 = null;


    public static final String G新手礼包 = null;
    public static final String G专属礼包 = null;
    public static final String G至尊礼包 = null;

    public static final String E购买_10000铜钱 = null;
    public static final String E购买_蟠桃 = null;
    public static final String E购买_猴儿酒 = null;
    public static final String E购买_琼浆玉液 = null;
    public static final String E购买_九转真魂丹 = null;
    public static final String E购买_五雷轰顶 = null;

    public static final String E购买_战斗内复活 = null;
    public static final String E购买_战前武将疗伤 = null;

    public static final String E初始宝箱 = null;
    public static final String E超值宝箱 = null;
    public static final String E被动技能洗点 = null;


    public static void use(int itemIndex, int amount) {
        // `itemIndex` must be a valid index into `Shop.str_itemsName`, since the item is reported
        // under its shop name.
        String str = Shop.str_itemsName[itemIndex];
        TDGAItem.onUse(str, amount);
    }

    public static void use(int itemIndex) {
        use(itemIndex, 1);
    }

    public static void useGold(String event, int num, int vcNum) {
        // event is passed as the item name, `num` as the count and `vcNum` as the virtual-currency
        // price.
        TDGAItem.onPurchase(event, num, vcNum);
    }


    public static void onChargeRequest(String orderID, String iapID, int currencyAmount, int virtualCurrencyAmount) {
        // Reported in CNY through the HOMETV payment type, with the virtual amount taken as
        // `currencyAmount` times 100; for example, 6 gives 600.
        TDGAVirtualCurrency.onChargeRequest(orderID, iapID, currencyAmount, "CNY", currencyAmount * 100, "HOMETV");
    }


    public static void onChargeSuccess(String orderID) {
        // Closes the request that onChargeRequest logged under the same `orderID`.
        TDGAVirtualCurrency.onChargeSuccess(orderID);
    }


    public static void onChargeFailed(String orderID, String event) {

    }

    public static void addGold(int num, String isBuy) {
        // `isBuy` is passed as the reward's reason text.
        TDGAVirtualCurrency.onReward(num, isBuy);
    }

    public static void flush() {
    }

    /**
     * Opens the device's mail composer, addressed to the 客服邮箱 that FeedBack shows.
     */
    public static void feedBack() {
        // Uses the stored activity directly, with no fallback, so it must be called between
        // onCreate and onDestroy.
        thiz.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:service@mail.example")));
    }

    public static String getMetaDataValue(String name) {
        Object value = null;
        String result = null;
        if (thiz == null) {
            thiz = MainMIDlet.getInstance();
        }
        // Reads the application's own manifest with `GET_META_DATA`. A lookup exception, a missing
        // bundle or a missing key each return null; otherwise the value's `toString` is returned,
        // so numeric entries come back as text.
        PackageManager packageManager = thiz.getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    thiz.getPackageName(), PackageManager.GET_META_DATA);
            if (null != applicationInfo) {
                if (applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.get(name);
                }
            }
            if (null == value) {
                return result;
            }
        } catch (Exception e) {
            return result;
        }
        result = value.toString();
        return result;

    }

}
