/*
 * Produces one stable UUID string per install and caches it in memory for the life of the process.
 * getDeviceUUID first looks for a saved ID. Before Android M it looks in SharedPreferences, then
 * Settings.System, then a file on external storage; from M on it looks only in SharedPreferences.
 * If nothing usable is found, generateDeviceId hashes a device-derived secret into a name-based
 * UUID, and the result is written back to the same stores that are read. Every method depends on
 * the Application context having been set first.
 */
package me.ele.foundation;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.UUID;

import me.ele.common.UUIDUtils;
import me.ele.util.PermissionUtil;

class DeviceUUID {

    private static final String SP_FOUNDATION_FILE_NAME = "me.ele.foundation";
    private static final String SP_KEY_DEVICE_ID = "me.ele.foundation.device_id";
    private static final String DEVICE_ID_SDCARD_PATH = "/.security";
    private static final String DEVICE_ID_SDCARD_NAME = ".config";
    private static final String SEPARATOR = "-";
    private static final int MOD_UNIT = 10;

    /**
     * Process-wide cache: once it is non-empty, getDeviceUUID returns it without touching storage.
     * Access goes through the synchronized getDeviceUUID.
     */
    private static String deviceId;

    private DeviceUUID() {
    }

    protected static String get() {
        return getDeviceUUID(SP_FOUNDATION_FILE_NAME, SP_KEY_DEVICE_ID);
    }

