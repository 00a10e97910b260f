package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The button row under the playback video (layout video_cloud_newui_controller_layout): snapshot,
 * play or pause, record, delete and download. A tap on a button is handed to the listener by its id.
 */
public class CameraCloudVideoController extends LinearLayout implements View.OnClickListener {

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int childId);
    }

    private static final int[] CHILD_IDS = {R.id.iv_cloud_snapshot, R.id.iv_cloud_play, R.id.iv_cloud_record,
            R.id.iv_cloud_delete, R.id.iv_cloud_download};

    private OnChildClickListener mListener;

    public CameraCloudVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.video_cloud_newui_controller_layout, this);
        for (int id : CHILD_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mListener = listener;
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void setChildGone(int id) {
        findViewById(id).setVisibility(GONE);
    }

    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View child = findViewById(id);
            child.setEnabled(enabled);
            child.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    /** The record button is selected while recording. */
    public void recordState(boolean recording) {
        findViewById(R.id.iv_cloud_record).setSelected(recording);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onCameraVideoControllerChildClick(v.getId());
        }
    }
}
