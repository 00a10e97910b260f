/*
 * Drives the playback speed choice in two forms: an inline panel of labels built in the
 * constructor, and a dialog created on first use. Both start from the presenter's supported
 * speeds, turned into labels such as "0.5 X" or "2 X". A choice from either form arrives in
 * onSheetItemClick as a label, is turned back into a speed value and is passed to the listener.
 * The label strings are the shared key between the constructor, onSheetItemClick and showSpeedDlg,
 * so all three must spell them the same way. Showing and hiding the panel go through playAni,
 * which ignores requests while an earlier animation is still running.
 */
package com.calverex.smart.ipc.camera.panel.ui.playback.assist;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.ipc.camera.panel.ui.playback.CameraPlayBackPanelActivity;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.contract.IPlayBackPresenter;

import java.util.ArrayList;
import java.util.List;

public class PlaybackSpeedAssist implements CloudPlaybackSpeedDialog.OnSheetItemClickListener {
    private LinearLayout mSpeedChooseView;
    /**
     * One TextView per label, in the same order as mSpeedData; click handlers search it to find
     * the tapped item.
     */
    private final List<TextView> mItems = new ArrayList<>();
    private List<String> mSpeedData;
    /**
     * True from the start to the end of a panel animation; playAni starts nothing while it is set.
     */
    private boolean isAnimation = false;
    /**
     * Built lazily by showSpeedDlg and reused afterwards.
     */
    private CloudPlaybackSpeedDialog mPlaybackSpeedDialog;

    private CameraPlayBackPanelActivity mActivity;
    private PlaybackSpeedListener mPlaybackSpeedListener;
    private IPlayBackPresenter mIPlaybackPresenter;

    public PlaybackSpeedAssist(CameraPlayBackPanelActivity activity, IPlayBackPresenter presenter, @NonNull PlaybackSpeedListener listener) {
        this.mActivity = activity;
        this.mPlaybackSpeedListener = listener;
        this.mIPlaybackPresenter = presenter;
        // The panel container comes from the activity's layout; init fills it with one label per
        // supported speed.
        mSpeedChooseView = mActivity.findViewById(R.id.ll_playback_view_speed_container);

        List<PlayVideoSpeed.Speed> speedValues = mIPlaybackPresenter.getSupportSpeed();
        ///获取支持的倍数
        // PlayVideoSpeed.Speed.THING_SPEED_10TIMES 对应 "1 X"
        mSpeedData = new ArrayList<String>();
        // Only the eight known speeds get a label and any other value is dropped, while the labels
        // keep the presenter's order; for example, supported speeds of THING_SPEED_10TIMES then
        // THING_SPEED_20TIMES give "1 X" then "2 X".
        for (PlayVideoSpeed.Speed p : speedValues) {
            if (p == PlayVideoSpeed.Speed.THING_SPEED_05TIMES) {
                mSpeedData.add("0.5 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_10TIMES) {
                mSpeedData.add("1 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_15TIMES) {
                mSpeedData.add("1.5 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_20TIMES) {
                mSpeedData.add("2 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_40TIMES) {
                mSpeedData.add("4 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_80TIMES) {
                mSpeedData.add("8 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_160TIMES) {
                mSpeedData.add("16 X");
            } else if (p == PlayVideoSpeed.Speed.THING_SPEED_320TIMES) {
                mSpeedData.add("32 X");
            }
        }

        init();
    }

    /**
     * 依次往倍数选择布局内添加每一个倍数项
     */
    private void createView(LinearLayout viewLaout, String content, boolean isCancel) {
        TextView tv = new TextView(mActivity);
        tv.setText(content);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins((int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_4));

        tv.setLayoutParams(lp);
        tv.setPadding((int) mActivity.getResources().getDimension(R.dimen.thing_dp_15),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_15),
                (int) mActivity.getResources().getDimension(R.dimen.thing_dp_5));

        int textColor = Color.parseColor("#E5FFFFFF");
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimension(R.dimen.thing_sp_16));
        tv.setGravity(Gravity.CENTER);

        RXClickUtils.clickView(tv, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View view) {
                // Starts from "1 X" and takes the text of the entry in mItems that is the tapped
                // view, so the label sent on is the one the row shows.
                String content = "1 X";
                for (TextView v : mItems) {
                    if (v == view) {
                        content = v.getText().toString();
                    }
                }
                onSheetItemClick(content);
                // The panel closes after each choice through its slide-out animation.
                hideSpeedView();
            }
        });
        viewLaout.addView(tv);
        mItems.add(tv);
    }

    private void init() {
        for (String item : mSpeedData) {
            createView(mSpeedChooseView, item, false);
        }
    }

    /**
     * The target visibility is applied only in onAnimationEnd, so the view keeps its old
     * visibility until the animation finishes. A call made while another animation runs changes
     * nothing at all.
     */
    private void playAni(final View view, int anim, final int visibility) {
        Animation inAni = AnimationUtils.loadAnimation(mActivity, anim);
        inAni.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(visibility);
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && null != view) {
            view.startAnimation(inAni);
        }
    }


    public void dismissSpeedDlg() {
        if (mPlaybackSpeedDialog != null) {
            mPlaybackSpeedDialog.dismiss();
        }
    }

    public void hideSpeedView() {
        // Skips the slide-out when the panel is not visible, so a hidden panel is not animated
        // again.
        if (!isShowSpeedView()) {
            return;
        }

        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE);
    }

