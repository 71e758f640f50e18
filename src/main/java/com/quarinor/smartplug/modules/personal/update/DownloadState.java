/*
 * Holds one process-wide downloading flag, created on the first getInstance call and starting
 * false, which UpdatePresenterImpl.checkDownloading reads.
 */
package com.quarinor.smartplug.modules.personal.update;

/**
 * Manage the download state.
 */

public class DownloadState {
    private static DownloadState instance;
    private boolean downloading = false;

    public static DownloadState getInstance() {
        if (instance == null) {
            instance = new DownloadState();
        }
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
}
