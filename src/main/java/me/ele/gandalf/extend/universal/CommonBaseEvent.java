package me.ele.gandalf.extend.universal;

import com.google.gson.Gson;

import me.ele.gandalf.extend.SimpleEvent;

/**
 * Base of the app's own event types: an event is its fields, serialized as JSON.
 */
public abstract class CommonBaseEvent extends SimpleEvent {
    private static final Gson GSON = new Gson();

    @Override
    public String serialize() {
        return GSON.toJson(this);
    }
}
