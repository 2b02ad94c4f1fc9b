/*
 * Uses Lancet annotations to hook two call sites at build time. Calls to the targeted TrojanLog
 * log method are mirrored into Doge.log before the original log runs. Reads of OkHttpClient's
 * interceptors made from RealCall get back a list with a request-recording interceptor added at
 * the end.
 */
package me.ele.dogger.lancet;

import java.util.ArrayList;
import java.util.List;

import me.ele.dogger.Doge;
import me.ele.lancet.base.Origin;
import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.NameRegex;
import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

import okhttp3.Interceptor;

public class DogeLancet {

    @Insert(value = "log")
    @TargetClass("me.ele.trojan.support.TrojanLog")
    public static void trojanLog(final String tag, final int version, final String msg,
                                 final boolean needEncrypt) {
        Doge.log(tag, version, msg, needEncrypt);
        Origin.callVoid();
    }

    @NameRegex(value = "okhttp3/RealCall")
    @Proxy(value = "interceptors")
    @TargetClass("okhttp3.OkHttpClient")
    public List<Interceptor> networkInterceptors() {
        List<Interceptor> interceptors = (List<Interceptor>) Origin.call();
        // The result goes into a new list sized for one extra entry, so the list returned by the
        // client is not modified. DogeRequestInterceptor is placed after the client's own
        // interceptors.
        List<Interceptor> newList = new ArrayList<>(interceptors.size() + 1);
        newList.addAll(interceptors);
        newList.add(new DogeRequestInterceptor());
        return newList;
    }
}
