/*
 * Holds the settings of one download. They are built through a fluent Builder obtained from
 * Shallow.download, which fills in the url and client; the caller then sets options and calls
 * execute, which hands the request to Shallow and so to DownloadManager. There the verify code
 * identifies the download: requests with equal codes share one download, and without an explicit
 * code the url is used.
 */
package me.ele.upgrademanager.download;

import android.text.TextUtils;

import okhttp3.OkHttpClient;

public class DownloadRequest {

    private String url;
    private OkHttpClient client;
    private DownloadCallback listener;
    private boolean main;
    private String code;
    private VerifyHandler handler;
    private boolean useInternal;

    DownloadRequest(Builder builder) {
        this.url = builder.url;
        this.client = builder.client;
        this.listener = builder.listener;
        this.main = builder.main;
        // Example: two requests for the same url with no verifyCode both get the url as their
        // code, so the second joins the first download instead of restarting it.
        if (builder.code == null) {
            this.code = builder.url;
        } else {
            this.code = builder.code;
        }
        this.handler = builder.handler;
        this.useInternal = builder.useInternal;
    }

    public String url() {
        return url;
    }

    public OkHttpClient client() {
        return client;
    }

    public VerifyHandler handler() {
        return handler;
    }

    public DownloadCallback listener() {
        return listener;
    }

    public boolean isMain() {
        return main;
    }

    public String verifyCode() {
        return code;
    }

    public boolean useInternal() {
        return useInternal;
    }

    @Override
    public String toString() {
        return "DownloadRequest{" +
                "url='" + url + '\'' +
                ", client=" + client +
                ", listener=" + listener +
                ", main=" + main +
                ", code='" + code + '\'' +
                ", handler=" + handler +
                ", useInternal=" + useInternal +
                '}';
    }

    public static class Builder {
        private OkHttpClient client;
        private String url;
        private DownloadCallback listener;
        private boolean main = false;
        private String code = null;
        /**
         * The default handler accepts any file, so a cached file is reused without a real check
         * unless a handler is set.
         */
        private VerifyHandler handler = VerifyHandler.SUCCESS;
        private boolean useInternal = false;

        /**
         * Target of build(); ties this builder to the Shallow instance that created it.
         */
        private Shallow shallow;

        Builder(Shallow shallow) {
            this.shallow = shallow;
        }

        public Builder callbackOnMain(boolean onMain) {
            this.main = onMain;
            return this;
        }

        public Builder useInternal(boolean internal) {
            this.useInternal = internal;
            return this;
        }

        public Builder verifyCode(String code) {
            if (code == null) {
                throw new IllegalArgumentException("code == null");
            }
            this.code = code;
            return this;
        }

        public Builder verifyHandler(VerifyHandler handler) {
            if (handler == null) {
                throw new IllegalArgumentException("VerifyHandler == null");
            }
            this.handler = handler;
            return this;
        }

        /**
         * Runs with a callback that ignores every event, so the returned Cancellable is the only
         * way to observe or stop the download.
         */
        public Cancellable execute() {
            return execute(new SimpleDownloadCallback() {
            });
        }


        public Cancellable execute(DownloadCallback listener) {
            return listener(listener).build();
        }

        /**
         * These package-private setters are called by Shallow.download, which rejects an empty url
         * or a null client before any option is chosen.
         */
        Builder url(String url) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("url is empty");
            }
            this.url = url;
            return this;
        }

        Builder client(OkHttpClient client) {
            if (client == null) {
                throw new IllegalArgumentException("client == null");
            }
            this.client = client;
            return this;
        }

        Builder listener(DownloadCallback listener) {
            if (listener == null) {
                throw new IllegalArgumentException("listener == null");
            }
            this.listener = listener;
            return this;
        }

        /**
         * Each call copies the builder's current fields into a new request, so later builder
         * changes do not affect a request already dispatched.
         */
        Cancellable build() {
            return shallow.dispatchDownload(new DownloadRequest(this));
        }

    }
}