    /**
     * Synchronized so that concurrent first callers cannot each generate and store a different ID.
     * If the context is null, nothing is cached and the result is null, so a later call tries
     * again. A stored value that is empty or fails UUIDUtils.match is replaced by a freshly
     * generated one.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    protected synchronized static String getDeviceUUID(String sharedPreferencesKey, String deviceKey) {
        if (TextUtils.isEmpty(deviceId)) {
            Context context = Application.getApplicationContext();
            if (context != null) {
                SharedPreferences sp = context.getSharedPreferences(sharedPreferencesKey, Context.MODE_PRIVATE);
                if (!isAfterM()) {
                    deviceId = getDeviceIdFromLocal(sp, deviceKey);
                } else {
                    deviceId = sp.getString(deviceKey, "");
                }
                if (TextUtils.isEmpty(deviceId) || !UUIDUtils.match(deviceId)) {
                    deviceId = generateDeviceId();
                    if (!TextUtils.isEmpty(deviceId)) {
                        if (isAfterM()) {
                            sp.edit().putString(deviceKey, deviceId).apply();
                        } else {
                            addDeviceIdToLocal(sp, deviceKey, deviceId);
                        }
                    }
                }
            }
        }

        return deviceId;
    }

    /**
     * SharedPreferences -> Settings.system -> Sdcard
     *
     * @return id from local
     */
    private static String getDeviceIdFromLocal(SharedPreferences sharedPreferences, String deviceKey) {
        String deviceId = null;
        Context context = Application.getApplicationContext();
        if (context != null) {
            deviceId = sharedPreferences.getString(deviceKey, "");

            // Each source is tried only while the previous one gave nothing, so the order sets
            // which copy wins when the stores disagree.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.System.getString(context.getContentResolver(), deviceKey);
            }

            if (TextUtils.isEmpty(deviceId)) {
                deviceId = getDeviceIdFromSdcard(context);
            }

            // Copying the found value into SharedPreferences lets the next lookup stop at the
            // first source.
            if (!TextUtils.isEmpty(deviceId)) {
                // write found deviceId to SharedPreferences
                sharedPreferences.edit().putString(deviceKey, deviceId).apply();
            }
        }
        return deviceId;
    }

    private static String getDeviceIdFromSdcard(Context context) {
        String deviceId = null;
        if (PermissionUtil.canReadFromSdcard(context)) {
            File path = new File(Environment.getExternalStorageDirectory(), DEVICE_ID_SDCARD_PATH);
            File file = new File(path, DEVICE_ID_SDCARD_NAME);
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                // Only the first line is read; for an empty file readLine returns null, which the
                // caller treats as not found.
                deviceId = bufferedReader.readLine();
                bufferedReader.close();
            } catch (IOException e) {
                // read failed. ignore
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e1) {
                    }
                }
            }
        }
        return deviceId;
    }

    private static boolean isAfterM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns null if encoding fails; in that case getDeviceUUID stores nothing.
     * UUID.nameUUIDFromBytes gives the same UUID for the same bytes.
     */
    private static String generateDeviceId() {
        byte[] bytes = null;
        try {
            bytes = isAfterM() ? getSecretAfterM() : getSecret();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bytes == null ? null : UUID.nameUUIDFromBytes(bytes).toString();
    }

    /**
     * SharedPreferences is always written. Settings.System is written only when permitted, and its
     * failures are swallowed. The sdcard copy is then attempted regardless of what happened with
     * Settings.
     */
    private static void addDeviceIdToLocal(SharedPreferences sharedPreferences, String deviceKey, String deviceId) {
        sharedPreferences.edit().putString(deviceKey, deviceId).apply();
        Context context = Application.getApplicationContext();
        if (context != null) {
            if (PermissionUtil.canWriteSetting(context)) {
                try {
                    Settings.System.putString(context.getContentResolver(), deviceKey, deviceId);
                } catch (Exception e) {
                    // ignore
                }
            }

            addDeviceIdToSdcard(deviceId, context);
        }
    }

    /**
     * Writes to /.security/.config on external storage, creating the directory if needed;
     * PrintWriter truncates any earlier content.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private static void addDeviceIdToSdcard(String deviceId, Context context) {
        if (PermissionUtil.canWriteToSdcard(context)) {
            File path = new File(Environment.getExternalStorageDirectory(), DEVICE_ID_SDCARD_PATH);
            if (path.exists() || path.mkdirs()) {
                File file = new File(path, DEVICE_ID_SDCARD_NAME);
                try {
                    PrintWriter writer = new PrintWriter(file);
                    writer.print(deviceId);
                    writer.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Pre-M secret: IMEI-style ID, hardware digits, ANDROID_ID and a random UUID, joined by "-". A
     * null part is appended as "null". Because of the random part, each generation differs, so
     * stability depends on the value being persisted.
     */
    private static byte[] getSecret() throws UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        sb.append(getDeviceId());
        sb.append(SEPARATOR);
        sb.append(getHardwareID());
        sb.append(SEPARATOR);
        sb.append(getAndroidId());
        sb.append(SEPARATOR);
        sb.append(UUID.randomUUID().toString());
        return sb.toString().getBytes("UTF-8");
    }

    /**
     * The secret is ANDROID_ID followed by the static fields of Build and Build.VERSION, so the
     * same device and build give the same bytes. If reflection throws partway, the partial text is
     * still used. getBytes() uses the platform default charset.
     */
    @TargetApi(Build.VERSION_CODES.M)
    static byte[] getSecretAfterM() {
        StringBuilder builder = new StringBuilder();
        builder.append(getAndroidId());

        try {
            appendArguments(Build.class, builder);
            appendArguments(Build.VERSION.class, builder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString().getBytes();
    }

    /**
     * Appends one "name:value" line per declared field. For static fields the argument to get is
     * ignored. String and array values are written out, arrays comma-joined; other types, such as
     * numbers, leave only "name:".
     */
    private static void appendArguments(Class<?> clazz, StringBuilder builder) throws Exception {
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            builder.append(field.getName()).append(":");
            Object value = field.get(clazz);

            if (value instanceof String) {
                builder.append(value);
            } else if (value instanceof Object[]) { // SUPPORTED_ABIS, SUPPORTED_32_BIT_ABIS, SUPPORTED_64_BIT_ABIS
                builder.append(TextUtils.join(",", (Object[]) value));
            }

            builder.append("\n");
        }
    }

    /**
     * Returns null when there is no context or READ_PHONE_STATE is not granted.
     */
    private static String getDeviceId() {
        String deviceId = null;
        Context context = Application.getApplicationContext();
        if (context != null && PermissionUtil.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyMgr.getDeviceId();
        }
        return deviceId;
    }

    /**
     * String concatenation runs left to right, so each length modulo 10 adds a single digit. With
     * 14 terms the result is "35" plus 14 digits, for example a 7-character BOARD contributes "7".
     */
    private static String getHardwareID() {
        return "35"
            + Build.BOARD.length() % MOD_UNIT
            + Build.BOARD.length() % MOD_UNIT
            + Build.BRAND.length() % MOD_UNIT
            + Build.CPU_ABI.length() % MOD_UNIT
            + Build.DEVICE.length() % MOD_UNIT
            + Build.DISPLAY.length() % MOD_UNIT
            + Build.HOST.length() % MOD_UNIT
            + Build.ID.length() % MOD_UNIT
            + Build.MANUFACTURER.length() % MOD_UNIT
            + Build.MODEL.length() % MOD_UNIT
            + Build.PRODUCT.length() % MOD_UNIT
            + Build.TAGS.length() % MOD_UNIT
            + Build.TYPE.length() % MOD_UNIT
            + Build.USER.length() % MOD_UNIT;
    }

    /**
     * Null when there is no context; otherwise the Settings.Secure ANDROID_ID value.
     */
    private static String getAndroidId() {
        Context context = Application.getApplicationContext();
        return context != null ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : null;
    }
}
