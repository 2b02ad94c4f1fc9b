package me.ele.trojan.listener;

import java.io.File;
import java.util.List;

/**
 * Told when every kept log has been prepared for upload.
 */
public interface WaitUploadListener {
    void onReadyToUpload(List<File> waitUploadFiles);
}
