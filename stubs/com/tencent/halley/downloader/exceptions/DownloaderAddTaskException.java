// Stand-in for com.tencent.halley.downloader.exceptions.DownloaderAddTaskException of Tencent's
// Halley downloader (not served by the registry): a task could not be added or resumed.
package com.tencent.halley.downloader.exceptions;

public class DownloaderAddTaskException extends Exception {
    public DownloaderAddTaskException(String message) {
        super(message);
    }
}
