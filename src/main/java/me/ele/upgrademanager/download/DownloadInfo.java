/*
 * Holds the RandomAccessFile a download writes to, the File it was opened from, and whether the
 * download resumes a partial file. Degrader replaces both the handle and the file when it moves
 * the download to internal storage, so callers read them through the accessors each time.
 */
package me.ele.upgrademanager.download;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class DownloadInfo {

    private RandomAccessFile file;
    private File originFile;
    private boolean part;

    /**
     * A null file or an empty mode throws IllegalArgumentException. Opening the file can throw
     * FileNotFoundException, which Cache.getOutputFile catches.
     */
    public static DownloadInfo create(File f, String mode, boolean part) throws IOException {
        if (f == null || TextUtils.isEmpty(mode)) {
            throw new IllegalArgumentException();
        }
        return new DownloadInfo(new RandomAccessFile(f, mode), f, part);
    }

    public DownloadInfo(RandomAccessFile file, File originFile, boolean part) {
        this.file = file;
        this.originFile = originFile;
        this.part = part;
    }

    public RandomAccessFile file() {
        return file;
    }

    public File originFile() {
        return originFile;
    }

    /**
     * When true, the bytes already in the file are kept, and the request asks only for the rest
     * with a Range header.
     */
    public boolean part() {
        return part;
    }

    public void setFile(RandomAccessFile file) {
        this.file = file;
    }

    public void setOriginFile(File originFile) {
        this.originFile = originFile;
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "part=" + part +
                ", originFile=" + originFile +
                ", file=" + file +
                '}';
    }
}
