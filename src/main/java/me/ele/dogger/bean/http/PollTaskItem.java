package me.ele.dogger.bean.http;

/**
 * A log the server asks for: which type, of which day.
 */
public class PollTaskItem {
    private long taskId;
    private String logType;
    private String logTime;

    public long getTaskId() {
        return taskId;
    }

    public String getLogType() {
        return logType;
    }

    public String getLogTime() {
        return logTime;
    }
}
