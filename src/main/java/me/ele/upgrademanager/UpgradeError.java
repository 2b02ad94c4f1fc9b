/*
 * Exception for upgrade failures that records whether the version check or the download failed.
 * The static factories fix the Type and keep the original throwable as the cause.
 */
package me.ele.upgrademanager;

public class UpgradeError extends Exception {
    private Type type;

    /**
     * Takes its message from e, so e must not be null.
     */
    public static UpgradeError downloadError(Throwable e) {
        return downloadError(e.getLocalizedMessage(), e);
    }

    public static UpgradeError checkNewVersionError(Throwable e) {
        return checkNewVersionError(e.getLocalizedMessage(), e);
    }

    public static UpgradeError downloadError(String message, Throwable cause) {
        return new UpgradeError(Type.DOWNLOAD_ERROR, message, cause);
    }

    public static UpgradeError checkNewVersionError(String message, Throwable cause) {
        return new UpgradeError(Type.CHECK_NEW_VERSION_ERROR, message, cause);
    }

    public UpgradeError(Type type, String message, Throwable cause) {
        super(message, cause);
        this.type = type;
    }

    @Deprecated
    public Exception getException() {
        // Returns null when there is no cause, and wraps a cause that is an Error or another
        // non-Exception Throwable so that the cast cannot fail.
        Throwable cause = getCause();
        if (cause != null && !(cause instanceof Exception)) {
            cause = new Exception(cause);
        }

        return (Exception) cause;
    }

    public enum Type {CHECK_NEW_VERSION_ERROR, DOWNLOAD_ERROR}

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return super.toString() + ", type=" + type;
    }
}
