/*
 * Holds one upgrade description that Gson fills from the JSON keys named in the SerializedName
 * annotations. It exposes the data through getters, some of which derive values: the note list, a
 * formatted date and the force flag.
 */
package me.ele.upgrademanager;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class AppVersionInfo implements Serializable {

    @SerializedName("url")
    private String url;
    @SerializedName("size")
    private String size;
    /**
     * Milliseconds since the epoch, which getDate passes to SimpleDateFormat as a Long.
     */
    @SerializedName("releaseDate")
    private long date;
    @SerializedName("releaseNotes")
    private String releaseNotes;
    @SerializedName("appBuildNo")
    private String appBuildNo;
    @SerializedName("version")
    private String version;
    @SerializedName("md5")
    private String md5;
    @SerializedName("upgradeType")
    private String upgradeType; //force:强制升级

    /**
     * 获取更新内容
     */
    public List<String> getReleaseNotes() {
        // Notes arrive as one comma-separated string: "Fix crash,Faster start" gives a fixed-size
        // list of two items, and a null field gives null rather than an empty list.
        return releaseNotes == null ? null : Arrays.asList(releaseNotes.split(","));
    }

    /**
     * 格式化升级包日期
     */
    public String getDate() {
        // Creates a new formatter on each call, using the default locale and time zone; for
        // example, 0 formats as "1970/01/01 00:00:00" only in UTC.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).format(date);
    }

    /**
     * 获取日期时间戳
     */
    public long getDateStamp() {
        return date;
    }

    /**
     * 获取升级包大小
     */
    public String getSize() {
        return size;
    }

    /**
     * 获取升级包buildno
     */
    public String getAppBuildNo() {
        return appBuildNo;
    }

    /**
     * 获取下载路径
     */
    public String getDownloadUrl() {
        return url;
    }

    /**
     * 获取versionName
     */
    public String getVersionName() {
        return version;
    }

    public String getMd5() {
        return md5;
    }

    @Deprecated
    public boolean isForcePopup() {
        // Returns true regardless of the data.
        return true;
    }

    /**
     * 是否强制升级
     *
     * @return true 提示后必须升级，false 无要求
     */
    public boolean isForceUpgrade() {
        // Matches "force" ignoring case, so "FORCE" counts; null or any other value gives false.
        return "force".equalsIgnoreCase(upgradeType);
    }

    /**
     * Reads the same field as getVersionName.
     */
    public String getVersion() {
        return version;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    @Override
    public String toString() {
        return "AppVersionInfo{" +
                "url='" + url + '\'' +
                ", size='" + size + '\'' +
                ", date=" + date +
                ", releaseNotes='" + releaseNotes + '\'' +
                ", appBuildNo='" + appBuildNo + '\'' +
                ", version='" + version + '\'' +
                ", md5='" + md5 + '\'' +
                ", upgradeType='" + upgradeType + '\'' +
                '}';
    }
}
