/*
 * Keeps the gateway config snapshot (a `cnum` plus per-SDK version numbers) that is reported as
 * this provider's version, and accepts newer snapshots from the server. The snapshot is loaded
 * lazily from SharedPreferences and merged with `DEFAULT`. When `onVersion` sees a differing
 * server value, it parks it in `resultEntity`, sets `lock` and calls the subclass's `onRequest`.
 * The subclass must then call `onResult`, which persists the parked snapshot on success and
 * releases `lock` either way. While `lock` is set, `needCurrent` returns false and further
 * `onVersion` calls are ignored.
 */
package me.ele.configmanager.grand;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import me.ele.common.BaseValueProvider;
import me.ele.configmanager.ConfigEnv;
import me.ele.configmanager.RegisteredSdk;
import me.ele.mt.grand.VersionProvider;

import okhttp3.Request;

public abstract class ConfigVersionProvider implements VersionProvider {

  /**
   * Preference key under which the merged snapshot is stored as JSON by `onResult` and read back
   * by `generate`.
   */
  private static final String KEY = "gateway_config";
  private final Gson gson = BaseValueProvider.singleGson();
  private final SharedPreferences sp;
  //TODO 原子性操作
  private ConfigComposedEntity entity;
  /**
   * Server snapshot awaiting `onResult`; assigned only in the same synchronized step that sets
   * `lock`.
   */
  private ConfigComposedEntity resultEntity;
  //TODO 也应该是原子性操作
  private boolean lock = false;

  public ConfigVersionProvider(SharedPreferences sp) {
    this.sp = sp;
  }

  /**
   * The first call builds `entity`; later calls serialize the same object again, so the reported
   * value changes only when `onResult` replaces it.
   */
  @Override
  public String provideValue() {
    if (entity == null) {
      entity = generate();
    }

    return gson.toJson(entity);
  }

  /**
   * A stored value that Gson cannot parse is deleted, so the next launch starts from `DEFAULT`
   * instead of failing again.
   */
  private ConfigComposedEntity generate() {
    String val = sp.getString(KEY, null);

    if (val != null) {
      try {
        ConfigComposedEntity entity = gson.fromJson(val, ConfigComposedEntity.class);
        return entity.combineDefault();
      } catch (RuntimeException e) {
        // EMPTY, RESET!!
        sp.edit().remove(KEY).apply();
      }
    }

    // Reached when nothing is stored or the stored JSON was dropped.
    return ConfigComposedEntity.DEFAULT;
  }

  /**
   * Returns false while an update is pending, or when the request URL equals either `ConfigEnv`
   * config URL.
   */
  @Override
  public boolean needCurrent(@NonNull Request request) {
    //TODO 可以更严格，暂不处理
    return !lock && !request.url().toString().equals(ConfigEnv.PRODUCTION.getUrl())
            && !request.url().toString().equals(ConfigEnv.TESTING.getUrl());
  }

  /**
   * A malformed `version` makes Gson throw, and the catch turns that into a no-op. `differentFrom`
   * decides whether a refresh is needed; an equal snapshot leaves `lock` clear.
   */
  @Override
  public void onVersion(@NonNull String version) {
    try {
      ConfigComposedEntity resultEntity = gson.fromJson(version, ConfigComposedEntity.class);
      boolean changed = false;

      synchronized (this) {
        if (lock) {
          return;
        }

        if (entity.differentFrom(resultEntity)) {
          this.resultEntity = resultEntity;
          changed = true;
          lock = true;
        }

        if (!changed) {
          return;
        }
      }

      // Runs outside the monitor. From here until `onResult`, `lock` stays true.
      onRequest();
    } catch (RuntimeException ignore) {
      //EMPTY
    }
  }

  /**
   * Does nothing unless `onVersion` set `lock`, so stray or repeated calls are harmless. On
   * failure the old `entity` is kept and a later `onVersion` can retry.
   */
  public final void onResult(boolean success) {
    synchronized (this) {
      if (lock) {
        if (success) {
          entity = resultEntity.combineDefault();
          sp.edit().putString(KEY, gson.toJson(entity)).apply();
        }

        lock = false;
      }
    }
  }

  public abstract void onRequest();

  public static class ConfigComposedEntity {
    @SerializedName("sdk")
    public Map<RegisteredSdk, SdkConfig> sdkConfigMap;
    @SerializedName("cnum")
    public String cnum;

