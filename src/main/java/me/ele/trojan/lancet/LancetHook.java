package me.ele.trojan.lancet;

import android.support.v4.app.Fragment;

/**
 * What the woven fragment hooks record about a fragment.
 */
public class LancetHook {

    /**
     * The fragment's class, and its tag when it has one, e.g. "com.example.PayFragment#pay".
     */
    public static String getSupportFragInfo(Fragment fragment) {
        String info = fragment.getClass().getName();
        return fragment.getTag() == null ? info : info + "#" + fragment.getTag();
    }
}
