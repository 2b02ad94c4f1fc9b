/*
 * Maps a log tag to the version of its entry: "Mem" gives 2, and every other tag, listed or not,
 * gives 1.
 */
package me.ele.trojan.utils;

public class TagUtil {
    // 维护tag对应的实体的version
    public static int getVersionByTag(String tag) {
        int version = 1;
        // Returning before the switch matters, because switching on a null String throws
        // NullPointerException.
        if (tag == null) {
            return version;
        }
        switch (tag) {
            case "Basic":
            case "TEdit":
            case "TMotion":
            case "TKey":
            case "Exception":
            case "KLog":
            case "ALife":
            case "FLife":
            case "Net":
            case "Bat":
            case "Dialog":
            case "Click":
            case "Http":
            case "THttpReq":
            case "THttpRes":
                break;
            case "Mem":
                version = 2;
                break;
        }
        return version;
    }
}
