/*
 * Carries every setting `Doge.init` needs, built only through `Builder`. `build` fills defaults
 * for missing ids, non-positive numbers and the upload whitelist. The constructor then copies the
 * builder's fields. Afterwards only `soleId` can be changed, through `setSoleId`. File size is
 * stored in bytes: `limitFileSizeMb` converts from megabytes, and the default is converted the
 * same way.
 */
package me.ele.dogger;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import me.ele.dogger.constant.DogeConstants;
import me.ele.dogger.extra.IExtraFileProvider;
import me.ele.dogger.extra.IShardHeaderProvider;

public final class DogeConfig {

    private Context context;
    private String soleId;
    private String deviceId;
    private boolean enableLog;
    private boolean enableMmap = true;
    private boolean enableUpload = true;
    private boolean isDogeHostDebug = true;
    private List<String> whiteList;
    private IExtraFileProvider iExtraFileProvider;
    private String cipherKey;
    //  单位 millisecond
    private long memoryPollPeriod;
    private long checkPollPeriod;
    private long limitFileSize;
    private int limitRetryCount;
    private long retryDelayMillis;
    private IShardHeaderProvider iShardHeaderProvider;

    /**
     * Runs only from `build`, after defaults are applied, so the field initializers above are
     * always overwritten.
     */
    private DogeConfig(Builder builder) {
        this.context = builder.context;
        this.soleId = builder.soleId;
        this.deviceId = builder.deviceId;
        // This is the builder's copy of the list passed to whiteList(); build() adds collector
        // URLs to it, and the caller's list is left as it was.
        this.whiteList = builder.whiteList;
        this.enableLog = builder.enableLog;
        this.iExtraFileProvider = builder.extraFileProvider;
        this.cipherKey = builder.cipherKey;
        this.enableMmap = builder.enableMmap;
        this.memoryPollPeriod = builder.memoryPollPeriod;
        this.enableUpload = builder.enableUpload;
        this.checkPollPeriod = builder.checkPollPeriod;
        this.limitFileSize = builder.limitFileSize;
        this.limitRetryCount = builder.limitRetryCount;
        this.retryDelayMillis = builder.retryDelayMillis;
        this.iShardHeaderProvider = builder.iShardHeaderProvider;
        this.isDogeHostDebug = builder.isDogeHostDebug;
    }

    public Context getContext() {
        return context;
    }

    public String getSoleId() {
        return soleId;
    }

    /**
     * The one setter; all other values are fixed once built.
     */
    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean enableLog() {
        return enableLog;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public IExtraFileProvider getIExtraFileProvider() {
        return iExtraFileProvider;
    }

    public String cipherKey() {
        return cipherKey;
    }

    public boolean enableMmap() {
        return enableMmap;
    }

    public long getMemoryPollPeriod() {
        return memoryPollPeriod;
    }

    public boolean enableUpload() {
        return enableUpload;
    }

    public long getCheckPollPeriod() {
        return checkPollPeriod;
    }

    public long getLimitFileSize() {
        return limitFileSize;
    }

    public int getLimitRetryCount() {
        return limitRetryCount;
    }

    public long getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public IShardHeaderProvider getIShardHeaderProvider() {
        return iShardHeaderProvider;
    }

    public boolean isDogeHostDebug() {
        return isDogeHostDebug;
    }

    /**
     * Every setter returns this for chaining. Only `context` is required, and only `cipherKey`
     * validates its argument.
     */
    public static class Builder {
        private Context context;
        private String soleId;
        private String deviceId;
        /**
         * Logging defaults to on here, so an unset flag still enables it.
         */
        private boolean enableLog = true;
        private boolean enableMmap = true;
        private boolean enableUpload = true;
        private boolean isDogeHostDebug = true;
        private IExtraFileProvider extraFileProvider;
        private IShardHeaderProvider iShardHeaderProvider;
        private String cipherKey;
        private List<String> whiteList;
        //  单位 millisecond
        private long memoryPollPeriod;
        private long checkPollPeriod;
        private long limitFileSize;
        private int limitRetryCount;
        private long retryDelayMillis;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("context == null");
            }
            this.context = context;
        }

