// Stand-in for com.tencent.halley.downloader.DownloaderFactory of Tencent's Halley downloader (not
// served by the registry): gives the process's one downloader.
package com.tencent.halley.downloader;

import com.tencent.halley.common.HalleyInitException;

public final class DownloaderFactory {
    private static final Downloader DOWNLOADER = new Downloader();

    private DownloaderFactory() {
    }

    public static Downloader getDownloader() throws HalleyInitException {
        return DOWNLOADER;
    }
}