    public boolean isShowSpeedDlg() {
        if (mPlaybackSpeedDialog != null) {
            return mPlaybackSpeedDialog.isShow();
        }
        return false;
    }

    public boolean isShowSpeedView() {
        return mSpeedChooseView.getVisibility() == View.VISIBLE;
    }

    /**
     * Closes both the inline panel and the dialog, whichever of them is open.
     */
    public void onPlayEnd() {
        hideSpeedView();
        dismissSpeedDlg();
    }

    @Override
    public void onSheetItemClick(String speed) {
        // Defaults to normal speed, so a label that matches none of the cases below, compared
        // without regard to case, yields THING_SPEED_10TIMES; "2 X", for example, yields
        // THING_SPEED_20TIMES.
        PlayVideoSpeed.Speed playSpeed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;

        if (speed.equalsIgnoreCase("0.5 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_05TIMES;
        } else if (speed.equalsIgnoreCase("1 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_10TIMES;
        } else if (speed.equalsIgnoreCase("1.5 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_15TIMES;
        } else if (speed.equalsIgnoreCase("2 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_20TIMES;
        } else if (speed.equalsIgnoreCase("4 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_40TIMES;
        } else if (speed.equalsIgnoreCase("8 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_80TIMES;
        } else if (speed.equalsIgnoreCase("16 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_160TIMES;
        } else if (speed.equalsIgnoreCase("32 X")) {
            playSpeed = PlayVideoSpeed.Speed.THING_SPEED_320TIMES;
        }

        // Called for every choice from the panel or the dialog, even when the chosen speed equals
        // the current one.
        mPlaybackSpeedListener.onPlaybackSpeedChanged(playSpeed);
    }

    public void showSpeedDlg() {
        // The dialog is built once with the labels from the constructor; later calls only update
        // the highlighted label and show it again.
        if (mPlaybackSpeedDialog == null) {
            mPlaybackSpeedDialog = new CloudPlaybackSpeedDialog(mActivity)
                    .setData(mSpeedData)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setItemClickListener(this);
        }
        // Stays "1 X" when the presenter's value matches none of the cases below.
        String mLastIndex = "1 X";

        // 当前回放倍速值对应的显示文案
        if (mIPlaybackPresenter.currentPlayBackSpeed() == 0) {
            mLastIndex = "0.5 X";
        } else if (1 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "1 X";
        } else if (2 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "1.5 X";
        } else if (3 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "2 X";
        } else if (7 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "4 X";
        } else if (8 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "8 X";
        } else if (9 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "16 X";
        } else if (10 == mIPlaybackPresenter.currentPlayBackSpeed()) {
            mLastIndex = "32 X";
        }

        mPlaybackSpeedDialog.setLastMultiple(mLastIndex);
        mPlaybackSpeedDialog.show();
    }

    /**
     * Slides the panel in, and it becomes visible once the animation ends; the call is ignored
     * while another panel animation runs.
     */
    public void showSpeedView() {
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }


    /**
     * Receives the speed value chosen from either the panel or the dialog.
     */
    public interface PlaybackSpeedListener {
        void onPlaybackSpeedChanged(PlayVideoSpeed.Speed speed);
    }
}
