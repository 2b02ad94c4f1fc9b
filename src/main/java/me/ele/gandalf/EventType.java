/*
 * Lists the kinds of tracker event with the integer code each writes into the "type" parameter.
 * permittedTypes returns either every type or the primary set of PAGE, EVENT and DEVICE_INFO.
 */
package me.ele.gandalf;

import java.util.EnumSet;
import java.util.Set;

public enum EventType {

    UNKNOWN(-1001),
    DEBUG(-1),
    PAGE(1),
    EVENT(2),
    REQUEST(3),
    FRAMEWORK(4),
    DEVICE_INFO(5),
    WEB_URL(6),
    RESPONSE(7),
    ERROR(8),
    APPLIST(9),
    RISK(10);

    private int type;

    EventType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    private static class Holder {
        /**
         * Both sets are built once and shared, so a caller that modifies a returned set changes it
         * for every caller.
         */
        static final Set<EventType> all = EnumSet.allOf(EventType.class);
        static final Set<EventType> primaryTypes = EnumSet.of(PAGE, EVENT, DEVICE_INFO);
    }

    public static Set<EventType> permittedTypes(boolean primary) {
        return primary ? Holder.primaryTypes : Holder.all;
    }

}
