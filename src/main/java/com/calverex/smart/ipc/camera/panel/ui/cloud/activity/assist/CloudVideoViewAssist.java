package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

/**
 * The cloud video view of CameraCloudActivity: once the view is created the presenter makes the
 * cloud player draw into it; taps on the video go to the listener.
 */
public class CloudVideoViewAssist {

    public interface OnVideoViewClickListener {
        void onVideoViewClick();
    }

    private final ICameraCloudPresenter mPresenter;
    private final ThingCameraView mVideoView;

    public CloudVideoViewAssist(CameraCloudActivity activity, ICameraCloudPresenter presenter, String devId) {
        mPresenter = presenter;
        mVideoView = activity.findViewById(R.id.camera_cloud_video_view);
    }

    public void init(int sdkProvider, OnVideoViewClickListener listener) {
        mVideoView.setViewCallback(new AbsVideoViewCallback() {
            @Override
            public void onCreated(Object view) {
                mPresenter.generateMonitor(view);
            }

            @Override
            public void videoViewClick() {
                listener.onVideoViewClick();
            }
        });
        mVideoView.createVideoView(sdkProvider);
    }

    public void onResume() {
        mVideoView.onResume();
    }
}
