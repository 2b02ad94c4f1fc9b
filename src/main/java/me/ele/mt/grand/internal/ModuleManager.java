/*
 * Keeps named Submodules and serves as the factory for processors that carry their state over
 * HTTP. Each outgoing request gets an X-ELM-GW header holding the unwrapped Base64 of the
 * serialized modules that ask for that request, plus a User-Agent if it lacks one. An incoming
 * X-ELM-GW header is decoded and handed to the data processor along with the live module map. The
 * map's own monitor guards it here and in the data processor.
 */
package me.ele.mt.grand.internal;

import android.text.TextUtils;
import android.util.Base64;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.common.Debuger;
import me.ele.mt.grand.GrandException;
import me.ele.mt.grand.Submodule;
import me.ele.mt.grand.internal.connection.s.ShortConnectionProcessor;
import me.ele.mt.grand.internal.data.DataProcessor;
import me.ele.mt.grand.internal.data.ProtoBufDataProcessor;
import me.ele.mt.grand.internal.filter.AskedModuleFilter;
import me.ele.mt.grand.internal.filter.ModuleFilter;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Request;
import okhttp3.Response;

public class ModuleManager implements ShortConnectionProcessor.Factory {
    public static final String HEADER = "X-ELM-GW";
    private DataProcessor dataProcessor = new ProtoBufDataProcessor();
    private final Map<String, Submodule> submodules = new HashMap<>();

    public void add(Submodule submodule) {
        synchronized (submodules) {
            Submodule pre = submodules.get(submodule.name());

            // A name re-added with a module of the same class replaces the old entry; a different
            // class under that name throws.
            if (pre != null && pre.getClass() != submodule.getClass()) {
                throw new GrandException("duplicated name: " + submodule.name());
            }

            submodules.put(submodule.name(), submodule);
        }
    }

    public List<Submodule> currentModules() {
        synchronized (submodules) {
            // Copies the values while locked, so callers iterate a snapshot rather than the live
            // map.
            return Arrays.asList(submodules.values().toArray(new Submodule[0]));
        }
    }

    @Override
    public ShortConnectionProcessor create() {
        return new ShortConnectionProcessor() {

            @Override
            public Request onRequestArrive(Request request) {
                ModuleFilter moduleFilter = new AskedModuleFilter(request);

                byte[] data = dataProcessor.serialize(moduleFilter.filter(currentModules()));

                Request.Builder builder = request.newBuilder();

                // An empty array means no module asked for this request, and then the header is
                // left off.
                if (data.length > 0) {
                    builder.header(HEADER, Base64.encodeToString(data, Base64.NO_WRAP));
                }
                if (TextUtils.isEmpty(request.header("User-Agent"))) {
                    builder.header("User-Agent", OkHttpFactory.getUserAgent());
                }

                return builder.build();
            }

            @Override
            public Response onResponseReceive(Response response) {
                String header = response.header(HEADER);

                if (!TextUtils.isEmpty(header)) {
                    try {
                        // A malformed header makes Base64.decode throw IllegalArgumentException,
                        // which is logged, and the response is still returned unchanged.
                        dataProcessor.onBytesReceive(Base64.decode(header, Base64.NO_WRAP), submodules);
                    } catch (RuntimeException e) {
                        Debuger.debug("ShortConnectionProcessor", "", e);
                    }
                }

                return response;
            }
        };
    }
}
