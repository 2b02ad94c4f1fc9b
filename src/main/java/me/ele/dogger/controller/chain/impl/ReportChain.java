/*
 * Sends a task's final result to the server once the upload step has marked it succeeded or
 * failed. The task is deleted from the store when the report is accepted.
 */
package me.ele.dogger.controller.chain.impl;

import android.support.annotation.NonNull;

import me.ele.dogger.bean.local.DogeTask;
import me.ele.dogger.controller.chain.IDogeChain;
import me.ele.dogger.http.DogeHttpCallback;
import me.ele.dogger.http.DogeService;
import me.ele.dogger.utils.ConfigManager;
import me.ele.trojan.log.Logger;

public class ReportChain implements IDogeChain {

    private static final String TAG = "DogeReportChain";
    private DogeService dogeService;

    public ReportChain(DogeService dogeService) {
        this.dogeService = dogeService;
    }

    @Override
    public boolean isSkip(@NonNull DogeTask dogeTask) {
        // Runs only for tasks still stored whose status is SUCCESS or FAIL; a task at START has
        // nothing to report yet.
        return !ConfigManager.getInstance().hasDogeTask(dogeTask.getTaskId())
                || (!dogeTask.isUploadFailed() && !dogeTask.isUploadSucceed());
    }

    @Override
    public void chain(@NonNull final DogeTask dogeTask) {
        if (isSkip(dogeTask)) {
            return;
        }

        Logger.i(TAG, "ReportChain-->reportRequest,taskId:" + dogeTask.getTaskId());
        dogeService.reportResult(dogeTask, new DogeHttpCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                Logger.i(TAG, "ReportChain-->reportSuccess,deleteDogeTask,taskId:" + dogeTask.getTaskId());
                ConfigManager.getInstance().deleteDogeTask(dogeTask.getTaskId());
            }

            // On failure the task stays stored with its status. The enquiry and upload chains skip
            // tasks that are not at START, so a later run retries only the report.
            @Override
            public void onFail(Throwable error) {
                Logger.e(TAG, "ReportChain-->reportFail,taskId" + dogeTask.getTaskId() + ",error:" + error.getMessage());
            }
        });
    }
}
