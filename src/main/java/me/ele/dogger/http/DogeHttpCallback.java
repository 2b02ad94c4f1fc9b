/*
 * Receives an HTTP call's outcome: either the data or the error.
 */
package me.ele.dogger.http;

public interface DogeHttpCallback<T> {
    void onSuccess(T data);

    void onFail(Throwable error);
}
