/*
 * Contract for job-based downloads that report their outcome asynchronously to an
 * IDownloadListener.
 */
package com.zenlanex.smart.gzlminiapp.core.download;

public interface IDownloadManager {


    void downloadByJob(String url, String folderDir, String fileName, IDownloadListener listener);

    void downloadByJob(String url, String folderDir, String fileName, boolean isDeveloperBundle, IDownloadListener listener);
}
