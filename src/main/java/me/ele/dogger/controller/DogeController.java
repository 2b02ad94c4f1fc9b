/*
 * Drives the log-upload tasks. It fetches pending tasks from the server, merges them into the
 * store that ConfigManager keeps, and runs each stored task on a fixed thread pool. Each run
 * passes the task through the enquiry, upload and report chains in that order. Each chain checks
 * the task's status and skips itself when its step does not apply, so a task picks up at the stage
 * it reached earlier. A synchronized set of ids keeps one task from running twice at once, and
 * init must be called before checkPollTaskSync because only init creates the service and the
 * chains.
 */
package me.ele.dogger.controller;

import static me.ele.dogger.constant.DogeConstants.MAX_DOGE_THREADS_NUM;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.ele.dogger.Doge;
import me.ele.dogger.DogeConfig;
import me.ele.dogger.bean.http.PollTaskItem;
import me.ele.dogger.bean.local.DogeTask;
import me.ele.dogger.controller.chain.IDogeChain;
import me.ele.dogger.controller.chain.impl.EnquiryChain;
import me.ele.dogger.controller.chain.impl.ReportChain;
import me.ele.dogger.controller.chain.impl.UploadChain;
import me.ele.dogger.http.DogeHttpCallback;
import me.ele.dogger.http.DogeService;
import me.ele.dogger.utils.ConfigManager;
import me.ele.trojan.log.Logger;
import me.ele.trojan.utils.NetworkUtils;

/**
 * doge 执行者
 */
public class DogeController {

    private static final String TAG = "DogeController";

    private volatile static DogeController sInstance;

    private Context context;
    private ConfigManager configManager;
    private IDogeChain enquiryChain;
    private IDogeChain uploadChain;
    private IDogeChain reportChain;
    private ExecutorService dogeExecutor;
    /**
     * Ids of tasks that are queued or running; an id is added before its run is submitted and
     * removed in that run's finally block.
     */
    private Set<Long> runningTaskIdSet;
    /**
     * Starts true, so uploads are allowed until init applies the configured value.
     */
    private boolean enableUpload;
    private DogeService dogeService;

    /**
     * Double-checked locking on the volatile field creates one instance even when the first calls
     * come from several threads.
     */
    public static DogeController getInstance() {
        if (sInstance == null) {
            synchronized (DogeController.class) {
                if (sInstance == null) {
                    sInstance = new DogeController();
                }
            }
        }
        return sInstance;
    }

    private DogeController() {
        this.enableUpload = true;
        this.context = Doge.getContext();
        this.configManager = ConfigManager.getInstance();
        this.dogeExecutor = Executors.newFixedThreadPool(MAX_DOGE_THREADS_NUM);
        this.runningTaskIdSet = Collections.synchronizedSet(new HashSet<Long>());
    }

    public void init(DogeConfig dogeConfig) {
        this.enableUpload = dogeConfig.enableUpload();
        this.dogeService = new DogeService(dogeConfig.getIShardHeaderProvider());
        this.enquiryChain = new EnquiryChain(dogeService);
        this.uploadChain = new UploadChain(dogeConfig.getIExtraFileProvider(), dogeService);
        this.reportChain = new ReportChain(dogeService);
    }

    public synchronized void checkPollTaskSync() {
        // With no network, or with uploads disabled, nothing is fetched and no stored task runs.
        if (NetworkUtils.isNetworkAvailable(context) && enableUpload) {
            Logger.i(TAG, "DogeController-->checkPollTaskSync,onStart");
            dogeService.getPollingTasks(new DogeHttpCallback<List<PollTaskItem>>() {
                @Override
                public void onSuccess(List<PollTaskItem> data) {
                    Logger.i(TAG, "DogeController-->checkPollTaskSync,onSuccess");
                    configManager.mergeDogeTasks(data);
                    enquiryUploadIfNeed();
                }

                @Override
                public void onFail(Throwable error) {
                    Logger.e(TAG, "DogeController-->checkPollTaskSync,onFail:" + error.getMessage());
                    // Stored tasks still run when polling fails, so tasks from earlier polls are
                    // retried.
                    enquiryUploadIfNeed();
                }
            });
        } else {
            Logger.e(TAG, "DogeController-->checkPollTaskSync,enableUpload:" + enableUpload);
        }
    }

    private boolean isTaskRunning(long taskId) {
        return runningTaskIdSet.contains(taskId);
    }

    private void addTaskRunning(long taskId) {
        runningTaskIdSet.add(taskId);
    }

    private void removeTaskRunning(long taskId) {
        runningTaskIdSet.remove(taskId);
    }

    private void enquiryUploadIfNeed() {
        if (configManager.isDogeTaskListEmpty()) {
            Logger.e(TAG, "DogeController-->enquiryUploadIfNeed,interrupt");
            return;
        }

        final List<DogeTask> dogeTaskList = configManager.getDogeTaskList();
        Logger.i(TAG, "DogeController-->enquiryUploadIfNeed,runningTaskNum:" + runningTaskIdSet.size());

        for (int i = 0; i < dogeTaskList.size(); i++) {
            final DogeTask dogeTask = dogeTaskList.get(i);

            if (dogeTask == null || dogeTask.isEmpty()) {
                continue;
            }

            // A task whose previous run has not finished is left for a later call.
            if (isTaskRunning(dogeTask.getTaskId())) {
                Logger.e(TAG, "DogeController-->enquiryUploadIfNeed,running:" + dogeTask.getTaskId());
                continue;
            }

            // The id is marked before the run is submitted, so a second call made before this run
            // starts will not queue the same task again.
            addTaskRunning(dogeTask.getTaskId());
            dogeExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String startLogString = "taskId:" + dogeTask.getTaskId() + ",fileDate:" + dogeTask.getFileDate() + ",fileType:" + dogeTask.getFileType();
                        Logger.i(TAG, "DogeController-->enquiryUploadIfNeed,onStart," + startLogString);
                        if (enquiryChain != null) {
                            enquiryChain.chain(dogeTask);
                        }
                        if (uploadChain != null) {
                            uploadChain.chain(dogeTask);
                        }
                        if (reportChain != null) {
                            reportChain.chain(dogeTask);
                        }
                        Logger.i(TAG, "DogeController-->enquiryUploadIfNeed,onEnd," + startLogString);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Cleared in finally so that a task whose chain threw can run again on a
                        // later call; exceptions are printed and the loop goes on to the other
                        // tasks.
                        removeTaskRunning(dogeTask.getTaskId());
                    }
                }
            });
        }

    }
}
