package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The button row under the cloud-storage video: full screen, snapshot, record, delete, download
 * and bird identity. A tap on a button is handed to the listener with the button.
 */
public class CameraCloudStorageVideoController extends LinearLayout implements View.OnClickListener {

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(View view);
    }

    private static final int[] CHILD_IDS = {R.id.iv_cloud_snapshot, R.id.iv_cloud_record, R.id.iv_cloud_delete,
            R.id.iv_cloud_download, R.id.iv_cloud_bird_identity, R.id.iv_cloud_full_screen};

    private OnChildClickListener mListener;

    public CameraCloudStorageVideoController(Context context) {
        this(context, null);
    }

    public CameraCloudStorageVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int id : CHILD_IDS) {
            ImageView child = new ImageView(context);
            child.setId(id);
            child.setOnClickListener(this);
            addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        findViewById(R.id.iv_cloud_bird_identity).setVisibility(GONE);
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mListener = listener;
    }

    public View getChildView(int id) {
        return findViewById(id);
    }

    public void setChildEnabled(boolean enabled, int... ids) {
        for (int id : ids) {
            View child = findViewById(id);
            if (child != null) {
                child.setEnabled(enabled);
                child.setAlpha(enabled ? 1f : 0.5f);
            }
        }
    }

    /** The record button is selected while recording. */
    public void recordState(boolean recording) {
        findViewById(R.id.iv_cloud_record).setSelected(recording);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onCameraVideoControllerChildClick(v);
        }
    }
}
