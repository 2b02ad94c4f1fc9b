/*
 * Keeps a static logger. init sets the config and log directory and prunes old files; after that,
 * each log call formats one tab-separated line and appends it to today's file. One lock guards the
 * config, the directory and every file write, so lines from many threads don't interleave and
 * destroy can't race a write. Upload preparation gzips a day's file into a copy beside it. It runs
 * either for one date or, on the single upload thread, for every day, and hands the results on.
 */
package me.ele.trojan;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.ele.trojan.config.TrojanConfig;
import me.ele.trojan.config.TrojanConstants;
import me.ele.trojan.executor.TrojanExecutor;
import me.ele.trojan.listener.WaitUploadListener;
import me.ele.trojan.log.Logger;
import me.ele.trojan.utils.GsonUtils;
import me.ele.trojan.utils.TagUtil;

/**
 * Writes log entries, one line each, into a file per day under trojan_log, and prepares those
 * files for upload as gzip copies. Days older than five are deleted at init. Entries flagged for
 * encryption carry their message AES-encrypted with the configured key.
 */
public class Trojan {
    private static final String TAG = "Trojan";
    private static final String TAG_BASIC = "Basic";
    private static final String ENCRYPTED = "E:";
    private static final Object LOCK = new Object();

    /**
     * The field is volatile so log can read it once outside the lock; null means not yet
     * initialized or already destroyed.
     */
    private static volatile TrojanConfig config;
    private static File logDir;
    private static String user;

    public static void init(TrojanConfig trojanConfig) {
        synchronized (LOCK) {
            config = trojanConfig;
            user = trojanConfig.getUserInfo();
            Logger.setEnabled(trojanConfig.isEnableLog());
            Context context = trojanConfig.getContext();
            File base = context.getExternalFilesDir(null);
            // Uses external app storage when available, otherwise internal storage.
            logDir = new File(base != null ? base : context.getFilesDir(), TrojanConstants.LOG_DIR);
            logDir.mkdirs();
            // Pruning goes by last-modified time, so a day's file that is still being written is
            // kept.
            deleteOldFiles();
        }
        // Each init writes a Basic line with the user and device id, so later lines in the file
        // can be tied to them.
        logBasic();
    }

    public static void refreshUser(String userInfo) {
        user = userInfo;
        logBasic();
    }

    public static void log(String tag, String msg) {
        log(tag, TagUtil.getVersionByTag(tag), msg, false);
    }

    public static void log(String tag, int version, String msg) {
        log(tag, version, msg, false);
    }

    public static void log(String tag, List<String> msgList) {
        log(tag, TagUtil.getVersionByTag(tag), msgList, false);
    }

    public static void log(String tag, int version, List<String> msgList) {
        log(tag, version, msgList, false);
    }

    public static void log(String tag, int version, List<String> msgList, boolean needEncrypt) {
        // List entries are joined with commas, so a comma inside an entry can't be told from a
        // separator.
        log(tag, version, TextUtils.join(",", msgList), needEncrypt);
    }

    public static void logToJson(String tag, int version, Object object, boolean needEncrypt) {
        log(tag, version, GsonUtils.toJson(object), needEncrypt);
    }

    /**
     * Dropped before init, after destroy, and when the storage has less than MIN_FREE_SPACE_MB
     * free.
     */
    public static void log(String tag, int version, String msg, boolean needEncrypt) {
        TrojanConfig current = config;
        if (current == null) {
            return;
        }
        String message = String.valueOf(msg);
        // Encryption needs both the flag and a non-empty key; without a key, the message is
        // written in plain text with no E: prefix.
        if (needEncrypt && !TextUtils.isEmpty(current.getCipherKey())) {
            message = ENCRYPTED + encrypt(current.getCipherKey(), message);
        }
        // Fields are timestamp, tag, version and message, separated by tabs; a newline in the
        // message is written as backslash-n, so each entry stays on one line. The timestamp is
        // taken before the lock, so lines can land slightly out of time order.
        String line = format("yyyy-MM-dd HH:mm:ss.SSS") + "\t" + tag + "\t" + version + "\t"
                + message.replace("\n", "\\n") + "\n";
        synchronized (LOCK) {
            // Checked again under the lock, because destroy may have cleared config after it was
            // read above.
            if (config == null || logDir.getUsableSpace() < TrojanConstants.MIN_FREE_SPACE_MB * TrojanConstants.FORMAT_MB) {
                return;
            }
            // The file is named by today's date, so the first line after midnight starts a new
            // file. The writer appends and is closed after each line.
            try (Writer writer = new FileWriter(new File(logDir, format("yyyy-MM-dd")), true)) {
                writer.write(line);
            } catch (IOException e) {
                // A failed write drops only that line; the caller never sees the error.
                Logger.e(TAG, "log failed: " + e);
            }
        }
    }

