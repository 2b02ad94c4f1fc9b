/*
 * Passes each outgoing request to DogeHttpRecordHelper for recording, then forwards that same
 * request down the OkHttp chain and returns its response.
 */
package me.ele.dogger.lancet;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class DogeRequestInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        DogeHttpRecordHelper.recordRequest(request);
        return chain.proceed(request);
    }
}
