package me.ele.dogger.bean.http;

/**
 * The server's answer to a reported result; only its arrival is used.
 */
public class ReportResultBean extends DogeResult<Object> {
}
