/*
 * Records the outcome of each step on a task and writes the whole task back through
 * ConfigManager.updateDogeTask, so each change is stored as soon as it is set. Success and failure
 * each clear the fields that belong to the other outcome, and both drop the enquiry item.
 */
package me.ele.dogger.bean.local;

import android.support.annotation.NonNull;

import me.ele.dogger.bean.http.EnquiryUploadItem;
import me.ele.dogger.utils.ConfigManager;
import me.ele.trojan.log.Logger;

public class DogeTaskHelper {
    /**
     * Passing null clears a stale enquiry item before a new request; only a non-null item is
     * logged.
     */
    public static void updateEnquiryUpload(@NonNull DogeTask dogeTask, EnquiryUploadItem enquiryUploadItem) {
        if (enquiryUploadItem != null) {
            Logger.i("DogeTaskHelper", "DogeTaskHelper-->updateEnquiryUpload,taskId:" + dogeTask.getTaskId());
        }
        dogeTask.setEnquiryUploadItem(enquiryUploadItem);
        ConfigManager.getInstance().updateDogeTask(dogeTask);
    }

    public static void updateTaskWhenSuccess(@NonNull DogeTask dogeTask, String fileKey, String fileVersionId) {
        Logger.e("DogeTaskHelper", "DogeTaskHelper-->updateTaskWhenSuccess,taskId:" + dogeTask.getTaskId() +
                ",fileType:" + dogeTask.getFileType() + ",fileDate:" + dogeTask.getFileDate() + ",fileVersionId:" + fileVersionId);
        dogeTask.setUploadStatus(DogeTask.DOGE_UPLOAD_STATUS_SUCCESS);
        dogeTask.setFileKey(fileKey);
        dogeTask.setFileVersionId(fileVersionId);
        // Clears any reason left by an earlier failure, so a task that succeeded carries no fail
        // reason.
        dogeTask.setFailReason(null);
        dogeTask.setEnquiryUploadItem(null);
        ConfigManager.getInstance().updateDogeTask(dogeTask);
    }

    public static void updateTaskWhenFail(@NonNull DogeTask dogeTask, String failReason) {
        Logger.e("DogeTaskHelper", "DogeTaskHelper-->updateTaskWhenFail,taskId:" + dogeTask.getTaskId() + ",failReason:" + failReason);
        dogeTask.setUploadStatus(DogeTask.DOGE_UPLOAD_STATUS_FAIL);
        dogeTask.setFileKey(null);
        dogeTask.setFileVersionId(null);
        dogeTask.setFailReason(failReason);
        dogeTask.setEnquiryUploadItem(null);
        ConfigManager.getInstance().updateDogeTask(dogeTask);
    }

}
