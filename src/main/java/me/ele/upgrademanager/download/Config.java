/*
 * Constants for the download package. FILE_MODE "rws" opens files for reading and writing, with
 * content and metadata written to storage synchronously on each update.
 */
package me.ele.upgrademanager.download;

class Config {

    public static final String FILE_MODE = "rws";
    public static final String NAME_SUFFIX = "_upgrade_manager";
}
