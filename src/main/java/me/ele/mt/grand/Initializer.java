package me.ele.mt.grand;

import android.support.annotation.NonNull;

/**
 * Runs when its module is registered.
 */
public interface Initializer {
    void onInit(@NonNull InitializerCoordinator coordinator);
}
