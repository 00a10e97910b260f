/*
 * Offers three playback speeds, "1 X", "2 X" and "4 X", through two routes: an inline column of
 * text views built at construction, and a dialog that is created lazily. Both routes pass the
 * chosen label to onSheetItemClick, which turns it into a speed ViewClickAction for the shared
 * listener. The inline column slides in and out with animations, and its visibility changes only
 * when an animation ends. An isAnimation flag drops new show or hide requests while one is
 * running. onPlayEnd closes both the column and the dialog.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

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
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.dialog.CloudPlaybackSpeedDialog;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 云存储/云相册 播放速率相关的内容,还有播放至结束都是其他ui状态的辅助类
 */
public class CloudSpeedAssist implements CloudPlaybackSpeedDialog.OnSheetItemClickListener{

    /**
     * Holds one view per label, added in mSpeedData order. The click handler searches it by
     * identity to read the tapped label.
     */
    private final List<TextView> mItems = new ArrayList<>();
    /**
     * The dialog shares this label list, and the exact strings must match those compared in
     * onSheetItemClick and produced in showSpeedDlg.
     */
    private List<String> mSpeedData;
    /**
     * Stays null until the first showSpeedDlg, so dismissSpeedDlg and isShowSpeedDlg check for
     * null.
     */
    private CloudPlaybackSpeedDialog mPlaybackSpeedDialog;
    private LinearLayout mSpeedChooseView;


    public CloudSpeedAssist(CameraCloudActivity cameraCloudActivity, ICameraCloudPresenter mICameraCloudPresenter, @NonNull CloudViewVisibilityAssist.ViewClickListener viewClickListener) {
        mCameraCloudActivity = cameraCloudActivity;
        this.viewClickListener = viewClickListener;
        this.mICameraCloudPresenter = mICameraCloudPresenter;
        mSpeedChooseView = (LinearLayout) cameraCloudActivity.findViewById(R.id.ll_cloud_view_speed_container);

        // Insertion order sets the order in which init adds the views and the list the dialog
        // receives.
        mSpeedData = new ArrayList();
        mSpeedData.add("1 X");
        mSpeedData.add("2 X");
        mSpeedData.add("4 X");
        init();
    }

    private void createView(LinearLayout linearLayout, String text, boolean is_selected) {

        TextView textView = new TextView(mCameraCloudActivity);
        textView.setText(text);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The same dimension is applied to all four margins, and the cast to int truncates the
        // pixel value.
        layoutParams.setMargins((int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_4),
                (int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_4));
        textView.setLayoutParams(layoutParams);
        textView.setPadding((int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_15),
                (int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_5),
                (int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_15),
                (int) mCameraCloudActivity.getResources().getDimension(R.dimen.thing_dp_5));
        textView.setTextColor(Color.parseColor("#E5FFFFFF"));
        // getDimension already returns pixels, so the size is set in PX units to avoid scaling it
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mCameraCloudActivity.getResources().getDimension(R.dimen.thing_sp_16));
        textView.setGravity(Gravity.CENTER);
        RXClickUtils.clickView(textView, new RXClickUtils.IRxCallback() {
            @Override
            public void rxOnClick(View v) {
                // Fallback label used if the clicked view is not found in mItems; otherwise the
                // matching view's text replaces it.
                String speedText = "1 X";
                for (TextView item : mItems) {
                    if (item == v) {
                        speedText = item.getText().toString();
                    }
                }
                // The choice goes through the same path as a dialog pick, and then the inline
                // column is hidden.
                onSheetItemClick(speedText);
                hideSpeedView();
            }
        });
        linearLayout.addView(textView);
        mItems.add(textView);
    }

    private void init() {
        // Every label becomes a view in the container; none is marked as current here.
        for (String speed : mSpeedData) {
            createView(mSpeedChooseView, speed, false);
        }
    }


    /**
     * Visibility is set only in onAnimationEnd, so the view keeps its old state until the
     * animation finishes. If an animation is already running or the view is null, nothing starts
     * and visibility does not change, which means a show or hide request made mid-animation is
     * lost.
     */
    private void playAni(final View view, int anim, final int visibility) {
        Animation animation = AnimationUtils.loadAnimation(mCameraCloudActivity, anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        if (!isAnimation && view != null) {
            view.startAnimation(animation);
        }
    }

    public void dismissSpeedDlg() {
        if (mPlaybackSpeedDialog != null) {
            mPlaybackSpeedDialog.dismiss();
        }
    }

    public void hideSpeedView() {
        // Returns early when the column is not VISIBLE, so hiding a column that is already hidden
        // does not play the exit animation.
        if (!isShowSpeedView()) return;
        playAni(mSpeedChooseView, R.anim.camera_push_right_out, View.GONE);
    }

    public boolean isShowSpeedDlg() {
        if (mPlaybackSpeedDialog != null) {
            // With no dialog built yet, this reports false.
            return mPlaybackSpeedDialog.isShow();
        }
        return false;
    }

    public boolean isShowSpeedView() {
        return mSpeedChooseView.getVisibility() == View.VISIBLE;
    }

    public void onPlayEnd() {
        hideSpeedView();
        dismissSpeedDlg();
    }

    @Override
    public void onSheetItemClick(String speed) {
        // Starts at 1X, so any unmatched label falls back to normal speed. Matching ignores case,
        // so "2 x" gives ACTION_PLAY_SPEED_2X.
        CloudViewVisibilityAssist.ViewClickAction viewClickAction = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_1X;
        if (speed.equalsIgnoreCase("1 X")) {
            viewClickAction = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_1X;
        } else if(speed.equalsIgnoreCase("2 X")) {
            viewClickAction = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_2X;
        } else if(speed.equalsIgnoreCase("4 X")) {
            viewClickAction = CloudViewVisibilityAssist.ViewClickAction.ACTION_PLAY_SPEED_4X;
        }

        viewClickListener.onViewClick(viewClickAction);
    }

    public void showSpeedDlg() {
        // Built once and reused. This class is the item listener, so dialog picks go through
        // onSheetItemClick.
        if (mPlaybackSpeedDialog == null) {
            mPlaybackSpeedDialog = new CloudPlaybackSpeedDialog(mCameraCloudActivity)
                    .setData(this.mSpeedData)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .setItemClickListener(this);
        }
        // Converts the presenter's last multiple into a label: 1 gives "1 X", 3 gives "2 X", 7
        // gives "4 X", and any other value keeps "1 X". getLastMultiple is called again for each
        // comparison.
        String lastMultipleText = "1 X";
        if (1 == mICameraCloudPresenter.getLastMultiple()) {
            lastMultipleText = "1 X";
        } else  if (3 == mICameraCloudPresenter.getLastMultiple()) {
            lastMultipleText = "2 X";
        } else  if (7 == mICameraCloudPresenter.getLastMultiple()) {
            lastMultipleText = "4 X";
        }
        mPlaybackSpeedDialog.setLastMultiple(lastMultipleText);
        mPlaybackSpeedDialog.show();
    }

    public void showSpeedView() {
        // Unlike hideSpeedView, this does not check the current visibility before animating.
        playAni(mSpeedChooseView, R.anim.camera_push_right_in, View.VISIBLE);
    }

    /**
     * Read and written by the animation callbacks and playAni on the same listener-driven flow,
     * and shared by show and hide.
     */
    private boolean isAnimation = false;
    private ICameraCloudPresenter mICameraCloudPresenter;
    private CameraCloudActivity mCameraCloudActivity;
    private CloudViewVisibilityAssist.ViewClickListener viewClickListener;
}
