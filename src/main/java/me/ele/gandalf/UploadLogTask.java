/*
 * Posts log payloads by HTTP to a server chosen by environment, or to an event's own server URL.
 * upload(IEvent) either sends the event's prebuilt body with its headers, or wraps its serialized
 * string through a body factory. Both paths reach sendToServer, which notifies the queue's upload
 * listener, builds the request, runs it synchronously on the queue's client and returns whether
 * the response succeeded. The url field is shared state: once an event supplies a server URL,
 * later uploads through this task keep posting there.
 */
package me.ele.gandalf;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;

import me.ele.common.Debuger;
import me.ele.foundation.EnvManager;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class UploadLogTask {

  private static final String TAG = "UploadLogTask";

  private EventQueue eventQueue;

  private String url;

  private UploadLogTask(EventQueue eventQueue) {
    this.eventQueue = eventQueue;
    url = EnvManager.isProduction() ? GandalfEnv.PRODUCTION.getUrl() : GandalfEnv.TESTING.getUrl();
  }

  public static UploadLogTask create(EventQueue eventQueue) {
    return new UploadLogTask(eventQueue);
  }

  private boolean sendToServer(RequestBody body) {
    return sendToServer(body, Headers.of());
  }

  private boolean sendToServer(RequestBody body, Headers headers) {

    beforeSend(body, headers, url);

    Request.Builder builder = new Request.Builder();

    // Non-empty headers replace the builder's headers, and a User-Agent is added only if it is
    // missing. Empty or null headers, as passed by the one-argument overload, get Cache-Control
    // no-cache plus the User-Agent instead.
    if (headers != null && headers.size() > 0) {
      builder.headers(headers);
      if (headers.get("User-Agent") == null) {
        builder.header("User-Agent", OkHttpFactory.getUserAgent());
      }
    } else {
      builder.addHeader("Cache-Control", "no-cache")
          .addHeader("User-Agent", OkHttpFactory.getUserAgent());
    }
    builder.url(url).post(body);

    Response response = null;
    boolean status = false;
    try {
      response = eventQueue.getOkHttpClient(url).newCall(builder.build()).execute();

      Debuger.debug(TAG, "Gandalf: " + response.toString());

      status = response.isSuccessful();
    } catch (IOException e) {
      Debuger.debug("Gandalf", "", e);
    } finally {
      // Closing the body releases the connection even though only the status is read. An
      // IOException is logged and leaves status false.
      if (response != null)
        Util.closeQuietly(response.body());
    }

    return status;
  }

  private void beforeSend(RequestBody body, Headers headers, String url) {
    Gandalf.UploadListener listener = eventQueue.getUploadListener();
    if (listener != null) {
      listener.onUpload(body, headers, url);
    }
  }

  public boolean upload(RequestBody content) {
    return sendToServer(content);
  }

  public boolean upload(String content) {
    return sendToServer(RequestBodyFactory.ASCII_005.createBody(Collections.singletonList(content)));
  }

  public boolean upload(IEvent event) {
    if (!TextUtils.isEmpty(event.serverUrl())) {
      // The override is stored in the field, so later events without their own URL also go to this
      // server.
      this.url = event.serverUrl();
    }

    boolean success;

    RequestBody body = event.body();
    if (body != null) {
      success = sendToServer(body, event.headers());
    } else {
      String serial = event.serialize();
      if (serial == null) {
        throw new IllegalArgumentException("Event's body can't be null.");
      }
      success = upload(serial);
    }

    return success;
  }

}
