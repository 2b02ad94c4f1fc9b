/*
 * Batch upload endpoints for the tracker, one per environment.
 */
package me.ele.gandalf;

public enum GandalfEnv {
    PRODUCTION("https://tracker.example/batch"),
    TESTING("http://beta.tracker.example/batch");

    private String url;

    GandalfEnv(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Package-private, and the new URL replaces this constant's URL for every caller.
     */
    void setUrl(String url) {
        this.url = url;
    }
}
