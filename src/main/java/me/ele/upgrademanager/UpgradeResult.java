/*
 * Gson mapping of the check response. Upgrader treats code 200 as success and a null data as no
 * new version, and otherwise uses msg as the failure message.
 */
package me.ele.upgrademanager;

import com.google.gson.annotations.SerializedName;

class UpgradeResult {
    @SerializedName("data")
    private AppVersionInfo data;

    @SerializedName("msg")
    private String message;

    @SerializedName("code")
    private int code;

    public int code() {
        return code;
    }

    public AppVersionInfo data() {
        return data;
    }

    public String message() {
        return message;
    }

    @Override
    public String toString() {
        return "UpgradeResult{" +
                "data=" + data +
                ", message='" + message + '\'' +
                ", code=" + code +
                '}';
    }
}
