/*
 * Describes the two upgrade servers by scheme and host and turns a chosen endpoint path into
 * OkHttp requests for them. Path.withEnv returns a factory whose create method builds the Request;
 * the caller passes a RequestBodyFactory, so a body is built only for the paths that send one. The
 * static match methods let other code recognise an upgrade URL by its host and path.
 */
package me.ele.upgrademanager;

import me.ele.foundation.Application;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public enum UpgradeEnv {
    TESTING("http", "beta.upgrade-service.example"),
    PRODUCTION("https", "upgrade-service.example");
    private String scheme;
    private String host;

    public String getHost() {
        return host;
    }

    /**
     * Changes the host on the shared enum constant, so every later request and match for this
     * environment uses the new host.
     */
    public void setHost(String host) {
        this.host = host;
    }

    UpgradeEnv(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public enum Path {
        STABLE("/lateststable"),
        LATEST("/upgrade"),
        LATEST_RELEASE_WITH_VERSION("/latestreleasewithversion");

        private final String path;

        Path(String path) {
            this.path = path;
        }

        /**
         * Throws NullPointerException for a null env; the returned factory reads the env's scheme
         * and host when create is called, not at this point.
         */
        public OkRequestFactory withEnv(final UpgradeEnv env) {
            if (env == null) {
                throw new NullPointerException();
            }

            OkRequestFactory requestFactory;
            switch (this) {
                case LATEST:
                case STABLE:
                    requestFactory = new OkRequestFactory() {
                        @Override
                        public Request create(RequestBodyFactory requestBodyFactory) {
                            HttpUrl url = new HttpUrl.Builder()
                                    .scheme(env.scheme)
                                    .host(env.host)
                                    .encodedPath(path)
                                    .build();
                            return new Request.Builder()
                                    .post(requestBodyFactory.create())
                                    .url(url)
                                    .build();
                        }
                    };
                    break;
                case LATEST_RELEASE_WITH_VERSION:
                    requestFactory = new OkRequestFactory() {
                        @Override
                        public Request create(RequestBodyFactory requestBodyFactory) {
                            HttpUrl url = new HttpUrl.Builder()
                                    .scheme(env.scheme)
                                    .host(env.host)
                                    .encodedPath(path)
                                    .addQueryParameter("appId", Application.getPackageName())
                                    .addQueryParameter("platform", "Android")
                                    .addQueryParameter("appVersion", Application.getVersionName())
                                    .build();
                            return new Request.Builder()
                                    .url(url)
                                    .get()
                                    .build();
                        }
                    };
                    break;
                default:
                    // Reachable only if a constant is added without a case here.
                    throw new IllegalStateException();
            }
            return requestFactory;
        }


        public static boolean match(String path) {
            return LATEST.path.equals(path) || STABLE.path.equals(path) || LATEST_RELEASE_WITH_VERSION.path.equals(path);
        }
    }

    /**
     * True only when the host equals either constant's current host and the encoded path is one of
     * the three paths; a known host with /other gives false.
     */
    public static boolean match(HttpUrl url) {
        return (TESTING.getHost().equals(url.host()) || PRODUCTION.getHost().equals(url.host()))
                && Path.match(url.encodedPath());
    }

    public interface RequestBodyFactory {
        RequestBody create();
    }

    public interface OkRequestFactory {
        Request create(RequestBodyFactory requestBodyFactory);
    }
}
