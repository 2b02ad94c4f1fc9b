/*
 * Gives the two endpoints a config request can go to. ConfigUpdater posts to the chosen constant's
 * URL, and setUrl can replace that URL from within this package.
 */
package me.ele.configmanager;

public enum ConfigEnv {
    PRODUCTION("https://config-service.example/appconfig"),
    TESTING("http://beta.config-service.example/appconfig");

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    private String url;

    ConfigEnv(String url) {
        this.url = url;
    }
}
