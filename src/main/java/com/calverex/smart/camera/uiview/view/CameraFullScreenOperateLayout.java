package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The full-screen side buttons: talk (or sound), snapshot and record. Their enabled state follows
 * the play, record and talk state.
 */
public class CameraFullScreenOperateLayout extends LinearLayout {

    public CameraFullScreenOperateLayout(Context context) {
        this(context, null);
    }

    public CameraFullScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        for (int id : new int[]{R.id.camera_full_talk_btn, R.id.camera_full_snapshot_btn, R.id.camera_full_record_btn}) {
            ImageView child = new ImageView(context);
            child.setId(id);
            addView(child);
        }
    }

    public <T extends View> T getChildView(int id) {
        return findViewById(id);
    }

    public void allControllerEnableByPlayState(boolean playing) {
        setEnabled(playing, R.id.camera_full_talk_btn, R.id.camera_full_snapshot_btn, R.id.camera_full_record_btn);
    }

    public void allControllerEnableByPlayState(boolean playing, boolean supportSpeak) {
        allControllerEnableByPlayState(playing);
        setEnabled(playing && supportSpeak, R.id.camera_full_talk_btn);
    }

    /** While recording, the buttons other than record are off. */
    public void otherControllerEnableByRecordState(boolean enable) {
        setEnabled(enable, R.id.camera_full_talk_btn, R.id.camera_full_snapshot_btn);
    }

    public void otherControllerEnableBySpeakState(boolean enable) {
        setEnabled(enable, R.id.camera_full_snapshot_btn, R.id.camera_full_record_btn);
    }

    public void recordState(boolean recording) {
        findViewById(R.id.camera_full_record_btn).setSelected(recording);
    }

    public void talkState(boolean talking) {
        findViewById(R.id.camera_full_talk_btn).setSelected(talking);
    }

    /** Puts the talk button between snapshot and record. */
    public void makeTalkToCenter() {
        View talk = findViewById(R.id.camera_full_talk_btn);
        removeView(talk);
        addView(talk, 1);
    }

    private void setEnabled(boolean enable, int... ids) {
        for (int id : ids) {
            View child = findViewById(id);
            child.setEnabled(enable);
            child.setAlpha(enable ? 1f : 0.5f);
        }
    }
}
