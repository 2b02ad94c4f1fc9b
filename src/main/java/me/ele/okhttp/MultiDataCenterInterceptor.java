/*
 * Interceptor that fills the X-Shard request header from a ShardingHeaderProvider; the shared
 * INSTANCE uses the last known longitude and latitude.
 */
package me.ele.okhttp;

import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

import me.ele.common.BaseValueProvider;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds a location-based sharding header when the request carries none
 */

public class MultiDataCenterInterceptor implements Interceptor {
    private static final String PREFIX = "loc=";
    private static final String SHARDING_KEY = "X-Shard";
    private ShardingHeaderProvider provider;

    public static MultiDataCenterInterceptor INSTANCE = new MultiDataCenterInterceptor(new SingleLocationHeaderProvider());

    public MultiDataCenterInterceptor(ShardingHeaderProvider provider) {
        this.provider = provider;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Skipped when any X-Shard value already contains "loc=", so a location set by the caller
        // wins.
        if (!containsLocation(request.headers(SHARDING_KEY))) {
            String location = provider.onGetShardingHeader();
            if (!TextUtils.isEmpty(location)) {
                // addHeader keeps existing values: a request with X-Shard "a=1" goes out with both
                // "a=1" and the location value.
                request = request.newBuilder()
                        .addHeader(SHARDING_KEY, location)
                        .build();
            }
        }
        return chain.proceed(request);
    }

    private boolean containsLocation(List<String> headers) {
        for (String header : headers) {
            if (header != null && header.contains(PREFIX)) {
                return true;
            }
        }
        return false;
    }

    public interface ShardingHeaderProvider {
        String onGetShardingHeader();
    }

    static class SingleLocationHeaderProvider implements ShardingHeaderProvider {
        @Override
        public String onGetShardingHeader() {
            float lng = BaseValueProvider.getLastLongitude();
            float lat = BaseValueProvider.getLastLatitude();
            // A coordinate of exactly 0 counts as no fix and yields null, so no header is added.
            // Example: lng 121.5 and lat 31.2 give "loc=121.5,31.2".
            if (lng != 0 && lat != 0) {
                return PREFIX + lng + "," + lat;
            }
            return null;
        }
    }
}
