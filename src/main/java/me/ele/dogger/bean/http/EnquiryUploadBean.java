package me.ele.dogger.bean.http;

/**
 * The storage credentials for a task's upload.
 */
public class EnquiryUploadBean extends DogeResult<EnquiryUploadItem> {
}
