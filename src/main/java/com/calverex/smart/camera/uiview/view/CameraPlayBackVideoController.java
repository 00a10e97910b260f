package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The button row under the playback video: snapshot, record, delete the day, download, full
 * screen and the taller portrait video. A tap on a button is handed to the listener by its id.
 */
public class CameraPlayBackVideoController extends LinearLayout implements View.OnClickListener {

    public interface OnChildClickListener {
        void onCameraVideoControllerChildClick(int viewId);
    }

    private static final int[] CHILD_IDS = {R.id.iv_cloud_snapshot, R.id.iv_cloud_record, R.id.iv_cloud_delete,
            R.id.iv_cloud_download, R.id.iv_vertical_full_screen, R.id.iv_full_screen};

    private OnChildClickListener mListener;

    public CameraPlayBackVideoController(Context context) {
        this(context, null);
    }

    public CameraPlayBackVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int id : CHILD_IDS) {
            ImageView child = new ImageView(context);
            child.setId(id);
            child.setOnClickListener(this);
            addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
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

    public void setChildVisible(int id) {
        findViewById(id).setVisibility(VISIBLE);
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

    /** The taller-video button is selected while the portrait video fills the screen. */
    public void setVFullScreenClicked(boolean clicked) {
        findViewById(R.id.iv_vertical_full_screen).setSelected(clicked);
    }

    public void setHFullScreenEnable(boolean enable) {
        setChildEnabled(enable, R.id.iv_full_screen);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            mListener.onCameraVideoControllerChildClick(v.getId());
        }
    }
}
