/*
 * Holds app-wide carrier state and resource shortcuts. checkSP reads the SIM state into existSIM
 * and, when 三网模式 is true, calls autoSetSP to set SP from the first five characters of the
 * subscriber ID. spOf and getSPName compare or name sp constants. The nested classes re-export
 * resource IDs, and getString resolves them through MainMIDlet.
 */
package mode;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.selsavan.mjxytv.hometv.R;

import iptv.main.MainMIDlet;

public class ExtendsR {
    /**
     * The active sp constant, read by spOf; it starts at 5, the last constant, and only autoSetSP
     * changes it.
     */
    public static byte SP = 5;
    /**
     * Set by checkSP; Pay.order uses its SIM channel only while this is true, so checkSP must run
     * before ordering.
     */
    public static boolean existSIM;
    /**
     * When true, checkSP sets SP from the subscriber ID; when false, SP keeps its current value.
     */
    public static boolean 三网模式 = false;
    public static String SIM_ERR_CODE;

    /**
     * Mirror IDs from the app's R class so other code can refer to them through ExtendsR.
     */
    public class string {
        public static final int 寻宝说明 = R.string.寻宝说明;
        public static final int version = R.string.version;
        public static final int 酒馆简介 = R.string.酒馆简介;
    }

    public class id {
        public static final int game = R.id.game;
    }

    public class layout {
        public static final int main = R.layout.main;
    }

    /**
     * 运营商标志
     *
     */
    public class sp {
        public static final byte 移动mm = 0;
        public static final byte 联通WO商店 = 1;
        public static final byte 电信爱游戏手机 = 2;
        public static final byte 移动游戏基地 = 3;
        public static final byte 腾讯应用宝 = 4;
        public static final byte 视博云TV = 5;
    }

    /**
     * True when the active SP equals the given constant, e.g. spOf(5) holds while SP keeps its
     * initial value.
     */
    public static boolean spOf(int sp) {
        return SP == sp;
    }

    public static void checkSP() {
        TelephonyManager tm = (TelephonyManager) MainMIDlet.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as a SIM; absent, locked or not-ready states all leave
        // existSIM false.
        existSIM = tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        if (三网模式) {
            autoSetSP();
            SIM_ERR_CODE = "";
        } else {
            if (existSIM) {
                byte _sp = -127;
                // Only the first five characters are compared; a null subscriber ID, or one
                // shorter than five characters, throws.
                String number = ((TelephonyManager) MainMIDlet.getInstance().getSystemService(
                        Context.TELEPHONY_SERVICE)).getSubscriberId().substring(0, 5);
                if (number.equalsIgnoreCase("46000") || number.equalsIgnoreCase("46002")
                        || number.equalsIgnoreCase("46007")) {
                    _sp = 0;
                } else if (number.equalsIgnoreCase("46001")) {
                    _sp = 1;
                } else if (number.equalsIgnoreCase("46003")) {
                    _sp = 2;
                }
                // Of the values set above, only 0 passes this test; 1 and 2 reach the inner else,
                // and the unmatched -127 reaches the _sp < 0 branch.
                if (_sp == sp.移动游戏基地 || _sp == sp.移动mm) {
                    SIM_ERR_CODE = "";
                } else {
                    if (_sp < 0) {
                        SIM_ERR_CODE = "";
                    } else {
                        SIM_ERR_CODE = "";
                    }
                }
            } else {
                SIM_ERR_CODE = "";
            }
        }
    }

    /**
     * 识别运营商
     */
    public static void autoSetSP() {
        // Matches the same prefixes as checkSP but assigns SP: the first group gives 3, the next
        // two give 1 and 2, and any other prefix falls back to 5.
        String number = ((TelephonyManager) MainMIDlet.getInstance().getSystemService(Context.TELEPHONY_SERVICE))
                .getSubscriberId().substring(0, 5);
        if (number.equalsIgnoreCase("46000") || number.equalsIgnoreCase("46002") || number.equalsIgnoreCase("46007")) {
            SP = sp.移动游戏基地;
        } else if (number.equalsIgnoreCase("46001")) {
            SP = sp.联通WO商店;
        } else if (number.equalsIgnoreCase("46003")) {
            SP = sp.电信爱游戏手机;
        } else {
            SP = sp.视博云TV;
        }
    }

    /**
     * 获取运营商名称（用以界面显示）
     */
    public static String getSPName(byte sp) {
        // Constants 0 and 3 share one display name; a byte that matches no case returns this
        // initial value unchanged.
        String spName = "";
        switch (sp) {
            case ExtendsR.sp.移动mm:
            case ExtendsR.sp.移动游戏基地:
                spName = "中国移动";
                break;
            case ExtendsR.sp.联通WO商店:
                spName = "中国联通";
                break;
            case ExtendsR.sp.电信爱游戏手机:
                spName = "中国电信";
                break;
            case ExtendsR.sp.视博云TV:
                spName = "视博云TV";
                break;
        }
        return spName;
    }

    public static String getString(int id) {
        // Resolves a resource through the MainMIDlet instance, e.g. getString(string.version).
        return MainMIDlet.getInstance().getString(id);
    }
}
