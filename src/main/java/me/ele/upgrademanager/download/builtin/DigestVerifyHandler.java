/*
 * Checks a downloaded file against an expected digest string. The file is streamed through a
 * MessageDigest for the algorithm given at construction, and the lowercase hex result is compared
 * with the supplied code. An unknown algorithm, a missing file or an IOException all yield false
 * rather than an exception.
 */
package me.ele.upgrademanager.download.builtin;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

import me.ele.upgrademanager.download.VerifyHandler;

import okhttp3.internal.Util;

import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * 用于验证Digest码的{@link VerifyHandler},目前支持{@link java.security.MessageDigest#getInstance(String)}相应的算法，如MD5等。
 */
public class DigestVerifyHandler implements VerifyHandler {

    private String mAlgorithm;

    public DigestVerifyHandler(String algorithm) {
        if (!TextUtils.isEmpty(algorithm)) {
            mAlgorithm = algorithm;
        } else {
            throw new IllegalArgumentException("algorithm is empty");
        }
    }

    @Override
    public boolean verify(File file, String code) {
        boolean result = false;
        MessageDigest digest;
        try {
            // getInstance throws for an unsupported algorithm name. The broad catch turns that
            // into a failed verification instead of a crash.
            digest = MessageDigest.getInstance(mAlgorithm);
        } catch (Exception e) {
            return result;
        }

        if (file.exists()) {
            BufferedSource source = null;
            try {
                source = Okio.buffer(Okio.source(file));
                byte[] buffer = new byte[2048];
                int read;
                // Reading in 2048-byte blocks keeps memory use independent of file size. Only the
                // `read` bytes of each block reach the digest, so a short final block is not
                // padded with stale data.
                while ((read = source.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }

                String hex = ByteString.of(digest.digest()).hex();
                // The comparison ignores case, so an uppercase expected code also matches. A null
                // code never matches and gives false.
                if (hex.equalsIgnoreCase(code)) {
                    result = true;
                }
            } catch (IOException e) {
                // ignore
            } finally {
                Util.closeQuietly(source);
            }
        }
        return result;
    }
}
