/*
 * String helpers: nullToEmpty maps null to "" and returns any other value unchanged.
 */
package me.ele.mt.grand.internal;

public class Util {

    public static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
