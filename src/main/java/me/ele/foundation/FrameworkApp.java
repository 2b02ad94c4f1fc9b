package me.ele.foundation;

/**
 * The framework SDKs, as they name themselves to the tracker and the online config.
 */
public enum FrameworkApp {
    APP("app"),
    TRACKER("tracker"),
    CONFIGMANAGER("configmanager"),
    ABTESTING("abtesting"),
    UPGRADE_MANAGER("upgrademanager"),
    LOCATION("location"),
    PAY("pay"),
    PUSH("push"),
    IMAGE_URL_MANAGER("imageurlmanager"),
    HTTP_DNS("httpdns"),
    USER_ACCOUNT("useraccount"),
    SKYNET("skynet");

    private final String appName;

    FrameworkApp(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }
}
