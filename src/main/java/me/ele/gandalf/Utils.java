/*
 * Finds the current process's name by first matching this pid among the ActivityManager's running
 * processes. If that gives null or empty, it reads /proc/<pid>/cmdline and cuts the text at the
 * first NUL byte. A failed file read is logged, and the ActivityManager result, null or empty, is
 * returned unchanged.
 */
package me.ele.gandalf;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import me.ele.common.Debuger;

import okio.BufferedSource;
import okio.Okio;

public class Utils {

    public static String getProcessName(Context context) {
        String processName = getProcessNameByAM(context);

        if (TextUtils.isEmpty(processName)) {
            try {
                int pid = android.os.Process.myPid();
                BufferedSource source = Okio.buffer(Okio.source(new File("/proc/" + pid + "/cmdline")));
                byte[] bytes;
                try {
                    bytes = source.readByteArray();
                } finally {
                    source.close();
                }
                processName = new String(shrinkBytes(bytes));
            } catch (Exception e) {
                Debuger.debug("Gandalf", "", e);
            }
        }

        return processName;
    }

    /**
     * Cuts at the first zero byte, since cmdline ends its arguments with NULs. For example, bytes
     * 'a','b',0,'c' give "ab", and an array with no zero byte is returned as is.
     */
    private static byte[] shrinkBytes(byte[] bytes) {
        int i = 0;
        for (; i < bytes.length; i++) {
            if (bytes[i] == 0) {
                break;
            }
        }

        if (i != bytes.length) {
            return Arrays.copyOf(bytes, i);
        }

        return bytes;
    }

    private static String getProcessNameByAM(Context context) {
        String processName = null;

        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();

        // getRunningAppProcesses can return null. In that case, or when no entry has this pid, the
        // name stays null and the caller falls back to /proc.
        if (infoList != null) {
            for (ActivityManager.RunningAppProcessInfo info : infoList) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        return processName;
    }


}
