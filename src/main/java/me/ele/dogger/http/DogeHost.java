/*
 * Holds the task-server and storage base URLs and a list of allowed hosts that is checked by
 * substring. init picks the test or release URLs, lets the doge.grandHost and doge.efsHost system
 * properties override them, and swaps them into the allowed list.
 */
package me.ele.dogger.http;

import android.text.TextUtils;

import java.util.List;
import java.util.Vector;

/**
 * EFS, Grand域名管理类
 */
public class DogeHost {
    private static final String GRAND_RELEASE = "https://tasks.example/dogger/";
    private static final String EFS_RELEASE = "https://storage.example/";

    private static final String GRAND_AR = "https://tasks-test.example/dogger/";
    private static final String EFS_AR = "http://storage-test.example/";

    /**
     * Defaults to the test hosts until init is called.
     */
    private static String grandHost = GRAND_AR;
    private static String efsHost = EFS_AR;

    private static final Vector<String> whiteHostVector = new Vector<>();

    public static void init(boolean isAlpha) {
        // Removing the old pair first keeps repeated init calls from leaving stale hosts allowed;
        // hosts added through addWhiteHosts stay.
        whiteHostVector.remove(grandHost);
        whiteHostVector.remove(efsHost);
        if (isAlpha) {
            grandHost = GRAND_AR;
            efsHost = EFS_AR;
        } else {
            grandHost = GRAND_RELEASE;
            efsHost = EFS_RELEASE;
        }
        // Settings that point both hosts elsewhere, such as a server on this machine.
        grandHost = System.getProperty("doge.grandHost", grandHost);
        efsHost = System.getProperty("doge.efsHost", efsHost);
        whiteHostVector.add(grandHost);
        whiteHostVector.add(efsHost);
    }

    public static String getGrandHost() {
        return grandHost;
    }

    public static String getEfsHost() {
        return efsHost;
    }

    public static void addWhiteHosts(List<String> hosts) {
        whiteHostVector.addAll(hosts);
    }

    /**
     * Matches when the URL contains any listed entry, so a full base URL with its scheme must
     * appear in it; an empty or null URL counts as allowed.
     */
    public static boolean isWhiteHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            for (int i = 0; i < whiteHostVector.size(); i++) {
                if (url.contains(whiteHostVector.get(i))) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }
}
