/*
 * Builds the request bodies for polling tasks, asking to upload and reporting results, sends them
 * through the shared DogeApi, and relays the outcomes to a DogeHttpCallback; it also hands file
 * uploads to DogeEfs with the storage credentials from an enquiry reply. Every body carries the
 * platform, app id and sole id from ConfigManager, and every request carries the shard header from
 * the provider. Because the Retrofit calls run on the subscribing thread, each method blocks until
 * the request, its retries and the callback have finished.
 */
package me.ele.dogger.http;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.dogger.bean.http.EnquiryUploadBean;
import me.ele.dogger.bean.http.EnquiryUploadItem;
import me.ele.dogger.bean.http.LogResultDto;
import me.ele.dogger.bean.http.PollTaskBean;
import me.ele.dogger.bean.http.PollTaskItem;
import me.ele.dogger.bean.http.ReportResultBean;
import me.ele.dogger.bean.local.DogeTask;
import me.ele.dogger.extra.IShardHeaderProvider;
import me.ele.dogger.utils.ConfigManager;
import me.ele.trojan.log.Logger;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Api操作服务
 */

public class DogeService {
    private static final String TAG = "DogeService";
    private static final String PLATFORM = "Android";

    /**
     * May be null, in which case requests carry no shard header.
     */
    private IShardHeaderProvider iShardHeaderProvider;

    private ConfigManager configManager;

    public DogeService(IShardHeaderProvider iShardHeaderProvider) {
        this.configManager = ConfigManager.getInstance();
        this.iShardHeaderProvider = iShardHeaderProvider;
    }

    public String getShardHeader() {
        if (iShardHeaderProvider != null) {
            return iShardHeaderProvider.getShardHeader();
        }
        return null;
    }


    /**
     * Polling is not retried, so a transport error goes straight to onFail.
     */
    public boolean getPollingTasks(@NonNull final DogeHttpCallback<List<PollTaskItem>> httpCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("platform", PLATFORM);
        params.put("appId", configManager.getAppId());
        params.put("soleId", configManager.getSoleId());

        DogeClient
                .get()
                .getPollingTasks(getShardHeader(), params)
                .subscribe(new Subscriber<PollTaskBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallback.onFail(e);
                    }

                    @Override
                    public void onNext(PollTaskBean bean) {
                        // A null body is only logged, so neither callback method is called for it.
                        if (bean == null) {
                            Logger.e(TAG, "DogeService-->getPollingTasks,pollTaskBean is null");
                            return;
                        }
                        // A reply the server marks unsuccessful becomes a failure carrying its
                        // code and message; for example, code 500 with message busy gives
                        // 500:busy.
                        if (bean.isSuccessful()) {
                            httpCallback.onSuccess(bean.getData());
                        } else {
                            httpCallback.onFail(new Throwable(bean.getCode() + ":" + bean.getMsg()));
                        }
                    }
                });

        // The return value is always true; results arrive only through the callback.
        return true;
    }

    public boolean enquiryUpload(@NonNull DogeTask dogeTask, @NonNull final DogeHttpCallback<EnquiryUploadBean> httpCallback) {
        // The server takes a list of task ids, so a one-element array is sent for this task.
        Long[] taskIds = new Long[]{dogeTask.getTaskId()};

        Map<String, Object> params = new HashMap<>();
        params.put("platform", PLATFORM);
        params.put("appId", configManager.getAppId());
        params.put("soleId", configManager.getSoleId());
        params.put("taskIds", taskIds);

        // A fresh DogeRetry for each call starts its retry count at zero; transport errors are
        // retried up to the configured limit.
        DogeClient
                .get()
                .enquiryUpload(getShardHeader(), params)
                .retryWhen(new DogeRetry(configManager.getLimitRetryCount(), configManager.getRetryDelayMillis()))
                .subscribe(new Subscriber<EnquiryUploadBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallback.onFail(e);
                    }

                    @Override
                    public void onNext(EnquiryUploadBean enquiryUploadBean) {
                        // The reply is passed on without checking its success flag.
                        httpCallback.onSuccess(enquiryUploadBean);
                    }
                });
        return true;
    }

    public boolean reportResult(@NonNull DogeTask dogeTask, @NonNull final DogeHttpCallback<Void> httpCallback) {
        LogResultDto logResultDto = new LogResultDto();
        logResultDto.setTaskId(dogeTask.getTaskId());
        logResultDto.setFileType(dogeTask.getFileType());
        logResultDto.setLogTime(dogeTask.getFileDate());
        logResultDto.setSuccess(dogeTask.isUploadSucceed());
        logResultDto.setVersionId(dogeTask.getFileVersionId());
        logResultDto.setKey(dogeTask.getFileKey());
        logResultDto.setReason(dogeTask.getFailReason());
        // Results are sent as a one-element array because the body holds a list.
        final LogResultDto[] logResultDtos = new LogResultDto[]{logResultDto};

        Map<String, Object> params = new HashMap<>();
        params.put("platform", PLATFORM);
        params.put("appId", configManager.getAppId());
        params.put("soleId", configManager.getSoleId());
        params.put("logResults", logResultDtos);

        // Retries use a fresh DogeRetry, and the immediate schedulers keep everything on the
        // calling thread, so onSuccess or onFail has run before this method returns.
        DogeClient
                .get()
                .reportResult(getShardHeader(), params)
                .retryWhen(new DogeRetry(configManager.getLimitRetryCount(), configManager.getRetryDelayMillis()))
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .subscribe(new Subscriber<ReportResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        httpCallback.onFail(e);
                    }

                    @Override
                    public void onNext(ReportResultBean response) {
                        // The reply body is not used; success is signalled with null.
                        httpCallback.onSuccess(null);
                    }
                });
        return true;
    }

    /**
     * The credentials and bucket come from the enquiry item, and exceptions from DogeEfs pass
     * straight to the caller.
     */
    public String uploadFile(@NonNull EnquiryUploadItem item, @NonNull String key, @NonNull File dogeFile) throws Exception {
        return DogeEfs.uploadFile(item.getAccessKeyId(),
                item.getSecretAccessKey(),
                item.getSessionToken(), item.getBucket(), key,
                dogeFile);
    }
}
