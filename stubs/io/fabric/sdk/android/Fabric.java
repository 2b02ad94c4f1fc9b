// Stand-in for the Fabric SDK, a crash-reporting service that is not rebuilt here: it keeps the
// kits it is started with and reports nothing.
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static Kit[] kits = new Kit[0];

    public interface Kit {
    }

    private Fabric() {
    }

    public static void with(Context context, Kit... started) {
        kits = started;
    }

    public static boolean isInitialized(Class<? extends Kit> kitClass) {
        for (Kit kit : kits) {
            if (kitClass.isInstance(kit)) return true;
        }
        return false;
    }
}
