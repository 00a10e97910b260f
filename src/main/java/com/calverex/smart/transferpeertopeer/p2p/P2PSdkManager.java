/*
 * Singleton that drives two native layers: the P2P plugin, set up in init and torn down in deInit,
 * and the file-transfer SDK, whose transfer object connect creates and upload and
 * cancelUpDownloadFile act on. The expected order is init, setP2POperateListener, connect, then
 * upload, and later disConnect and deInit. Results reach the single P2POperateListener on one
 * background thread, either directly from here or through the FileTransListener that connect
 * registers. mConnectCode is shared with that listener and holds -100 whenever no live connection
 * is known.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.camera.sdk.api.IThingP2pPlugin;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransManager;
import com.calverex.smart.p2pfiletrans.ThingP2pFileTransSDKManager;
import com.calverex.smart.p2pfiletrans.api.ThingP2pFileTransInterface;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransSDKListener;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.transferpeertopeer.SuffixUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class P2PSdkManager {

    private static final String tag = "P2PSdkManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile P2PSdkManager MANAGER;

    private IThingP2P iThingP2P;

    /**
     * Set by connect and never reset to null here, so the null checks in upload and
     * cancelUpDownloadFile only catch calls made before the first connect.
     */
    private ThingP2pFileTransInterface mPhotoFrame;

    // listener callbacks are delivered on a single background thread
    ExecutorService mExecutorService = Executors.newSingleThreadExecutor();


    /**
     * Becomes true only when both the P2P init and the file-transfer init return non-negative
     * codes.
     */
    private boolean mHasInit;

    /**
     * Package-private so FileTransListener can reach it; each callback site checks it for null
     * before use.
     */
    P2POperateListener mOperateListener;

    /**
     * Written by connect, disConnect and the listener, so volatile makes each write visible across
     * threads.
     */
    volatile int mConnectCode = -100;

    @SuppressLint("all")
    private P2PSdkManager() {
    }

    public static P2PSdkManager getInstance() {
        if (MANAGER == null) {
            synchronized (P2PSdkManager.class) {
                if (MANAGER == null) {
                    MANAGER = new P2PSdkManager();
                }
            }
        }
        return MANAGER;
    }

    public boolean activeCheck() {
        // True only when the last connect returned a non-negative code and no disconnect or
        // negative session status has happened since.
        return mConnectCode >= 0;
    }

    public void cancelUpDownloadFile() {
        if (null == mPhotoFrame) return;
        int code = mPhotoFrame.cancelUpDownloadFile();
        if (null != mOperateListener) {
            // The listener is told about the cancel even when the native cancel returns a negative
            // code.
            mExecutorService.submit(()->{mOperateListener.cancel();});
        }
        L.i(tag, "cancel file code = " + code);
    }

    /**
     * Any previous session is torn down first. Every call fetches and creates a fresh transfer
     * object with a new FileTransListener.
     */
    public synchronized int connect(String localKey, String relayId, String originRelayId, String uid,
                                    String psk, boolean isUseLAN, String userInfo) {
        // connect tears down any earlier transfer object, even one that never connected, before
        // creating a new one.
        if (null != mPhotoFrame) {
            if (activeCheck()) {
                L.i(tag, "p2p is connected already, so disconnect it");
            }
            disConnect();
        }
        L.i(tag, "connect deviceId =" + localKey);
        mPhotoFrame = ThingP2pFileTransManager.getP2pFileTransfer();
        // Each connect binds a fresh FileTransListener to this manager, so events from the new
        // transfer object reach the current listener.
        mPhotoFrame.createP2pFileTransfer(localKey, new FileTransListener(this));

        // For example, a return of -1 is stored as is, so activeCheck reports false.
        mConnectCode = mPhotoFrame.connect(relayId, originRelayId, uid, psk, isUseLAN, userInfo);
        L.i(tag, "connect code = " + mConnectCode);
        return mConnectCode;
    }

    public void deInit() {
        if (!mHasInit) {
            L.i(tag, "deInit p2p : has not init");
            return;
        }
        // Stays -100 in the log when no P2P instance was obtained.
        int code = -100;
        if (null != iThingP2P) {
            code = iThingP2P.deInit();
            L.i(tag, "deInit p2p code =" + code);
        }

        // The file-transfer SDK is shut down and mHasInit cleared even if either call returns a
        // negative code.
        int code2 = ThingP2pFileTransSDKManager.getP2pFileTransSDK().deInitP2pFileTransSDK();
        mHasInit = false;
        L.i(tag, "deInit p2p code =" + code + "; photo-frame code=" + code2);
    }

    public int disConnect() {
        // Reset before the native calls so activeCheck is false even if disconnect fails. This
        // needs mPhotoFrame to be non-null, so it must follow a connect.
        mConnectCode = -100;
        int code = mPhotoFrame.disconnect();
        mPhotoFrame.destroyP2pFileTransfer();
        L.i(tag, "disConnect code = " + code);
        return code;
    }

    public int init(String configJson) {
        if (mHasInit) {
            L.i(tag, "init p2p : has init");
            // A repeated call returns 0, not the code from the first init.
            return 0;
        }
        IThingP2pPlugin p2pPlugin = PluginManager.service(IThingP2pPlugin.class);
        iThingP2P = p2pPlugin.getP2P();
        if (null == iThingP2P) {
            L.i(tag, "no iThingP2P...");
            mHasInit = false;
            // Returns before the file-transfer SDK is touched, so a later init retries the whole
            // sequence.
            return -100;
        }
        int code = iThingP2P.init(configJson);
        iThingP2P.initLogModule();

        //photo frame
        ThingP2pFileTransSDKManager.getBuilder().build();
        File cachePath = ThingSdk.getApplication().getExternalCacheDir();
        // The file-transfer SDK writes its log into the app's external cache directory.
        File logFile = new File(cachePath, "photo_frame_p2p.log");
        int code2 = ThingP2pFileTransSDKManager.getP2pFileTransSDK()
                .initP2pFileTransSDK(logFile.getAbsolutePath(), new ThingP2pFileTransSDKListener() {

                    // The SDK's diagnostic callbacks are only written to the local log under the
                    // P2P_LOG tag.
                    @Override
                    public void sendApmLog(String eventId, String id) {
                        L.i("P2P_LOG", "eventId: " + eventId + ", value: " + id);
                    }

                    @Override
                    public void sendFullLinkLog(String eventName, String trackType, String traceId, String jsonPublic, String jsonPrivate, long timeout) {
                        L.i("P2P_LOG", "full link log, eventName: " + eventName + ", trackType: " + trackType
                                + ", traceId: " + traceId + ", jsonPublic: " + jsonPublic + ", jsonPrivate: " + jsonPrivate + ", timeout: " + timeout);
                    }

                    @Override
                    public void sendNativeLog(String log) {
                        L.i("P2P_LOG", "nativeLog: " + log);
                    }
                });
        L.i(tag, "init p2p code =" + code + "; photo-frame code=" + code2);
        // If either code is negative, mHasInit stays false and the next init runs the full setup
        // again. Only the P2P code is returned, so a caller can get 0 while the file-transfer init
        // failed.
        if (code >= 0 && code2 >= 0) {
            mHasInit = true;
        }
        return code;
    }

    public void setP2POperateListener(P2POperateListener listener) {
        // Replaces any previous listener. Passing null silences every callback, because each one
        // checks for null.
        mOperateListener = listener;
    }

    public void upload(String folder, File file, String saveName) {
        if (null == mPhotoFrame) {

            if (null != mOperateListener) {
                mExecutorService.submit(()->{mOperateListener.onFail(new Exception("mPhotoFrame is null"), -3);});
            }
            return;
        }
        // The SDK takes the source as a directory path and a file name, which are split from the
        // given file.
        File dirPath = file.getParentFile();
        if (TextUtils.isEmpty(saveName)) {
            try {
                String tail = SuffixUtils.getFileFormat(file.getName());
                // For example, "photo.jpg" becomes "cloud_" plus the current milliseconds plus the
                // suffix from SuffixUtils. If that lookup throws, saveName stays as it was and is
                // passed on unchanged.
                saveName = "cloud_" +System.currentTimeMillis() + tail;
                L.i(tag, "extra:" + saveName);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int code = mPhotoFrame.startUploadFiles(folder, dirPath.getAbsolutePath(), file.getName(), saveName);
        // Only a failure to start is reported here, with -3. Progress and completion arrive later
        // through FileTransListener.
        if (code < 0) {
            if (null != mOperateListener) {
                mExecutorService.submit(()->{mOperateListener.onFail(new Exception("p2p start upload files fail"), -3);});
            }
        }
        L.i(tag, "upload file code = " + code + " path = " + file.getAbsolutePath() + " albumName=" + folder);

    }


}
