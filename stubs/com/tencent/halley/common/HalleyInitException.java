// Stand-in for com.tencent.halley.common.HalleyInitException of Tencent's Halley downloader (not
// served by the registry): the downloader could not be set up.
package com.tencent.halley.common;

public class HalleyInitException extends Exception {
    public HalleyInitException(String message) {
        super(message);
    }
}
