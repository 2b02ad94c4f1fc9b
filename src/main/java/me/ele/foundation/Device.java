package me.ele.foundation;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.ele.annotations.Beta;
import me.ele.util.PermissionUtil;

/**
 * Static device and network queries. Most of them go through Application.getApplicationContext()
 * and return a fixed fallback when it gives no context.
 */
public class Device {
    private static final String PLATFORM = "Android";
    private static final String UNKNOWN = "Unknown";

    /**
     * Get platform name.
     *
     * @return The default platform name is Android.
     */
    public static String getPlatform() {
        return PLATFORM;
    }

    /**
     * Get Android system version.
     *
     * @return The device Android system version.
     */
    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Get device's model
     *
     * @return The device's model
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Get device's brand
     *
     * @return The device's brand
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Get device's product
     *
     * @return The device's product info
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * Get device's version string of build
     *
     * @return The device's version string of build
     */
    public static String getDisplay() {
        return Build.DISPLAY;
    }

    /**
     * Get device's network Operator
     *
     * @return The  device's network provider<br>
     *         It could be empty when there is no SIM card or can't detect the network Operator
     */
    public static String getNetworkOperator() {
        // Returns null, not "", when there is no context.
        String ret = null;
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telManager.getNetworkOperator();
        }
        return ret;
    }

    /**
     * Get device's network type
     *
     * <pre>
     *     android.telephony.NETWORK_TYPE_UNKNOWN   // Unknown
     *     android.telephony.NETWORK_TYPE_GPRS      // GPRS, 2G
     *     android.telephony.NETWORK_TYPE_EDGE      // EDGE, 2G
     *     android.telephony.NETWORK_TYPE_UMTS      // UMTS, 3G
     *     android.telephony.NETWORK_TYPE_CDMA      // CDMA, 2G
     *     android.telephony.NETWORK_TYPE_EVDO_0    // EVDO_0, 3G
     *     android.telephony.NETWORK_TYPE_EVDO_A    // EVDO_A, 3G
     *     android.telephony.NETWORK_TYPE_HSDPA     // HSDPA, 3G
     *     android.telephony.NETWORK_TYPE_HSUPA     // HSUPA, 3G
     *     android.telephony.NETWORK_TYPE_HSPA      // HSPA, 3G
     *     android.telephony.NETWORK_TYPE_IDEN      // iDen, 2G
     *     android.telephony.NETWORK_TYPE_LTE       // LTE, 4G
     *     android.telephony.NETWORK_TYPE_EHRPD     // E-HRPD, 3G
     *     android.telephony.NETWORK_TYPE_HSPAP     // HSPA+, 3G
     * </pre>
     * @return  The device's network type<br>
     *          It could be single layer type such as <code>android.telephony.NETWORK_TYPE_GPRS</code>.<br>
     *          It could be empty when there is no SIM card.
     * @see android.telephony.TelephonyManager#getNetworkType()
     */
    public static int getNetworkType() {
        // Stays NETWORK_TYPE_UNKNOWN when there is no context.
        int ret = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telManager.getNetworkType();
        }
        return ret;
    }

    /**
     * Get network type in string.<br/>
     *
     * @return the network type. <STRONG>Unknown</STRONG>,<STRONG>2G</STRONG>,<STRONG>3G</STRONG>,<STRONG>4G</STRONG>.
     */
    private static String getNetworkTypeSimple(int type) {
        switch (type) {
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            return "2G";

        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
            return "3G";

        case TelephonyManager.NETWORK_TYPE_LTE:
            return "4G";

        case TelephonyManager.NETWORK_TYPE_UNKNOWN:
        default:
            return UNKNOWN;
        }
    }

    /**
     * Get device's phone type
     *
     * <pre>
     *     android.telephony.PHONE_TYPE_CDMA (2)  // CDMA
     *     android.telephony.PHONE_TYPE_GSM (1)   // GSM
     *     android.telephony.PHONE_TYPE_NONE (0)  // None
     *     android.telephony.PHONE_TYPE_SIP (3)   // SIP
     * </pre>
     *
     * @return  The device's phone type<br>
     *          e.g.
     *          <code>android.telephony.PHONE_TYPE_CDMA</code>
     *          <code>android.telephony.PHONE_TYPE_GSM</code>
     *          <code>android.telephony.PHONE_TYPE_NONE</code>
     *          <code>android.telephony.PHONE_TYPE_SIP</code>
     * @see android.telephony.TelephonyManager#getPhoneType()
     */
    public static int getPhoneType() {
        // Stays PHONE_TYPE_NONE when there is no context.
        int ret = TelephonyManager.PHONE_TYPE_NONE;
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telManager.getPhoneType();
        }
        return ret;
    }

    /**
     * Get network type in string<br>
     *
     * @return the network type. <STRONG>Unknown</STRONG>,<STRONG>WIFI</STRONG>,<STRONG>2G</STRONG>,<STRONG>3G</STRONG>,<STRONG>4G</STRONG>.
     */
    public static String getNetworkTypeAsString() {
        // Stays "Unknown" when there is no context, no active network, or the network is not
        // connected. Exceptions are printed and also give "Unknown".
        String type = UNKNOWN;
        try {
            Context context = Application.getApplicationContext();
            if (context != null) {
                ConnectivityManager connect = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connect != null) {
                    NetworkInfo info = connect.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        // WiFi is recognised by its type name, compared without case. Any other
                        // connected network is classed by its subtype through
                        // getNetworkTypeSimple.
                        if (info.getTypeName().equalsIgnoreCase("WIFI")) {
                            type = "WIFI";
                        } else {
                            type = getNetworkTypeSimple(info.getSubtype());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    /**
     * Get device's resolution
     *
     * @return The device's resolution in format [WIDTH x HEIGHT]
     */
    public static String getResolution() {
        // Returns "" when there is no context or the display cannot be read. Example: 1080 by 1920
        // pixels gives "1080x1920".
        String resolution = "";
        Context context = Application.getApplicationContext();
        if (context != null) {
            try {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                resolution = metrics.widthPixels + "x" + metrics.heightPixels;
            } catch (Throwable throwable) {
            }
        }
        return resolution;
    }

    /**
     * Get device's pixel density
     *
     * @return The device's pixel density using words like MDPI, HDPI, XHDPI...
     */
    public static String getDensity() {
        String densityStr = "";
        Context context = Application.getApplicationContext();
        if (context != null) {
            final int dpi = context.getResources().getDisplayMetrics().densityDpi;
            switch (dpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityStr = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityStr = "MDPI";
                break;
            case DisplayMetrics.DENSITY_TV:
                densityStr = "TVDPI";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityStr = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityStr = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_400:
                densityStr = "XMHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityStr = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityStr = "XXXHDPI";
                break;

            // A dpi with no named case is returned as its number. Example: 560 gives "560".
            default:
                densityStr = "" + dpi;
            }
        }
        return densityStr;
    }

    /**
     * Get device's locale info
     *
     * @return The device's locale info in format [language_country]
     */
    public static String getLocale() {
        // The country can be empty, which gives a value such as "en_".
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * Get SIM Serial Number.
     *
     * @return the SIM Serial Number if available, otherwise null.
     */
    public static String getSIMSerialNumber() {
        // Stays null unless READ_PHONE_STATE passes the PermissionUtil check.
        String ret = null;
        Context context = Application.getApplicationContext();
        if (context != null && PermissionUtil
                .checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telManager.getSimSerialNumber();
        }
        return ret;
    }

    /**
     * Get SIM state
     *
     * <pre>
     *     android.telephony.SIM_STATE_UNKNOWN         (0)
     *     android.telephony.SIM_STATE_ABSENT          (1)
     *     android.telephony.SIM_STATE_PIN_REQUIRED    (2)
     *     android.telephony.SIM_STATE_PUK_REQUIRED    (3)
     *     android.telephony.SIM_STATE_NETWORK_LOCKED  (4)
     *     android.telephony.SIM_STATE_READY           (5)
     * </pre>
     *
     * @return The device's SIM state<br>
     *         e.g.
     *         <code>android.telephony.SIM_STATE_UNKNOWN</code>
     *         <code>android.telephony.SIM_STATE_ABSENT</code>
     *         <code>android.telephony.SIM_STATE_PIN_REQUIRED</code>
     *         <code>android.telephony.SIM_STATE_PUK_REQUIRED</code>
     */
    public static int getSIMState() {
        // Stays SIM_STATE_UNKNOWN when there is no context.
        int ret = TelephonyManager.SIM_STATE_UNKNOWN;
        Context context = Application.getApplicationContext();
        if (context != null) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telManager.getSimState();
        }
        return ret;
    }

    /**
     * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
     *
     * @return the IMSI number for a GSM phone if available, otherwise null.
     */
    public static String getIMSI() {
        // Stays null unless READ_PHONE_STATE passes the PermissionUtil check.
        String ret = null;
        Context context = Application.getApplicationContext();
        if (context != null && PermissionUtil
                .checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            ret = telManager.getSubscriberId();
        }
        return ret;
    }

    /**
     * @return an unreliable device id based on the combination of telephony device id,
     *         device serial number and android id, cautious usage.
     */
    public static String getUnreliableDeviceId() {
        Context context = Application.getApplicationContext();
        // No context gives null, while an exception further down gives "". Callers see these as
        // two different results.
        if (context == null) {
            return null;
        }
        String deviceId = "";

        try {
            if (PermissionUtil.checkPermission(context,
                    Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager tm = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId(); // This value may
                                             // be null or
                                             // fake or
                                             // related to
                                             // gsm modem
            }

            // Each missing part becomes the text "null", so the result always has three
            // '#'-separated fields. Example: no permission and an empty serial give "null#null#"
            // followed by the Android id.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = "null";
            }

            String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                serial = "null";
            }

            // Cautious that this id may also be phone-specific
            // (fixed to IMEI or SN)
            String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = "null";
            }

            // Format is telephonyId#serial#androidId.
            deviceId = deviceId + "#" + serial + "#" + androidId;
        } catch (Exception e) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Get the MAC address of wifi hardware of current device. You will need to
     * add permissions "android.permission.ACCESS_WIFI_STATE" and
     * "android.permission.INTERNET" into application. The interpretation of MAC
     * address is of the format "XX:XX:XX:XX:XX:XX"
     *
     * @return the wifi hardware MAC address if available, otherwise null.
     */
    public static String getMacAddress() {
        String ret = null;
        Context context = Application.getApplicationContext();
        if (context != null) {
            try {
                WifiManager wifiMng = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMng.getConnectionInfo();
                ret = wifiInfo.getMacAddress();
                // An empty address is treated like a missing one, so callers get either a
                // non-empty value or null.
                if (!TextUtils.isEmpty(ret)) {
                    return ret;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Get internal IP Address, add "android.permission.INTERNET" into
     * application before using the method.The interpretation of internal IP
     * Address is of the format "xxx.xxx.xxx.xxx"
     *
     * @return the internal IP Address if available, otherwise null.
     */
    public static String getInternalIpAddress() {
        // Returns the first non-loopback IPv4 address in interface enumeration order. IPv6
        // addresses are skipped. Returns null when none is found or when anything throws.
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress.isLoopbackAddress()) {
                        continue;
                    }
                    if (inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Get the last known location from various location providers (i.e. GPS,
     * NETWORK). Add "android.permission.ACCESS_FINE_LOCATION" and
     * "android.permission.ACCESS_COARSE_LOCATION" into application before using
     * the method.
     *
     * @return the last known location
     */
    public static Location getLastLocation() {
        Context context = Application.getApplicationContext();
        if (context != null) {
            String[] permissions = new String[] {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION };
            // Returns null unless PermissionUtil accepts the location permissions.
            if (PermissionUtil.checkPermission(context, permissions)) {
                LocationManager locationManager = (LocationManager) context
                        .getSystemService(Context.LOCATION_SERVICE);
                List<String> matchingProviders = locationManager
                        .getAllProviders();
                // Returns the first provider with a cached fix, in getAllProviders order, not the
                // newest fix. No provider is asked for a new location.
                for (String provider : matchingProviders) {
                    Location location = locationManager
                            .getLastKnownLocation(provider);
                    if (location != null) {
                        return location;
                    }
                }
            }
        }
        return null;
    }

    /**
     * In me.ele the device UUID stored under "me.ele_device_id" is used,
     * in other apps the foundation device id, see {@link #getFoundationDeviceId()}.
     *
     * @return The  device identification, or "" if there is no context
     */
    public static String getAppUUID() {
        String uuid = "";
        Context context = Application.getApplicationContext();
        if (context != null) {
            String packageName = context.getPackageName();
            // Only the package "me.ele" reads the "me.ele_device_id" UUID. Every other package
            // gets the foundation id, so the two values match there.
            if ("me.ele".equals(packageName)) {
                uuid = DeviceUUID.getDeviceUUID("me.ele_device_id", "me.ele_device_id");
            } else {
                uuid = getFoundationDeviceId();
            }
        }
        return uuid;
    }

    /**
     * @return The foundation device identification provided by <code>DeviceUUID#get()</code>
     */
    public static String getFoundationDeviceId() {
        return DeviceUUID.get();
    }

    /**
     * @return A map of device information
     */
    public static Map<String, Object> getDeviceInfo() {
        // Values can be null, for example network_operator, mac_address and hardware_id. HashMap
        // accepts null values, so the keys are always present.
        Map<String, Object> deviceInfo = new HashMap<String, Object>();
        deviceInfo.put("device_id", Device.getAppUUID());
        deviceInfo.put("foundation_device_id", Device.getFoundationDeviceId());
        deviceInfo.put("network_type", Device.getNetworkTypeAsString());
        deviceInfo.put("network_operator", Device.getNetworkOperator());
        deviceInfo.put("platform", Device.getPlatform());
        deviceInfo.put("os_version", Device.getOSVersion());
        deviceInfo.put("brand", Device.getBrand());
        deviceInfo.put("model", Device.getModel());
        deviceInfo.put("resolution", Device.getResolution());
        deviceInfo.put("hardware_id", getUnreliableDeviceId());
        deviceInfo.put("mac_address", Device.getMacAddress());
        return deviceInfo;
    }

    public static synchronized String getKernelVersion() {
        // Falls back to "Unknown" when the "os.version" property is not set.
        return System.getProperty("os.version", UNKNOWN);
    }

    /**
     * The method just try to find whether <code>su</code> file exists in some specified paths.
     *
     * @return true if found <code>su</code> file, otherwise false.
     */
    @Beta
    public static boolean rooted() {
        boolean found  = false;
        // Each path ends with '/', so adding "su" gives a full file path.
        String[] kSuSearchPaths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};

        // Stops at the first path where su exists. Only existence is checked, not whether the file
        // can be run.
        for(int i = 0; i < kSuSearchPaths.length; i++) {
            File file = new File(kSuSearchPaths[i] + "su");
            if(file.exists()) {
                found = true;
                break;
            }
        }
        return found;
    }
}
