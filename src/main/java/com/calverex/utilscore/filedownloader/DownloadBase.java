package com.calverex.utilscore.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import okhttp3.Response;

/**
 * State and steps shared by the downloaders: where the file comes from and goes to, the listener,
 * and the copy from the response into the file. copy returns 1 when the whole body was written,
 * -7 when reading or writing failed and 0 when the download was interrupted.
 */
public abstract class DownloadBase {

    protected Context mContext;
    protected ExecutorService executorService;
    protected Handler mDelivery;
    protected Downloader.OnDownloaderListener mListener;
    protected String mUrl;
    protected String mFilePath;
    protected String saveName;
    protected String mFileAbsolutePath;
    protected long mFileSize;
    protected boolean overwrite = true;
    protected boolean isLan;
    protected volatile boolean mInterrupt;
    protected Map<String, String> param = new HashMap<>();

    /** The headers sent with a download when the caller gives none. */
    public static Map<String, String> getRequestHeaders() {
        return new HashMap<>();
    }

    /** True when there is a URL and a folder to download into (made when missing). */
    protected boolean checkDownloadEnvironment() {
        if (TextUtils.isEmpty(mUrl) || TextUtils.isEmpty(mFilePath)) {
            if (mListener != null) {
                mListener.onDownloadError(-5, "download url or path is empty");
            }
            return false;
        }
        File dir = new File(mFilePath);
        if (!dir.exists() && !dir.mkdirs()) {
            if (mListener != null) {
                mListener.onDownloadError(-6, "can't create " + mFilePath);
            }
            return false;
        }
        return true;
    }

    protected int copy(InputStream input, RandomAccessFile out) {
        byte[] buffer = new byte[8192];
        long written = 0;
        try {
            out.setLength(0);
            int n;
            while ((n = input.read(buffer)) != -1) {
                if (mInterrupt) {
                    return 0;
                }
                out.write(buffer, 0, n);
                written += n;
                if (mListener != null && mFileSize > 0) {
                    final int progress = (int) (written * 100 / mFileSize);
                    if (mDelivery != null) {
                        mDelivery.post(() -> {
                            if (mListener != null) {
                                mListener.onDownloadProgress(progress);
                            }
                        });
                    }
                }
            }
            return 1;
        } catch (IOException e) {
            return -7;
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
            }
            try {
                out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The CDN's request id and cache state of a response, for error messages; empty without one. */
    protected String getHeadInfoForCDN(Response response) {
        if (response == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String via = response.header("Via");
        String cache = response.header("X-Cache");
        String requestId = response.header("X-Request-Id");
        if (via != null) {
            sb.append(" via:").append(via);
        }
        if (cache != null) {
            sb.append(" cache:").append(cache);
        }
        if (requestId != null) {
            sb.append(" id:").append(requestId);
        }
        return sb.toString();
    }
}
