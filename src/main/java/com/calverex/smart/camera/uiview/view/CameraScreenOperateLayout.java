package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.timerrulerview.OldTimebarView;
import com.calverex.smart.ipc.camera.ui.R;

import java.util.List;

/**
 * The buttons over a camera's video: sound on/off, clarity, talk (full screen), play/pause of a
 * playback, and the playback's time ruler with its day. Taps go to the listener the screen sets.
 */
public class CameraScreenOperateLayout extends RelativeLayout {
    private final ImageView mMutePreview;
    private final ProgressBar mMuteLoading;
    private final TextView mQuality;
    private final ProgressBar mQualityLoading;
    private final ImageView mSpeak;
    private final ImageView mPlay;
    private final TextView mDay;
    private final OldTimebarView mRuler;
    private boolean mScreenFull;
    private boolean mShowDirect = true;
    private int mHardwareCapabilityCount = -1;
    private int mHardwareCapability = -1;

    public CameraScreenOperateLayout(Context context) {
        this(context, null);
    }

    private LinearLayout mBar;

    public CameraScreenOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        mBar = bar;
        bar.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bar, barParams);

        mMutePreview = new ImageView(context);
        mMutePreview.setId(R.id.iv_camera_mute_preview_screen);
        mMutePreview.setImageResource(R.drawable.camera_mute_selector);
        mMutePreview.setContentDescription(context.getString(R.string.ipc_panel_button_mute));
        bar.addView(mMutePreview);
        mMuteLoading = new ProgressBar(context);
        mMuteLoading.setVisibility(GONE);
        bar.addView(mMuteLoading);

        mQuality = new TextView(context);
        mQuality.setId(R.id.tv_quality);
        bar.addView(mQuality);
        mQualityLoading = new ProgressBar(context);
        mQualityLoading.setVisibility(GONE);
        bar.addView(mQualityLoading);

        mSpeak = new ImageView(context);
        mSpeak.setId(R.id.iv_camera_speak_screen);
        mSpeak.setImageResource(R.drawable.camera_speak_selector);
        mSpeak.setVisibility(GONE);
        bar.addView(mSpeak);

        mPlay = new ImageView(context);
        mPlay.setId(R.id.iv_camera_play_screen);
        mPlay.setImageResource(R.drawable.camera_play_selector);
        mPlay.setVisibility(GONE);
        bar.addView(mPlay);

        mDay = new TextView(context);
        mDay.setVisibility(GONE);
        bar.addView(mDay);

        mRuler = new OldTimebarView(context);
        mRuler.setVisibility(GONE);
        LayoutParams rulerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rulerParams.addRule(ALIGN_PARENT_TOP);
        addView(mRuler, rulerParams);
    }

    public void setmOnClickListener(OnClickListener listener) {
        mMutePreview.setOnClickListener(listener);
        mQuality.setOnClickListener(listener);
        mSpeak.setOnClickListener(listener);
        mPlay.setOnClickListener(listener);
    }

    public void setOnRuleMoveListener(OldTimebarView.OnBarMoveListener listener) {
        mRuler.setOnBarMoveListener(listener);
    }

    public void setButtonClickState(boolean clickable) {
        mMutePreview.setClickable(clickable);
        mQuality.setClickable(clickable);
        mSpeak.setClickable(clickable);
        mPlay.setClickable(clickable);
    }

    public void setHardwarCapability(int count, int capability) {
        mHardwareCapabilityCount = count;
        mHardwareCapability = capability;
    }

    // sound
    public void showMutePreview() {
        mMutePreview.setVisibility(VISIBLE);
    }

    public void removeMutePreview() {
        mMutePreview.setVisibility(GONE);
        mMuteLoading.setVisibility(GONE);
    }

    public void mutePreviewShowLoading() {
        mMutePreview.setVisibility(GONE);
        mMuteLoading.setVisibility(VISIBLE);
    }

    public void mutePreviewShowImageView() {
        mMuteLoading.setVisibility(GONE);
        mMutePreview.setVisibility(VISIBLE);
    }

    /** Selected = the sound is off. */
    public void setMutePreviewImageSelected(boolean muted) {
        mMutePreview.setSelected(muted);
    }

    public void updateMuteStatus(boolean muted, boolean isSwitchChange) {
        mMutePreview.setSelected(muted);
    }

    // clarity
    public void showQuality() {
        mQuality.setVisibility(VISIBLE);
    }

    public void removeQuality() {
        mQuality.setVisibility(GONE);
        mQualityLoading.setVisibility(GONE);
    }

    public void qualityShowLoading() {
        mQuality.setVisibility(GONE);
        mQualityLoading.setVisibility(VISIBLE);
    }

    public void showQualityText() {
        mQualityLoading.setVisibility(GONE);
        mQuality.setVisibility(VISIBLE);
    }

    public void setQualityText(String text) {
        mQuality.setText(text);
    }

    public void qualitySetBackgroundRes(int resId) {
        mQuality.setBackgroundResource(resId);
    }

    // talk (full screen only)
    public void setTalkBackStatusFullScreen(boolean talking) {
        mSpeak.setSelected(talking);
    }

    // layout
    public void showScreenOrigin() {
        mScreenFull = false;
        mSpeak.setVisibility(GONE);
    }

    public void setScreenFull(boolean playback) {
        mScreenFull = true;
        boolean talk = mHardwareCapabilityCount == 2 || mHardwareCapability == 2;
        mSpeak.setVisibility(!playback && talk ? VISIBLE : GONE);
        mPlay.setVisibility(playback ? VISIBLE : GONE);
    }

    public void updateView(boolean live) {
        mShowDirect = live;
        mPlay.setVisibility(live ? GONE : VISIBLE);
        mRuler.setVisibility(live ? GONE : VISIBLE);
    }

    /** Shows or hides the bar of operators (sound, clarity, talk) over the video. */
    public void toggleFullOperator(boolean show) {
        mBar.setVisibility(show ? VISIBLE : GONE);
    }

    public void showDirect() {
        mShowDirect = true;
        mPlay.setVisibility(GONE);
        mRuler.setVisibility(GONE);
        mDay.setVisibility(GONE);
    }

    // playback
    public void showPlayBack() {
        mShowDirect = false;
        mPlay.setVisibility(VISIBLE);
    }

    public void updatePlayStatus(boolean playing) {
        mPlay.setSelected(playing);
    }

    public void showRuler() {
        mRuler.setVisibility(VISIBLE);
        mDay.setVisibility(VISIBLE);
    }

    public void removeRuler() {
        mRuler.setVisibility(GONE);
        mDay.setVisibility(GONE);
    }

    public void rulerSet() {
        if (!mShowDirect) {
            mRuler.setVisibility(VISIBLE);
        }
    }

    public void updateRulerView(List<TimePieceBean> pieces) {
        mRuler.setRecordDataExistTimeClipsList(pieces);
    }

    public void updateCurrentRulerViewScale(long currentTime) {
        mRuler.setCurrentTimeInMillisecond(currentTime);
    }

    public void updateTimebarDay(String day) {
        mDay.setText(day);
    }
}
