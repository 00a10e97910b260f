/*
 * Downloads one URL to a file on disk with OkHttp, writing into a temporary "<name>.download" file
 * and renaming it to the final name once the body has been copied and its length checked. Callers
 * either configure URL, folder and headers through the long constructors and call startDownload(),
 * or pass them to a download overload; both paths go through checkDownloadEnvironment and then
 * startDownload(headers). The HTTP call runs asynchronously on the client's dispatcher, and its
 * outcome is posted to the main looper through mDelivery, where downloadSuccess or downloadError
 * notify the listener with the absolute path or a numeric error code.
 */
package com.calverex.utilscore.filedownloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.ThingSmartNetWork;
import com.calverex.utilscore.logger.ThingLogUtil;
import com.calverex.utilscore.network.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpDownloader extends DownloadBase implements Downloader {

    private static final String TAG = "OkHttpDownloader";

    /**
     * The in-flight request, replaced on each startDownload after the previous one is cancelled,
     * and read by cancelCall, isExecuted and isFinished.
     */
    private Call mCall;

    /**
     * Built once per instance in initClient; its dispatcher is also what isFinished inspects.
     */
    private OkHttpClient mOkHttpClient;

    public OkHttpDownloader() {
        // Passes the executorService field inherited from DownloadBase; isLan is still false here,
        // so no LAN SSL settings are applied.
        initClient(executorService);
    }

    @Override
    public void download(String url, String path, long size) {
        // Uses the default request headers from DownloadBase and, through the four-argument
        // overload, overwrite enabled.
        download(url, path, size, DownloadBase.getRequestHeaders());
    }

    @Override
    public void startDownload() {
        // Uses the headers stored in param by the long constructors.
        if (checkDownloadEnvironment()) {
            startDownload(param);
        }
    }

    @Override
    public void download(String url, String path, long size, Map<String, String> headers) {
        // Always passes modified as true, so an existing file with the same name is downloaded
        // again instead of being reported as done.
        download(url, path, size, headers, true);
    }

    @Override
    public void setListener(OnDownloaderListener listener) {
        mListener = listener;
    }

    public OkHttpDownloader(Context context, ExecutorService executorService) {
        // Keeps the application context, which downloadError later uses for its error strings.
        mContext = context.getApplicationContext();
        mContext = context.getApplicationContext();
        initClient(executorService);
    }

    @Override
    public void download(final String url, final String path, final long size,
                         Map<String, String> headers, boolean modified) {
        ThingLogUtil.w(TAG, "url: " + url);
        mUrl = url;
        mFilePath = path;
        mFileSize = size;
        // Decides in startDownload whether an existing final file short-circuits to success.
        overwrite = modified;
        if (checkDownloadEnvironment()) {
            startDownload(headers);
        }
    }

    public void startDownload(Map<String, String> headers) {
        // Cleared on every start so a cancelDownload from an earlier run does not carry over to
        // this one.
        mInterrupt = false;
        URL mUrlOrigin = null;
        try {
            mUrlOrigin = new URL(mUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL is reported synchronously on the calling thread, before any request
            // is made.
            downloadError(null, -5);
            return;
        }
        String fileName = this.saveName;
        if (TextUtils.isEmpty(fileName)) {
            File mFile = new File(mUrlOrigin.getFile());
            fileName = mFile.getName();
        }
        File initFile = new File(mFilePath, fileName);
        // Bytes go to this sibling file and are only renamed to initFile after the copy succeeds,
        // so an existing initFile is treated as a complete download.
        File targetFile = new File(mFilePath, fileName + ".download");
        mFileAbsolutePath = initFile.getAbsolutePath();
        // With overwrite off, an existing final file counts as success without any network call,
        // and the callback fires synchronously.
        if (!overwrite && initFile.exists()) {
            downloadSuccess();
            return;
        }
        Request.Builder builder = new Request.Builder().url(mUrlOrigin).tag(mUrlOrigin);

        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        Request request = builder.build();


        long downloadedBytes = 0;
        // A leftover .download file from an earlier run is measured against the expected size
        // given by the caller.
        if (targetFile.exists()) {
            downloadedBytes = targetFile.length();
            // A leftover larger than the known size cannot belong to this file, so it is removed
            // and counting restarts at zero.
            if (mFileSize > 0 && downloadedBytes > mFileSize) {
                targetFile.delete();
                downloadedBytes = 0;
            } else if (downloadedBytes < mFileSize) {
                // The ranged request is built but not used; the original request is sent.
                Request.Builder newBuilder =
                        request.newBuilder()
                                .url(mUrlOrigin)
                                .tag(mUrlOrigin)
                                .addHeader(
                                        "Range",
                                        "bytes=" + String.valueOf(downloadedBytes) + "-"
                                );

                newBuilder.build();
            }
        }


        // A leftover whose length equals a positive expected size is taken as complete: it is
        // renamed and its length rechecked, giving success or -6 on the calling thread; e.g. size
        // 1024 with a 1024-byte leftover never touches the network.
        if (downloadedBytes == mFileSize && mFileSize > 0 ) {
            targetFile.renameTo(initFile);
            if (initFile.exists() && mFileSize == initFile.length()) {
                downloadSuccess();
            } else {
                downloadError(null, -6);
            }
            return;
        }

        // Only one call per instance is kept; any earlier unfinished call is cancelled before
        // mCall is replaced.
        cancelCall();

        // The mkdirs result is not checked; if the folder still cannot be created, opening the
        // RandomAccessFile below fails and reports -6.
        if (targetFile.getParentFile() != null && !targetFile.getParentFile().exists()) {
            targetFile.getParentFile().mkdirs();
        }

        mCall = mOkHttpClient.newCall(request);

        // Callbacks run on a dispatcher thread; each outcome is posted to mDelivery so the
        // listener is invoked on the main thread.
        mCall.enqueue(
                new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        ThingLogUtil.e("TAG", "error: " + e);
                        mDelivery.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Maps transport failures to 50502 for TLS handshake
                                        // errors and to -8 for everything else.
                                        sortException(e);
                                    }
                                });
                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        // Any status outside 200-299 is reported as -7 after the response is
                        // closed.
                        if (!response.isSuccessful()) {
                            response.close();
                            mDelivery.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadError(response, -7);
                                        }
                                    });
                            return;
                        }
                        // Replaces the caller's expected size with the server's Content-Length,
                        // which is -1 when the response does not state it; the final length check
                        // relies on this value.
                        mFileSize = response.body().contentLength();
                        final InputStream inputStream = response.body().byteStream();
                        RandomAccessFile randomAccessFile = null;
                        try {
                            // "rw" creates the file if absent and starts at offset 0, so bytes are
                            // written from the beginning of the .download file.
                            randomAccessFile = new RandomAccessFile(targetFile, "rw");
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            response.close();
                            mDelivery.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadError(response, -6);
                                        }
                                    });
                            return;
                        }

                        // copy comes from DownloadBase; any result other than 1 is treated as
                        // failure, the partial file is deleted and the code is forwarded to
                        // downloadError, where codes without a case produce no callback.
                        final int errorCode = copy(inputStream, randomAccessFile);

                        if (errorCode != 1) {
                            ThingLogUtil.w(TAG, "errorCode: " + errorCode);
                            NetworkUtils.deleteFileSafely(targetFile);
                            mDelivery.post(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            downloadError(response, errorCode);
                                        }
                                    });
                            return;
                        }

                        // The renameTo result is not checked directly; the exists and length test
                        // below decides the outcome.
                        targetFile.renameTo(initFile);
                        if (initFile.exists()) {
                            // Success needs the final length to match Content-Length, or an
                            // unknown length of -1; e.g. a 2048-byte header with a 2000-byte file
                            // falls through to deletion and -7.
                            if (mFileSize == initFile.length() || mFileSize == -1) {
                                mDelivery.post(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                downloadSuccess();
                                            }
                                        });
                                return;
                            }
                        }
                        // Both names are removed so a short or missing file is not later taken as
                        // a finished download.
                        NetworkUtils.deleteFileSafely(targetFile);
                        NetworkUtils.deleteFileSafely(initFile);
                        mDelivery.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        downloadError(response, -7);
                                    }
                                });

                    }
                });
    }

    public OkHttpDownloader(Context context, ExecutorService executorService, String url, String path,
                            String saveName, Map<String, String> headers) {
        mContext = context;
        this.executorService = executorService;
        mUrl = url;
        mFilePath = path;
        this.saveName = saveName;
        // These headers are what the no-argument startDownload() sends.
        this.param = headers;
        // isLan is left at its default here, so the client keeps the base SSL settings.
        initClient(executorService);
    }

    public OkHttpDownloader(Context context, ExecutorService executorService, String url, String path,
                            String saveName, Map<String, String> headers, boolean lan) {
        mContext = context;
        this.executorService = executorService;
        mUrl = url;
        mFilePath = path;
        this.saveName = saveName;
        this.param = headers;
        // Must be set before initClient, which reads isLan once when building the client.
        isLan = lan;
        initClient(executorService);
    }

    /**
     * Reports mFileAbsolutePath, which startDownload sets before reaching any success path.
     */
    private void downloadSuccess() {
        if (null != mListener) {
            mListener.onDownloadFinish(mFileAbsolutePath);
        }
    }

    private void initClient(ExecutorService executorService) {
        // Starts from the shared client so its interceptors and other settings carry over, then
        // sets read, connect and write timeouts to 10 seconds each.
        OkHttpClient.Builder builder = ThingSmartNetWork.getOkHttpClient().newBuilder();
        builder.readTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(10 * 1000, TimeUnit.MILLISECONDS);
        if (executorService != null) {
            // A Dispatcher on the supplied executor runs this client's async calls there;
            // otherwise the base client's dispatcher is kept.
            builder.dispatcher(new Dispatcher(executorService));
        }

        if (isLan) {
            setLanSSLTactics(builder);
        }

        mOkHttpClient = builder.build();
        // Handler on the main looper used to deliver every asynchronous result.
        mDelivery = new Handler(Looper.getMainLooper());
    }


    // LAN devices: accept any server certificate and host name
    private void setLanSSLTactics(OkHttpClient.Builder builder) {
        X509TrustManager x509TrustManager = new X509TrustManager() {

            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        X509TrustManager[] xtmArray = new X509TrustManager[]{x509TrustManager};

        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // No key managers are given, and the same trust manager is passed to sslSocketFactory
            // because OkHttp takes the factory and trust manager as a pair.
            sslContext.init(null, xtmArray, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), xtmArray[0]);
            builder.hostnameVerifier((hostname, session) -> true);
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // On failure the builder keeps the SSL settings inherited from the base client.
            e.printStackTrace();
            L.e(TAG, "setLanSSLTactics error: " + e.getMessage());
        }
    }
    private void sortException(IOException exception) {
        if (exception instanceof SSLHandshakeException) {
            downloadError(null, 50502);
        } else {
            downloadError(null, -8);
        }
    }

    public void cancelCall() {
        // Does nothing when no call exists yet or it is already cancelled, so it can be called
        // repeatedly.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }

    @Override
    public void cancelDownload() {
        // Sets the interrupt flag that startDownload clears; the call is cancelled only when a URL
        // has been set.
        mInterrupt = true;
        if (!TextUtils.isEmpty(mUrl)) {
            cancelCall();
        }
    }

    /**
     * Code 0 produces no callback and 1 reports success; -5 to -8 and 50502 reach the listener
     * with the localized network-error text plus the code, and any other code is dropped.
     */
    public void downloadError(Response response, int error) {
        if (error == 0) {

        } else if (error == 1) {
            if (null != mListener) {
                mListener.onDownloadFinish(mFileAbsolutePath);
            }
            return;
        } else if (null != mListener) {
            switch (error) {
                case -8:
                    mListener.onDownloadError(-8, mContext.getString(R.string.thing_network_error) + "-8");
                    break;
                case -7:
                    // For -7, -6 and -5, details from the response are appended by
                    // getHeadInfoForCDN; response is null on the -5 path and on the -6 after the
                    // leftover size check.
                    mListener.onDownloadError(-7, mContext.getString(R.string.thing_network_error) + "-7" + getHeadInfoForCDN(response));
                    break;
                case -6:
                    mListener.onDownloadError(-6, mContext.getString(R.string.thing_network_error) + "-6" + getHeadInfoForCDN(response));
                    break;
                case -5:
                    mListener.onDownloadError(-5, mContext.getString(R.string.thing_network_error) + "-5" + getHeadInfoForCDN(response));
                    break;
                case 50502:
                    mListener.onDownloadError(50502, mContext.getString(R.string.thing_network_error) + "50502");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean isExecuted() {
        // False until the first startDownload reaches newCall.
        if (mCall != null) {
            return mCall.isExecuted();
        }
        return false;
    }

    public boolean isFinished() {
        if (mOkHttpClient == null || mCall == null) {
            return false;
        }
        // True once the dispatcher no longer lists mCall among its running calls; false before any
        // client or call exists.
        return !mOkHttpClient.dispatcher().runningCalls().contains(mCall);
    }
}
