/*
 * Asks the server where a task's file should go before it is uploaded. It runs only for tasks that
 * are still stored and still at START. A usable answer is stored on the task for the upload chain.
 * An empty or unsuccessful answer marks the task failed, so the report chain then reports it.
 */
package me.ele.dogger.controller.chain.impl;

import android.support.annotation.NonNull;

import me.ele.dogger.bean.http.EnquiryUploadBean;
import me.ele.dogger.bean.local.DogeTask;
import me.ele.dogger.bean.local.DogeTaskHelper;
import me.ele.dogger.controller.chain.IDogeChain;
import me.ele.dogger.http.DogeHttpCallback;
import me.ele.dogger.http.DogeService;
import me.ele.dogger.utils.ConfigManager;
import me.ele.trojan.log.Logger;

public class EnquiryChain implements IDogeChain {

    private static final String TAG = "DogeEnquiryChain";

    private DogeService dogeService;

    public EnquiryChain(DogeService dogeService) {
        this.dogeService = dogeService;
    }

    @Override
    public boolean isSkip(@NonNull DogeTask dogeTask) {
        return !ConfigManager.getInstance().hasDogeTask(dogeTask.getTaskId()) || !dogeTask.isUploadStarted();
    }

    @Override
    public void chain(@NonNull final DogeTask dogeTask) {
        if (isSkip(dogeTask)) {
            return;
        }

        // Clears any earlier item first, so the upload chain never uses an item from a previous
        // enquiry when this one fails.
        DogeTaskHelper.updateEnquiryUpload(dogeTask, null);

        dogeService.enquiryUpload(dogeTask, new DogeHttpCallback<EnquiryUploadBean>() {
            @Override
            public void onSuccess(EnquiryUploadBean data) {
                Logger.i(TAG, "EnquiryChain-->enquiry,taskId:" + dogeTask.getTaskId());
                // A null body, a non-success code, or a missing or empty item each marks the task
                // failed; only a usable item is stored.
                if (data == null) {
                    DogeTaskHelper.updateTaskWhenFail(dogeTask, "enquiry enquiryUploadBean empty");
                } else if (!data.isSuccessful()) {
                    DogeTaskHelper.updateTaskWhenFail(dogeTask, "enquiry error:" + data.getCode() + ",msg:" + data.getMsg());
                } else if (data.getData() == null || data.getData().isEmpty()) {
                    DogeTaskHelper.updateTaskWhenFail(dogeTask, "enquiry enquiryUploadItem empty");
                } else {
                    DogeTaskHelper.updateEnquiryUpload(dogeTask, data.getData());
                }
            }

            // A failed request is only logged: the task stays at START and is asked again on a
            // later run.
            @Override
            public void onFail(Throwable error) {
                Logger.e(TAG, "EnquiryChain-->enquiry,onFail:" + dogeTask.getTaskId() + ",error:" + error);
            }
        });

    }
}