        public Builder soleId(String soleId) {
            this.soleId = soleId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder whiteList(List<String> whiteList) {
            // A null argument resets to null, and `build` later replaces it with a fresh list.
            this.whiteList = whiteList == null ? null : new ArrayList<>(whiteList);
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder extraFileProvider(IExtraFileProvider iExtraFileProvider) {
            this.extraFileProvider = iExtraFileProvider;
            return this;
        }

        public Builder cipherKey(String cipherKey) {
            // Rejects null, empty and all-whitespace keys, then any key under 16 characters
            // counted with spaces. For example, "   abc" trims to "abc", passes the blank test,
            // and then fails on length 6. A key of exactly 16 characters is accepted.
            if (TextUtils.isEmpty(cipherKey) || TextUtils.isEmpty(cipherKey.trim()) || cipherKey.length() < 16) {
                throw new IllegalArgumentException("cipherKey is the length of cipherKey must be greater than 16");
            }
            this.cipherKey = cipherKey;
            return this;
        }

        public Builder enableMmap(boolean enableMmap) {
            this.enableMmap = enableMmap;
            return this;
        }

        public Builder memoryPollPeriod(long memoryPollPeriod) {
            this.memoryPollPeriod = memoryPollPeriod;
            return this;
        }

        public Builder enableUpload(boolean enableUpload) {
            this.enableUpload = enableUpload;
            return this;
        }

        public Builder pollCheckPeriod(long pollCheckPeriod) {
            this.checkPollPeriod = pollCheckPeriod;
            return this;
        }

        public Builder limitFileSizeMb(long fileSizeAllowMb) {
            // The value is kept in bytes; zero or negative input falls back to the default in
            // `build`.
            this.limitFileSize = fileSizeAllowMb * DogeConstants.FORMAT_MB;
            return this;
        }

        public Builder limitRetryCount(int retryCount) {
            this.limitRetryCount = retryCount;
            return this;
        }

        public Builder retryDelayMillis(long retryDelayMillis) {
            this.retryDelayMillis = retryDelayMillis;
            return this;
        }

        public Builder shardHeaderProvider(IShardHeaderProvider iShardHeaderProvider) {
            this.iShardHeaderProvider = iShardHeaderProvider;
            return this;
        }

        public Builder isDogeHostDebug(boolean isDogeHostDebug) {
            this.isDogeHostDebug = isDogeHostDebug;
            return this;
        }

        /**
         * Defaults are written into the builder itself, so configs built twice from one builder
         * share the same whitelist list.
         */
        public DogeConfig build() {
            initWithDefaultValues();

            return new DogeConfig(this);
        }

        /**
         * Zero or negative numeric values are treated as unset and replaced, so the builder cannot
         * express a zero period or zero retries.
         */
        private void initWithDefaultValues() {
            if (this.deviceId == null) {
                this.deviceId = "";
            }

            if (this.soleId == null) {
                this.soleId = "";
            }

            // Guarantees a non-null list, so the additions below always work.
            if (this.whiteList == null) {
                this.whiteList = new ArrayList<>();
            }

            // The two collector addresses are added only when absent, so passing them in or
            // building twice leaves no duplicates.
            if (!this.whiteList.contains("https://collector.example/apm")) {
                this.whiteList.add("https://collector.example/apm");
            }

            if (!this.whiteList.contains("http://collector-alpha.example/apm")) {
                this.whiteList.add("http://collector-alpha.example/apm");
            }

            if (this.memoryPollPeriod <= 0) {
                this.memoryPollPeriod = DogeConstants.DEFAULT_MEMORY_POLL_PERIOD;
            }

            if (this.checkPollPeriod <= 0) {
                this.checkPollPeriod = DogeConstants.DEFAULT_CHECK_POLL_PERIOD;
            }

            // The default is given in megabytes and converted here, matching `limitFileSizeMb`.
            if (this.limitFileSize <= 0) {
                this.limitFileSize = DogeConstants.DEFAULT_LIMIT_FILE_SIZE * DogeConstants.FORMAT_MB;
            }

            if (this.limitRetryCount <= 0) {
                this.limitRetryCount = DogeConstants.DEFAULT_LIMIT_RETRY_COUNT;
            }

            if (this.retryDelayMillis <= 0) {
                this.retryDelayMillis = DogeConstants.DEFAULT_RETRY_DELAY_MILLS;
            }
        }
    }
}
