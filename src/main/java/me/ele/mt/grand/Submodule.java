package me.ele.mt.grand;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A module that reports its version through the gateway. Names are unique within Grand.
 */
public abstract class Submodule {

    @NonNull
    public abstract String name();

    @NonNull
    public abstract String version();

    @NonNull
    public abstract VersionProvider provider();

    @NonNull
    public abstract Context context();

    public abstract boolean acceptConfig();

    /**
     * Called by Grand.register before it returns.
     */
    public void init(@NonNull InitializerCoordinator coordinator) {
    }
}
