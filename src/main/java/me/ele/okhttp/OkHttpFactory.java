/*
 * Builds OkHttp clients that each start from a replaceable base builder. All of them share one
 * Dispatcher (at most 7 requests per host) and one ConnectionPool. Each client gets 15-second
 * timeouts, an interceptor that turns a SecurityException into a 400 response, and the location
 * sharding interceptor, with optional gzip; the SDK variant also adds host switching. TLS setup
 * depends on whether the app is debuggable. The class also builds and caches the User-Agent
 * string.
 */
package me.ele.okhttp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.domain.HostSwitcher;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpFactory {
    /**
     * setBaseBuilder swaps this, which affects only clients built afterwards.
     */
    private static OkHttpClient.Builder baseBuilder = new OkHttpClient().newBuilder();
    private static String agent = null;
    private static final int DEFAULT_TIME_OUT = 15;
    public static final ResponseBody EMPTY_BODY = ResponseBody.create(null, new byte[0]);

    /**
     * Shared by every client built here, so the per-host limit and pooled connections apply across
     * all of them together.
     */
    private static final Dispatcher dispatcher = new Dispatcher();
    private static final ConnectionPool pool;

    static {
        dispatcher.setMaxRequestsPerHost(7);
        pool = new ConnectionPool();
    }

    public static void setBaseBuilder(OkHttpClient.Builder builder) {
        if (builder == null) {
            throw new NullPointerException("builder == null");
        }

        baseBuilder = builder;
    }

    public static OkHttpClient newClient() {
        return newClient(false, false);
    }

    public static OkHttpClient newHttpsClient() {
        return newClient(true, false);
    }

    public static OkHttpClient newClient(boolean isSSL, boolean gzip) {
        return newClientBuilder(isSSL, gzip).build();
    }

    public static OkHttpClient newSdkClient(boolean isSSL, boolean gzip) {
        return newSdkClientBuilder(isSSL, gzip).build();
    }

    /**
     * Differs from newClientBuilder only by adding HostSwitcher's interceptor between the
     * SecurityException handler and the sharding interceptor. These run after any interceptors
     * already on the base builder, and gzip, when requested, comes last.
     */
    public static OkHttpClient.Builder newSdkClientBuilder(boolean isSSL, boolean gzip) {
        OkHttpClient.Builder builder = builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(pool)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        try {

                            // A SecurityException from further down the chain becomes a local
                            // HTTP/1.1 400 response with message "stub" and an empty body; any
                            // other exception propagates.
                            return chain.proceed(chain.request());
                        } catch (SecurityException e) {
                            return new Response.Builder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(400)
                                    .message("stub")
                                    .body(OkHttpFactory.EMPTY_BODY)
                                    .build();
                        }
                    }
                })
                .addInterceptor(HostSwitcher.interceptor())
                .addInterceptor(MultiDataCenterInterceptor.INSTANCE);

        // A debuggable app ignores isSSL and goes through setUnsafeSSL. Otherwise only SSL clients
        // take BaseValueProvider's socket factory, and the rest keep the base builder's.
        if (appDebuggable()) {
            setUnsafeSSL(builder);
        } else if (isSSL) {
            builder.sslSocketFactory(BaseValueProvider.sslSocketFactory());
        }

        if (gzip) builder.addInterceptor(new GzipRequestInterceptor());

        return builder;
    }

    public static OkHttpClient.Builder newClientBuilder(boolean isSSL, boolean gzip) {
        OkHttpClient.Builder builder = builder()
                .connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS)
                .dispatcher(dispatcher)
                .connectionPool(pool)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        try {

                            return chain.proceed(chain.request());
                        } catch (SecurityException e) {
                            return new Response.Builder()
                                    .request(chain.request())
                                    .protocol(Protocol.HTTP_1_1)
                                    .code(400)
                                    .message("stub")
                                    .body(OkHttpFactory.EMPTY_BODY)
                                    .build();
                        }
                    }
                })
                .addInterceptor(MultiDataCenterInterceptor.INSTANCE);

        if (appDebuggable()) {
            setUnsafeSSL(builder);
        } else if (isSSL) {
            builder.sslSocketFactory(BaseValueProvider.sslSocketFactory());
        }

        if (gzip) builder.addInterceptor(new GzipRequestInterceptor());

        return builder;
    }

    /**
     * Builds a TLS context around the platform's default X509 trust manager (a null KeyStore makes
     * the factory load the system store) and sets both on the builder. If no X509 trust manager is
     * found or any step throws, the builder is left unchanged.
     */
    private static void setUnsafeSSL(OkHttpClient.Builder builder) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            X509TrustManager trustManager = null;
            for (TrustManager item : trustManagerFactory.getTrustManagers()) {
                if (item instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) item;
                    break;
                }
            }

            if (trustManager == null) {
                return;
            }

            sslContext.init(null, new TrustManager[]{trustManager}, null);

            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception ignore) {
        }
    }

    private static boolean appDebuggable() {
        Context context = Application.getApplicationContext();
        // Returns false while there is no application context.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Builds a client from the base builder and copies it into a new builder, so anything callers
     * add goes into the copy, not into baseBuilder.
     */
    private static OkHttpClient.Builder builder() {
        return baseBuilder.build().newBuilder();
    }

    /**
     * Computed once under the class lock and then cached. The final replaceAll drops every
     * character outside printable ASCII (0x20 to 0x7e), including any in the package name and
     * device id, which are not URL-encoded.
     */
    public synchronized static String getUserAgent() {
        if (agent == null) {
            agent = String.format(
                    "Rajax/1 %s/%s Android/%s Display/%s %s/%s ID/%s; KERNEL_VERSION:%s API_Level:%s",
                    encodeHeader(Build.MODEL),
                    encodeHeader(Build.PRODUCT),
                    encodeHeader(Build.VERSION.RELEASE),
                    encodeHeader(Build.DISPLAY),
                    Application.getPackageName(),
                    encodeHeader(Application.getVersionName()),
                    Device.getAppUUID(),
                    encodeHeader(System.getProperty("os.version")),
                    Build.VERSION.SDK_INT)
                    .replaceAll("[^\\x20-\\x7e]", "");
        }

        return agent;
    }

    /**
     * Whitespace runs become underscores before URL encoding, so "Pixel 7" gives "Pixel_7" and
     * "a/b" gives "a%2Fb". A null argument throws NullPointerException from removeSpace, since
     * only UnsupportedEncodingException is caught.
     */
    private static String encodeHeader(String origin) {
        String encoded = "";
        try {
            origin = removeSpace(origin);
            encoded = URLEncoder.encode(origin, "UTF-8");
        } catch (UnsupportedEncodingException ignore) {
        }
        return encoded;
    }

    private static String removeSpace(String origin) {
        return origin.replaceAll("\\s+", "_");
    }
}
