/*
 * Delivers posted Messages on its own background-priority HandlerThread to MessageHandlers, which
 * may be registered or removed from any thread. Each message is offered to the handlers in
 * registration order until one returns true.
 */
package me.ele.mt.grand.internal;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import me.ele.mt.grand.NotificationCenter;

public class HandlerNotificationCenterImpl implements NotificationCenter {

    private Handler handler;
    /**
     * The dispatch loop holds this list's monitor, so register and remove wait while a message is
     * being handled.
     */
    private final List<MessageHandler> handlerList = new ArrayList<>();

    public HandlerNotificationCenterImpl() {
        HandlerThread handlerThread = new HandlerThread(HandlerNotificationCenterImpl.class.getSimpleName(), Process.THREAD_PRIORITY_BACKGROUND);

        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                synchronized (handlerList) {
                    for (MessageHandler messageHandler : handlerList) {
                        // Returning true stops the loop. If no handler claims the message,
                        // returning false lets the Handler fall back to its own handleMessage.
                        if (messageHandler.onMessage(msg)) return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void notify(@NonNull Message message) {
        // Returns at once; the message is processed later on the handler thread, not on the
        // caller's.
        handler.sendMessage(message);
    }

    @Override
    public void register(@NonNull MessageHandler messageHandler) {
        synchronized (handlerList) {
            handlerList.add(messageHandler);
        }
    }

    @Override
    public void remove(@NonNull MessageHandler messageHandler) {
        synchronized (handlerList) {
            handlerList.remove(messageHandler);
        }
    }
}
