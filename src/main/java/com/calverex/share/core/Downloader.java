/*
 * Downloads a URL asynchronously into a timestamped .jpg under the app's internal files directory.
 * It reports the local path or a failure through ResultCallback. Each call builds its own OkHttp
 * client, whose interceptor replaces the User-Agent with the platform default agent escaped to
 * printable ASCII. The response body is streamed to disk with Okio. The callbacks run on OkHttp's
 * background thread, not the main thread.
 */
package com.calverex.share.core;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class Downloader {

    public Downloader() {
    }

    public static void downloadFile(@NonNull final Context context, @NonNull String url,
                                    @NonNull final ResultCallback callback) {
        // The target path is fixed before the request starts, so onSuccess reports exactly the
        // file that was written.
        final String localFilePath = getImageCachePath(context);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originRequest = chain.request();
                // The existing User-Agent is removed first so the request carries only the escaped
                // default agent.
                Request newRequest = originRequest.newBuilder().removeHeader("User-Agent")
                        .addHeader("User-Agent", getUserAgent(context)).build();
                return chain.proceed(newRequest);
            }
        });

        OkHttpClient client = builder.build();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);

        call.enqueue(new Callback() {

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) throws IOException {
                // A failed status or a missing body ends in onFailed, and the response is closed
                // so its connection is released.
                if (response == null || response.body() == null || !response.isSuccessful()) {
                    if (response != null) {
                        response.close();
                    }
                    callback.onFailed();
                    return;
                }

                File file = writeSourceToFile(localFilePath, response.body().source());
                // A null result from writeSourceToFile, or a File that does not exist on disk,
                // counts as a failed download.
                if (null != file && file.exists()) {
                    callback.onSuccess(localFilePath);
                } else {
                    callback.onFailed();
                }

                // The body is closed only after the callback returns, so the connection stays held
                // while the callback's work runs.
                response.body().close();
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network errors and cancelled calls both end in onFailed, and the exception
                // itself is not passed on.
                callback.onFailed();
            }
        });
    }

    /**
     * Returns everything before the last separator, so /a/b/c.jpg gives /a/b. A path without a
     * separator is returned whole.
     */
    private static String getFileDir(String path) {
        int pos = path.lastIndexOf(File.separator);
        if (pos < 0) {
            return path;
        } else {
            return path.substring(0, pos);
        }
    }

    /**
     * Returns everything after the last separator, so /a/b/c.jpg gives c.jpg.
     */
    private static String getFileName(String path) {
        int pos = path.lastIndexOf(File.separator);
        if (pos < 0) {
            return path;
        } else {
            return path.substring(pos + 1, path.length());
        }
    }

    /**
     * 获取图片缓存路径
     */
    private static String getImageCachePath(@NonNull Context context) {
        // Unlike the BitmapUtils cache path, downloads go to internal storage from getFilesDir,
        // named share<millis>.jpg inside a share folder.
        return context.getFilesDir().getAbsolutePath() +File.separator +"share" +File.separator +
                "share" +System.currentTimeMillis() +".jpg";

    }

    /**
     * UA转换，非可打印 ASCII 字符转为 \\uXXXX 形式
     */
    private static String getUserAgent(Context context) {
        String userAgent = "";
        try {
            // If getDefaultUserAgent throws, the JVM's http.agent property is used instead.
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            userAgent = System.getProperty("http.agent");
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0, length = userAgent.length(); i < length; i++) {
            char c = userAgent.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    /**
     * 写文件流
     */
    private static File writeSourceToFile(@NonNull final String filePath, @NonNull Source source) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        // Missing parent folders are created first. The result of mkdirs is not checked, so a
        // failure there shows up only when the sink is opened.
        File dir = new File(getFileDir(filePath));
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = null;
        BufferedSink bufferedSink = null;
        try {
            file = new File(dir, getFileName(filePath));
            bufferedSink = Okio.buffer(Okio.sink(file));
            // writeAll drains the source until it is exhausted, copying the whole response body to
            // the file.
            bufferedSink.writeAll(source);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // On a write error the partial file is deleted and null is returned, so the caller
            // treats the download as failed.
            e.printStackTrace();
            file.delete();
            file = null;
        } finally {
            closeQuietly(bufferedSink);
        }

        return file;
    }

    /**
     * Exceptions from close are swallowed, except RuntimeExceptions, which are rethrown.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {

            }
        }
    }

    /**
     * These methods are called on OkHttp's background thread, so any UI work done in them has to
     * switch threads first.
     */
    public interface ResultCallback {

        void onSuccess(@NonNull String filePath);

        void onFailed();
    }
}
