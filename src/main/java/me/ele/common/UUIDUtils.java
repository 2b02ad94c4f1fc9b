/*
 * Reports whether a string parses as a UUID; any exception from parsing yields false.
 */
package me.ele.common;

import java.util.UUID;

public class UUIDUtils {
    public static boolean match(String uuid) {
        try {
            UUID.fromString(uuid);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
