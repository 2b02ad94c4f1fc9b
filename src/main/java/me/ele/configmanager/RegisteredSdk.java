/*
 * Lists the SDKs that can receive their own config and links each one to the name the config
 * service uses and to the package holding its build info. The name comes from the constant's
 * SerializedName annotation and the version from that package's BuildConfig; both are found by
 * reflection on first use and then kept. from maps FrameworkApp values to constants, of looks a
 * constant up by name, and Adapter lets Gson read and write constants as those names.
 */
package me.ele.configmanager;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import me.ele.foundation.FrameworkApp;

public enum RegisteredSdk {
    @SerializedName("me.ele.sdk.gandalf")
    GANDALF("me.ele.gandalf"),

    @SerializedName("me.ele.sdk.configmanager")
    CONFIG_MANAGER("me.ele.configmanager"),

    @SerializedName("me.ele.sdk.abtesting")
    ABTESTING("me.ele.abtesting"),

    @SerializedName("me.ele.sdk.upgrademanager")
    UPGRADE_MANAGER("me.ele.upgrademanager"),

    @SerializedName("me.ele.sdk.location")
    LOCATION("me.ele.location"),

    @SerializedName("me.ele.sdk.pay")
    PAY("me.ele.pay"),

    @SerializedName("me.ele.sdk.push")
    PUSH("me.ele.push"),

    @SerializedName("me.ele.sdk.imageurlmanager")
    IMAGE_URL_MANAGER("me.ele.imageurlmanager"),

    @SerializedName("me.ele.sdk.httpdns")
    HTTP_DNS("me.ele.httpdns"),

    @SerializedName("me.ele.sdk.useraccount")
    USER_ACCOUNT("me.ele.useraccount"),

    @SerializedName("me.ele.sdk.skynet")
    SKYNET("me.ele.skynet.core"),

    @SerializedName("me.ele.sdk.andurilpatch")
    ANDURIL_PATCH("me.ele.patch");

    /**
     * Package whose BuildConfig class holds this SDK's version.
     */
    private final String packagePrefix;
    private String sdkName;
    private String version;

    RegisteredSdk(String packagePrefix) {
        this.packagePrefix = packagePrefix;
    }

    public String getSdkName() {
        if (sdkName == null) {
            try {
                // Each constant is a public static field named by name(); for example GANDALF
                // reads its annotation and gets "me.ele.sdk.gandalf".
                sdkName = getClass().getField(this.name()).getAnnotation(SerializedName.class).value();
            } catch (NoSuchFieldException e) {
                sdkName = "";
            }
        }
        return sdkName;
    }

    public String getVersion() {
        if (version == null) {
            try {
                // Example: LOCATION loads me.ele.location.BuildConfig and reads its static
                // VERSION_NAME. When the class is not in the app, any failure leaves "", and
                // ConfigManager.init then skips the SDK.
                version = (String) Class.forName(packagePrefix + ".BuildConfig").getField("VERSION_NAME").get(null);
            } catch (Exception e) {
                version = "";
            }
        }
        return version;
    }

    /**
     * Any FrameworkApp not listed, including APP, throws AssertionError, and a null app throws
     * NullPointerException at the switch; ANDURIL_PATCH is never returned.
     */
    public static RegisteredSdk from(FrameworkApp app) {
        switch (app) {
            case TRACKER:
                return GANDALF;
            case CONFIGMANAGER:
                return CONFIG_MANAGER;
            case ABTESTING:
                return ABTESTING;
            case UPGRADE_MANAGER:
                return UPGRADE_MANAGER;
            case LOCATION:
                return LOCATION;
            case PAY:
                return PAY;
            case PUSH:
                return PUSH;
            case IMAGE_URL_MANAGER:
                return IMAGE_URL_MANAGER;
            case HTTP_DNS:
                return RegisteredSdk.HTTP_DNS;
            case USER_ACCOUNT:
                return RegisteredSdk.USER_ACCOUNT;
            case SKYNET:
                return SKYNET;
            default:
                throw new AssertionError();
        }
    }

    @Override
    public String toString() {
        return getSdkName();
    }

    public static RegisteredSdk of(String name) {
        // Linear search over all constants; an unknown name gives null.
        for (RegisteredSdk sdk : values()) {
            if (sdk.getSdkName().equals(name)) {
                return sdk;
            }
        }
        return null;
    }

    public static class Adapter extends TypeAdapter<RegisteredSdk> {

        @Override
        public void write(JsonWriter out, RegisteredSdk value) throws IOException {
            // A null constant is written as JSON null.
            out.value(value == null ? null : value.getSdkName());
        }

        @Override
        public RegisteredSdk read(JsonReader in) throws IOException {
            RegisteredSdk sdk = null;
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
            } else {
                // Unknown names read as null instead of failing the parse.
                sdk = of(in.nextString());
            }
            return sdk;
        }
    }
}
