package com.calverex.smart.ipc.camera.multi.camera.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.utils.ViewUtil;

/** A spinner over the cell until its camera shows a picture (status 12) or stops trying. */
public class MultiCameraLoading implements IMultiCameraLoading {

    public interface OnVisibleListener {
        void onVisible(boolean isVisible);
    }

    private final ProgressBar mProgress;
    private final OnVisibleListener mVisibleListener;

    public MultiCameraLoading(Context context, MultiCameraView parent, OnVisibleListener listener) {
        mVisibleListener = listener;
        mProgress = new ProgressBar(context);
        mProgress.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ViewUtil.addView(parent, mProgress, ViewUtil.ViewLevel.HIGH);
    }

    @Override
    public void showStatus(int status) {
        boolean loading = status == CameraStatus.STATUS_CONNECT_DOING || status == CameraStatus.STATUS_PREVIEW_DOING
                || status == CameraStatus.STATUS_WAKING || status == CameraStatus.STATUS_PREVIEW_UI;
        setVisible(loading);
    }

    @Override
    public void hideLoadingView() {
        setVisible(false);
    }

    @Override
    public void setViewSize(int size) {
        mProgress.setScaleX(size > 4 ? 0.5f : 1f);
        mProgress.setScaleY(size > 4 ? 0.5f : 1f);
    }

    private void setVisible(boolean visible) {
        mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mVisibleListener != null) {
            mVisibleListener.onVisible(visible);
        }
    }
}
