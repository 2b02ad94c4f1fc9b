/*
 * Helpers for placing the downloaded file. They choose between the app-specific external directory
 * and the internal cache directory, build the file name from the url, and keep a random directory
 * name in SharedPreferences so it stays the same across launches.
 */
package me.ele.upgrademanager.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

class Util {

    private static final String KEY_DIRNAME = "shallow_dir_name";

    private static String dirName;

    public static boolean internal(Context context, File f) {
        // Compares the file's parent with the internal cache directory; a file without a parent is
        // never internal.
        return f.getParent() != null && f.getParentFile().equals(getInternalDir(context));
    }


    @SuppressLint("SetWorldReadable")
    public static DownloadInfo createDownloadInfo(Context context, String url, boolean useInternal) throws IOException {

        // Example: a url ending in "/app.apk" gives "imf_upgrade_app.apk"; a url ending in '/'
        // gives an empty name, so a random UUID is used instead.
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.length() == 0) {
            name = UUID.randomUUID().toString();
        }
        name = "imf_upgrade_" + name;

        File parent;
        boolean internal;

        // External storage wins whenever the write permission is granted and media is mounted;
        // useInternal only matters when it is not.
        if (canWriteToSdcard(context)) {
            //创建sd卡缓存文件夹
            parent = getExternalDir(context);
            internal = false;
        } else if (useInternal) {
            //创建内部文件夹
            parent = getInternalDir(context);
            internal = true;
        } else {
            throw new IOException("can't use external and internal storage");
        }

        File file;
        try {

            //创建对应文件
            file = new File(parent, name);
            // Only the internal file is created here and made readable by all users, not just the
            // owner; the external file is not created at this point.
            if (internal) {
                file.createNewFile();
                file.setReadable(true, false);
            }
            return DownloadInfo.create(file, Config.FILE_MODE, false);
        } catch (IOException e) {
            //如果不是内部空间,并且允许使用内部空间，使用内部
            if (internal || !useInternal) {
                throw e;
            }
        }
        parent = getInternalDir(context);
        file = new File(parent, name);
        file.createNewFile();
        file.setReadable(true, false);
        return DownloadInfo.create(file, Config.FILE_MODE, false);
    }

    public static File getInternalDir(Context context) {
        return context.getCacheDir();
    }

    public static File getExternalDir(Context context) {
        File cacheDir = context.getExternalFilesDir(getDirName(context));
        if (cacheDir == null) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
            cacheDir = new File(cacheDir, getDirName(context));
        }
        // A plain file at the directory path is deleted so mkdirs can create the directory there.
        if (cacheDir.exists() && !cacheDir.isDirectory()) {
            cacheDir.delete();
        }
        cacheDir.mkdirs();
        return cacheDir;
    }

    /**
     * Synchronized so concurrent first calls share one name; after that, the cached static value
     * is returned without reading preferences.
     */
    private static synchronized String getDirName(Context context) {
        if (dirName == null) {
            SharedPreferences sp = getSp(context);

            dirName = sp.getString(KEY_DIRNAME, null);

            if (dirName == null) {
                dirName = UUID.randomUUID().toString() + Config.NAME_SUFFIX;
                sp.edit().putString(KEY_DIRNAME, dirName).apply();
            }
        }
        return dirName;
    }

    /**
     * The preferences file is named after the package plus the suffix and is private to the app.
     */
    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(context.getPackageName() + Config.NAME_SUFFIX,
                Context.MODE_PRIVATE);
    }

    public static boolean canWriteToSdcard(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Null-safe close that swallows IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
