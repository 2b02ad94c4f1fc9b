/*
 * Persists the state of one resumable download in SharedPreferences: the target file path, the
 * verification code, and the total and stored byte counts, mirrored in fields. When loaded, it
 * discards records that are inconsistent. getOutputFile decides between resuming the recorded file
 * and starting a new one. The update methods keep the preferences in step as bytes arrive. Only
 * one download is tracked: newDownloadTask replaces the record, and clear deletes both the file
 * and the entries.
 */
package me.ele.upgrademanager.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

class Cache {

    /**
     * NO_DATA is the default for a missing entry. UNKNOWN matches OkHttp's contentLength of -1 for
     * a body of unknown length.
     */
    private static final long NO_DATA = -2;
    private static final long UNKNOWN = -1;

    private static final String KEY_TOTAL_BYTES = "total_bytes";
    private static final String KEY_STORED_BYTES = "stored_bytes";
    private static final String KEY_FILE_NAME = "file_name";
    private static final String KEY_CODE = "code";

    private Context context;
    private SharedPreferences sp;
    private long totalBytes;
    private long storedBytes;
    private String fileName;
    private String code;

    public Cache(Context context) {
        this.context = context;
        sp = Util.getSp(this.context);
        totalBytes = sp.getLong(KEY_TOTAL_BYTES, NO_DATA);
        storedBytes = sp.getLong(KEY_STORED_BYTES, NO_DATA);
        fileName = sp.getString(KEY_FILE_NAME, null);
        code = sp.getString(KEY_CODE, null);
        checkConsistency();
    }

    /**
     * Clears the record when only some of the four entries are present, or when a known total is
     * negative or smaller than the stored count. For example, totalBytes 100 with storedBytes 150
     * is cleared. A total of UNKNOWN is kept with any stored count.
     */
    private void checkConsistency() {
        // check cache consistency
        if ((fileName != null || code != null || storedBytes != NO_DATA || totalBytes != NO_DATA) &&
                (fileName == null || code == null || storedBytes == NO_DATA || totalBytes == NO_DATA)
                || (totalBytes != NO_DATA && totalBytes != UNKNOWN && (totalBytes < 0 || storedBytes > totalBytes))) {
            clear();
        }
    }

    /**
     * Returns the file only when the total is known, the stored count has reached it, and the file
     * exists. A download of unknown length is never reported as complete here.
     */
    public File getDownloadedFile() {
        if (hasCache()) {
            File file = new File(fileName);
            if (totalBytes != UNKNOWN && storedBytes >= totalBytes && file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Resumes, with part set to true and the file opened in FILE_MODE, when the recorded code
     * equals the request's verifyCode and the file still exists. In every other case the record is
     * cleared, which deletes the file, and a fresh DownloadInfo comes from
     * Util.createDownloadInfo. A FileNotFoundException while reopening falls through to that same
     * path. Other IOExceptions propagate.
     */
    public DownloadInfo getOutputFile(DownloadRequest info) throws IOException {
        if (hasCache()) {
            if (code.equals(info.verifyCode())) {
                File f = new File(fileName);
                if (f.exists()) {
                    try {
                        return DownloadInfo.create(f, Config.FILE_MODE, true);
                    } catch (FileNotFoundException ignore) {
                    }
                }
            }
            clear();
        }
        return Util.createDownloadInfo(context, info.url(), info.useInternal());
    }

    public boolean hasCache() {
        return fileName != null;
    }


    public long getTotalBytes() {
        return totalBytes;
    }

    public long getStoredBytes() {
        return storedBytes;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCode() {
        return code;
    }

    @SuppressLint("ApplySharedPref")
    public void newDownloadTask(String fileName, String code, long totalBytes) {
        this.fileName = fileName;
        this.code = code;
        this.totalBytes = totalBytes;
        this.storedBytes = 0;
        sp.edit().putString(KEY_FILE_NAME, fileName)
                .putString(KEY_CODE, code)
                .putLong(KEY_TOTAL_BYTES, totalBytes)
                .putLong(KEY_STORED_BYTES, 0)
                .apply();
    }

    /**
     * Deletes the cached file, when a file name is recorded, as well as the preference entries.
     */
    @SuppressLint("ApplySharedPref")
    public void clear() {
        if (hasCache()) {
            new File(fileName).delete();
        }
        sp.edit().remove(KEY_FILE_NAME)
                .remove(KEY_CODE)
                .remove(KEY_STORED_BYTES)
                .remove(KEY_TOTAL_BYTES)
                .apply();
        fileName = null;
        code = null;
        // With fileName null, hasCache turns false, and the byte counts return to the same NO_DATA
        // a missing entry reads as.
        totalBytes = storedBytes = NO_DATA;
    }


    @Override
    public String toString() {
        return "Cache{" +
                "totalBytes=" + totalBytes +
                ", storedBytes=" + storedBytes +
                ", fileName='" + fileName + '\'' +
                ", code='" + code + '\'' +
                '}';
    }

    @SuppressLint("ApplySharedPref")
    public void updateTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        sp.edit().putLong(KEY_TOTAL_BYTES, totalBytes).apply();
    }

    @SuppressLint("ApplySharedPref")
    public void updateStoredBytes(long storedBytes) {
        this.storedBytes = storedBytes;
        sp.edit().putLong(KEY_STORED_BYTES, storedBytes).commit();
    }

    @SuppressLint("ApplySharedPref")
    public void updateFileName(String fileName) {
        // Called after Degrader moves the file to internal storage, so a later resume reopens the
        // new path.
        this.fileName = fileName;
        sp.edit().putString(KEY_FILE_NAME, fileName).apply();
    }

}
