/*
 * Checks a file against a verify code; SUCCESS, the builder default, accepts every file.
 */
package me.ele.upgrademanager.download;

import java.io.File;

public interface VerifyHandler {
    boolean verify(File file, String code);

    VerifyHandler SUCCESS = new VerifyHandler() {
        @Override
        public boolean verify(File file, String code) {
            return true;
        }
    };
}
