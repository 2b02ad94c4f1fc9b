/*
 * Holds the settings of one update check, collected through Builder and fixed into an
 * UpgradeRequest when execute runs. The builder starts from defaults, picks the environment from
 * EnvManager and seeds the location from the last known coordinates. Each upgrade call builds a
 * fresh request, hands it to Mount.dispatchUpgrade and returns that Cancellable. The request only
 * exposes its values, which Upgrader reads to build the HTTP call and the JSON body.
 */
package me.ele.upgrademanager;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.EnvManager;
import me.ele.upgrademanager.callback.SimpleUpgradeListener;
import me.ele.upgrademanager.callback.UpgradeListener;
import me.ele.upgrademanager.download.Cancellable;

/**
 * Request
 */
@SuppressWarnings("unused")
public class UpgradeRequest {
    private boolean autoDownloadOnWifi;
    private UpgradeEnv env;
    private UpgradeListener listener;
    private String city;
    private UpgradeEnv.Path path;
    private Map<String, String> customConditions;
    private Map<String, Object> location;
    private Object tag;

    /**
     * The maps are the builder's own instances, not copies, so later addCondition calls on the
     * same builder also change this request's conditions.
     */
    UpgradeRequest(Builder builder) {
        this.autoDownloadOnWifi = builder.autoDownloadOnWifi;
        this.env = builder.env;
        this.listener = builder.listener;
        this.city = builder.city;
        this.path = builder.path;
        this.customConditions = builder.customConditions;
        this.location = builder.location;
        // Without an explicit tag the request tags itself, and toString prints that as this rather
        // than recursing into its own toString.
        this.tag = builder.tag == null ? this : builder.tag;
    }

    public boolean autoDownloadOnWifi() {
        return autoDownloadOnWifi;
    }

    public UpgradeEnv env() {
        return env;
    }

    public UpgradeListener listener() {
        return listener;
    }

    public String city() {
        return city;
    }

    public Map<String, String> getCustomConditions() {
        return customConditions;
    }

    public Map<String, Object> getLocation() {
        return location;
    }

    public UpgradeEnv.Path path() {
        return path;
    }

    public Object tag() {
        return tag;
    }

    @Override
    public String toString() {
        return "UpgradeRequest{" +
                "autoDownloadOnWifi=" + autoDownloadOnWifi +
                ", env=" + env +
                ", listener=" + listener +
                ", city='" + city + '\'' +
                ", path=" + path +
                ", customConditions=" + customConditions +
                ", location=" + location +
                ", tag=" + (tag == this ? "this" : tag) +
                '}';
    }

    public static final class Builder {

        //region Builder Variables

        private boolean autoDownloadOnWifi = false;
        private UpgradeEnv env = UpgradeEnv.PRODUCTION;
        private UpgradeListener listener;
        private String city;
        private UpgradeEnv.Path path = UpgradeEnv.Path.LATEST;
        private Map<String, String> customConditions = new HashMap<>();
        private Map<String, Object> location = new HashMap<>();
        //endregion
        private Mount mount;
        /**
         * Null by default, in which case the built request uses itself as its tag.
         */
        public Object tag;

        public Builder(Mount mount) {
            this.mount = mount;
            // Overrides the field default, so a non-production build starts on TESTING unless env
            // is called.
            env = EnvManager.isProduction() ? UpgradeEnv.PRODUCTION : UpgradeEnv.TESTING;
            // Stores both values as boxed floats under longitude and latitude in the location map
            // sent with the check.
            setLocation(BaseValueProvider.getLastLongitude(), BaseValueProvider.getLastLatitude());
        }

        /**
         * 设置环境, 默认按{@link EnvManager}选择{@link UpgradeEnv#PRODUCTION}或{@link UpgradeEnv#TESTING}.
         *
         * @param env {@link UpgradeEnv}
         * @return {@link Builder}
         */
        public Builder env(UpgradeEnv env) {
            if (env == null) {
                throw new IllegalArgumentException("UpgradeEnv == null");
            }
            this.env = env;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * 当前在wifi下是否自动下载, 默认false.
         *
         * @param auto is auto download
         * @return {@link Builder}
         */
        public Builder autoDownloadOnWifi(boolean auto) {
            autoDownloadOnWifi = auto;
            return this;
        }

        public Builder latest() {
            path = UpgradeEnv.Path.LATEST;
            return this;
        }

        public Builder stable() {
            path = UpgradeEnv.Path.STABLE;
            return this;
        }

        /**
         * Unlike latest and stable, this takes any Path, and it rejects null with
         * NullPointerException.
         */
        public Builder path(UpgradeEnv.Path path) {
            if (path == null) {
                throw new NullPointerException();
            }
            this.path = path;
            return this;
        }

        /**
         * Replaces the condition map with the given instance; later addCondition calls write into
         * that map.
         */
        public Builder setConditions(Map<String, String> conditions) {
            if (conditions == null) {
                throw new NullPointerException();
            }
            customConditions = conditions;
            return this;
        }

        public Builder latestRelease() {
            path = UpgradeEnv.Path.LATEST_RELEASE_WITH_VERSION;
            return this;
        }

        /**
         * Rejects a null or empty city with IllegalArgumentException.
         */
        private Builder city(String city) {
            if (TextUtils.isEmpty(city)) {
                throw new IllegalArgumentException("city is empty");
            }
            this.city = city;
            return this;
        }

        public Builder addCondition(String key, String value) {
            // Null or empty keys and values are rejected, and a repeated key overwrites the
            // earlier value.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                throw new IllegalArgumentException("condition's key or value can't be empty");
            }
            customConditions.put(key, value);
            return this;
        }


        private void setLocation(float longitude, float latitude) {
            location.put("longitude", longitude);
            location.put("latitude", latitude);
        }

        /**
         * 检查版本号, 执行请求操作. 可以取消.
         *
         * @return {@code Cancelable}
         */
        public Cancellable upgrade() {
            // Passes an empty subclass of SimpleUpgradeListener, so only that class's own handling
            // applies.
            return upgrade(new SimpleUpgradeListener() {
            });
        }

        /**
         * 检查版本号, 执行请求请求操作. 可以取消.
         */
        public Cancellable upgrade(UpgradeListener listener) {
            return listener(listener).execute();
        }

        /**
         * 设置listener.
         */
        Builder listener(UpgradeListener listener) {
            // Null is rejected here, so a request built through upgrade always has a listener.
            if (listener == null) {
                throw new IllegalArgumentException("UpgradeCallback == null");
            }
            this.listener = listener;
            return this;
        }

        Cancellable execute() {
            // Builds a new request on each call, so the builder can be executed again after its
            // settings change.
            UpgradeRequest request = new UpgradeRequest(this);
            return mount.dispatchUpgrade(request);
        }
    }
}
