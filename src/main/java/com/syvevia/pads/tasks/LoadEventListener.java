package com.syvevia.pads.tasks;

import com.syvevia.pads.model.Kit;

/**
 * Receives a kit download's progress and result from DownloadTask.
 */
public interface LoadEventListener {
    void resetLoadAnimation();

    void onLoadProgress(float progress);

    void onKitDownloaded(Kit kit);

    void onLoadError(LoadErrorType errorType);

    void onDownloadFailed();
}
