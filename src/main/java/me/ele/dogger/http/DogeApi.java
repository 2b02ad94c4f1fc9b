/*
 * Declares the three task endpoints, relative to the base URL set in DogeClient, which Retrofit
 * turns into RxJava Observables; each sends a shard header and a parameter map serialized as the
 * JSON body.
 */
package me.ele.dogger.http;

import java.util.Map;

import me.ele.dogger.bean.http.EnquiryUploadBean;
import me.ele.dogger.bean.http.PollTaskBean;
import me.ele.dogger.bean.http.ReportResultBean;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit Api接口类
 */

public interface DogeApi {
    /**
     * Pass null as shardKey to leave the header out.
     */
    @POST("tasks")
    Observable<PollTaskBean> getPollingTasks(@Header("X-Shard") String shardKey, @Body Map<String, Object> params);

    @PATCH("tasks/status")
    Observable<EnquiryUploadBean> enquiryUpload(@Header("X-Shard") String shardKey, @Body Map<String, Object> params);

    @PATCH("tasks/result")
    Observable<ReportResultBean> reportResult(@Header("X-Shard") String shardKey, @Body Map<String, Object> params);
}
