package me.ele.dogger.lancet;

import java.util.Arrays;

import me.ele.dogger.constant.DogeConstants;
import me.ele.dogger.http.DogeHost;
import me.ele.trojan.Trojan;
import okhttp3.Request;

/**
 * Writes each outgoing HTTP request into the log, except those to Doge's own and white-listed
 * hosts.
 */
public class DogeHttpRecordHelper {
    private static final String TAG = "THttpReq";

    public static void recordRequest(Request request) {
        String url = request.url().toString();
        if (!DogeHost.isWhiteHost(url)) {
            Trojan.log(TAG, Arrays.asList(request.method(), url, String.valueOf(request.header(DogeConstants.X_ELEME_REQUESTID))));
        }
    }
}
