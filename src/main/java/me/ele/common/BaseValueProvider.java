/*
 * Provides process-wide values and shared resources through static accessors: a per-launch random
 * start id, a wrapping counter, the last saved location in shared preferences, a channel string
 * read once from assets, and lazily built singletons for Gson, OkHttp clients, thread pools and
 * the SSL socket factory. The nested holder classes are initialized by the JVM only when their
 * field is first read, so each client or pool is built the first time its accessor is called.
 */
package me.ele.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLSocketFactory;

import me.ele.annotations.Beta;
import me.ele.annotations.Experimental;
import me.ele.foundation.Application;
import me.ele.foundation.R;
import me.ele.okhttp.OkHttpFactory;
import me.ele.util.IOUtils;
import me.ele.util.SharedPreferencesUtils;

import okhttp3.OkHttpClient;

@Beta
public class BaseValueProvider {
    /**
     * Generated once when the class loads, so it stays the same for the whole process and differs
     * on each launch.
     */
    private static final String START_ID = UUID.randomUUID().toString();
    /**
     * Modulus for nextId, so ids run from 0 to 10000 and then wrap to 0.
     */
    private static final int MAX_ID = 10001;
    private static final AtomicInteger id = new AtomicInteger();
    private static final String KEY_LONGITUDE = "longitude";
    private static final String KEY_LATITUDE = "latitude";
    private static String channel = null;
    private static boolean initChannel = false;
    @Beta
    private static Gson gson = new Gson();

    public static String buildId() {
        // Read from a string resource on every call, so an application context must be available.
        return Application.getApplicationContext().getString(R.string._uuid);
    }

    public static String startId() {
        return START_ID;
    }

    public static int nextId() {
        int oldId;
        int newId;
        // Compare-and-set loop: if another thread changed the counter between get and
        // compareAndSet, the step is retried, so callers in one cycle get distinct values.
        // Example: with the counter at 10000, newId is 10001 % 10001 = 0 and 10000 is returned.
        do {
            oldId = id.get();
            newId = (oldId + 1) % MAX_ID;
        } while (!id.compareAndSet(oldId, newId));
        return oldId;
    }

    public static void saveLocation(float longitude, float latitude) {
        SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences();
        if (sp != null) {
            // apply() writes asynchronously; when preferences are unavailable the location is
            // dropped without notice.
            sp.edit().putFloat(KEY_LONGITUDE, longitude).putFloat(KEY_LATITUDE, latitude).apply();
        }
    }

    public static float getLastLongitude() {
        SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences();
        // 0.0f is returned both when nothing was saved and when preferences are unavailable, and
        // getLastLatitude behaves the same way.
        return sp != null ? sp.getFloat(KEY_LONGITUDE, 0.0f) : 0.0f;
    }

    public static float getLastLatitude() {
        SharedPreferences sp = SharedPreferencesUtils.getSharedPreferences();
        return sp != null ? sp.getFloat(KEY_LATITUDE, 0.0f) : 0.0f;
    }

    public static SSLSocketFactory sslSocketFactory() {
        return SSL.get();
    }

    public static synchronized String channel() {
        if (!initChannel) {
            // Set before the read, so a missing context or a failed asset read is not retried and
            // later calls return null.
            initChannel = true;
            Context context = Application.getApplicationContext();
            if (context != null) {
                try {
                    channel = IOUtils.readString(context.getAssets().open("channel"));
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return channel;
    }

    @Beta
    public static Gson singleGson() {
        return gson;
    }

    @Experimental
    public static OkHttpClient singleHttpsClient() {
        return HttpsClientHolder.INSTANCE;
    }

    @Experimental
    public static OkHttpClient singleClient() {
        return ClientHolder.INSTANCE;
    }

    @Experimental
    public static ThreadPoolExecutor compute() {
        return ExecutorHolder.COMPUTE;
    }

    @Experimental
    public static ThreadPoolExecutor io() {
        return ExecutorHolder.IO;
    }

    static class ExecutorHolder {
        static final ThreadPoolExecutor COMPUTE;
        static final ThreadPoolExecutor IO;

        static {
            // COMPUTE keeps exactly one thread per processor and queues extra tasks without bound;
            // IO starts with no threads, hands each task straight to a thread through the
            // SynchronousQueue, creating one when none is idle, and ends threads idle for 60
            // seconds.
            int core = Runtime.getRuntime().availableProcessors();
            COMPUTE = new ThreadPoolExecutor(core, core,
                    0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(), new FoundationThreadFactory("compute"));
            IO = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), new FoundationThreadFactory("io"));
        }
    }

    static class FoundationThreadFactory implements ThreadFactory {
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        FoundationThreadFactory(String type) {
            // The group comes from the thread that constructs the factory, which is the one that
            // first triggers ExecutorHolder initialization.
            group = Thread.currentThread().getThreadGroup();
            namePrefix = type + "-foundation-pool-thread-";
        }

        public Thread newThread(Runnable r) {
            // Names look like io-foundation-pool-thread-1; the daemon flag and priority inherited
            // from the creating thread are reset, so pool threads are non-daemon at normal
            // priority.
            Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            if (t.isDaemon()) t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY) t.setPriority(Thread.NORM_PRIORITY);
            return t;
        }
    }

    static class ClientHolder {
        static final OkHttpClient INSTANCE;

        static {
            INSTANCE = OkHttpFactory.newClient();
        }
    }

    @Experimental
    static class HttpsClientHolder {
        static final OkHttpClient INSTANCE;

        static {
            INSTANCE = OkHttpFactory.newHttpsClient();
        }
    }
}