    /**
     * Built once per class load. Its map is unmodifiable, so entities that adopt it as-is cannot
     * add keys.
     */
    public static ConfigComposedEntity DEFAULT;

    static {
      ConfigComposedEntity entity = new ConfigComposedEntity();
      entity.cnum = "0";
      Map<RegisteredSdk, SdkConfig> maps = new EnumMap<>(RegisteredSdk.class);

      for (RegisteredSdk registeredSdk : RegisteredSdk.values()) {
        // SDKs whose version is empty get no entry, and `combineDefault` then drops them from any
        // parsed snapshot too.
        if (!TextUtils.isEmpty(registeredSdk.getVersion())) {
          maps.put(registeredSdk, new SdkConfig(registeredSdk.getVersion(),
                  "0", "0"));
        }
      }

      entity.sdkConfigMap = Collections.unmodifiableMap(maps);

      DEFAULT = entity;
    }

    /**
     * Mutates and returns this entity. Only SDKs present in `DEFAULT` survive the merge. For
     * example, parsed {A: snum "5", asnum ""} against default {A: ver v, snum "0", asnum "0"}
     * gives {A: ver v, snum "5", asnum "0"}.
     */
    public ConfigComposedEntity combineDefault() {
      if (TextUtils.isEmpty(this.cnum)) {
        this.cnum = DEFAULT.cnum;
      }

      if (this.sdkConfigMap == null) {
        this.sdkConfigMap = DEFAULT.sdkConfigMap;
      } else {
        Map<RegisteredSdk, SdkConfig> combined = new EnumMap<>(RegisteredSdk.class);

        for (Map.Entry<RegisteredSdk, SdkConfig> entry : DEFAULT.sdkConfigMap.entrySet()) {
          SdkConfig sdkConfig = sdkConfigMap.get(entry.getKey());

          if (sdkConfig == null) {
            combined.put(entry.getKey(), entry.getValue());
          } else {
            // Updates the parsed `SdkConfig` in place; version always comes from the local
            // default.
            combined.put(entry.getKey(), sdkConfig.overrideBy(entry.getValue()));
          }
        }

        this.sdkConfigMap = combined;
      }

      return this;
    }

    /**
     * Null fields in `resultEntity` count as unchanged. Only SDKs already in this map are checked,
     * so server entries for unknown SDKs never trigger a refresh.
     */
    public boolean differentFrom(ConfigComposedEntity resultEntity) {
      if (resultEntity.cnum != null && !this.cnum.equals(resultEntity.cnum)) {
        return true;
      }

      if (resultEntity.sdkConfigMap != null) {
        for (Map.Entry<RegisteredSdk, SdkConfig> entry : sdkConfigMap.entrySet()) {
          SdkConfig sdkConfig = resultEntity.sdkConfigMap.get(entry.getKey());

          if (sdkConfig != null && sdkConfig.notEqual(entry.getValue())) {
            return true;
          }
        }
      }

      return false;
    }

    @Override
    public String toString() {
      return "ConfigComposedEntity{"
              +
              "cnum='" + cnum + '\''
              +
              ", sdkConfigMap=" + sdkConfigMap
              +
              '}';
    }

    public static class SdkConfig {
      @SerializedName("ver")
      public String ver;
      @SerializedName("snum")
      public String snum;
      @SerializedName("asnum")
      public String asnum;

      public SdkConfig(String ver, String snum, String asnum) {
        this.ver = ver;
        this.snum = snum;
        this.asnum = asnum;
      }

      public SdkConfig() {
      }

      public SdkConfig overrideBy(SdkConfig other) {
        this.ver = other.ver; //TODO check valid

        if (TextUtils.isEmpty(this.snum)) {
          this.snum = other.snum;
        }

        if (TextUtils.isEmpty(this.asnum)) {
          this.asnum = other.asnum;
        }

        return this;
      }

      /**
       * Called on the server's config with the local one as argument, so only the server's
       * non-null fields are compared.
       */
      public boolean notEqual(SdkConfig value) {
        return (this.snum != null && !this.snum.equals(value.snum))
                ||
                (this.asnum != null && !this.asnum.equals(value.asnum));

      }

      @Override
      public String toString() {
        return "SdkConfig{"
                +
                "ver='" + ver + '\''
                +
                ", snum='" + snum + '\''
                +
                ", asnum='" + asnum + '\''
                +
                '}';
      }
    }
  }
}
