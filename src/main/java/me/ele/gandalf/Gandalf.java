/*
 * Static facade over one lazily built singleton that turns tracking calls into events and hands
 * them to an EventQueue for storage and upload. setUp builds the instance under the class lock
 * after ConfigManager.init, wiring activity lifecycle counting, a tracker config listener and an
 * environment listener, then records device info. Most track methods build an Event and funnel it
 * through sendEvent. sendEvent checks the remote switch and the event's permission, flags testing
 * builds, merges the static default map and then the generator's map, and queues the event only if
 * both merges succeed. Traffic reports go through two TrafficTracker instances, which re-enter
 * sendEvent via trackFrameWork.
 */
package me.ele.gandalf;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.configmanager.ConfigManager;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.extend.devubt.DevUbtEvent;
import me.ele.gandalf.framework.FrameworkTracker;

import okhttp3.Headers;
import okhttp3.RequestBody;

public class Gandalf implements EnvManager.EnvChangeListener {

    private Application application;
    private static Gandalf instance;
    private EventQueue eventQueue;
    private GandalfLifeCycleCallbacks callback;
    private DefaultParameterGenerator defaultParameterGenerator;
    private Map<String, Object> defaultParameter;
    /**
     * These limits are only the fallback. At track time a TRACKER config value such as
     * max_network_traffic overrides them, and setMaxNetworkTraffic and setMaxImageTraffic replace
     * the fallback.
     */
    private TrafficTracker networkTrafficTracker = new TrafficTracker("network", GandalfConfig.DEFAULT_MAX_NETWORK_TRAFFIC);
    private TrafficTracker imageTrafficTracker = new TrafficTracker("image", GandalfConfig.DEFAULT_MAX_IMAGE_TRAFFIC);

    /**
     * The queue is given the factory that joins stored strings with the 005 divider. The lifecycle
     * callbacks registered here supply the started-activity count that isInBackground reads.
     */
    private Gandalf(Application application) {
        this.application = application;
        eventQueue = new EventQueue(application, RequestBodyFactory.ASCII_005);
        callback = new GandalfLifeCycleCallbacks();
        application.registerActivityLifecycleCallbacks(callback);
        ConfigManager.addOnConfigChangedListener(FrameworkApp
                .TRACKER, new OnConfigChangeListener());
        EnvManager.addEnvChangeListener(this);
    }

    /**
     * The class lock plus the null check make this idempotent, so repeated or concurrent calls
     * build a single instance. ConfigManager.init runs before the constructor, which registers a
     * listener with ConfigManager.
     */
    public static synchronized void setUp() {
        if (instance == null) {
            Context context = me.ele.foundation.Application.getApplicationContext();
            ConfigManager.init();
            // instance is assigned before trackDeviceInfo, so the nested getInstance and
            // getEventQueue calls in sendEvent see it and do not re-enter construction. The class
            // lock is reentrant for this thread.
            instance = new Gandalf((Application) context);
            trackDeviceInfo();
        }
    }

    /**
     * The unsynchronized check only spares the lock in the common case; setUp repeats the check
     * under the lock.
     */
    private static Gandalf getInstance() {
        if (instance == null) {
            setUp();
        }
        return instance;
    }

    @Override
    public void onEnvChanged(EnvManager.Env env) {
        sendEvent(Event.typeFullDeviceInfo());
        sync();
    }

    public static boolean isInBackground() {
        // Sets up lazily like the other entry points. Counts come from the lifecycle callbacks
        // registered in the constructor.
        return getInstance().callback.getStartedActivityCount() <= 0;
    }

    public static Application getApplication() {
        return getInstance().application;
    }

    public static void setMaxNetworkTraffic(long maxTraffic) {
        getInstance().networkTrafficTracker.setLimit(maxTraffic);
    }

    public static void setMaxImageTraffic(long maxTraffic) {
        getInstance().imageTrafficTracker.setLimit(maxTraffic);
    }

    protected static GandalfConfig getConfig() {
        return GandalfConfig.getInstance();
    }

    public static void setTrackPolicy(TrackPolicy trackPolicy) {
        getConfig().setTrackPolicy(trackPolicy);
    }

    public static void setBatchSize(int size) {
        getConfig().setBatchSize(size);
    }