    /**
     * Prepares every kept day on the upload thread, then hands the prepared files to the listener.
     */
    public static void prepareUploadLogFileAsync(final WaitUploadListener listener) {
        TrojanExecutor.getInstance().executeUpload(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                File[] days = logDir == null ? null : logDir.listFiles();
                for (File day : days == null ? new File[0] : days) {
                    // Files ending in .gz are earlier upload copies, so they are skipped rather
                    // than compressed again.
                    if (!day.getName().endsWith(TrojanConstants.GZ)) {
                        File prepared = prepareUploadLogFileSync(day.getName());
                        if (prepared != null) {
                            files.add(prepared);
                        }
                    }
                }
                listener.onReadyToUpload(files);
            }
        });
    }

    /**
     * The day's log (date as yyyy-MM-dd) compressed into "date-up.gz" beside it, or null when that
     * day has no log.
     */
    public static File prepareUploadLogFileSync(String date) {
        synchronized (LOCK) {
            if (logDir == null || date == null) {
                return null;
            }
            File log = new File(logDir, date);
            if (!log.isFile()) {
                return null;
            }
            // An earlier copy for the same date is overwritten, so the upload reflects the log as
            // of this call.
            File upload = new File(logDir, date + TrojanConstants.UP + TrojanConstants.GZ);
            try (InputStream in = new FileInputStream(log);
                 OutputStream out = new GZIPOutputStream(new FileOutputStream(upload))) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException e) {
                Logger.e(TAG, "prepare failed: " + e);
                // A half-written copy is deleted so nothing partial is handed on.
                upload.delete();
                return null;
            }
            return upload;
        }
    }

    public static void destroy() {
        synchronized (LOCK) {
            // Only the config is cleared; logDir stays set, so upload preparation still works
            // after destroy while log drops every entry.
            config = null;
        }
    }

    private static void logBasic() {
        TrojanConfig current = config;
        if (current != null) {
            log(TAG_BASIC, Arrays.asList(String.valueOf(user), String.valueOf(current.getDeviceId())));
        }
    }

    private static void deleteOldFiles() {
        File[] files = logDir.listFiles();
        // The cutoff is FIVE_DAY_MILLS before now; any older file, day log or gzip copy alike, is
        // deleted.
        long oldest = System.currentTimeMillis() - TrojanConstants.FIVE_DAY_MILLS;
        for (File file : files == null ? new File[0] : files) {
            if (file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    private static String format(String pattern) {
        // Creates a new SimpleDateFormat on each call, since that class is not thread-safe and log
        // may run on any thread.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * AES/CBC with the key's first 16 bytes; the random IV goes first, and the whole is Base64.
     */
    private static String encrypt(String key, String message) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Arrays.copyOf yields exactly 16 bytes, so AES-128 is used; for keys of 16 UTF-8
            // bytes or more, only the first 16 count.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes("UTF-8"), 16), "AES"),
                    new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(message.getBytes("UTF-8"));
            // The output is the 16-byte IV followed by the ciphertext. For example, a 5-byte
            // message pads to 16 bytes, giving 32 bytes, or 44 Base64 characters.
            byte[] out = Arrays.copyOf(iv, iv.length + encrypted.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
