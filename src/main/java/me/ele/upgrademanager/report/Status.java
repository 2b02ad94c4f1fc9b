package me.ele.upgrademanager.report;

/**
 * The stages of an upgrade that are reported; the label is the number the server receives.
 */
public enum Status {
    REQUESTED(1),
    DOWNLOAD(2),
    DOWNLOADED(3),
    INSTALL(4);

    private final int label;

    Status(int label) {
        this.label = label;
    }

    public int label() {
        return label;
    }
}
