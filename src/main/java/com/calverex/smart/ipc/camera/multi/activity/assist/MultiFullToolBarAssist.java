package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;

/**
 * The landscape toolbar: portrait (1), record (2), snapshot (3), hold to talk (4), mute (5),
 * handed to the screen's operate listener.
 */
public class MultiFullToolBarAssist {

    private final ImageView ivPortrait;
    private final ImageView ivMute;
    private final ImageView ivSnapshot;
    private final ImageView ivRecord;
    private final ImageView ivSpeak;

    @SuppressLint("ClickableViewAccessibility")
    public MultiFullToolBarAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter, OnMultiOperateListener operateListener) {
        ivPortrait = mMultiActivity.findViewById(R.id.camera_full_iv_portrait);
        ivMute = mMultiActivity.findViewById(R.id.camera_full_iv_mute);
        ivSnapshot = mMultiActivity.findViewById(R.id.camera_full_iv_snapshot);
        ivRecord = mMultiActivity.findViewById(R.id.camera_full_iv_record);
        ivSpeak = mMultiActivity.findViewById(R.id.camera_full_iv_speak);
        RXClickUtils.clickView(ivPortrait, v -> operateListener.onClick(1));
        RXClickUtils.clickView(ivRecord, v -> operateListener.onClick(2));
        RXClickUtils.clickView(ivSnapshot, v -> operateListener.onClick(3));
        RXClickUtils.clickView(ivMute, v -> operateListener.onClick(5));
        ivSpeak.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                operateListener.onTouch(4, 1);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                operateListener.onTouch(4, 2);
            }
            return true;
        });
    }

    public void setEnabled(boolean enabled) {
        ivMute.setEnabled(enabled);
        ivSnapshot.setEnabled(enabled);
        ivRecord.setEnabled(enabled);
    }

    public void playState(boolean playing) {
        ivSpeak.setEnabled(playing);
    }

    public void muteView(int mute) {
        ivMute.setImageResource(mute == 1 ? R.drawable.camera_mute : R.drawable.camera_unmute);
    }

    /** The mute request failed: the button shows muted again. */
    public void muteView() {
        muteView(1);
    }

    public void recordState(boolean recording) {
        ivRecord.setImageResource(recording ? R.drawable.camera_recording : R.drawable.camera_record_video);
        ivRecord.setEnabled(true);
    }

    public void speakEnable(boolean enable) {
        ivSpeak.setEnabled(enable);
    }

    public void reset() {
        muteView(1);
        ivRecord.setImageResource(R.drawable.camera_record_video);
        ivSpeak.setVisibility(View.VISIBLE);
    }
}
