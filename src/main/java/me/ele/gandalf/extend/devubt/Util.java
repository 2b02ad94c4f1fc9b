/*
 * Reads network facts for dev log records. These are whether the network type is wifi, the
 * operator name and country ISO from TelephonyManager, and the country and network codes split
 * from the operator string. Each string lookup returns null when the application context or a
 * usable operator string is unavailable.
 */
package me.ele.gandalf.extend.devubt;

import android.content.Context;
import android.telephony.TelephonyManager;

import me.ele.foundation.Application;
import me.ele.foundation.Device;

class Util {

    private static final String UNKNOWN = "Unknown";


    public static boolean isWifi() {
        return "wifi".equalsIgnoreCase(Device.getNetworkTypeAsString());
    }

    public static String carrierName() {
        Context context = Application.getApplicationContext();
        String carrierName = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = tm.getNetworkOperatorName();
        }
        return carrierName;
    }

    public static String isoCountryCode() {
        Context context = Application.getApplicationContext();
        String isoCountryCode = null;
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            isoCountryCode = tm.getNetworkCountryIso();
        }
        return isoCountryCode;
    }

    public static String mcc() {
        String operator = Device.getNetworkOperator();
        String mcc = null;
        // An operator string begins with a three-digit country code followed by the network code,
        // so "46000" gives mcc "460" and mnc "00". A null string, "Unknown", or a string of three
        // characters or fewer gives null.
        if (!UNKNOWN.equalsIgnoreCase(operator) && operator != null && operator.length() > 3) {
            mcc = operator.substring(0, 3);
        }
        return mcc;
    }

    public static String mnc() {
        String operator = Device.getNetworkOperator();
        String mnc = null;
        if (!UNKNOWN.equalsIgnoreCase(operator) && operator != null && operator.length() > 3) {
            mnc = operator.substring(3);
        }
        return mnc;
    }

}
