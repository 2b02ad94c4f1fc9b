package me.ele.dogger.bean.http;

/**
 * The server's answer: a code (200 when the call succeeded), a message and the data.
 */
public class EnquiryUploadBean {
    private int code;
    private String msg;
    private EnquiryUploadItem data;

    public boolean isSuccessful() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public EnquiryUploadItem getData() {
        return data;
    }
}
