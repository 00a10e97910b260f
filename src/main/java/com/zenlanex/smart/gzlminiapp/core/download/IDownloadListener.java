package com.zenlanex.smart.gzlminiapp.core.download;

/**
 * Outcome of a file download.
 */
public interface IDownloadListener {
    void onDownloadSuccess(String filePath);

    void onDownloadError(String errorMsg);
}