    public static void setPeriod(long period, TimeUnit timeUnit) {
        getConfig().setPeriod(period, timeUnit);
    }

    public static void setDefaultParameterGenerator(DefaultParameterGenerator defaultParameterGenerator) {
        getInstance().defaultParameterGenerator = defaultParameterGenerator;
    }

    public static void setUploadListener(UploadListener listener) {
        getEventQueue().setUploadListener(listener);
    }

    /**
     * This shorthand replaces the provider of the EVENT policy only; DEV_EVENT and OTHERS keep
     * theirs.
     */
    public static void setPeriodProvider(PostPolicy.PeriodProvider provider) {
        setPeriodProvider(PostPolicy.EVENT, provider);
    }

    /**
     * A null policy throws here, and PostPolicy.setProvider throws for a null provider. Enum
     * constants are process-wide, so the new provider affects every use of that policy.
     */
    public static void setPeriodProvider(PostPolicy postPolicy, PostPolicy.PeriodProvider provider) {
        if (postPolicy == null) {
            throw new NullPointerException();
        }
        postPolicy.setProvider(provider);
    }

    /**
     * The caller's map is kept by reference, so later changes to it show up in events sent
     * afterwards. It is merged into each Event before the generator's output.
     */
    public static void setDefaultParameter(Map<String, Object> defaultParameter) {
        getInstance().defaultParameter = defaultParameter;
    }

    /**
     * Every call passes through synchronized setUp, which returns at once when the instance
     * exists.
     */
    protected static EventQueue getEventQueue() {
        setUp();
        return instance.eventQueue;
    }

    public static void debug(String name, Object value) {
        if (getApplication() != null) {
            debug(getApplication().getPackageName(), name, value);
        }
    }

    public static void debug(String appName, String name, Object value) {
        sendEvent(Event.typeDebug(appName, name, value));
    }

    public static void debug(FrameworkApp app, String name, Object value) {
        debug(app.name(), name, value);
    }

    /**
     * track page view
     *
     * @param pageName the page id or name
     * @param pageData the page property
     */
    public static void trackPage(String pageName, Map<String, Object> pageData) {
        sendEvent(Event.typePage(pageName, pageData));
    }

    public static void trackPage(String pageName, Map<String, Object> pageData, Map<String, Object>
            extraTopInfo) {
        sendEvent(Event.typePage(pageName, pageData).putAll(extraTopInfo));
    }

    /**
     * track error
     *
     * @param errorName the error id or name
     * @param errorData the error property
     */
    public static void trackError(String errorName, Map<String, Object> errorData) {
        sendEvent(Event.typeError(errorName, errorData));
    }

    /**
     * track http request
     *
     * @param urlWithoutParams url without parameter
     * @param method           http method
     * @param resultCode       http status code
     * @param timeSpend        request time spend
     * @param contentLength    response content's length
     * @param extraInfo        extra info
     */
    public static void trackHttp(String urlWithoutParams, HttpMethod method, int resultCode, int
            timeSpend, long contentLength, Map<String, Object> extraInfo) {
        sendEvent(Event.typeHttp(urlWithoutParams, method, resultCode, timeSpend, contentLength,
                extraInfo));
    }

    /**
     * track http response
     *
     * @param urlWithoutParams url without parameter
     * @param method           http method
     * @param resultCode       http status code
     * @param timeSpend        request time spend
     * @param contentLength    response content length
     * @param contentHead      response content
     * @param extraInfo        extra info
     */
    public static void trackResponse(String urlWithoutParams, HttpMethod method, int resultCode, int timeSpend, long
            contentLength, String contentHead, Map<String, Object> extraInfo) {
        sendEvent(Event.typeResponse(urlWithoutParams, method, resultCode, timeSpend, contentLength,
                contentHead, extraInfo));
    }

    public static void trackWebUrl(String url, int timeSpendMills) {
        sendEvent(Event.typeWebUrl(url, timeSpendMills));
    }

    public static void trackDeviceInfo() {
        sendEvent(Event.typeFullDeviceInfo());
    }

    public static void trackerInstalledApp() {
        FrameworkTracker.trackerInstalledApp();
    }

    public static void trackNetworkTraffic(String url, long totalSizeInBytes, Map<String, Object> details) {
        getInstance().networkTrafficTracker.track(url, totalSizeInBytes, details);
    }

