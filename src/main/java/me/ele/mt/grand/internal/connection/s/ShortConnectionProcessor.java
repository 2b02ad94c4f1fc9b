/*
 * Hooks that may rewrite one HTTP exchange's request and then its response; the Factory supplies
 * one per exchange.
 */
package me.ele.mt.grand.internal.connection.s;

import okhttp3.Request;
import okhttp3.Response;

public interface ShortConnectionProcessor {
    Request onRequestArrive(Request request);

    Response onResponseReceive(Response response);

    interface Factory {
        ShortConnectionProcessor create();
    }
}
