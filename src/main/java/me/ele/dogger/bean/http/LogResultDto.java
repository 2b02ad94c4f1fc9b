/*
 * Collects one task's outcome through setters before it is reported. Only logTime is read back
 * here; the other fields are seen only where the whole object is sent on.
 */
package me.ele.dogger.bean.http;

/**
 * One task's result as it is reported.
 */
public class LogResultDto {
    private long taskId;
    private String fileType;
    private String logTime;
    private boolean success;
    private String versionId;
    private String key;
    private String reason;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
