/*
 * Plugs automatic upgrade checks into a Submodule framework. Its VersionProvider serializes the
 * app version, the adapter's path, the network type, the last known location and the adapter's
 * conditions to JSON. When a version different from the installed one is reported back, it calls
 * the subclass's onRequest. The counter and done fields are shared between the provider and the
 * synchronized onFinish and onResult. Once done is set, the provider stops asking for the current
 * version and stops triggering onRequest. setAdapter must be called first, since needCurrent stays
 * false while the adapter is null.
 */
package me.ele.upgrademanager.grand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Size;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.mt.grand.Submodule;
import me.ele.mt.grand.VersionProvider;
import me.ele.upgrademanager.AppVersionInfo;
import me.ele.upgrademanager.AutoUpgradeAdapter;
import me.ele.upgrademanager.UpgradeEnv;
import me.ele.upgrademanager.UpgradeRequest;

import okhttp3.Request;

/**
 * 新版Upgrade模块供有自动升级需求的SDK继承并提供参数判断等的子类。<p/>
 *
 * <h1>使用方式</h1>
 * 继承{@link UpgradeSubmodule}类，并实现自定义{@link #onRequest()}函数，修正如果要进行升级时所作的操作。<p/>
 * 并在恰当的地点(比如Application的分发函数，或者其他有时机的地方)，调用{@link #setAdapter(AutoUpgradeAdapter)}设置适
 * 配器，并在之后在意图进行升级请求的地方调用{@link Submodule#notifyVersionObservers()}。<p/>
 * 这样，当这些条件满足时，上面所说的自定义{@link #onRequest()}函数就会被调用。<p/>
 * 如果调用{@link me.ele.upgrademanager.UpgradeManager#request()}时用了{@link Submodule}实例为tag，那么这次Submodule的设
 * 定就作废，即{@link #onRequest()}函数不会在这次调用中被触发。<p/>
 */
public abstract class UpgradeSubmodule extends Submodule {

    private final Context context;
    private final Gson gson;
    private AutoUpgradeAdapter adapter;
    /**
     * Captured when the instance is created. It is both the "ver" value sent and the value that
     * onVersion compares against.
     */
    private String mVersion = Application.getVersionName();

    /**
     * Number of finished requests whose tag was not this instance, incremented only by onFinish.
     */
    private int counter = 0;
    /**
     * Set only by onResult. After that, needCurrent returns false and onVersion no longer calls
     * onRequest.
     */
    private boolean done = false;

    /**
     * 构造函数
     *
     * @param context 用于获取上下文
     * @param gson    用于导出JSON配置
     */
    public UpgradeSubmodule(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    /**
     * 获取当前自动升级的适配器
     *
     * @return 当前自动升级的适配器
     */
    public AutoUpgradeAdapter getAdapter() {
        return adapter;
    }

    /**
     * 设置当前自动升级的适配器。
     *
     * @param adapter 自动升级的适配器
     */
    public void setAdapter(AutoUpgradeAdapter adapter) {
        this.adapter = adapter;
    }

    private VersionProvider provider = new VersionProvider() {
        @Override
        public String provideValue() {
            // fromAdapter dereferences the adapter, so this needs setAdapter to have been called
            // with a non-null value.
            AutoComposedVersion version = AutoComposedVersion.fromAdapter(adapter, mVersion);
            return gson.toJson(version);
        }

        @Override
        public boolean needCurrent(@NonNull Request request) {
            // All three conditions must hold. Once done is set or the adapter is cleared, no
            // version is requested for any URL.
            return !done && adapter != null && !UpgradeEnv.match(request.url());
        }

        @Override
        public void onVersion(@NonNull String version) {
            // 一次触发；
            // 不触发版本相同的更新
            if (!done && !mVersion.equals(version)) {
                onRequest();
            }
        }
    };

    @Override
    @NonNull
    public VersionProvider provider() {
        return provider;
    }

    @Override
    @NonNull
    public String name() {
        return "me.ele.sdk.upgrademanager";
    }

    @Override
    @NonNull
    public String version() {
        return "2.4.1";
    }

    @Override
    @NonNull
    public Context context() {
        return context;
    }

    @Override
    public boolean acceptConfig() {
        return true;
    }

    /**
     * Example: a request with another tag finishes, so onFinish makes counter 1. The next onResult
     * sees done false and counter 1, sets done, and returns false. Every later call just returns
     * whether the request's tag is this instance. Both methods lock the instance, so counter and
     * done change consistently.
     */
    public final synchronized boolean onResult(@NonNull AppVersionInfo info, @NonNull UpgradeRequest request) {
        if (!done && counter > 0) {
            done = true;
            return false;
        } else {
            return request.tag() == this;
        }
    }

    public final synchronized void onFinish(@NonNull UpgradeRequest request) {
        if (request.tag() != this) {
            counter++;
        }
    }

    /**
     * 在因条件满足而被触发升级请求时做出的动作，比如调用{@link me.ele.upgrademanager.UpgradeManager#request()}
     */
    public abstract void onRequest();

    /**
     * 自动提交的版本号的JSON结构
     */
    public static class AutoComposedVersion {

        public AutoComposedVersion() {
        }

        @SerializedName("ver")
        public String ver;

        @SerializedName("path")
        public int path;

        @SerializedName("netType")
        public String netType;

        @SerializedName("loca")
        @Size(2)
        public float[] loca;

        @SerializedName("cusCons")
        public Map<String, String> cusCons;

        public static AutoComposedVersion fromAdapter(AutoUpgradeAdapter adapter, String version) {
            AutoComposedVersion ver = new AutoComposedVersion();
            ver.ver = version;
            // Sends the enum ordinal, so reordering the constants of the path enum changes the
            // number reported.
            ver.path = adapter.path().ordinal();
            ver.netType = Device.getNetworkTypeAsString();
            // Index 0 holds longitude and index 1 holds latitude, matching the two-element @Size
            // constraint.
            ver.loca = new float[2];
            ver.loca[0] = BaseValueProvider.getLastLongitude();
            ver.loca[1] = BaseValueProvider.getLastLatitude();
            ver.cusCons = adapter.conditions();
            return ver;
        }
    }
}
