/*
 * Holds the four values an upload needs, read through plain getters. isEmpty reports the set as
 * unusable when any one of them is null or empty.
 */
package me.ele.dogger.bean.http;

import android.text.TextUtils;

/**
 * Short-lived storage credentials and the bucket to upload into.
 */
public class EnquiryUploadItem {
    private String accessKeyId;
    private String secretAccessKey;
    private String sessionToken;
    private String bucket;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getSecretAccessKey() {
        return secretAccessKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getBucket() {
        return bucket;
    }

    /**
     * One blank value is enough, because the credentials only work as a full set.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(secretAccessKey)
                || TextUtils.isEmpty(sessionToken) || TextUtils.isEmpty(bucket);
    }
}
