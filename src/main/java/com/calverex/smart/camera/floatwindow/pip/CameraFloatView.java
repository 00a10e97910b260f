package com.calverex.smart.camera.floatwindow.pip;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.floatwindow.databinding.CameraFloatLayoutBinding;
import com.calverex.smart.camera.floatwindow.utils.FloatWindowManager;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;

/**
 * The float window's content: the camera's live video (connect, then preview); the close button
 * closes the window, a tap on the video switches its size. A failure shows the error line.
 */
public class CameraFloatView extends FrameLayout {

    private final CameraFloatLayoutBinding mBinding;
    private final IThingSmartCameraP2P mCameraP2P;
    private final String mDevId;

    public CameraFloatView(Context context, String devId) {
        super(context);
        mDevId = devId;
        mBinding = CameraFloatLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        mBinding.viewFloatClose.setOnClickListener(v -> FloatWindowManager.INSTANCE.closeFloatWindow());
        mBinding.viewFloatCamera.setOnClickListener(v -> FloatWindowManager.INSTANCE.setWindowSize());
        mCameraP2P = ThingIPCSdk.getCameraInstance().createCameraP2P(devId);
        mBinding.tcvFloatCamera.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                mCameraP2P.generateCameraView(view);
            }
        });
        mBinding.tcvFloatCamera.createVideoView(0);
        mCameraP2P.connect(devId, new Result() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mCameraP2P.startPreview(new Result() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                    }
                });
            }
        });
    }

    public void onDestroy() {
        mCameraP2P.stopPreview(null);
        mCameraP2P.disconnect(null);
    }

    /** A failed step shows the error line. */
    private abstract class Result implements OperationDelegateCallBack {
        @Override
        public void onFailure(int sessionId, int requestId, int errCode) {
            post(() -> mBinding.tvFloatLoadingError.setVisibility(View.VISIBLE));
        }
    }
}
