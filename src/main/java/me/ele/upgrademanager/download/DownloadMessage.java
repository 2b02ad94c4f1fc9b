/*
 * Carries one event from DownloadManager's observable to its subscriber: either a progress value
 * or the finished file. The factories leave the unused field empty, so a success message has
 * progress 0 and a progress message has a null file.
 */
package me.ele.upgrademanager.download;

import java.io.File;

class DownloadMessage {
    public enum MessageType {
        PROGRESS, SUCCESS
    }

    private MessageType type;
    private int progress;
    private File file;

    public static DownloadMessage success(File file) {
        return new DownloadMessage(MessageType.SUCCESS, 0, file);
    }

    public static DownloadMessage progress(int progress) {
        return new DownloadMessage(MessageType.PROGRESS, progress, null);
    }

    public DownloadMessage(MessageType type, int progress, File file) {
        this.type = type;
        this.progress = progress;
        this.file = file;
    }

    public MessageType messageType() {
        return type;
    }

    public int progress() {
        return progress;
    }

    public File file() {
        return file;
    }
}
