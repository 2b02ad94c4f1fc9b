/*
 * Stream helpers. readString drains the stream through a 4 KB buffer into memory, decodes the
 * bytes as UTF-8 and closes the stream in every case, through closeQuietly.
 */
package me.ele.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IOUtils {

    /**
     * Reads the stream to its end as UTF-8 and closes it.
     */
    public static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is dropped, so it cannot replace
     * the read's own result or exception.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
