/*
 * Used with retryWhen to resubscribe after each error after a fixed delay, until the retries run
 * out and the last error is passed on.
 */
package me.ele.dogger.http;

import java.util.concurrent.TimeUnit;

import me.ele.trojan.log.Logger;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 网络重试
 */

public class DogeRetry implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final long retryDelayMillis;
    private int retryCount;

    public DogeRetry(int limitRetryCount, long retryDelayMillis) {
        this.retryCount = 0;
        // The limit counts the first attempt too: a limit of 3 gives maxRetries 2, so errors 1 and
        // 2 are retried and error 3 is passed on, three attempts in all.
        this.maxRetries = limitRetryCount - 1;
        this.retryDelayMillis = retryDelayMillis;
    }

    public Observable<?> call(Observable<? extends Throwable> attempts) {
        return attempts
                .flatMap(new Func1<Throwable, Observable<?>>() {
                    public Observable<?> call(Throwable throwable) {
                        if (++retryCount <= maxRetries) {
                            Logger.e("DogeRetry", "DogeRetry-->" + "getError,retryCount:" + retryCount + ",retryDelayMillis:" + retryDelayMillis);
                            // The timer runs on the immediate scheduler, so the delay blocks the
                            // current thread.
                            return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS, Schedulers.immediate());
                        }
                        return Observable.error(throwable);
                    }
                });
    }

}
