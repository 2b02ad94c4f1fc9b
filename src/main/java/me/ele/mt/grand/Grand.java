package me.ele.mt.grand;

import android.support.annotation.NonNull;

import me.ele.mt.grand.internal.ModuleManager;

/**
 * The gateway: modules register here, and every client from its GrandContext reports their
 * versions in the X-ELM-GW header and hands the answered versions back to them.
 */
public class Grand {
    private static final Grand INSTANCE = new Grand();

    private final ModuleManager moduleManager = new ModuleManager();
    private final GrandContext grandContext = new GrandContext(moduleManager);
    private final InitializerCoordinator coordinator = new InitializerCoordinator() {
        @NonNull
        @Override
        public GrandContext grandContext() {
            return grandContext;
        }
    };

    public static Grand instance() {
        return INSTANCE;
    }

    /**
     * Adds the module, then runs its init before returning, so callers may use what init sets.
     */
    public void register(@NonNull Submodule submodule) {
        moduleManager.add(submodule);
        submodule.init(coordinator);
    }
}
