/*
 * Wires the bottom tab bar and the separate full-screen image of the multi-camera screen to
 * OnMultiOperateListener, turning each button into an integer operation code. The speaker button
 * reports code 4 in two ways: onClick on a long press, and onTouch with 1 on press and 2 on
 * release. The other public methods only change icons or enabled state: the mute and record
 * images, and which groups of buttons are enabled. The constructor finds the views before
 * configuring the tab bar, and initTabView also saves the setting-button visibility in shared
 * preferences.
 */
package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calverex.smart.camera.uiview.tab.TabViewLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.ui.R;

public class MultiTabAssist {
    /**
     * P层接口
     */
    private final IMultiPresenter mPresenter;
    /**
     * 底部包含静音，截图，录制，更多，对讲listener，还有当前的小窗口的全屏按钮
     */
    public TabViewLayout cameraTabLayout;
    private ImageView ivFullScreen;
    /**
     * 当前Activity
     */
    private final CameraMultiActivity mMultiActivity;
    private static final String TAG = "MultiTabAssist";

    private final OnMultiOperateListener mMultiOperateListener;

    public MultiTabAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter, OnMultiOperateListener multiOperateListener) {
        this.mPresenter = mPresenter;
        this.mMultiActivity = mMultiActivity;
        this.mMultiOperateListener = multiOperateListener;
        findView();
        initTabView();
    }

    /**
     * findView
     */
    private void findView() {
        cameraTabLayout = mMultiActivity.findViewById(R.id.camera_tab_layout);

        ivFullScreen = mMultiActivity.findViewById(R.id.iv_full_screen);
        // This shares code 6 with the tab bar's full-screen button, which initTabView hides, so
        // this image is the visible full-screen control.
        RXClickUtils.clickView(ivFullScreen, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                mMultiOperateListener.onClick(6);
            }
        });
    }

    private void initTabView() {
        cameraTabLayout.setVisible(R.id.camera_iv_fullscreen, false);

        // The "multi_set" intent extra defaults to true. Its value both shows or hides the setting
        // button and is saved under camera_multi_wakeup_set_need in the ipc_multi_wakeup
        // preferences.
        boolean needWakeupSet = mMultiActivity.getIntent().getBooleanExtra("multi_set", true);
        cameraTabLayout.setVisible(R.id.camera_iv_setting, needWakeupSet);
        new SharedPreferencesUtil(AppUtils.getContext(), "ipc_multi_wakeup").putBooleanValue("camera_multi_wakeup_set_need", needWakeupSet);

        cameraTabLayout.addItemOnclickListener(new TabViewLayout.OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(int i) {
                // Ids map to codes as follows: mute 5, snapshot 3, record 2, full screen 6,
                // setting 7. Any other id, the speaker included, is ignored here.
                if (i == R.id.camera_iv_mute) {
                    mMultiOperateListener.onClick(5);
                } else if (i == R.id.camera_iv_snapshot) {
                    mMultiOperateListener.onClick(3);
                } else if (i == R.id.camera_iv_record) {
                    mMultiOperateListener.onClick(2);
                } else if (i == R.id.camera_iv_fullscreen) {
                    mMultiOperateListener.onClick(6);
                } else if (i == R.id.camera_iv_setting) {
                    mMultiOperateListener.onClick(7);
                }
            }
        });
        cameraTabLayout.setImage(R.id.camera_iv_speaker,
                R.drawable.camera_speak, "");
        cameraTabLayout.setLongClickLisener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                L.d(TAG, "onTouch: onLongClick");
                mMultiOperateListener.onClick(4);
                // Returning true consumes the long click.
                return true;
            }
        }, new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_UP and ACTION_CANCEL both report release (2), so an interrupted gesture
                // still ends the press reported on ACTION_DOWN.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_DOWN");
                        mMultiOperateListener.onTouch(4, 1);
                        break;
                    case MotionEvent.ACTION_UP:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_UP");
                        L.d(TAG, "onTouch: MotionEvent.ACTION_CANCEL");
                        mMultiOperateListener.onTouch(4, 2);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        L.d(TAG, "onTouch: MotionEvent.ACTION_CANCEL");
                        mMultiOperateListener.onTouch(4, 2);
                        break;
                }
                // Returning false leaves every touch event unconsumed, so the view's own handling
                // still receives it.
                return false;
            }
        });
    }


    private void setFullBtnEnabled(boolean enable) {
        ivFullScreen.setEnabled(enable);
        // The disabled state is also shown by half opacity.
        ivFullScreen.setAlpha(enable ? 1f : 0.5f);
    }

    public void muteView(int defaultMute) {
        // A value of 0 selects the camera_unmute drawable; every other value selects camera_mute.
        if (defaultMute == 0) {
            //是静音
            cameraTabLayout.setImage(R.id.camera_iv_mute,
                    R.drawable.camera_unmute, "thing_ipc_mute");
        } else {
            cameraTabLayout.setImage(R.id.camera_iv_mute,
                    R.drawable.camera_mute, "thing_ipc_mute");
        }
    }

    public void reset() {
        // Restores the default mute icon and the idle record icon, and re-enables the full-screen
        // image.
        cameraTabLayout.setImage(R.id.camera_iv_mute,
                R.drawable.camera_mute, "thing_ipc_mute");
        cameraTabLayout.setImage(R.id.camera_iv_record,
                R.drawable.camera_record_video, "thing_ipc_record_off");
        setFullBtnEnabled(true);
    }

    public void setButtonEnabled(boolean enable) {
        cameraTabLayout.isEnabledButton(enable);
    }

    public void setRecord(boolean isRecording) {
        if (isRecording) {
            cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "thing_ipc_record_on");
        } else {
            cameraTabLayout.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "thing_ipc_record_off");
        }
    }

    public void setRecordEnabled(boolean isSupport) {
        // The record button is not in this list. Only mute, snapshot, speaker and the tab's
        // full-screen button are switched.
        cameraTabLayout.setEnabledButton(isSupport, R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_speaker, R.id.camera_iv_fullscreen);
    }

    public void setSpeakEnabled(boolean isSupport) {
        // Switches mute, snapshot, full screen and record, but not the speaker itself. It then
        // applies the same state to the separate full-screen image.
        cameraTabLayout.setEnabledButton(isSupport,
                R.id.camera_iv_mute, R.id.camera_iv_snapshot, R.id.camera_iv_fullscreen, R.id.camera_iv_record);
        setFullBtnEnabled(isSupport);
    }

}
