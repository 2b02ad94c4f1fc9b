package me.ele.dogger.extra;

import java.io.File;

/**
 * Supplies the file for a task whose type is not Trojan's log; null when there is none.
 */
public interface IExtraFileProvider {
    File getDogeExtraFile(String fileType, String fileDate);
}
