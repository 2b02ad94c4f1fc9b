package me.ele.trojan.config;

import android.content.Context;

/**
 * What Trojan logs under: the user and device, whether it echoes to Logcat, and the key for
 * entries that are to be encrypted.
 */
public final class TrojanConfig {
    private final Context context;
    private final String userInfo;
    private final String deviceId;
    private final boolean enableLog;
    private final String cipherKey;

    private TrojanConfig(Builder builder) {
        this.context = builder.context;
        this.userInfo = builder.userInfo;
        this.deviceId = builder.deviceId;
        this.enableLog = builder.enableLog;
        this.cipherKey = builder.cipherKey;
    }

    public Context getContext() {
        return context;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public String getCipherKey() {
        return cipherKey;
    }

    public static class Builder {
        private final Context context;
        private String userInfo;
        private String deviceId;
        private boolean enableLog;
        private String cipherKey;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder userInfo(String userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        /**
         * Trojan writes each entry straight to the day's file, with no mmap buffer, so there is
         * nothing to back up whichever way this is set.
         */
        public Builder enableBackup(boolean enableBackup) {
            return this;
        }

        public Builder cipherKey(String cipherKey) {
            this.cipherKey = cipherKey;
            return this;
        }

        public TrojanConfig build() {
            return new TrojanConfig(this);
        }
    }
}
