/*
 * Maps each report environment to the endpoint its reports go to, returned by url().
 */
package me.ele.upgrademanager.report;

public enum ReportEnv {
    PRODUCTION("https://upgrade-service.example/report"),
    TESTING("http://beta.upgrade-service.example/report");

    private final String url;

    ReportEnv(String url) {
        this.url = url;
    }

    public String url() {
        return url;
    }
}
