/*
 * Builds one tracking log entry as a map of parameters plus delivery flags. Static factories such
 * as typePage or typeResponse start from getBasicParams, which adds ids, timestamps, type, network
 * and caller, and then add type-specific keys. The realtime, testing and priority flags decide
 * through immediate() whether the queue uploads the entry at once or stores it first. serialize()
 * wraps the map with the package name and turns it into JSON with Gson, and body() hands the event
 * to the factory given by withFactory.
 */
package me.ele.gandalf;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.ele.common.BaseValueProvider;
import me.ele.foundation.Application;
import me.ele.foundation.Device;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.framework.FrameworkTracker;

import okhttp3.Headers;
import okhttp3.RequestBody;

public final class Event implements IEvent {

    private static final String PARAMS = "params"; // 所有事件参数的通用 KEY
    public static final int PRIORITY_HIGH = 10;
    public static final int PRIORITY_MIDDLE = 5;
    public static final int PRIORITY_LOW = 1;

    /**
     * Read once when the class loads, so every event from this process carries the same start_id.
     */
    static final String START_ID = BaseValueProvider.startId();
    private static final Gson GSON = new Gson();

    // common parameters
    private Map<String, Object> params;
    // special parameters
    private boolean isRealTime;
    private boolean isTesting;
    private int priority;
    private String serverUrl;
    private Headers headers;
    private EventType type;
    private RequestBodyFactory<Event> factory;

    /**
     * The map is kept as given, not copied, and may be null; put and putAll create it on first
     * use.
     */
    private Event(Map<String, Object> params) {
        this.params = params;
        isRealTime = false;
        isTesting = false;
        priority = PRIORITY_MIDDLE;
        type = EventType.UNKNOWN;
    }

    public static Event ofParams(Map<String, Object> params) {
        return new Event(params);
    }

    /**
     * ofParams leaves the type UNKNOWN, which permitted() then rejects, unless setType is called
     * as typeFullDeviceInfo does.
     */
    public static Event ofType(EventType type) {
        return new Event(getBasicParams(type)).setType(type);
    }

    private Event setType(EventType type) {
        this.type = type;
        return this;
    }

    public boolean permitted() {
        return RemoteControl.primaryTypes().contains(type);
    }

