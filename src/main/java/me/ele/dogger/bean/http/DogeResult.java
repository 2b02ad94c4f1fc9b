package me.ele.dogger.bean.http;

/**
 * The task server's answer: a code (200 when the call succeeded), a message and the data.
 */
public class DogeResult<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccessful() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