    public static void trackImageTraffic(String url, long totalSizeInBytes, Map<String, Object> details) {
        getInstance().imageTrafficTracker.track(url, totalSizeInBytes, details);
    }

    /**
     * Events whose id is in the online real-time list are marked for real-time upload.
     *
     * @param eventId   the event id
     * @param eventName the page name
     * @param extraInfo extra info
     */
    public static void trackEvent(String eventId, String eventName, Map<String, Object> extraInfo) {
        // The real-time list is read from config on each call, so a config update applies to the
        // next event.
        sendEvent(Event.typeEvent(eventId, eventName, extraInfo).setRealTime(getRealTimeUBTList().contains(eventId)));
    }

    public static void trackEvent(String eventId, String eventName, Map<String, Object> extraStringInfo,
                                  Map<String, Object> extraTopInfo) {
        sendEvent(Event.typeEvent(eventId, eventName, extraStringInfo).putAll(extraTopInfo).setRealTime(getRealTimeUBTList().contains(eventId)));
    }

    /**
     * Numeric ids become their decimal string, so 42 matches an entry "42" in the real-time list.
     */
    public static void trackEvent(int eventId, String eventName, Map<String, Object> extraInfo) {
        trackEvent(String.valueOf(eventId), eventName, extraInfo);
    }

    public static void trackFrameWork(FrameworkApp frameworkApp, String eventName, Map params) {
        sendEvent(Event.typeFrameWork(frameworkApp, eventName, params));
    }

    /**
     * ubt_rt_list is split on commas without trimming. "a,b" gives [a, b], but "a, b" gives [a, "
     * b"], which fails the contains check in trackEvent. Empty or absent config yields an empty
     * ArrayList; otherwise the result is a fixed-size Arrays.asList view.
     */
    public static List<String> getRealTimeUBTList() {
        String realTimeListStr = ConfigManager.getString("ubt_rt_list", "");
        List<String> realTimeList = new ArrayList<>();
        if (!TextUtils.isEmpty(realTimeListStr)) {
            realTimeList = Arrays.asList(realTimeListStr.split(","));
        }
        return realTimeList;
    }

    /**
     * Only Event and DevUbtEvent are accepted; any other IEvent throws and belongs in
     * sendExternalEvent. With the remote switch closed, every event is dropped silently. A
     * DevUbtEvent skips the permission check and parameter merge and is queued as given.
     */
    public static void sendEvent(IEvent iEvent) {
        if (!(iEvent instanceof Event) && !(iEvent instanceof DevUbtEvent)) {
            throw new IllegalStateException("please use sendExternalEvent");
        }
        if (RemoteControl.enable()) {
            if (iEvent instanceof Event) {
                Event event = (Event) iEvent;
                if (event.permitted()) {
                    event.setTesting(EnvManager.isTesting());
                    // Static defaults merge first, then a fresh generator map. The generator runs
                    // once per permitted Event, and a failed merge at either step drops the event.
                    boolean success = event.combine(getInstance().defaultParameter);
                    if (success && getInstance().defaultParameterGenerator != null) {
                        success = event.combine(getInstance().defaultParameterGenerator.generate());
                    }
                    if (success) {
                        getEventQueue().addEvent(event);
                    }
                }
            } else {
                getEventQueue().addEvent(iEvent);
            }
        }
    }

    /**
     * Bypasses the remote switch, the permission check and the default parameters. DevUbtEvent is
     * rejected here, so it has to go through sendEvent.
     */
    public static void sendExternalEvent(IEvent event) {
        if (event instanceof DevUbtEvent) {
            throw new IllegalStateException("please use sendEvent()");
        }
        getEventQueue().addEvent(event);
    }

    public static void sync() {
        getEventQueue().startSync();
    }

    /**
     * Receives the request body, headers and query string of an upload; it is registered on the
     * queue through setUploadListener.
     */
    public interface UploadListener {
        void onUpload(RequestBody body, Headers headers, String queryParameter);
    }

    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH
    }

    @Deprecated
    public interface PeriodProvider extends me.ele.gandalf.PostPolicy.PeriodProvider {

    }

    /**
     * Called from sendEvent once per permitted Event, after the static defaultParameter merge. If
     * combining its result fails, the event is dropped.
     */
    public interface DefaultParameterGenerator {
        Map<String, Object> generate();
    }
}
