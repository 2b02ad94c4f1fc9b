/*
 * Builds one shared TLS socket factory whose trust comes from certificates embedded as chunks in a
 * bundled PNG resource, falling back to the platform's default trust when none load. get() creates
 * it lazily through create(), which calls loadKeyStore to read the certificates and loadSSLFactory
 * to wrap the resulting store in a TLS context.
 */
package me.ele.common;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import me.ele.annotations.Experimental;
import me.ele.foundation.Application;
import me.ele.foundation.R;
import me.ele.util.IOUtils;
import me.ele.util.MTPngReader;

public class SSL {
    /**
     * Volatile so the double-checked lock in get() publishes a fully built factory to other
     * threads.
     */
    private static volatile SSLSocketFactory factory = null;

    public static SSLSocketFactory get() {
        if (factory == null) {
            synchronized (SSL.class) {
                if (factory == null) {
                    factory = create();
                }
            }
        }
        return factory;
    }

    @Experimental
    public static SSLSocketFactory create() {
        Context context = Application.getApplicationContext();
        SSLSocketFactory sslSocketFactory = null;
        KeyStore keyStoreWithCA = null;
        if (context != null) {
            try {
                // Any failure here, including a malformed certificate chunk, discards the whole
                // store rather than keeping the certificates read so far.
                keyStoreWithCA = loadKeyStore(context);
            } catch (Exception ignored) {
                // ignore
            }
        }
        if (keyStoreWithCA != null) {
            try {
                sslSocketFactory = loadSSLFactory(keyStoreWithCA);
            } catch (GeneralSecurityException ignored) {
                // ignore
            }
        }
        if (sslSocketFactory == null) {
            try {
                // A null store makes the trust manager factory use the system's default trusted
                // certificates; if even that fails, TLS is treated as unavailable.
                sslSocketFactory = loadSSLFactory(null);
            } catch (GeneralSecurityException e) {
                throw new AssertionError("no TLS");
            }
        }
        return sslSocketFactory;
    }

    private static SSLSocketFactory loadSSLFactory(KeyStore keyStoreWithCA) throws GeneralSecurityException {
        String tmfAlg = TrustManagerFactory.getDefaultAlgorithm();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlg);
        tmf.init(keyStoreWithCA);
        TrustManager[] trustManagers = tmf.getTrustManagers();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are given, so no client certificate is presented, and the default source
        // of randomness is used.
        sslContext.init(null, trustManagers, null);
        return sslContext.getSocketFactory();
    }

    private static KeyStore loadKeyStore(Context context) throws GeneralSecurityException, IOException {
        MTPngReader reader = null;
        try {
            String keystoreType = KeyStore.getDefaultType();
            KeyStore keyStore = KeyStore.getInstance(keystoreType);
            keyStore.load(null);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            InputStream inputStream = context.getResources().openRawResource(R.raw.foundation_logo);
            reader = new MTPngReader(inputStream);
            // Counts accepted certificates only, so aliases stay consecutive: if the second of
            // three chunks has expired, the other two become mt_0 and mt_1.
            int index = 0;
            while (true) {
                MTPngReader.ChunkBlock block = reader.readBlock();
                if (block == null) {
                    break;
                }
                if (block.type == MTCT) {
                    Certificate cert = cf.generateCertificate(new ByteArrayInputStream(block.data));
                    X509Certificate xcert = (X509Certificate) cert;
                    try {
                        // Expired or not-yet-valid certificates are skipped rather than failing
                        // the load.
                        xcert.checkValidity();
                    } catch (CertificateException e) {
                        continue;
                    }
                    String alias = "mt_" + (index++);
                    keyStore.setCertificateEntry(alias, cert);
                }
            }
            // A logo with no certificate gives no store, so create() falls back to the system's trust.
            return index > 0 ? keyStore : null;
        } finally {
            // Runs on success and on failure, so the reader is closed either way.
            IOUtils.closeQuietly(reader);
        }
    }

    // PNG chunk type carrying an embedded certificate
    private static final int MTCT = 1836335988;
}
