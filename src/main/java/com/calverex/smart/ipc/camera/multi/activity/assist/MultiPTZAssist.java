package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.View;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * The PTZ control area: shown only when one camera fills the page and that camera can pan and
 * tilt; disabled while the camera is not playing or while recording or talking.
 */
public class MultiPTZAssist {

    private final View mPtzLayout;
    private MultiCameraView mCurCameraView;

    public MultiPTZAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter) {
        mPtzLayout = mMultiActivity.findViewById(R.id.fragment_cloud_platform_control_layout);
    }

    public void setCurCameraView(MultiCameraView cameraView) {
        mCurCameraView = cameraView;
    }

    public void setEnable(boolean enable) {
        mPtzLayout.setEnabled(enable);
    }

    public void checkShowPTS(boolean isSingleScreen) {
        boolean show = isSingleScreen && mCurCameraView != null && mCurCameraView.isSupportPTZ();
        mPtzLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