    /**
     * Null or empty data is ignored and does not create the map.
     */
    public Event putAll(Map<String, Object> data) {
        if (data != null && data.size() > 0) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.putAll(data);
        }
        return this;
    }

    public Event put(String key, Object value) {
        if (params == null) {
            params = new HashMap<>();
        }
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isRealTime() {
        return isRealTime;
    }

    /**
     * OR-assignment makes the flag sticky: once true, setRealTime(false) leaves it true.
     */
    public Event setRealTime(boolean isRealTime) {
        this.isRealTime |= isRealTime;
        return this;
    }

    public boolean isTesting() {
        return isTesting;
    }

    public Event setTesting(boolean isTesting) {
        this.isTesting = isTesting;
        return this;
    }

    public Event setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * combine all parameters to params container and check duplication of default keys.
     */
    public boolean combine(Map<String, Object> defaultParams) {
        // Stops at the first key already present, reports it and returns false; defaults copied
        // before that key stay in params, so with params {a} and defaults {b, a} iterated in that
        // order, b is added before the failure.
        if (defaultParams != null) {
            for (String key : defaultParams.keySet()) {
                if (params.containsKey(key)) {
                    FrameworkTracker.exception(FrameworkApp.TRACKER,
                            "duplicated key for log + [" + key + "]");
                    return false;
                } else {
                    params.put(key, defaultParams.get(key));
                }
            }
        }
        return true;
    }

    public Event extraHeaders(Headers headers) {
        this.headers = headers;
        return this;
    }

    public Event withFactory(RequestBodyFactory<Event> factory) {
        this.factory = factory;
        return this;
    }

    @Override
    public String serverUrl() {
        return serverUrl;
    }

    @Override
    public boolean immediate() {
        // Any one condition is enough; an event left at the default PRIORITY_MIDDLE with both
        // flags false is queued instead of sent.
        return isRealTime() || isTesting() || getPriority() == PRIORITY_HIGH;
    }

    @Override
    public RequestBody body() {
        // Without a factory the body is null.
        return factory == null ? null : factory.createBody(this);
    }

    @Override
    public Headers headers() {
        return headers;
    }

    @Override
    public String serialize() {
        // Output has the shape {"app_name": package name, "log": params}.
        return GSON.toJson(wrapLog(params));
    }

    @Override
    public PostPolicy policy() {
        return PostPolicy.EVENT;
    }

    /**
     * The caller's map is placed under "log" by reference, so later changes to it show in the
     * wrapper.
     */
    public static Map<String, Object> wrapLog(Map params) {
        Map<String, Object> wrappedParams = new HashMap<>();
        wrappedParams.put("app_name", Gandalf.getApplication().getPackageName());
        wrappedParams.put("log", params);
        return wrappedParams;
    }

    /**
     * 基础设备参数
     */
    static Map<String, Object> getBasicDeviceInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("device_id", Device.getAppUUID());
        map.put("foundation_device_id", Device.getFoundationDeviceId());
        map.put("start_id", START_ID);
        return map;
    }

    /**
     * timestamp (seconds) and timestamp_ms come from two separate clock reads, and id takes the
     * next value of BaseValueProvider.nextId on every call.
     */
    public static Map<String, Object> getBasicParams(EventType type) {
        Map<String, Object> map = getBasicDeviceInfo();
        map.put("id", BaseValueProvider.nextId());
        map.put("uuid", UUID.randomUUID().toString());
        map.put("timestamp", currentTime());
        map.put("timestamp_ms", System.currentTimeMillis());
        map.put("type", type.getType());
        map.put("network_type", Device.getNetworkTypeAsString());
        map.put("caller", Gandalf.getApplication().getPackageName());
        return map;
    }

    /**
     * Adds keys to the map returned by Device.getDeviceInfo(); unlike getBasicParams it has no
     * uuid or network_type, and caller is the tracker's app name rather than the package name.
     */
    private static Map<String, Object> getFullDeviceParams() {
        Map<String, Object> map = Device.getDeviceInfo();
        map.put("id", BaseValueProvider.nextId());
        map.put("client_version", Application.getVersionName());
        map.put("type", EventType.DEVICE_INFO.getType());
        map.put("timestamp", currentTime());
        map.put("timestamp_ms", System.currentTimeMillis());
        map.put("caller", FrameworkApp.TRACKER.getAppName());
        map.put("start_id", START_ID);
        return map;
    }

    /**
     * Integer division truncates, so 12,999 ms gives 12 s.
     */
    public static long currentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 创建调试事件参数
     */
    public static Event typeDebug(String name, String key, Object value) {
        // put replaces existing keys, so caller here overrides the package name set by
        // getBasicParams.
        return Event
                .ofType(EventType.DEBUG)
                .put("caller", name)
                .put("debugName", key)
                .put(PARAMS, value);
    }

    /**
     * 创建全量设备信息参数.
     */
    public static Event typeFullDeviceInfo() {
        return Event.ofParams(getFullDeviceParams()).setType(EventType.DEVICE_INFO);
    }

    /**
     * 创建http返回参数
     *
     * @param url           url
     * @param method        http method
     * @param statusCode    http 返回值
     * @param execTime      请求耗时 ms
     * @param contentLength http 返回值长度
     * @param resp          http 返回内容
     * @param callBack      请求参数
     */
    public static Event typeResponse(String url,
                                 Gandalf.HttpMethod method,
                                 int statusCode,
                                 int execTime,
                                 long contentLength,
                                 String resp,
                                 Map<String, Object> callBack) {
        // The callBack map is URL-encoded in place and so changed for the caller, while resp is
        // stored unencoded.
        return Event
                .ofType(EventType.RESPONSE)
                .put("url", url)
                .put("method", method.toString())
                .put("http_code", statusCode)
                .put("time_spent", execTime)
                .put("response_length", contentLength)
                .put("response_string", resp)
                .put(PARAMS, encode(callBack));
    }

    public static Event typeHttp(String url,
                                 Gandalf.HttpMethod method,
                                 int httpCode,
                                 int timeSpent,
                                 long contentLength,
                                 Map<String, Object> callBack){
        // Same keys as typeResponse except response_string, so the body text is never logged for
        // REQUEST events.
        return Event.ofType(EventType.REQUEST)
                .put("url", url)
                .put("method", method.toString())
                .put("http_code", httpCode)
                .put("time_spent", timeSpent)
                .put("response_length", contentLength)
                .put(PARAMS, encode(callBack));
    }

    /**
     * 创建页面记录参数
     */
    public static Event typePage(String pageName, Map<String, Object> params) {
        // Parameters are URL-encoded in place before being stored under "params".
        return Event
                .ofType(EventType.PAGE)
                .put("page_name", pageName)
                .put("client_version", Application.getVersionName())
                .put("platform", Device.getPlatform())
                .put(PARAMS, encode(params));
    }

    /**
     * 创建事件记录参数
     */
    public static Event typeEvent(String id, String pageName, Map<String, Object> params) {
        return Event
                .ofType(EventType.EVENT)
                .put("event_id", id)
                .put("page_name", pageName)
                .put("client_version", Application.getVersionName())
                .put("platform", Device.getPlatform())
                .put(PARAMS, encode(params));
    }

    /**
     * 创建应用程序错误记录参数
     */
    public static Event typeError(String name, Map<String, Object> params) {
        // Unlike typePage and typeEvent, these params are stored without URL encoding.
        return Event
                .ofType(EventType.ERROR)
                .put("name", name)
                .put(PARAMS, params);
    }

    /**
     * 创建 URL 加载时间记录参数
     *
     * @param url         已加载的 url
     * @param timeSpendMills url 加载所用时间 单位如如 ms
     */
    public static Event typeWebUrl(String url, int timeSpendMills) {
        return Event
                .ofType(EventType.WEB_URL)
                .put("url", url)
                .put("time_spent_mills", timeSpendMills);
    }

    /**
     * 创建框架类参数记录参数
     *
     * @param app       使用者
     * @param eventName 事件名
     * @param params    其他参数
     */
    public static Event typeFrameWork(FrameworkApp app, String eventName, Map params) {
        // caller becomes the framework app's name, and params are stored without encoding.
        return Event
                .ofType(EventType.FRAMEWORK)
                .put("caller", app.getAppName())
                .put("name", eventName)
                .put(PARAMS, params);
    }

    /**
     * 创建一个 dev_error Event
     *
     * @param app         使用者
     * @param description 描述信息
     */
    public static Event getExceptionParameters(FrameworkApp app, String description) {
        Map<String, Object> map = new HashMap<>();
        ArrayList<String> traces = new ArrayList<>();
        String trackerPackageName = Gandalf.class.getPackage().getName();

        // Frames whose class name starts with the tracker package, subpackages included, are
        // skipped; the walk stops at the first android. or com.android. frame, so only the calling
        // app's own frames above the framework are kept.
        for (StackTraceElement stacktrace : new Throwable().getStackTrace()) {
            final String cls = stacktrace.getClassName();
            if (!cls.startsWith(trackerPackageName)) {
                if (cls.startsWith("android.") || cls.startsWith("com.android.")) {
                    break;
                } else {
                    traces.add(stacktrace.toString());
                }
            }
        }

        map.put("description", description);
        map.put("stacktraces", traces);

        return typeFrameWork(app, "dev_error", map);
    }

    /**
     * 把传进来的Map中所有的String都URLEncode一次，直接修改并返回传入的Map
     */
    private static Map<String, Object> encode(Map<String, Object> parameter) {
        // A null map returns null; String values are encoded, nested maps recurse, and other
        // values, lists included, are left as they are, so "a b" becomes "a+b".
        if (parameter == null) {
            return null;
        }
        try {
            for (Map.Entry<String, Object> entry : parameter.entrySet()) {
                if (entry.getValue() instanceof String) {
                    entry.setValue(URLEncoder.encode((String) entry.getValue(), "utf-8"));
                } else if (entry.getValue() instanceof Map) {
                    entry.setValue(encode((Map) entry.getValue()));
                }
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this only satisfies the
            // checked exception.
            throw new RuntimeException(e);
        }
        return parameter;
    }

    @Override
    public String toString() {
        // Headers and factory are left out of the text.
        return "Event{" +
                "params=" + params +
                ", isRealTime=" + isRealTime +
                ", isTesting=" + isTesting +
                ", priority=" + priority +
                ", serverUrl='" + serverUrl + '\'' +
                ", type=" + type +
                '}';
    }
}
