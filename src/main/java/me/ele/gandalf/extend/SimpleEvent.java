package me.ele.gandalf.extend;

import me.ele.gandalf.IEvent;
import me.ele.gandalf.PostPolicy;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * An event that is queued under the event policy and sent, serialized, to the environment's URL.
 */
public abstract class SimpleEvent implements IEvent {

    @Override
    public String serverUrl() {
        return null;
    }

    @Override
    public boolean immediate() {
        return false;
    }

    @Override
    public RequestBody body() {
        return null;
    }

    @Override
    public Headers headers() {
        return null;
    }

    @Override
    public PostPolicy policy() {
        return PostPolicy.EVENT;
    }
}
