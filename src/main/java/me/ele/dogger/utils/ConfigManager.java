/*
 * Keeps Doge's settings and a persisted list of upload tasks in a lazily created singleton. init
 * must run first: it sets up preference storage and DogeHost, reloads the saved tasks and copies
 * the limits from DogeConfig. Every method that changes the list writes the whole list back
 * through ReferencesUtil. The list methods are synchronized on the instance, so merges from
 * polling and status updates run one at a time.
 */
package me.ele.dogger.utils;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import me.ele.dogger.Doge;
import me.ele.dogger.DogeConfig;
import me.ele.dogger.bean.http.PollTaskItem;
import me.ele.dogger.bean.local.DogeTask;
import me.ele.dogger.constant.DogeConstants;
import me.ele.dogger.http.DogeHost;

public class ConfigManager {
    private static volatile ConfigManager sInstance;
    private final List<DogeTask> dogeTaskList = new LinkedList<>();
    private String appId;
    private String soleId;
    private long checkPollPeriod;
    private long limitFileSize;
    private int limitRetryCount;
    private long retryDelayMillis;

    private ConfigManager() {
    }

    /**
     * The first call builds the single instance, and every later call returns that same object.
     */
    public static synchronized ConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化配置
     */
    public void init(DogeConfig dogeConfig) {
        ReferencesUtil.init(dogeConfig.getContext());
        DogeHost.init(dogeConfig.isDogeHostDebug());
        DogeHost.addWhiteHosts(dogeConfig.getWhiteList());
        // appId comes from the package name of Doge's context rather than from DogeConfig, and
        // setAppId can replace it later.
        appId = Doge.getContext().getPackageName();
        List<DogeTask> dogeTasks = ReferencesUtil.getList(DogeConstants.SP_DOGE_TASK_LIST, new TypeToken<List<DogeTask>>() {
        }.getType());
        // If the saved list is missing or empty, the in-memory list is left unchanged, so running
        // init again does not drop tasks already held.
        if (dogeTasks != null && dogeTasks.size() > 0) {
            dogeTaskList.clear();
            dogeTaskList.addAll(dogeTasks);
        }
        soleId = dogeConfig.getSoleId();
        checkPollPeriod = dogeConfig.getCheckPollPeriod();
        limitFileSize = dogeConfig.getLimitFileSize();
        limitRetryCount = dogeConfig.getLimitRetryCount();
        retryDelayMillis = dogeConfig.getRetryDelayMillis();
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setSoleId(String soleId) {
        this.soleId = soleId;
    }

    public String getSoleId() {
        return soleId;
    }

    public long getCheckPollPeriod() {
        return checkPollPeriod;
    }

    public long getLimitFileSize() {
        return limitFileSize;
    }

    public int getLimitRetryCount() {
        return limitRetryCount;
    }

    public long getRetryDelayMillis() {
        return retryDelayMillis;
    }

    public synchronized boolean isDogeTaskListEmpty() {
        return dogeTaskList.size() == 0;
    }

    /**
     * Stores the entire list under SP_DOGE_TASK_LIST, replacing the old value. init reads that
     * same key back.
     */
    private synchronized void saveDogeTask() {
        ReferencesUtil.setList(DogeConstants.SP_DOGE_TASK_LIST, dogeTaskList);
    }

    /**
     * Removes only the first task whose id matches, then saves. When nothing matches, nothing is
     * written.
     */
    public synchronized void deleteDogeTask(long taskId) {
        if (!isDogeTaskListEmpty()) {
            for (int i = 0; i < dogeTaskList.size(); i++) {
                if (taskId == dogeTaskList.get(i).getTaskId()) {
                    dogeTaskList.remove(i);
                    saveDogeTask();
                    break;
                }
            }
        }
    }

    /**
     * 清除全部的任务
     */
    public synchronized void clearAllDogeTasks() {
        if (!isDogeTaskListEmpty()) {
            dogeTaskList.clear();
            saveDogeTask();
        }
    }

    /**
     * Returns a read-only view, not a copy, so it shows later merges and deletions.
     */
    public synchronized List<DogeTask> getDogeTaskList() {
        return Collections.unmodifiableList(dogeTaskList);
    }

    public synchronized boolean hasDogeTask(long taskId) {
        if (!isDogeTaskListEmpty()) {
            for (int i = 0; i < dogeTaskList.size(); i++) {
                if (taskId == dogeTaskList.get(i).getTaskId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Makes the stored list match the task ids from a poll. New ids are added as fresh DogeTask
     * objects, tasks already held keep their state, and ids missing from the poll are dropped.
     * Example: stored {1,2} and polled {2,3} give {2,3}, with task 2 unchanged.
     */
    public synchronized void mergeDogeTasks(List<PollTaskItem> pollTaskItemList) {
        // A null or empty poll means no tasks remain.
        if (pollTaskItemList == null || pollTaskItemList.size() == 0) {
            clearAllDogeTasks();
        } else {
            Set<Long> taskIdSet = new HashSet<>();
            // 注意：dogeTaskList有可能是空列表
            boolean isDogeTaskListEmpty = isDogeTaskListEmpty();
            for (PollTaskItem item : pollTaskItemList) {
                if (item == null) {
                    continue;
                }
                taskIdSet.add(item.getTaskId());
                if (isDogeTaskListEmpty || !hasDogeTask(item.getTaskId())) {
                    dogeTaskList.add(new DogeTask(item));
                }
            }
            // The set is empty only when every poll item was null, and then nothing is kept.
            if (taskIdSet.size() == 0) {
                dogeTaskList.clear();
            } else {
                // The loop walks backwards so that removing index i does not shift entries still
                // waiting to be checked.
                for (int i = dogeTaskList.size() - 1; i >= 0; i--) {
                    if (!taskIdSet.contains(dogeTaskList.get(i).getTaskId())) {
                        dogeTaskList.remove(i);
                    }
                }
            }
            saveDogeTask();
        }
    }

    /**
     * Copies the upload status, file key, version id, fail reason and enquiry item into the stored
     * task with the same id, then saves and returns that task. If no id matches, it returns null
     * and saves nothing.
     */
    public synchronized DogeTask updateDogeTask(@NonNull DogeTask dogeTask) {
        for (int i = 0; i < dogeTaskList.size(); i++) {
            DogeTask task = dogeTaskList.get(i);
            if (task == null) {
                continue;
            }
            if (dogeTask.getTaskId() == task.getTaskId()) {
                task.setUploadStatus(dogeTask.getUploadStatus());
                task.setFileKey(dogeTask.getFileKey());
                task.setFileVersionId(dogeTask.getFileVersionId());
                task.setFailReason(dogeTask.getFailReason());
                task.setEnquiryUploadItem(dogeTask.getEnquiryUploadItem());
                saveDogeTask();
                return task;
            }
        }
        return null;
    }
}
