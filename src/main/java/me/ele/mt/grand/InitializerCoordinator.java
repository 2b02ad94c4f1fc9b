/*
 * Handed to a module's init so it can reach the shared GrandContext.
 */
package me.ele.mt.grand;

import android.support.annotation.NonNull;

public interface InitializerCoordinator {
    @NonNull
    GrandContext grandContext();
}
