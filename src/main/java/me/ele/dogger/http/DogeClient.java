/*
 * Lazily builds one shared DogeApi using double-checked locking, with Gson for bodies and calls
 * that run on the subscribing thread.
 */
package me.ele.dogger.http;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

/**
 * Retrofit Client类
 */

public final class DogeClient {

    /**
     * Volatile so the double-checked read sees a fully built instance.
     */
    protected static volatile DogeApi dogeApi;

    public static DogeApi get() {
        if (dogeApi == null) {
            synchronized (DogeClient.class) {
                if (dogeApi == null) {
                    // The base URL is read only here, so DogeHost.init must run before the first
                    // get() for its host to take effect.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl(DogeHost.getGrandHost())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.immediate()))
                            .build();

                    dogeApi = retrofit.create(DogeApi.class);
                }
            }
        }

        return dogeApi;
    }
}
