/*
 * Rewrites hosts between two paired domain suffixes, either by rewriting URLs, host strings and
 * OkHttp requests or inside an interceptor. A host is switched only when its opposite ends with
 * the preferred domain kept in shared preferences under HOST_KEY, which defaults to
 * "primary.example". tryFirstNetwork updates that preference from the Redirect-Host header of a
 * startup request. That request itself falls back once to the opposite host on DNS or certificate
 * failures.
 */
package me.ele.foundation.domain;

import android.app.Application;
import android.util.Pair;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import me.ele.common.Debuger;
import me.ele.okhttp.OkHttpFactory;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostSwitcher {

    private static final String TAG = "HostSwitcher";
    private static final String HOST_KEY = "domain_name";
    private static final String HEADER_NAME = "Redirect-Host";
    private static final String INIT_URL = "http://gateway.primary.example/init";

    /**
     * Each entry maps a suffix to its counterpart; lookup order matters only if a host matches
     * both suffixes.
     */
    private static final List<Pair<String, String>> sHosts;

    static {
        List<Pair<String, String>> hosts = new ArrayList<>();
        hosts.add(Pair.create(".primary.example", ".secondary.example"));
        hosts.add(Pair.create(".secondary.example", ".primary.example"));
        sHosts = Collections.unmodifiableList(hosts);
    }

    private static final Interceptor sInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String oppo = findOpposite(request.url().host());
            if (oppo != null && switchHostEnable(oppo)) {
                request = switchHost(request, oppo);
            }
            return chain.proceed(request);
        }
    };

    /**
     * A malformed URL is returned unchanged. Otherwise the first occurrence of the host text is
     * replaced by the opposite host.
     */
    public static String adjustUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            String oppo = findOpposite(url.getHost());
            if (oppo != null && switchHostEnable(oppo)) {
                urlString = urlString.replaceFirst(url.getHost(), oppo);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return urlString;
    }

    public static String adjustHost(String host) {
        String oppo = findOpposite(host);
        if (oppo != null && switchHostEnable(oppo)) {
            host = oppo;
        }
        return host;
    }

    /**
     * With the default preference, "a.secondary.example" maps to "a.primary.example", which ends
     * with ".primary.example", so it is switched. "a.primary.example" maps to a secondary host,
     * which does not match, so it stays.
     */
    private static boolean switchHostEnable(String oppo) {
        return oppo.endsWith("." + SharedPreferencesUtils.getString(HOST_KEY, "primary.example"));
    }

    public static void tryFirstNetwork(Application app) {
        OkHttpFactory.newClientBuilder(true, false).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response;
                Request origin = chain.request();
                // Only UnknownHostException and SSLPeerUnverifiedException trigger the single
                // retry, on "gateway.secondary.example"; other IO errors go to onFailure.
                try {
                    response = chain.proceed(origin);
                } catch (UnknownHostException | SSLPeerUnverifiedException e) {
                    Debuger.debug(TAG, "", e);
                    response = chain.proceed(switchHost(origin, findOpposite(origin.url().host())));
                }
                return response;
            }
        }).build().newCall(new Request.Builder()
                .get()
                .url(INIT_URL).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Debuger.debug(TAG, "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Debuger.debug("debug", response.toString());
                response.close();

                // A present Redirect-Host header becomes the preferred domain that
                // switchHostEnable checks from then on.
                String val = response.header(HEADER_NAME);
                if (val != null) {
                    SharedPreferencesUtils.putString(HOST_KEY, val);
                }
            }
        });
    }

    public static Interceptor interceptor() {
        return sInterceptor;
    }

    /**
     * Replaces the matched suffix, so "api.primary.example" becomes "api.secondary.example". A
     * bare "primary.example" lacks the leading dot and yields null.
     */
    private static String findOpposite(String host) {
        for (Pair<String, String> pair : sHosts) {
            if (host.endsWith(pair.first)) {
                return host.substring(0, host.length() - pair.first.length()) + pair.second;
            }
        }
        return null;
    }

    /**
     * Only the host changes; scheme, path, query and headers are kept.
     */
    private static Request switchHost(Request request, String host) {
        return request.newBuilder()
                .url(request.url()
                        .newBuilder()
                        .host(host)
                        .build())
                .build();
    }
}
