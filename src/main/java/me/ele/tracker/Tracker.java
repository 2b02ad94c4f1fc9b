/*
 * Keeps the older static tracking API by delegating every call to Gandalf, which does the actual
 * configuring and sending. Most methods pass their arguments straight through. A few convert this
 * class's own types into Gandalf's: the wrapper TrackPolicy is unwrapped with getRealPolicy,
 * HttpMethod is mapped by constant name, and DefaultParameterGenerator already extends Gandalf's
 * interface. Some overloads also add a one-entry extra map under page_id.
 */
package me.ele.tracker;

import android.app.Application;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.Event;
import me.ele.gandalf.Gandalf;
import me.ele.gandalf.GandalfConfig;

@Deprecated
public class Tracker {

    /**
     * trackHttp and trackResponse convert with Gandalf.HttpMethod.valueOf(name()), so each
     * constant here needs a same-named constant there. Otherwise those calls throw
     * IllegalArgumentException.
     */
    public enum HttpMethod {
        GET, POST, PUT, DELETE, PATCH;

    }

    public static void setUp() {
        Gandalf.setUp();
    }

    public static Application getApplication() {
        return Gandalf.getApplication();
    }

    public static void setMaxNetworkTraffic(long maxNetworkTraffic) {
        Gandalf.setMaxNetworkTraffic(maxNetworkTraffic);
    }

    public static void setMaxImageTraffic(long maxImageTraffic) {
        Gandalf.setMaxImageTraffic(maxImageTraffic);
    }

    /**
     * Exposes the shared GandalfConfig instance to subclasses and the package rather than keeping
     * a copy.
     */
    protected static GandalfConfig getConfig() {
        return GandalfConfig.getInstance();
    }

    /**
     * Unwraps the legacy policy before handing it on. A null trackPolicy throws
     * NullPointerException here.
     */
    public static void setTrackPolicy(TrackPolicy trackPolicy) {
        Gandalf.setTrackPolicy(trackPolicy.getRealPolicy());
    }

    public static void setTrackPolicy(me.ele.gandalf.TrackPolicy trackPolicy) {
        Gandalf.setTrackPolicy(trackPolicy);
    }

    public static void setBatchSize(int batchSize) {
        Gandalf.setBatchSize(batchSize);
    }

    public static void setPeriod(long time, TimeUnit unit) {
        Gandalf.setPeriod(time, unit);
    }

    public static void setDefaultParameterGenerator(DefaultParameterGenerator generator) {
        Gandalf.setDefaultParameterGenerator(generator);
    }

    public static void setDefaultParameter(Map<String, Object> defaultParameter) {
        Gandalf.setDefaultParameter(defaultParameter);
    }

    public static void debug(String eventName, Object event) {
        Gandalf.debug(eventName, event);
    }

    public static void debug(String eventName, String function, Object event) {
        Gandalf.debug(eventName, function, event);
    }

    public static void trackPage(String pageName, Map<String, Object> params) {
        Gandalf.trackPage(pageName, params);
    }

    public static void trackPage(String pageName, String pageId, Map<String, Object> parameters) {
        // pageId is not merged into parameters. It goes as a separate immutable single-entry map
        // keyed page_id.
        Gandalf.trackPage(pageName, parameters, Collections.singletonMap("page_id", pageId));
    }

    public static void trackError(String errorName, Map<String, Object> errorContent) {
        Gandalf.trackError(errorName, errorContent);
    }

    public static void trackHttp(String url, HttpMethod httpMethod, int httpCode, int monitorTime, long dataLength, Map<String, Object> params) {
        // For example, HttpMethod.POST becomes Gandalf.HttpMethod.valueOf("POST").
        Gandalf.trackHttp(url, Gandalf.HttpMethod.valueOf(httpMethod.name()), httpCode, monitorTime, dataLength, params);
    }

    public static void trackResponse(String url, HttpMethod httpMethod, int httpCode, int monitorTime, long dataLength, String response, Map<String, Object> params) {
        Gandalf.trackResponse(url, Gandalf.HttpMethod.valueOf(httpMethod.name()), httpCode, monitorTime, dataLength, response, params);
    }

    public static void trackWebUrl(String webUrl, int loadingTime) {
        Gandalf.trackWebUrl(webUrl, loadingTime);
    }

    public static void trackDeviceInfo() {
        Gandalf.trackDeviceInfo();
    }

    public static void trackerInstalledApp() {
        Gandalf.trackerInstalledApp();
    }

    public static void trackNetworkTraffic(String domain, long traffic, Map<String, Object> params) {
        Gandalf.trackNetworkTraffic(domain, traffic, params);
    }

    public static void trackImageTraffic(String domain, long traffic, Map<String, Object> params) {
        Gandalf.trackImageTraffic(domain, traffic, params);
    }

    public static void trackEvent(String pageId, String pageName, Map<String, Object> params) {
        Gandalf.trackEvent(pageId, pageName, params);
    }

    public static void trackEvent(int pageId, String pageName, Map<String, Object> params) {
        Gandalf.trackEvent(pageId, pageName, params);
    }

    public static void trackEvent(String pageId, String pageName, String eventId, Map<String, Object> params) {
        // eventId, not pageId, is the value sent under the page_id key. pageId is passed as
        // Gandalf's first argument.
        Gandalf.trackEvent(pageId, pageName, params, Collections.singletonMap("page_id", eventId));
    }

    public static void trackFrameWork(FrameworkApp app, String message, Map params) {
        // Builds a framework-type Event and routes it through sendEvent like any other event.
        sendEvent(Event.typeFrameWork(app, message, params));
    }

    public static void sendEvent(Event event) {
        Gandalf.sendEvent(event);
    }

    public static void sync() {
        Gandalf.sync();
    }

    /**
     * Because it extends Gandalf's interface, setDefaultParameterGenerator hands an instance over
     * without conversion.
     */
    public interface DefaultParameterGenerator extends Gandalf.DefaultParameterGenerator {
    }

}
