package me.ele.mt.grand;

import android.support.annotation.NonNull;

import okhttp3.Request;

/**
 * A module's side of the gateway: the version it reports, on which requests, and what it does
 * with the version the gateway answers.
 */
public interface VersionProvider {
    String provideValue();

    boolean needCurrent(@NonNull Request request);

    void onVersion(@NonNull String version);
}
