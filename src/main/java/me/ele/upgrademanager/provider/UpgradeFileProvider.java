package me.ele.upgrademanager.provider;

import android.support.v4.content.FileProvider;

/**
 * Shares downloaded packages with the installer. A class of its own, so its manifest entry
 * cannot clash with the app's or another library's FileProvider.
 */
public class UpgradeFileProvider extends FileProvider {
}
