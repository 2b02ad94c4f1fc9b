/*
 * Moves a partly downloaded file into the app's internal directory when writing to it fails. It
 * copies the bytes already stored and switches the DownloadInfo to the new file and handle.
 */
package me.ele.upgrademanager.download;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class Degrader {

    private Cache cache;
    private Context context;

    public Degrader(Cache cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    @SuppressLint("SetWorldReadable")
    public boolean degrade(DownloadInfo info) throws IOException {
        if (Util.internal(context, info.originFile())) {
            return false;
        }

        File internalFile = new File(Util.getInternalDir(context), info.originFile().getName());

        internalFile.createNewFile();
        // Makes the new file readable by every user, not only the owner.
        internalFile.setReadable(true, false);
        RandomAccessFile target = new RandomAccessFile(internalFile, Config.FILE_MODE);

        File originFrom = info.originFile();
        Util.closeQuietly(info.file());
        RandomAccessFile from;
        try {
            from = new RandomAccessFile(info.originFile(), "r");
        } catch (IOException e) {
            Util.closeQuietly(target);
            throw e;
        }

        info.setFile(target);
        info.setOriginFile(internalFile);

        long totalBytes = cache.getTotalBytes();
        long skip = cache.getStoredBytes();

        // Pre-sizes the file to a known total. A total of UNKNOWN or NO_DATA skips this.
        if (totalBytes > 0) {
            target.setLength(totalBytes);
        }

        byte[] buffer = new byte[4096];
        // Copies the stored count in 4096-byte chunks and then the remainder. For example, 10000
        // stored bytes gives two full chunks (8192) and a rest of 1808. Afterwards the target's
        // position equals the stored count, so the next write continues where the old file
        // stopped.
        int rest = (int) (skip % buffer.length);
        try {
            for (long i = skip / buffer.length; i > 0; i--) {
                innerTransfer(from, target, buffer.length, buffer);
            }
            if (rest > 0) {
                innerTransfer(from, target, rest, buffer);
            }
        } finally {
            Util.closeQuietly(from);
        }
        if (originFrom.exists()) {
            originFrom.delete();
        }
        return true;
    }


    private void innerTransfer(RandomAccessFile from, RandomAccessFile target, int length, byte[] buffer) throws IOException {
        // readFully throws EOFException if the old file holds fewer bytes than the cache records.
        from.readFully(buffer, 0, length);
        target.write(buffer, 0, length);
    }

}
