/*
 * Static entry point for the logging library: `init` wires `ConfigManager`, `Trojan` and
 * `DogeController` from one `DogeConfig` and then starts periodic work. Two `PollCallback`s are
 * registered with `PollManager`: one records memory and thread stats, the other reruns the upload
 * check. Both jobs are posted to Trojan's upload executor, so they run off the calling thread. The
 * `log` and `logToJson` overloads pass straight through to `Trojan`. `destroy` unregisters both
 * callbacks and shuts Trojan down.
 */
package me.ele.dogger;

import android.content.Context;

import java.util.List;

import me.ele.dogger.controller.DogeController;
import me.ele.dogger.utils.ConfigManager;
import me.ele.poll.lib.PollCallback;
import me.ele.poll.lib.PollManager;
import me.ele.trojan.Trojan;
import me.ele.trojan.config.TrojanConfig;
import me.ele.trojan.executor.TrojanExecutor;
import me.ele.trojan.helper.PerformanceHelper;
import me.ele.trojan.listener.WaitUploadListener;

public class Doge {

    /**
     * Holds the application context, not the caller's, so a passed Activity is not retained.
     */
    private static Context sContext;

    private static PollCallback performancePollCallback;
    private static PollCallback checkUploadPollCallback;

    /**
     * 初始化Doge，请尽早调用
     *
     * @param config 需要传入一个{@link DogeConfig}的对象
     */
    public static void init(DogeConfig config) {
        if (config == null || config.getContext() == null) {
            throw new IllegalArgumentException("Doge illegal parameter");
        }
        // `ConfigManager` is initialized first because `initPollCallback` reads its check period.
        sContext = config.getContext().getApplicationContext();

        //初始化ConfigManager
        ConfigManager.getInstance().init(config);

        //初始化Trojan
        TrojanConfig trojanConfig = new TrojanConfig.Builder(sContext)
                .userInfo(config.getSoleId())
                .deviceId(config.getDeviceId())
                .enableLog(config.enableLog())
                .enableBackup(!config.enableMmap())
                .cipherKey(config.cipherKey())
                .build();
        // Backup is switched on exactly when mmap is off.
        Trojan.init(trojanConfig);

        //初始化DogeController
        DogeController.getInstance().init(config);

        //初始化PollCallBack
        initPollCallback(config);

        //开始上传检查Poll
        startCheckPollTask();
    }

    /**
     * The null checks make repeated `init` calls register each callback only once; `destroy`
     * resets them so a later `init` registers fresh ones.
     */
    private static void initPollCallback(DogeConfig config) {
        //  设置memory的监控单元
        if (performancePollCallback == null) {
            // The period is taken from the config here, so changing it needs `destroy` followed by
            // `init`.
            performancePollCallback = new PollCallback("dogger-performance", config.getMemoryPollPeriod()) {
                @Override
                protected boolean isPersisted() {
                    return true;
                }

                @Override
                public void onPoll() {
                    recordPerformance();
                }
            };
            PollManager.getInstance().registerPollCallback(performancePollCallback);
        }

        //  设置check和upload的监控单元
        if (checkUploadPollCallback == null) {
            // Repeats the check that `init` also triggers immediately, at `ConfigManager`'s
            // period.
            checkUploadPollCallback = new PollCallback("dogger-check-upload", ConfigManager.getInstance().getCheckPollPeriod()) {
                @Override
                protected boolean isPersisted() {
                    return true;
                }

                @Override
                public void onPoll() {
                    startCheckPollTask();
                }
            };
            PollManager.getInstance().registerPollCallback(checkUploadPollCallback);
        }
    }

    /**
     * 获取context，这里确保为application, 之后所有用到context的地方都直接使用全局持有的context
     *
     * @return 返回getApplicationContext, 避免内存泄露
     */
    public static Context getContext() {
        // Throws before `init` has stored a context.
        if (sContext == null) {
            throw new IllegalArgumentException("Doge have not init");
        }
        return sContext.getApplicationContext();
    }

