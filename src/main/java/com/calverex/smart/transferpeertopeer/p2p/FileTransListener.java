/*
 * Relays events from the peer-to-peer file-transfer SDK to the manager's P2POperateListener,
 * posting every callback onto the manager's single background executor so the SDK's calling thread
 * is not blocked by listener code. It reads the manager's package-private fields directly and
 * shares mConnectCode with it. A negative session status clears that code, so activeCheck turns
 * false.
 */
package com.calverex.smart.transferpeertopeer.p2p;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.p2pfiletrans.callback.ThingP2pFileTransListener;

class FileTransListener extends ThingP2pFileTransListener {
    final P2PSdkManager manager;

    public FileTransListener(P2PSdkManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFileFinished(int event, String fileName, int type, int code) {
        L.i("P2PSdkManager", "onFileFinished event=" + event + " filename=" + fileName + " index=" + type + " errCode=" + code);
        if (null != manager.mOperateListener) {
            // Any negative code is a failure and is passed through unchanged, whatever type is.
            if (code < 0) {
                manager.mExecutorService.submit(()->{
                    manager.mOperateListener.onFail(new Exception("p2p upload file process fail"), code);
                });
            } else {
                // Success is reported only when type is -1; for example code 0 with type 3
                // triggers no callback at all.
                if (type == -1) {
                    manager.mExecutorService.submit(()->{manager.mOperateListener.onSuccess();});
                }
            }

        }
    }

    @Override
    public void onFileProgress(int event, int progress, String fileName) {
        // Only multiples of 5 are logged and forwarded, so 5 and 10 reach the listener while 7 is
        // dropped.
        if (progress % 5 == 0) {
            L.i("P2PSdkManager", "onFileProgress event=" + event + " progress=" + progress + " filename=" + fileName);
            if (null != manager.mOperateListener) {
                manager.mExecutorService.submit(()->{manager.mOperateListener.onProgress(progress);});
            }
        }
    }

    @Override
    public void onP2pResponse(int event, int erroCode, String s1) {
        L.i("P2PSdkManager", "onP2pResponse event=" + event + " errCode=" + erroCode);
        if (null != manager.mOperateListener) {
            // Only event 2 with a negative code reports failure, and it always uses -3 rather than
            // the SDK's own code.
            if (event == 2 && erroCode < 0) {
                manager.mExecutorService.submit(()->{manager.mOperateListener.onFail(new Exception("p2p exchange signal fail"), -3);});
            }
        }
    }

    @Override
    public void onSessionStatusChanged(int sessionId, int status) {
        L.i("P2PSdkManager", "onSessionStatusChanged sessionId=" + sessionId + " sessionStatus=" + status);
        if (status < 0) {
            // Uses the same -100 sentinel as disConnect, so activeCheck returns false until the
            // next successful connect.
            manager.mConnectCode = -100;
        }
    }
}
