package com.calverex.smart.camera.nativeapi;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import androidx.annotation.Keep;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.calverex.smart.camera.api.ThingNetworkTypeInterface;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IPC Camera Engine Native Layer
 */
@Keep
public class ThingCameraEngineNative {

    private static final String TAG = "ThingCameraEngineNative";

    /**
     * get native lib version
     *
     * @return
     */
    public static native String getVersion();

    /**
     * initialize native engine
     *
     * @return
     */
    public static native int initialize();

    /**
     * dein initialize native engine
     *
     * @return
     */
    public static native int deInitialize();

    /**
     * enable engine log and set log file path
     *
     * @return
     */
    public static native int setLogPath(String logPath);


    /**
     * Initialize p2p module
     *
     * @param DirStr log path
     * @return
     */
    public static native int initP2PModule(String DirStr);


    /**
     * Deinit p2p module
     *
     * @return
     */
    public static native int deInitP2PModule();

    /**
     * platform delegate set network listner
     *
     * @param delegate
     * @return
     */
    private static ThingNetworkTypeInterface networkDelegate;

    /**
     * Replaces any earlier delegate and always returns 0. Passing null clears it.
     */
    public static int setNetworkListener(ThingNetworkTypeInterface delegate) {
        networkDelegate = delegate;
        return 0;
    }

    /**
     * Returns -1 while no delegate is set.
     */
    public static int getCurrentNetworkType() {
        if (networkDelegate != null) {
            return networkDelegate.getNetworkType();
        } else {
            return -1;
        }
    }

    /**
     * set remote ID
     *
     * @return
     */
    public static native int setRemoteOnline(String clientId);


    /**
     * 设置网络类型
     *
     * @param type
     * @return
     */
    public static native int setNetWorkType(int type);


    /**
     * 获得当前视频是否为软解
     *
     * @return
     */
    public static native boolean getCurVideoSoftDecodeStatus();

    /**
     * set soft decode status
     *
     * @param isSoftDecode
     * @return
     */
    public static native int setSoftDecodeStatus(boolean isSoftDecode);


    /**
     * 获得当前软解状态
     * return
     */
    public static native boolean getSoftDecodeStatus();


    /**
     * Downloads url into destinationPath through an instrumented HttpURLConnection. Returns -1
     * whenever the server answers with a status other than 200, or an IOException is raised while
     * connecting, reading, writing or closing the input; otherwise returns 0.
     */
    public static int downloadFileImplement(String url, String destinationPath) {
        // 创建URL链接
        try {
            URL fileUrl = new URL(url);
            // 尝试建立http链接
            HttpURLConnection conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument(fileUrl.openConnection());

            // 获得链接返回码
            int httpRet = conn.getResponseCode();
            if (httpRet != HttpURLConnection.HTTP_OK) {
                System.out.println("http connnect response:" + httpRet);
                conn.disconnect();
                return -1;
            }
            // 文件名称
            String fileName = "";
            String disposition = conn.getHeaderField("Content-Disposition");
            String fileNameStr = "filename=";
            if (disposition != null) {
                int nIndex = disposition.indexOf(fileNameStr);
                if (nIndex > 0) {
                    // take the value after "filename=" without any quotes
                    fileName = disposition.substring(nIndex + fileNameStr.length()).replace("\"", "");
                }
            } else {
                // 如果服务器没有返回文件名称，则使用地址中的文件名称
                fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
            }

            // 获得连接输入流
            InputStream inputs = conn.getInputStream();

            // 创建缓冲输入流
            BufferedInputStream bis = new BufferedInputStream(inputs);

            // 创建文件输出流
            try (FileOutputStream outputs = new FileOutputStream(destinationPath)) {

                // 缓冲区
                byte[] buffer = new byte[4096];

                // 读取数据
                int len = -1;
                // Copies the body in 4096-byte chunks until read reports end of stream with -1.
                while ((len = bis.read(buffer)) != -1) {
                    outputs.write(buffer, 0, len);
                }

                // 数据传输完毕，刷新缓冲区
                outputs.flush();

            } catch (Throwable ex) {
                // On any failure while writing, the buffered input is closed before rethrowing,
                // and a close failure is attached as suppressed so the first cause is kept. The
                // output file itself is closed by try-with-resources.
                try {
                    bis.close();
                } catch (Throwable closeEx) {
                    ex.addSuppressed(closeEx);
                }
                throw ex;
            }
            // Runs only after a complete copy; a failure to close the input still yields -1 even
            // though the file is already written.
            try {
                bis.close();
                System.out.println("download succeeded :" + destinationPath);
            } catch (IOException e) {
                return -1;
            }
            conn.disconnect();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }


    /**
     * Encodes one NV21 frame as a quality-100 JPEG at filePath. A null path or data, or a
     * non-positive size, returns without creating a file. data holds a full Y plane plus
     * interleaved VU at quarter resolution: 640x480 needs 640*480*3/2 = 460800 bytes.
     */
    public static void snapshotImplement(String filePath, byte[] data, int width, int height) throws FileNotFoundException {
        if (filePath == null || data == null || width <= 0 || height <= 0) {
            return;
        }
        YuvImage yuv_image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        File file = new File(filePath);
        OutputStream outputStream = new FileOutputStream(file);
        try {
            // The rectangle spans the whole frame, so nothing is cropped.
            Rect rect = new Rect(0, 0, yuv_image.getWidth(), yuv_image.getHeight());
            int quality = 100; // To keep best quality.
            yuv_image.compressToJpeg(rect, quality, outputStream);
        } finally {
            try {
                outputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
