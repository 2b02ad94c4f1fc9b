package me.ele.mt.grand;

import android.os.Message;
import android.support.annotation.NonNull;

/**
 * Delivers messages to the registered handlers until one consumes them.
 */
public interface NotificationCenter {

    interface MessageHandler {
        boolean onMessage(Message message);
    }

    void notify(@NonNull Message message);

    void register(@NonNull MessageHandler messageHandler);

    void remove(@NonNull MessageHandler messageHandler);
}
