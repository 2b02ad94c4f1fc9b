package me.ele.dogger.bean.http;

import java.util.List;

/**
 * The tasks the server orders.
 */
public class PollTaskBean extends DogeResult<List<PollTaskItem>> {
}
