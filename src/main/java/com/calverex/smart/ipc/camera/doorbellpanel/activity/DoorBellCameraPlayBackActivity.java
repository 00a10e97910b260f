/*
 * Doorbell camera playback screen, acting as the view that DoorBellCameraPlaybackPresenter drives
 * through the IDoorBellCameraPlaybackView callbacks. onCreate builds the presenter before the
 * views because view setup asks it for the SDK provider, current day and device name, and only
 * then checks device storage. The video view's creation callback and onResume both hand the
 * rendered view to the presenter. The full-screen and back buttons only request an orientation;
 * the configuration change is forwarded to the presenter, and fullScreen and portraitScreen
 * rearrange the layout. Recorded time pieces fill a vertical list, and after each update the first
 * row is clicked so it starts playing.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.uiview.loading.CameraLoadingView;
import com.calverex.smart.camera.uiview.loading.LoadingImageViewButton;
import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorBellCameraPlaybackTimeAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.presenter.DoorBellCameraPlaybackPresenter;
import com.calverex.smart.ipc.camera.doorbellpanel.view.IDoorBellCameraPlaybackView;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.thingmodule_annotation.ThingPageRoute;
import com.calverex.smart.utils.WidgetUtils;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.List;
import java.util.Map;

@ThingPageRoute(path = "doorbell_camera_playback_panel")
public class DoorBellCameraPlayBackActivity extends BaseCameraActivity implements IDoorBellCameraPlaybackView, View.OnClickListener {

    private static final String TAG = "DoorBellCameraPlayBackActivity";

    private RelativeLayout mRVMediaLayout;//media_layout part

    /**
     * Together with ASPECT_RATIO_DENO this gives the 16:9 video area: height = width * 9 / 16.
     */
    private static final int ASPECT_RATIO_ELEMENT = 9;

    private static final int ASPECT_RATIO_DENO = 16;

    private DoorBellCameraPlaybackPresenter mPresenter;

    private ImageView mIvFullScreen;

    /**
     * Installed on the loading view only in full screen; it consumes every touch and forwards it
     * to the presenter as a video tap.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mPresenter.videoViewClick();
            return true;
        }
    };

    private RelativeLayout mRlcontroller;

    private ToolBarTitleView mTBtitleView;

    private View mVCameraScreenTopBar;

    private ThingCameraView mVideoView;

    private CameraLoadingView mCameraLoadingView;
    private LoadingImageViewButton mIvMute;
    private DrawableTextView mDtvMonth;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;

    private DoorBellCameraPlaybackTimeAdapter mAdapter;

    /**
     * True from an animation's start until its end; while it is true, playAni starts no new
     * animation.
     */
    private boolean isAnimation = false;

    /**
     * The created render object is passed to the presenter so it can bind its monitor to it.
     */
    private AbsVideoViewCallback callback = new AbsVideoViewCallback() {

        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            mPresenter.generateMonitor(o);
        }

        @Override
        public void videoViewClick() {
            mPresenter.videoViewClick();
        }
    };

    private void initPresenter() {
        // Must run before initView, since initView needs the presenter's SDK provider and day
        // string; mDevId comes from the base activity.
        mPresenter = new DoorBellCameraPlaybackPresenter(this, mDevId, this);
    }

    /**
     * Depends on requestVideoLayout having run first in initView, because that is where mAdapter
     * is created.
     */
    private void initRecycleView() {
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.camera_playback_divider_item_decoration));
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        mRVMediaLayout =
                findViewById(R.id.media_layout);
        findViewById(R.id.iv_camera_back).setOnClickListener(this);
        mVideoView = findViewById(R.id.tmv_video_view);
        mVideoView.setViewCallback(callback);
        // Needs the presenter already built, since the video view is created from its SDK
        // provider.
        mVideoView.createVideoView(mPresenter.getSdkProvider());
        mCameraLoadingView = findViewById(R.id.lv_video_loading);
        mRecyclerView = findViewById(R.id.rv_rec_timer);
        mVCameraScreenTopBar = findViewById(R.id.rl_camera_full_top_bar);
        mRlcontroller = findViewById(R.id.rl_controller);
        mIvFullScreen = findViewById(R.id.iv_full_screen);
        mIvFullScreen.setOnClickListener(this);
        mIvMute = findViewById(R.id.iv_mute);
        mDtvMonth = findViewById(R.id.dtv_month);
        mDtvMonth.setText(mPresenter.getCurrentDayString());
        mDtvMonth.setOnClickListener(this);
        requestVideoLayout();
        initRecycleView();
    }

    /**
     * Plays an animation on a view and sets the given visibility when it ends. If an animation is
     * already marked running, or the view is null, nothing is started and the visibility is left
     * unchanged.
     */
    private void playAni(final View view, @AnimRes int id, final int visibility) {
        Animation ani = AnimationUtils.loadAnimation(this, id);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                L.d("cameraPanelActivity", "onAnimationEnd ++++++++");
                // In portrait the controller bar always ends visible, so a hide animation there
                // does not remove it.
                if (view.getId() == R.id.rl_controller && mPresenter.isPortrait()) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!isAnimation && view != null) {
            view.startAnimation(ani);
        }
    }

    /**
     * This runs again on every orientation switch; only the first call builds the adapter, whose
     * item clicks start playback of the clicked TimePieceBean.
     */
    private void requestVideoLayout() {
        int w = WidgetUtils.getScreenWidth(this);
        // Example: a 1080 px wide screen gives 1080 * 9 / 16 = 607 px, with integer division
        // dropping the .5.
        int h = w * ASPECT_RATIO_ELEMENT / ASPECT_RATIO_DENO;
        RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) mRVMediaLayout.getLayoutParams();
        layout.width = w;
        layout.height = h;
        layout.topMargin = 0;
        layout.addRule(RelativeLayout.BELOW, R.id.action_bar_layout);
        mRVMediaLayout.setLayoutParams(layout);
        if (mAdapter == null) {
            mAdapter = new DoorBellCameraPlaybackTimeAdapter(this, new DoorBellCameraPlaybackTimeAdapter.OnItemOperateListener() {
                @Override
                public void onClick(int position, Object data) {
                    // The cast relies on the adapter items being the TimePieceBean list given in
                    // updatePlaybackTimeList.
                    mPresenter.startPlayback((TimePieceBean) data);
                }
            });
        }
        mRVMediaLayout.requestLayout();
    }

    public static void gotoDoorBellCameraPlayBackActivity(String uuid, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, DoorBellCameraPlayBackActivity.class);
        // The device id travels under the same "extra_camera_uuid" key used by the doorbell route.
        intent.putExtra("extra_camera_uuid", uuid);
        ActivityUtils.startActivityForResult(activity, intent, requestCode, 0, false);
    }

    /**
     * Switches to full screen: the content root stops fitting system windows, and the window goes
     * full screen. The action bar, month label, list and full-screen button are hidden, and the
     * top bar is shown. The video area is resized from the new screen width. Taps on the loading
     * view now go to the presenter through mOnTouchListener.
     */
    @Override
    public void fullScreen() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setFitsSystemWindows(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.GONE);
        requestVideoLayout();
        mCameraLoadingView.setFlag(true);
        mCameraLoadingView.setOnTouchListener(mOnTouchListener);
        mDtvMonth.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mIvFullScreen.setVisibility(View.GONE);
        mVCameraScreenTopBar.setVisibility(View.VISIBLE);
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        mTBtitleView = findViewById(R.id.tb_title_view);
        mTBtitleView.setTitleView(mPresenter.getDeviceName());
        mTBtitleView.showTitleView();
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, null);
    }

    /**
     * Reports whether the full-screen top bar is currently shown.
     */
    @Override
    public boolean isScreenOperatorVisible() {
        return mVCameraScreenTopBar.getVisibility() == View.VISIBLE;
    }

    /**
     * Mute clicks arrive only after setBtMuteStatus has set this listener. The full-screen and
     * back buttons change orientation only and leave the layout switch to the forwarded
     * configuration change.
     */
    @Override
    public void onClick(View v) {
        if (R.id.iv_mute == v.getId()) {
            mPresenter.mute();
        } else if (R.id.dtv_month == v.getId()) {
            mPresenter.calendManagerShow();
        } else if (R.id.iv_full_screen == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (R.id.iv_camera_back == v.getId()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPresenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before views are found, the presenter before
        // initView and initToolbar, and the storage check comes last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_doorbell_playback);
        initPresenter();
        initView();
        initToolbar();
        mPresenter.checkDeviceStorage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is kept on only between onResume and onPause.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The already created render view is handed over again on each resume, as well as through
        // the onCreated callback.
        mPresenter.generateMonitor(mVideoView.createdView());
        mPresenter.onResume();
    }

    @Override
    public void portraitScreen() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        findViewById(R.id.action_bar_layout).setVisibility(View.VISIBLE);
        requestVideoLayout();
        mRecyclerView.setVisibility(View.VISIBLE);
        mDtvMonth.setVisibility(View.VISIBLE);
        mCameraLoadingView.setFlag(false);
        mCameraLoadingView.setOnTouchListener(null);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
        mIvFullScreen.setVisibility(View.VISIBLE);
        mVCameraScreenTopBar.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the top bar and the controller together, each with its own slide animation.
     */
    @Override
    public void screenToolBarShow(boolean show) {
        if (show) {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mRlcontroller, R.anim.camera_c_push_up_in, View.VISIBLE);
        } else {
            playAni(mVCameraScreenTopBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mRlcontroller, R.anim.camera_push_down_out, View.GONE);
        }
    }

    @Override
    public void setBtMuteStatus(int isEnable) {
        // Only the value 2 marks the mute button selected; any other value leaves it unselected.
        // The button is shown and its click listener set on every call.
        boolean isSelect = isEnable == 2;
        mIvMute.setImageSelected(isSelect);
        mIvMute.showImageView();
        mIvMute.setOnClickListener(this);
    }

    @Override
    public void setCurrentDay(String day) {
    }

    @Override
    public void showFormatSDCardDialog() {
        String content = getResources().getString(R.string.ipc_sdcard_state_abnormal_tip);
        CameraDialogUtil.getInstance().getConfirmAndCancelDialog(this,
                "", content, getString(R.string.thing_confirm),
                getString(R.string.thing_cancel), true, false, new DialogBuilder.DialogClick() {
                    @Override
                    public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK clickType) {
                        // Confirm starts formatting and puts the loading view into state 2 with
                        // the format message; any other click does nothing. Returning true in
                        // every case closes the dialog.
                        switch (clickType) {
                            case TYPE_CONFIRM:
                                mPresenter.formatSDcard();
                                startVideoLoading(2, R.string.ipc_sdcard_format);
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                }).show();

    }

    @Override
    public void showNoplaybackUI(String strTimeShow, boolean btn) {
        // An empty or null text falls back to the no-records-today message. State 2 is shown
        // without a refresh listener, and the list and controller are replaced by the no-data
        // label.
        if (TextUtils.isEmpty(strTimeShow)) {
            mCameraLoadingView.setErrorMsg(getResources().getString(R.string.ipc_playback_no_records_today));
        } else {
            mCameraLoadingView.setErrorMsg(strTimeShow);
        }
        mCameraLoadingView.setState(2);
        mCameraLoadingView.setRefrechListener(null);
        mRecyclerView.setVisibility(View.GONE);
        findViewById(R.id.dtv_no_data).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.GONE);
    }

    /**
     * Shows the end-of-video text in state 2 and hides the full-screen and mute buttons, which
     * showPlaybackStart shows again.
     */
    @Override
    public void showPlaybackOver() {
        mCameraLoadingView.setErrorMsg(getResources().getString(R.string.ipc_video_end));
        mCameraLoadingView.setState(2);
        mIvFullScreen.setVisibility(View.GONE);
        mCameraLoadingView.setErrorTextBtnVisibility(View.GONE);
        mIvMute.setVisibility(View.GONE);
    }

    @Override
    public void showPlaybackStart() {
        mIvFullScreen.setVisibility(View.VISIBLE);
        mIvMute.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPlaybackUI() {
        mRecyclerView.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_controller).setVisibility(View.VISIBLE);
    }

    @Override
    public void startVideoLoading(int type, int strID) {
        // The type is passed straight through as the loading view's state.
        mCameraLoadingView.setLoadingMsg(getResources().getString(strID));
        mCameraLoadingView.setState(type);
    }

    @Override
    public void updateCalender(Map<String, List<String>> calenderClass) {

    }

    @Override
    public void updateDayText(String text) {
        mDtvMonth.setText(text);
    }

    @Override
    public void updatePlaybackTimeList(List<TimePieceBean> timePieceBeans) {
        // Hides the no-data label that showNoplaybackUI may have shown.
        findViewById(R.id.dtv_no_data).setVisibility(View.GONE);
        mAdapter.setItems(timePieceBeans);
        mAdapter.notifyDataSetChanged();
        // Start playing the first entry once the list has been laid out
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Takes the first laid-out row; with an empty list there is no child and nothing
                // is clicked.
                final View view = mRecyclerView.getLayoutManager().getChildAt(0);
                if (view != null) {
                    view.performClick();
                }
            }
        });
    }

}
