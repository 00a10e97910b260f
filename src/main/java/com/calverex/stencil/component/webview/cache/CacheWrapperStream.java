/*
 * Serves a cached resource to a WebView as an InputStream that first waits on a shared LockObject
 * until its download is prepared. The first bulk read blocks on the lock, then either reports
 * failure through the lock's result or opens the cached file through CacheManager and forwards
 * reads to it. mark, reset, skip and available log the call and then defer to the InputStream
 * defaults.
 */
package com.calverex.stencil.component.webview.cache;

import android.os.Handler;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.thread.LockObject;

import java.io.IOException;
import java.io.InputStream;

public class CacheWrapperStream extends InputStream {
    private static final String TAG = "CacheWrapperStream";
    /**
     * Set on the first bulk read, so the wait on the lock happens at most once per stream.
     */
    private boolean isStarted = false;
    private LockObject mLock;
    private InputStream mInput;
    private Handler mHandler;
    private String mPageUrl;
    private String mUrl;

    @Override // java.io.InputStream
    public int read() throws IOException {
        SmartLog.i(TAG, this.mUrl + " read() ");
        return 0;
    }

    public CacheWrapperStream(String url, LockObject lock, String pageUrl, Handler handler) {
        this.mUrl = url;
        this.mLock = lock;
        this.mPageUrl = pageUrl;
        this.mHandler = handler;
    }

    /**
     * Opens the cache entry on the first call and reuses that stream afterwards. A cache miss
     * returns -1, which the reader sees as end of stream.
     */
    private int readCache(String url, byte[] buffer, int offset, int length) throws IOException {
        WrapFileInfo fileInfo;
        if (this.mInput == null) {
            fileInfo = CacheManager.getInstance().getFromCache(url);
            if (fileInfo == null) {
                SmartLog.w(TAG, "readFile null fileinfo");
                return -1;
            }
            this.mInput = fileInfo.inputStream;
        }
        int read = this.mInput.read(buffer, offset, length);
        SmartLog.d(TAG, "readFile read: " + read);
        return read;
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer, int offset, int len) throws IOException {
        if (!this.isStarted) {
            this.isStarted = true;
            if (this.mLock != null) {
                // block until the download has prepared the data
                SmartLog.i(TAG, this.mUrl + ", wait for prepare data");
                this.mLock.lwait();
            }
        }
        // A null lock or any nonzero result counts as failure and ends the stream at once. When
        // this stream is for the page URL itself and a handler is set, message 402 is sent to that
        // handler.
        if (this.mLock == null || this.mLock.result != 0) {
            if (this.mUrl.equals(this.mPageUrl) && this.mHandler != null) {
                this.mHandler.sendEmptyMessage(402);
            }
            return -1;
        }
        return readCache(this.mUrl, buffer, offset, len);
    }

    @Override // java.io.InputStream
    public int read(byte[] buffer) throws IOException {
        // Goes through the three-argument read so the one-time wait and the failure check also
        // apply here.
        return read(buffer, 0, buffer.length);
    }

    @Override // java.io.InputStream
    public int available() throws IOException {
        SmartLog.i(TAG, this.mUrl + ", available ");
        return super.available();
    }

    @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public void close() throws IOException {
        if (SmartLog.getLogStatus()) {
            SmartLog.i(TAG, this.mUrl + ", close ");
        }
        // mInput is cleared in finally, so a second close does not close the cached stream again.
        // The handler reference is dropped as well.
        if (this.mInput != null) {
            try {
                this.mInput.close();
            } catch (IOException e) {
                SmartLog.e(TAG, "inputStream close exception, " + e.getMessage());
            } finally {
                this.mInput = null;
            }
        }
        this.mHandler = null;
        super.close();
    }

    @Override // java.io.InputStream
    public void mark(int readlimit) {
        SmartLog.i(TAG, this.mUrl + ", mark ");
        super.mark(readlimit);
    }

    @Override // java.io.InputStream
    public boolean markSupported() {
        SmartLog.i(TAG, this.mUrl + ", markSupported ");
        return super.markSupported();
    }

    @Override // java.io.InputStream
    public synchronized void reset() throws IOException {
        SmartLog.i(TAG, this.mUrl + ", reset ");
        super.reset();
    }

    @Override // java.io.InputStream
    public long skip(long byteCount) throws IOException {
        SmartLog.i(TAG, this.mUrl + ", skip byteCount:" + byteCount);
        return super.skip(byteCount);
    }
}
