/*
 * Takes tracker events and either uploads them at once on an IO executor or hands them to a
 * dedicated HandlerThread that writes them to GandalfDAO. SyncTask, run on that same thread, reads
 * stored logs, uploads them as one request body and deletes them only after success. startSync
 * runs one sync and then starts PostPolicy's periodic sync, and every handler message is routed to
 * PostPolicy.dispatch. Since saving and syncing share the one handler thread they never overlap,
 * while immediate uploads run on a separate executor.
 */
package me.ele.gandalf;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import me.ele.common.BaseValueProvider;
import me.ele.common.Debuger;
import me.ele.foundation.EnvManager;
import me.ele.foundation.FrameworkApp;
import me.ele.gandalf.extend.devubt.DevUbtEvent;
import me.ele.gandalf.extend.universal.CommonBaseEvent;
import me.ele.okhttp.OkHttpFactory;

import okhttp3.OkHttpClient;

class EventQueue implements Handler.Callback {

    private static final String TAG = "Gandalf.EventQueue";

    private HandlerThread handlerThread;
    private Handler trackerHandler;
    private Executor immediateExecutor = BaseValueProvider.io();
    private GandalfDAO gandalfDAO;
    private RequestBodyFactory<List<String>> factory;
    private OkHttpClient httpClientWithCa;
    public Gandalf.UploadListener uploadListener;

    private static final String EVENT_DISPATCHER = "event_dispatcher";


    EventQueue(Context context, RequestBodyFactory<List<String>> factory) {
        this.factory = factory;
        // The thread must be started before its Looper is requested, or getLooper() would have no
        // looper to return.
        handlerThread = new HandlerThread(EVENT_DISPATCHER, Process.THREAD_PRIORITY_URGENT_DISPLAY);
        handlerThread.start();
        trackerHandler = new Handler(handlerThread.getLooper(), this);
        gandalfDAO = new GandalfDAO(context);
        httpClientWithCa = OkHttpFactory.newSdkClient(true, true);
    }

    /**
     * The serverUrl argument is ignored; one client serves every destination.
     */
    OkHttpClient getOkHttpClient(String serverUrl) {
        return httpClientWithCa;
    }

    GandalfDAO getGandalfDAO() {
        return gandalfDAO;
    }

    RequestBodyFactory<List<String>> getFactory() {return factory;}

    protected Looper getLooper() {
        return handlerThread.getLooper();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return PostPolicy.dispatch(this, msg);
    }

    public void post(Runnable runnable) {
        trackerHandler.post(runnable);
    }

    public Handler getHandler() {
        return trackerHandler;
    }

    public void startSync() {
        Debuger.debug(TAG, "startSync: " + System.currentTimeMillis());

        // The first sync runs with a null policy, and periodic syncing starts only after it
        // finishes, whether or not it succeeded.
        trackerHandler.post(new SyncTask(this, null, new UploadCallBack() {
            @Override
            public void onFinish(boolean isSuccess) {
                PostPolicy.startPeriodicSync(EventQueue.this);
            }
        }));
    }

    static class SyncTask implements Runnable {

        private RequestBodyFactory<List<String>> factory;
        private GandalfDAO gandalfDAO;
        private EventQueue eventQueue;

        private boolean isSyncSuccess;
        private final PostPolicy postPolicy;
        private UploadCallBack callback;

        public SyncTask(EventQueue eventQueue, PostPolicy postPolicy, UploadCallBack callback) {
            this.eventQueue = eventQueue;
            this.postPolicy = postPolicy;
            this.callback = callback;
            factory = eventQueue.getFactory();
            gandalfDAO = eventQueue.getGandalfDAO();
            isSyncSuccess = true;
        }

        @Override
        public void run() {
            // With remote control disabled nothing is read and the callback is told the sync
            // failed.
            if (!RemoteControl.enable()) {
                isSyncSuccess = false;
            } else {
                try {
                    List<String> ids = new ArrayList<>();
                    // ids is passed in alongside the query and later used to delete exactly the
                    // rows that were uploaded.
                    List<String> logs = gandalfDAO.query(EnvManager.isTesting(), postPolicy, ids);
                    if (logs.size() > 0) {
                        uploadLogs(logs, ids);
                    }
                } catch (Exception e) {
                    // An exception fails the sync; the callback below still runs.
                    isSyncSuccess = false;
                    Debuger.debug(TAG, "", e);
                }
            }

            Debuger.debug(TAG, "success: " + isSyncSuccess);
            if (callback != null) {
                callback.onFinish(isSyncSuccess);
            }
        }

