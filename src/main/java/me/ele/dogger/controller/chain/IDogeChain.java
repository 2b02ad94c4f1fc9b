/*
 * One step of a task run: isSkip decides, chain performs it.
 */
package me.ele.dogger.controller.chain;

import android.support.annotation.NonNull;

import me.ele.dogger.bean.local.DogeTask;

public interface IDogeChain {
    boolean isSkip(@NonNull DogeTask dogeTask);

    void chain(@NonNull DogeTask dogeTask);
}
