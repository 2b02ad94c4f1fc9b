/*
 * Holds one log-upload task: the poll item's id, log type and log date, plus the upload outcome
 * that the helper and chains record on it. Status starts at START and moves to SUCCESS or FAIL.
 * The status checks and isEmpty let the controller and chains decide which steps still apply.
 */
package me.ele.dogger.bean.local;

import android.text.TextUtils;

import java.io.Serializable;

import me.ele.dogger.bean.http.EnquiryUploadItem;
import me.ele.dogger.bean.http.PollTaskItem;

public class DogeTask implements Serializable {
    public static final int DOGE_UPLOAD_STATUS_START = 0;
    public static final int DOGE_UPLOAD_STATUS_SUCCESS = 1;
    public static final int DOGE_UPLOAD_STATUS_FAIL = 2;

    private static final String FILE_TYPE_TROJAN = "Trojan";

    private long taskId;
    private String fileType;
    private String fileDate;
    /**
     * Every new task, including one built from a poll item, stays at START until an outcome is
     * recorded.
     */
    private int uploadStatus = DOGE_UPLOAD_STATUS_START;
    private String failReason;
    private String fileKey;
    private String fileVersionId;

    /**
     * Marked transient, so Java serialization leaves it out; it carries the enquiry answer only as
     * far as the upload step.
     */
    private transient EnquiryUploadItem enquiryUploadItem;

    public DogeTask() {

    }

    /**
     * A null poll item leaves id 0 and a null type and date, which makes isEmpty true.
     */
    public DogeTask(PollTaskItem pollTaskItem) {
        if (pollTaskItem != null) {
            taskId = pollTaskItem.getTaskId();
            fileDate = pollTaskItem.getLogTime();
            fileType = pollTaskItem.getLogType();
        }
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getFileVersionId() {
        return fileVersionId;
    }

    public void setFileVersionId(String fileVersionId) {
        this.fileVersionId = fileVersionId;
    }

    public EnquiryUploadItem getEnquiryUploadItem() {
        return enquiryUploadItem;
    }

    public void setEnquiryUploadItem(EnquiryUploadItem enquiryUploadItem) {
        this.enquiryUploadItem = enquiryUploadItem;
    }

    @Override
    public boolean equals(Object obj) {
        // Two tasks are equal when their ids match, whatever their status or file fields.
        return obj instanceof DogeTask && taskId == ((DogeTask) obj).getTaskId();
    }

    public boolean isEmpty() {
        // True when the log type or the log date is null or empty; the controller skips such
        // tasks.
        return TextUtils.isEmpty(fileType) || TextUtils.isEmpty(fileDate);
    }

    /**
     * True while status is START, meaning no outcome is recorded yet, not that an upload is in
     * progress.
     */
    public boolean isUploadStarted() {
        return uploadStatus == DOGE_UPLOAD_STATUS_START;
    }

    public boolean isUploadFailed() {
        return uploadStatus == DOGE_UPLOAD_STATUS_FAIL;
    }

    public boolean isUploadSucceed() {
        return uploadStatus == DOGE_UPLOAD_STATUS_SUCCESS;
    }

    /**
     * Picks the Trojan log path in the upload chain; any other type goes to the extra file
     * provider.
     */
    public boolean isFileTypeTrojan() {
        return FILE_TYPE_TROJAN.equals(fileType);
    }
}
