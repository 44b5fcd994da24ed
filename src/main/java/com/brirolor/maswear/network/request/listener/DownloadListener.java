/*
 * Callbacks of RequestUtils.download. They arrive on the main thread.
 */
package com.brirolor.maswear.network.request.listener;

public interface DownloadListener {
    void downloadFail(String msg);

    /**
     * Percent of the file written so far, 0 to 100; not called when the size is unknown.
     */
    void downloadProgress(int progress);

    void downloadFinish();
}
