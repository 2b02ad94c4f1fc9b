package me.ele.dogger.bean.http;

import java.util.List;
/**
 * The server's answer: a code (200 when the call succeeded), a message and the data.
 */
public class PollTaskBean {
    private int code;
    private String msg;
    private List<PollTaskItem> data;

    public boolean isSuccessful() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PollTaskItem> getData() {
        return data;
    }
}
