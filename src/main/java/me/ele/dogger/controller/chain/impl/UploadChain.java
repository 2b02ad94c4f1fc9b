/*
 * Uploads the log file for a task that has an enquiry answer, then records either success with the
 * file key and version id, or failure with a reason. It finds the file by type, rejects missing or
 * oversized files, and builds a key for the upload. A missing storage permission, or an error
 * treated as transient, leaves the task at START so a later run tries again.
 */
package me.ele.dogger.controller.chain.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.amazonaws.services.s3.model.AmazonS3Exception;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.ele.dogger.Doge;
import me.ele.dogger.bean.local.DogeTask;
import me.ele.dogger.bean.local.DogeTaskHelper;
import me.ele.dogger.controller.chain.IDogeChain;
import me.ele.dogger.extra.IExtraFileProvider;
import me.ele.dogger.http.DogeService;
import me.ele.dogger.utils.ConfigManager;
import me.ele.trojan.Trojan;
import me.ele.trojan.helper.PermissionHelper;
import me.ele.trojan.log.Logger;
import me.ele.trojan.utils.NetworkUtils;

public class UploadChain implements IDogeChain {

    private static final String TAG = "DogeUploadChain";

    private Context context;
    private ConfigManager configManager;
    private IExtraFileProvider extraFileProvider;
    private DogeService dogeService;

    public UploadChain(IExtraFileProvider extraFileProvider, DogeService dogeService) {
        this.context = Doge.getContext();
        this.configManager = ConfigManager.getInstance();
        this.extraFileProvider = extraFileProvider;
        this.dogeService = dogeService;
    }

    @Override
    public boolean isSkip(@NonNull DogeTask dogeTask) {
        // Skips tasks no longer stored, tasks already finished, and tasks whose enquiry item is
        // absent or empty, such as when the enquiry request failed or its answer had not arrived
        // when this chain ran.
        return !configManager.hasDogeTask(dogeTask.getTaskId())
                || !dogeTask.isUploadStarted()
                || dogeTask.getEnquiryUploadItem() == null
                || dogeTask.getEnquiryUploadItem().isEmpty();
    }

    @Override
    public void chain(@NonNull final DogeTask dogeTask) {
        if (isSkip(dogeTask)) {
            return;
        }

        try {
            Logger.i(TAG, "UploadChain-->upload,taskId:" + dogeTask.getTaskId()
                    + ",fileType:" + dogeTask.getFileType() + "fileDate:" + dogeTask.getFileDate());
            // Returns without changing the status, so the task stays at START and is retried once
            // the permission is granted.
            if (!PermissionHelper.hasWriteAndReadStoragePermission(context)) {
                Logger.e(TAG, "UploadChain-->upload,taskId:" + dogeTask.getTaskId() + ",interrupt");
                return;
            }

            File uploadFile = getUploadFile(dogeTask);

            if (uploadFile == null || !uploadFile.exists() || !uploadFile.isFile()) {
                DogeTaskHelper.updateTaskWhenFail(dogeTask, "log file not exist in local");
            } else {
                long uploadFileSize = uploadFile.length();
                // Compares the file's length in bytes with the configured limit; a larger file
                // marks the task failed instead of being retried.
                if (uploadFileSize > configManager.getLimitFileSize()) {
                    DogeTaskHelper.updateTaskWhenFail(dogeTask, "log file size:" + uploadFileSize);
                } else {
                    // The key is soleId-type-millis-name: for example, id "abc", type "Trojan",
                    // time 123 and file "a.log" give "abc-Trojan-123-a.log".
                    String fileKey = configManager.getSoleId() + "-" + dogeTask.getFileType() + "-" + System.currentTimeMillis() + "-" + uploadFile.getName();
                    // The version id comes back as the return value, so success is recorded right
                    // after the upload returns; an exception skips the record and goes to the
                    // catch.
                    String fileVersionId = dogeService.uploadFile(dogeTask.getEnquiryUploadItem(), fileKey, uploadFile);
                    DogeTaskHelper.updateTaskWhenSuccess(dogeTask, fileKey, fileVersionId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Transient failures (no network, DNS, timeout, expired token) keep the task for a retry
            if (NetworkUtils.isNetworkAvailable(context)
                    && !(e.getCause() instanceof UnknownHostException)
                    && !((e instanceof AmazonS3Exception) && "ExpiredToken".equals(((AmazonS3Exception) e).getErrorCode()))
                    && !(e.getCause() instanceof SocketTimeoutException)) {
                // Reached only for other errors while the network is up, such as an S3 error with
                // a different code; the exception message becomes the fail reason.
                DogeTaskHelper.updateTaskWhenFail(dogeTask, e.getMessage());
            }
        }

    }

    private File getUploadFile(@NonNull DogeTask dogeTask) {
        File file;
        if (dogeTask.isFileTypeTrojan()) {
            file = Trojan.prepareUploadLogFileSync(dogeTask.getFileDate());
        } else {
            // With no provider set the file is null, which the caller records as a missing local
            // file.
            file = extraFileProvider == null ? null : extraFileProvider.getDogeExtraFile(dogeTask.getFileType(), dogeTask.getFileDate());
        }
        return file;
    }

}
