/*
 * Keeps recently used cached resources in memory behind a process-wide singleton, bounded by an
 * LruCache whose size is counted in kilobytes. put marks each entry's stream, and get resets it,
 * so every caller reads the same WrapFileInfo from its start.
 */
package com.calverex.stencil.component.webview.cache;

import android.util.LruCache;

import com.calverex.smart.utils.SmartLog;

import java.io.IOException;

public class MemoryCache {
    private static final String TAG = "MemoryCache";
    private static MemoryCache memoryCache = null;
    private LruCache<String, WrapFileInfo> mLruCache;

    public MemoryCache() {
        // a tenth of the heap, counted in kilobytes
        int memClass = (int) (Runtime.getRuntime().maxMemory() / 10240L);
        this.mLruCache = new LruCache<String, WrapFileInfo>(memClass) {
            @Override // android.util.LruCache
            public int sizeOf(String key, WrapFileInfo info) {
                // Each entry costs its byte size divided by 1024, so a 5000-byte file counts as 4
                // and a file under 1024 bytes counts as 0.
                return (int) info.size / 1024;
            }
        };
    }

    public void put(String url, WrapFileInfo wrapFileInfo) {
        if (this.mLruCache == null || url == null || wrapFileInfo == null) {
            return;
        }
        // The Integer.MAX_VALUE read limit keeps the mark valid however many bytes are read before
        // get calls reset.
        wrapFileInfo.inputStream.mark(Integer.MAX_VALUE);
        this.mLruCache.put(url, wrapFileInfo);
        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, "put cache, " + url + " size:" + wrapFileInfo.size + " total:" + this.mLruCache.size());
        }
    }

    public WrapFileInfo get(String url) {
        WrapFileInfo wrapFileInfo;
        LruCache<String, WrapFileInfo> lruCache = this.mLruCache;
        if (lruCache == null || url == null || (wrapFileInfo = lruCache.get(url)) == null) {
            return null;
        }
        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, "get from cache, " + url + " size:" + wrapFileInfo.size + " total:" + this.mLruCache.size());
        }
        try {
            // A failed reset is only printed, and the entry is still returned.
            wrapFileInfo.inputStream.reset();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return wrapFileInfo;
    }

    public void remove(String url) {
        LruCache<String, WrapFileInfo> lruCache = this.mLruCache;
        if (lruCache == null || url == null) {
            return;
        }
        lruCache.remove(url);
        if (SmartLog.getLogStatus()) {
            SmartLog.d(TAG, "remove cache, " + url);
        }
    }

    public void evictAll() {
        LruCache<String, WrapFileInfo> lruCache = this.mLruCache;
        if (lruCache != null) {
            lruCache.evictAll();
        }
    }

    public boolean isEnabled() {
        return this.mLruCache != null;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized MemoryCache getInstance() {
        if (memoryCache == null) {
            memoryCache = new MemoryCache();
        }
        return memoryCache;
    }
}
