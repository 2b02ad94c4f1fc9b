package me.ele.gandalf;

import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * An event the queue can store or send. A null serverUrl means the environment's URL; a null body
 * means the serialized form is sent.
 */
public interface IEvent {
    String serverUrl();

    boolean immediate();

    RequestBody body();

    Headers headers();

    String serialize();

    PostPolicy policy();
}