        private void uploadLogs(List<String> logs, List<String> ids) {
            GandalfCounter.increaseTrackerCount(GandalfCounter.KEY_SEND_FILE_REQUEST_COUNTER);
            // All queried logs go out in a single request body built by the factory.
            isSyncSuccess = UploadLogTask.create(eventQueue)
                                 .upload(factory.createBody(logs));

            // On failure the rows stay in the database and are retried by the next sync.
            if (isSyncSuccess) {
                gandalfDAO.deleteById(ids);
                GandalfCounter.increaseTrackerCount(GandalfCounter.KEY_TRACKER_UPLOAD_COUNT, logs.size());

                GandalfCounter.increaseTrackerCount(GandalfCounter.KEY_SUCCESS_COUNTER);
            }
        }
    }

    public void addEvent(IEvent event) {
        // Only the three listed event classes are accepted; any other IEvent throws before it is
        // counted.
        if ((!(event instanceof Event))
                && (!(event instanceof DevUbtEvent))
                && (!(event instanceof CommonBaseEvent))) {
            throw new IllegalArgumentException("only Event、DevUbtEvent and subclass of CommonBaseEvent is supported");
        }

        GandalfCounter.increaseTrackerCount(GandalfCounter.KEY_COUNTER);

        // Immediate events skip the database, so a failed immediate upload is not stored for
        // retry.
        if (event.immediate()) {
            sendEventImmediately(event);
        } else {
            if (event.policy() == null) {
                throw new NullPointerException("policy == null");
            }
            // serialize() and EnvManager.isTesting() are evaluated on the caller's thread, so the
            // stored text and testing flag are fixed when the event is added.
            trackerHandler.post(new SaveEventTask(this, event.serialize(), event.policy(), EnvManager.isTesting()));
        }
    }

    private void sendEventImmediately(final IEvent event) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean uploadSuccess = UploadLogTask.create(EventQueue.this).upload(event);
                if (uploadSuccess) {
                    GandalfCounter.increaseTrackerCount(GandalfCounter.KEY_TRACKER_UPLOAD_COUNT, 1);
                }
            }
        };
        // Runs on the IO executor, not the handler thread, so it may overlap with a sync in
        // progress.
        immediateExecutor.execute(runnable);
    }

    private static class SaveEventTask implements Runnable {

        private String parameters;
        private final GandalfDAO gandalfDAO;
        private final EventQueue eventQueue;

        private boolean isTesting;
        private final PostPolicy postPolicy;

        public SaveEventTask(EventQueue eventQueue, String parameters,
                             PostPolicy postPolicy, boolean isTesting) {
            this.eventQueue = eventQueue;
            gandalfDAO = eventQueue.getGandalfDAO();
            this.parameters = parameters;
            this.postPolicy = postPolicy;
            this.isTesting = isTesting;
        }

        @Override
        public void run() {
            try {
                gandalfDAO.addLog(parameters, isTesting, postPolicy);
                GandalfCounter.increaseTrackerCount(GandalfCounter.KEY_WRITE_COUNTER);
            } catch (Exception e) {
                e.printStackTrace();
                onAddLogError(e);
            }
        }

        /**
         * When writing fails, the raw log is uploaded directly, followed by a dev_error event
         * carrying the exception message; neither upload result is checked.
         */
        private void onAddLogError(final Exception e) {
            UploadLogTask.create(eventQueue).upload(parameters);
            Event event = Event.getExceptionParameters(FrameworkApp.TRACKER, e.getMessage());
            UploadLogTask.create(eventQueue).upload(event.serialize());
        }

    }

    public void setUploadListener(Gandalf.UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public Gandalf.UploadListener getUploadListener() {
        return uploadListener;
    }
}
