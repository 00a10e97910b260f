package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calverex.smart.ipc.camera.ui.R;

/**
 * The bar under a camera's video: the recording time while recording, otherwise the camera's
 * temperature and humidity (when it has them) or, in playback, nothing.
 */
public class CameraControllerToolBar extends LinearLayout {
    private final TextView mRecordTime;
    private final TextView mTemperature;
    private final TextView mHumidity;
    private boolean mSupportTemperature;
    private boolean mSupportHumidity;
    private final TextView mElectric;
    private boolean mSupportElectric;
    private int mPlayMode = 1;
    private boolean mRecording;

    public CameraControllerToolBar(Context context) {
        this(context, null);
    }

    public CameraControllerToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        mRecordTime = new TextView(context);
        mRecordTime.setId(R.id.tv_camera_record_time);
        mRecordTime.setVisibility(GONE);
        addView(mRecordTime);
        mTemperature = new TextView(context);
        mTemperature.setVisibility(GONE);
        addView(mTemperature);
        mHumidity = new TextView(context);
        mHumidity.setVisibility(GONE);
        addView(mHumidity);
        mElectric = new TextView(context);
        mElectric.setVisibility(GONE);
        addView(mElectric);
    }

    /** 1 live, 2 playback (ICameraP2P.PLAYMODE values). */
    public void setPlayMode(int playMode) {
        mPlayMode = playMode;
        refresh();
    }

    public void showPlayback() {
        mPlayMode = 2;
        refresh();
    }

    public void startRecordRefresh() {
        mRecording = true;
        mRecordTime.setText("00:00");
        refresh();
    }

    public void stopRecordRefresh() {
        mRecording = false;
        refresh();
    }

    public void updateRecordTime(String time) {
        mRecordTime.setText(time);
    }

    public void isSupportTemperature(boolean support) {
        mSupportTemperature = support;
    }

    public void isSupportHumidity(boolean support) {
        mSupportHumidity = support;
    }

    public void showTemperature(String temperature) {
        mTemperature.setText(temperature);
        refresh();
    }

    public void showHumdity(String humidity) {
        mHumidity.setText(humidity);
        refresh();
    }

    public void isSupportElectric(boolean support) {
        mSupportElectric = support;
    }

    /** The battery: its text and the icon of its level. */
    public void showElectric(String content, int batteryResId) {
        mElectric.setText(content);
        mElectric.setCompoundDrawablesWithIntrinsicBounds(batteryResId, 0, 0, 0);
        refresh();
    }

    public void hideElectric() {
        mSupportElectric = false;
        refresh();
    }

    private void refresh() {
        boolean live = mPlayMode == 1;
        mRecordTime.setVisibility(mRecording ? VISIBLE : GONE);
        mTemperature.setVisibility(!mRecording && live && mSupportTemperature ? VISIBLE : GONE);
        mHumidity.setVisibility(!mRecording && live && mSupportHumidity ? VISIBLE : GONE);
        mElectric.setVisibility(!mRecording && live && mSupportElectric ? VISIBLE : GONE);
    }
}