    /**
     * Runs the controller's synchronous check on the upload executor, so callers on the main
     * thread do not block.
     */
    public static void startCheckPollTask() {
        TrojanExecutor.getInstance().executeUpload(new Runnable() {
            @Override
            public void run() {
                DogeController.getInstance().checkPollTaskSync();
            }
        });
    }

    /**
     * 异步准备需要上传的全部文件，具体定义与作用见{@link WaitUploadListener}
     *
     * @param waitUploadListener 回调监听
     */
    public static void prepareUploadLogFileAsync(WaitUploadListener waitUploadListener) {
        Trojan.prepareUploadLogFileAsync(waitUploadListener);
    }

    /**
     * 刷新用户的唯一ID
     *
     * @param soleId 用户的唯一ID
     */
    public static void refreshSoleId(String soleId) {
        // Updates Trojan's user and `ConfigManager`'s copy together so new logs and later uploads
        // agree.
        Trojan.refreshUser(soleId);
        ConfigManager.getInstance().setSoleId(soleId);
    }

    /**
     * 最简单的log记录方法
     *
     * @param tag log类型标识
     * @param log log记录内容
     */
    public static void log(String tag, String log) {
        Trojan.log(tag, log);
    }

    /**
     * 记录log方法
     *
     * @param tag         log类型标识
     * @param version     log版本号
     * @param log         log记录内容
     * @param encryptFlag 是否加密
     */
    public static void log(String tag, int version, String log, boolean encryptFlag) {
        Trojan.log(tag, version, log, encryptFlag);
    }

    public static void log(String tag, int version, String log) {
        Trojan.log(tag, version, log);
    }

    /**
     * log list 的记录方法
     *
     * @param tag     log类型标识
     * @param logList log记录内容
     */
    public static void log(String tag, List<String> logList) {
        Trojan.log(tag, logList);
    }

    /**
     * log list 的记录方法
     *
     * @param tag     log类型标识
     * @param version log版本号
     * @param logList log记录内容
     */
    public static void log(String tag, int version, List<String> logList) {
        Trojan.log(tag, version, logList);
    }

    /**
     * log list 的记录方法
     *
     * @param tag         log类型标识
     * @param version     log版本号
     * @param logList     log记录内容
     * @param encryptFlag 是否加密
     */
    public static void log(String tag, int version, List<String> logList, boolean encryptFlag) {
        Trojan.log(tag, version, logList, encryptFlag);
    }

    /**
     * log 任意对象，转成json并记录，不加密
     *
     * @param tag     log类型标识
     * @param version log版本号
     * @param object  log记录内容
     */
    public static void logToJson(String tag, int version, Object object) {
        // Same as the four-argument form with encryption off.
        Trojan.logToJson(tag, version, object, false);
    }

    /**
     * log 任意对象，转成json并记录
     *
     * @param tag         log类型标识
     * @param version     log版本号
     * @param object      log记录内容
     * @param encryptFlag 是否加密
     */
    public static void logToJson(String tag, int version, Object object, boolean encryptFlag) {
        Trojan.logToJson(tag, version, object, encryptFlag);
    }

    /**
     * Both stats are recorded in one task, in memory-then-thread order.
     */
    private static void recordPerformance() {
        //  在上传线程中记录memory和thread信息
        TrojanExecutor.getInstance().executeUpload(new Runnable() {
            @Override
            public void run() {
                PerformanceHelper.recordMemory();
                PerformanceHelper.recordThread();
            }
        });
    }

    /**
     * 关闭doge
     */
    public static void destroy() {
        // `sContext` is left as is, so `getContext` keeps working after shutdown.
        PollManager.getInstance().unregisterPollCallback(performancePollCallback);
        PollManager.getInstance().unregisterPollCallback(checkUploadPollCallback);
        performancePollCallback = null;
        checkUploadPollCallback = null;
        Trojan.destroy();
    }
}
