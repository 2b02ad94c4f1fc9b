/*
 * Gives modules OkHttp client builders: it starts from the SDK's default builder for the given ssl
 * and gzip flags. It then passes that builder, with the factory Grand supplies, to
 * GrandInterceptor.addIfNeeded.
 */
package me.ele.mt.grand;

import me.ele.mt.grand.internal.GrandInterceptor;
import me.ele.mt.grand.internal.connection.s.ShortConnectionProcessor;
import me.ele.okhttp.OkHttpFactory;
import okhttp3.OkHttpClient;

/**
 * What registered modules get from Grand: HTTP clients that carry the gateway header.
 */
public class GrandContext {

    public interface AppStateListener {
        void onState(boolean isBackground);
    }

    private final ShortConnectionProcessor.Factory factory;

    /**
     * Package-private, so only Grand creates it; Grand passes its ModuleManager as the factory.
     */
    GrandContext(ShortConnectionProcessor.Factory factory) {
        this.factory = factory;
    }

    public OkHttpClient.Builder newBuilder(boolean ssl, boolean gzip) {
        return GrandInterceptor.addIfNeeded(OkHttpFactory.newSdkClientBuilder(ssl, gzip), factory);
    }
}
