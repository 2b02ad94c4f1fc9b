/*
 * Default settings for the automatic upgrade check. Mount's submodule reads env, path and
 * conditions to build the request and passes any new version to onResult.
 */
package me.ele.upgrademanager;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

import me.ele.foundation.EnvManager;

public abstract class AutoUpgradeAdapter {

    /**
     * {@link UpgradeEnv}
     */
    public UpgradeEnv env() {
        // Follows EnvManager.isProduction at each call.
        return EnvManager.isProduction() ? UpgradeEnv.PRODUCTION : UpgradeEnv.TESTING;
    }

    /**
     * {@link UpgradeEnv.Path}
     */
    public UpgradeEnv.Path path() {
        return UpgradeEnv.Path.LATEST;
    }

    public Map<String, String> conditions() {
        // Returns an immutable empty map by default.
        return Collections.emptyMap();
    }

    @MainThread
    public abstract void onResult(@NonNull AppVersionInfo result);
}
