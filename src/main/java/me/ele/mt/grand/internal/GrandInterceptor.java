/*
 * OkHttp interceptor that hands each exchange to a fresh processor from the injected factory. The
 * processor may rewrite the request before it continues down the chain, and may then replace the
 * response before it is returned.
 */
package me.ele.mt.grand.internal;

import java.io.IOException;

import me.ele.mt.grand.internal.connection.s.ShortConnectionProcessor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GrandInterceptor implements Interceptor {
    private final ShortConnectionProcessor.Factory factory;

    private GrandInterceptor(ShortConnectionProcessor.Factory factory) {
        this.factory = factory;
    }

    /**
     * Adds a GrandInterceptor only if the builder's application interceptors hold none yet, and
     * returns the same builder. The constructor is private, so this is the only way to create one.
     */
    public static OkHttpClient.Builder addIfNeeded(OkHttpClient.Builder builder, ShortConnectionProcessor.Factory factory) {

        boolean shouldAdd = true;

        for (Interceptor item : builder.interceptors()) {
            if (item instanceof GrandInterceptor) {
                shouldAdd = false;
                break;
            }
        }

        if (shouldAdd) builder = builder.addInterceptor(new GrandInterceptor(factory));

        return builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // One processor is created per intercepted call, and it sees both this call's request and
        // its response.
        ShortConnectionProcessor processor = factory.create();

        Request request = processor.onRequestArrive(chain.request());
        Response response = chain.proceed(request);

        return processor.onResponseReceive(response);
    }
}
