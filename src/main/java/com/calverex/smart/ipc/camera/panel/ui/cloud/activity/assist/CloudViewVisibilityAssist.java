/*
 * Keeps the views of the cloud video screen in step with playback, recording, screen orientation
 * and cloud service state, and turns their clicks into ViewClickAction values for one listener.
 * The constructor resolves every view from the activity through findView and registers this class
 * as the RXClickUtils callback. From then on, the activity drives the screen through the public
 * methods. isPortrait is set by screenChange and read by playAni, showPlayBtn, onSnapShotResult,
 * showVideoLoading and startSnapshotAnimation, so screenChange has to run before those calls can
 * see the new orientation. isAnimation is shared by every playAni call, so a new animation is
 * refused while an earlier one is still running.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.ThemeUtils;
import com.calverex.smart.camera.uiview.view.CameraCloudStorageVideoController;
import com.calverex.smart.camera.uiview.view.CameraCloudVideoOpera;
import com.calverex.smart.camera.uiview.view.CameraFullScreenOperateLayout;
import com.calverex.smart.camera.uiview.view.CameraFullToolBar;
import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.FlickerImageView;
import com.calverex.smart.camera.uiview.view.MobileNetworkTipLayout;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.RXClickUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.CameraCloudActivity;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.sdk.bean.DeviceBean;

/**
 * Visibility and enabled state of the views in CameraCloudActivity.
 */
public class CloudViewVisibilityAssist implements RXClickUtils.IRxCallback {

    /**
     * Every user action this class reports. rxOnClick, the video controller's child listener and
     * the debug long-click on download each map a view to one of these values before calling
     * viewClickListener.
     */
    public enum ViewClickAction {
        ACTION_FULL_SCREEN,
        ACTION_PORTRAIT_SCREEN,
        ACTION_SNAPSHOT,
        ACTION_RECORD,
        ACTION_DELETE,
        ACTION_DOWNLOAD,
        ACTION_DELETE_ALL_DAY,
        ACTION_DELETE_SELECT,
        ACTION_DOWNLOAD_CHECK,
        ACTION_MUTE,
        ACTION_SPEED_PLAY,
        ACTION_PLAY_OR_PAUSE,
        ACTION_RETRY_LOAD,
        ACTION_GO_LOCAL_PHOTO,
        ACTION_CALENDAR,
        ACTION_WARING,
        ACTION_CLOUD_ENTRANCE,
        ACTION_TEST_GET_CLOUD_URLS,
        ACTION_AI_DETECT_CONFIG,
        ACTION_PLAY_SPEED_1X,
        ACTION_PLAY_SPEED_2X,
        ACTION_PLAY_SPEED_4X;
    }

    public interface ViewClickListener {
        void onViewClick(ViewClickAction action);
    }

    /**
     * Whether the screen is in portrait
     */
    private boolean isPortrait = true;

    /**
     * Whether an animation is running
     */
    private boolean isAnimation = false;

    /**
     * Becomes true the first time the mobile data tip is shown in videoPauseOrResume. Nothing here
     * resets it, so the tip appears at most once for each instance.
     */
    private boolean isShowNetTip;

    /**
     * The host screen. It supplies the views, resources, strings and, in resetVideoLayout, the
     * layout params for the video area.
     */
    private CameraCloudActivity activity;


    /**
     * Receives all click events
     */
    private ViewClickListener viewClickListener;

    /**
     * A second full-screen button outside the video controller. It is enabled, disabled and dimmed
     * together with the controller's iv_cloud_full_screen, and rxOnClick sends ACTION_FULL_SCREEN
     * for it as well.
     */
    private View iv_cloud_full_screen_1;

    /**
     * Title bar layout
     */
    private View action_bar_layout;

    /**
     * Time bar
     */
    private CloudTimebarView mTimerBarView;

    /**
     * Title
     */
    private TextView mTitleView;

    /**
     * Cloud service is about to expire
     */
    private TextView cloudOverWarning;

    /**
     * Operation bar
     */
    private RelativeLayout cameraVideoOperaRl;

    /**
     * mute
     */
    private ImageView mCloudMuteView;

    /**
     * Speed play
     */
    private TextView mCloudSpeedPlayTxt;

    /**
     * calendar
     */
    private ImageView calendarIv;

    /**
     * Preview image
     */
    private DecryptImageView playPreviewImg;

    /**
     * Bubble
     */
    private TextView playCurrentTimeTxt;

    /**
     * Snapshot layer
     */
    private FlickerImageView mIvCameraPhoto;

    /**
     * New Snapshot Layer
     */
    private PhotoLayout mCameraPhotoLayout;

    /**
     * Mobile data hint
     */
    private MobileNetworkTipLayout mobileNetworkTipLayout;

    /**
     * The loading and error overlay, driven by showVideoLoading. resetVideoLayout gives it the
     * same layout params as the video area.
     */
    private LoadingImageView mLoadingImageView;

    /**
     * Video layout
     */
    private RelativeLayout mVideoLayout;

    /**
     * timer
     */
    private ChronometerLayout mTimer;

    /**
     * Large play button
     */
    private ImageView mPlayBtn;

    /**
     * Video controller
     */
    private CameraCloudStorageVideoController mCameraVideoController;

    /**
     * Operation delete, download
     */
    private CameraCloudVideoOpera mCameraCloudVideoOpera;

    /**
     * Full screen top title bar
     */
    private CameraFullToolBar cameraFullToolBar;

    /**
     * Full screen operation area
     */
    private CameraFullScreenOperateLayout mCameraFullScreenOperateLayout;

    /**
     * Speed play
     */
    private TextView mCameraFullScreenSpeedPlay;

    /**
     * Full screen play button
     */
    private ImageView mFullPlayBtn;

    /**
     * No data state
     */
    private LinearLayout emptyContentLl;

    /**
     * Empty text
     */
    private TextView emptyTxt;

    /**
     * Empty state button
     */
    private Button emptyBtn;

    /**
     * Cloud service portal
     */
    private View mCloudEntrance;

    /**
     * Used to look up the DeviceBean. Its product id decides whether the cloud entrance and the
     * expiry warning are hidden.
     */
    private String devId;

    /**
     * findView runs at once and dereferences several views without null checks, so the activity's
     * content view must already be set when this is built.
     */
    public CloudViewVisibilityAssist(CameraCloudActivity activity, @NonNull ViewClickListener listener
            , String devId) {
        this.activity = activity;
        viewClickListener = listener;
        this.devId = devId;
        findView();
    }

    /**
     * Binds every field by id, applies theme and accessibility details, and registers the click
     * routing. Controller children report through their own listener, and the other views report
     * through rxOnClick.
     */
    private void findView() {
        iv_cloud_full_screen_1 = findViewById(R.id.iv_cloud_full_screen_1);
        action_bar_layout = findViewById(R.id.action_bar_layout);
        mTimerBarView = findViewById(R.id.camera_cloud_time_bar);
        mTitleView = findViewById(R.id.tb_title_view);
        cloudOverWarning = findViewById(R.id.camera_cloud_over_warning);
        cameraVideoOperaRl = findViewById(R.id.camera_cloud_opera_rl);
        mCloudMuteView = findViewById(R.id.iv_camera_cloud_mute);
        mCloudSpeedPlayTxt = findViewById(R.id.tv_cloud_speed_play);
        calendarIv = findViewById(R.id.iv_cloud_calendar);
        playPreviewImg = findViewById(R.id.iv_cloud_play_preview);
        playCurrentTimeTxt = findViewById(R.id.tv_cloud_play_bubble);
        mIvCameraPhoto = findViewById(R.id.camera_iv_photo);
        mCameraPhotoLayout = findViewById(R.id.camera_photo_layout);
        mobileNetworkTipLayout = findViewById(R.id.camera_network_layout);
        mLoadingImageView = findViewById(R.id.camera_cloud_loading_img);
        mVideoLayout = findViewById(R.id.cloud_video_layout);
        mTimer = findViewById(R.id.camera_record_ly);
        mPlayBtn = findViewById(R.id.iv_cloud_play);
        // Content descriptions are fixed label strings. videoPauseOrResume and refreshRecordStatus
        // swap them as the play and record state changes.
        mPlayBtn.setContentDescription("thing_ipc_cloud_play");
        mCameraVideoController = findViewById(R.id.camera_cloud_controller);
        mCameraCloudVideoOpera = findViewById(R.id.camera_cloud_opera);
        cameraFullToolBar = findViewById(R.id.camera_full_screen_tool_bar);
        mCameraFullScreenOperateLayout = findViewById(R.id.camera_full_screen_ol);
        mCameraFullScreenSpeedPlay = findViewById(R.id.tv_cloud_full_screen_speed_play);
        mFullPlayBtn = findViewById(R.id.iv_camera_full_play);
        emptyContentLl = findViewById(R.id.empty_content_ll);
        emptyTxt = findViewById(R.id.empty_content);
        emptyBtn = findViewById(R.id.storage_opera_btn);
        mCloudEntrance = findViewById(R.id.camera_cloud_entrance);
        // No bean for devId means the product check below is skipped and the entrance keeps the
        // visibility it has in the layout.
        DeviceBean mDeviceBean = DeviceInfoUtils.getDeviceBean(devId);
        // A product is matched by substring: a product id that occurs anywhere inside the
        // aldano_kt_pids string hides the cloud service entrance.
        if (mCloudEntrance != null && mDeviceBean != null) {
            if (activity.getResources().getString(R.string.aldano_kt_pids).contains(mDeviceBean.getProductId())) {
                mCloudEntrance.setVisibility(View.GONE);
            }
        }

        // On this screen the full-screen talk button acts as the mute toggle. It gets the themed
        // mute icon here, setMute switches that icon, and rxOnClick sends ACTION_MUTE for it.
        ImageView talkBtn = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        talkBtn.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_operate_bg).resourceId);
        talkBtn.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_mute).resourceId);
        // The full-screen toolbar's own mute and clarity items are hidden, so mute in full screen
        // goes only through talkBtn.
        cameraFullToolBar.getChildView(R.id.camera_full_mute).setVisibility(View.GONE);
        cameraFullToolBar.getChildView(R.id.camera_full_clarity).setVisibility(View.GONE);
        // Controller children report through this listener instead of RXClickUtils, so their
        // clicks reach viewClickListener directly.
        mCameraVideoController.setOnChildClickListener(new CameraCloudStorageVideoController.OnChildClickListener() {
            @Override
            public void onCameraVideoControllerChildClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.iv_cloud_full_screen) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
                } else if (viewId == R.id.iv_cloud_snapshot) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
                } else if (viewId == R.id.iv_cloud_record) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
                } else if (viewId == R.id.iv_cloud_delete) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE);
                    // While the delete flow runs, full screen, snapshot and download are disabled
                    // and dimmed, and the delete button itself stays enabled.
                    // otherControllerBtnEnableState(true) or showTimeBarSelectView(false) turn
                    // them back on.
                    setChildEnabled(false, iv_cloud_full_screen_1);
                    mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_full_screen
                            , R.id.iv_cloud_snapshot, R.id.iv_cloud_download);
                } else if (viewId == R.id.iv_cloud_download) {
                    // This mirrors the delete branch: full screen, snapshot and delete are
                    // disabled, and download stays enabled.
                    viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD);
                    setChildEnabled(false, iv_cloud_full_screen_1);
                    mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_full_screen
                            , R.id.iv_cloud_snapshot, R.id.iv_cloud_delete);
                }
            }
        });

        mCameraVideoController.getChildView(R.id.iv_cloud_snapshot).setContentDescription("thing_ipc_cloud_snap");
        mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record");

        // Each view registered here reaches rxOnClick, which picks the action by view id. Views
        // whose ids rxOnClick does not list produce no action.
        RXClickUtils.clickView(talkBtn, this);
        RXClickUtils.clickView(emptyBtn, this);
        RXClickUtils.clickView(mFullPlayBtn, this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_snapshot_btn), this);
        RXClickUtils.clickView(mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_record_btn), this);
        RXClickUtils.clickView(mCameraFullScreenSpeedPlay, this);

        RXClickUtils.clickView(cameraFullToolBar.getChildView(R.id.camera_toolbar_back), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete_today), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete), this);
        RXClickUtils.clickView(mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_delete_select), this);
        RXClickUtils.clickView(mPlayBtn, this);
        RXClickUtils.clickView(calendarIv, this);
        RXClickUtils.clickView(mCloudSpeedPlayTxt, this);
        RXClickUtils.clickView(mCloudMuteView, this);
        RXClickUtils.clickView(cloudOverWarning, this);
        RXClickUtils.clickView(mCloudEntrance, this);
        RXClickUtils.clickView(iv_cloud_full_screen_1, this);

        // Debug builds only: a long press on the download item sends ACTION_TEST_GET_CLOUD_URLS
        // and consumes the event.
        if (AppUtils.isAppDebug()) {
            mCameraCloudVideoOpera.getChildView(R.id.ll_cloud_download).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    viewClickListener.onViewClick(ViewClickAction.ACTION_TEST_GET_CLOUD_URLS);
                    return true;
                }
            });
        }
    }

    /**
     * The cast is unchecked. Because of erasure, a wrong pairing of id and field type fails with
     * ClassCastException at the assignment in findView, not inside this method.
     */
    @SuppressWarnings("unchecked")
    private <T> T findViewById(int id) {
        return (T) activity.findViewById(id);
    }

    /**
     * Starts an animation resource on the view and applies the requested visibility only when it
     * ends. While an earlier animation is between its start and end callbacks, isAnimation makes
     * the call return without animating or changing visibility.
     */
    private void playAni(final View view, final int resid
            , final int visibility) {
        Animation anim;
        anim = AnimationUtils.loadAnimation(activity, resid);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimation = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The time bar stays VISIBLE in portrait whatever visibility was asked for. For
                // example, a hide that ends after the screen has turned portrait still leaves the
                // bar shown.
                if (view.getId() == R.id.camera_cloud_time_bar) {
                    if (isPortrait) {
                        view.setVisibility(View.VISIBLE);
                    } else {
                        view.setVisibility(visibility);
                    }
                } else {
                    view.setVisibility(visibility);
                }
                isAnimation = false;
            }
        });
        // A refused call leaves the view's visibility as it was.
        if (isAnimation || view == null) {
            return;
        }
        view.startAnimation(anim);
    }

    /**
     * Hide bubble
     */
    public void hidePreView(boolean resultUpdate) {
        // resultUpdate false makes this a no-op. Both bubble views must exist for anything to be
        // hidden.
        if (playPreviewImg != null && playCurrentTimeTxt != null && resultUpdate) {
            playCurrentTimeTxt.setVisibility(View.GONE);
            playPreviewImg.setVisibility(View.GONE);
        }
    }

    /**
     * Initialize ActionBar Title
     */
    public void initTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * Shows the overlay in state 4 with the end-of-video text and hides the big play button.
     * allControllerBtnEnableState(false) then disables the controls and also stops the record
     * timer refresh.
     */
    public void onPlayEnd(){
        showVideoLoading(4, R.string.ipc_video_end);
        mPlayBtn.setVisibility(View.GONE);
        allControllerBtnEnableState(false);
    }

    /**
     * Snapshot callback
     */
    public Runnable onSnapShotResult(boolean isScreenshot, String bitmapPath){
        // The prompt text is picked by isScreenshot and then passed to the portrait photo layout
        // together with the image path.
        String prompt = "";
        if (isScreenshot) {
            prompt = activity.getResources().getString(R.string.ipc_video_saved_tips_android);
        } else {
            prompt = activity.getResources().getString(R.string.ipc_screenshot_saved_tips_android);
        }
        // Portrait shows the image in PhotoLayout and returns null. Landscape loads the flicker
        // image and returns a Runnable that hides it, for the caller to run. The clickable view is
        // registered again on every call; rxOnClick sends ACTION_GO_LOCAL_PHOTO for
        // camera_tv_goto_photos or camera_iv_photo.
        if (isPortrait) {
            mCameraPhotoLayout.loadImage(bitmapPath, prompt);
            RXClickUtils.clickView(mCameraPhotoLayout.getPhotoBtn(), this);
            return null;
        } else {
            mIvCameraPhoto.loadImage(bitmapPath);
            RXClickUtils.clickView(mIvCameraPhoto, this);
            return () -> mIvCameraPhoto.setVisibility(View.GONE);
        }
    }

    /**
     * Set the enabling status of other tools
     */
    public void otherControllerBtnEnableState(boolean enable) {
        // This touches fewer controls than allControllerBtnEnableState. The controller's record
        // button keeps its state, the calendar is only dimmed, and the full-screen layout follows
        // its record-state rule.
        setChildEnabled(enable, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(enable, R.id.iv_cloud_full_screen
                , R.id.iv_cloud_snapshot, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        mCloudMuteView.setEnabled(enable);
        mCloudSpeedPlayTxt.setEnabled(enable);
        mCameraFullScreenSpeedPlay.setEnabled(enable);
        mFullPlayBtn.setEnabled(enable);
        if (enable) {
            mFullPlayBtn.setAlpha(1f);
            mCloudMuteView.setAlpha(1f);
            mCloudSpeedPlayTxt.setAlpha(1f);
            mCameraFullScreenSpeedPlay.setAlpha(1f);
        } else {
            mFullPlayBtn.setAlpha(0.5f);
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setAlpha(0.5f);
            mCameraFullScreenSpeedPlay.setAlpha(0.5f);
        }
        mCameraFullScreenOperateLayout.otherControllerEnableByRecordState(enable);
        calendarIv.setAlpha(enable ? 1.0f : 0.5f);
    }

    /**
     * Disable camera operations while selecting on the time bar
     */
    public void showTimeBarSelectView(boolean isEditView) {
        // Leaving edit mode (false) hides the delete and download menu and re-enables the buttons
        // that the delete and download clicks disabled. Entering edit mode leaves the menu as
        // showOperaMenu set it.
        if (!isEditView) {
            mCameraCloudVideoOpera.setVisibility(View.GONE);
        }
        setChildEnabled(!isEditView, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(!isEditView, R.id.iv_cloud_full_screen
                , R.id.iv_cloud_snapshot, R.id.iv_cloud_delete, R.id.iv_cloud_download);
        calendarIv.setEnabled(!isEditView);
        calendarIv.setAlpha(!isEditView ? 1.0f : 0.5f);
    }
    /**
     * whether to show cloud loading
     * @param state load status
     * @param resourceId tips
     */
    public void showVideoLoading(int state, int resourceId) {
        // Resolves the string resource and passes it to the String overload.
        showVideoLoading(state, activity.getString(resourceId));
    }

    /**
     * The operation bar is hidden first and comes back only for state 2 in portrait. For example,
     * state 2 in landscape leaves it hidden. State 3 shows the error view with the retry label and
     * registers its tv_error child, which rxOnClick turns into ACTION_RETRY_LOAD. Every other
     * state goes to setState with the message.
     */
    public void showVideoLoading(int state, String msg) {
        cameraVideoOperaRl.setVisibility(View.GONE);
        if (state == 3) {
            mLoadingImageView.setErrorState(msg, activity.getString(R.string.ipc_panel_monitor_retry));
            RXClickUtils.clickView(mLoadingImageView.getChildView(R.id.tv_error), this);
        } else {
            mLoadingImageView.setState(state, msg);
            if (state == 2 && isPortrait) {
                cameraVideoOperaRl.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Null entries are skipped, so views that may be missing can be passed. false maps to GONE,
     * not INVISIBLE, so hidden views take no space.
     */
    public void setChildVisiable(final boolean visiable, View... views) {
        for (View v : views) {
            if (v == null) {
                continue;
            }
            v.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Disabled views are dimmed to half alpha and enabled ones restored to full. Null entries are
     * skipped.
     */
    public void setChildEnabled(boolean enable, View... views) {
        for (View v : views) {
            if (v == null) {
                continue;
            }
            v.setEnabled(enable);
            v.setAlpha(enable ? 1f : 0.5f);
        }
    }

    /**
     * supportSpeak defaults to true.
     */
    public void videoPauseOrResume(boolean isPause) {
        videoPauseOrResume(isPause, true);
    }

    /**
     * Set pause or resume playback status
     */
    public void videoPauseOrResume(boolean isPause, boolean supportSpeak) {
        // Pausing disables and dims mute, both speed labels and the controller's record button. It
        // swaps the full-screen play button image and disables the full-screen layout through its
        // play-state method.
        if (isPause) {
            mPlayBtn.setContentDescription("thing_ipc_cloud_pause");
            mCloudMuteView.setEnabled(false);
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setEnabled(false);
            mCloudSpeedPlayTxt.setAlpha(0.5f);
            mCameraFullScreenSpeedPlay.setEnabled(false);
            mCameraFullScreenSpeedPlay.setAlpha(0.5f);
            mCameraVideoController.setChildEnabled(false, R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_pause);
            mCameraFullScreenOperateLayout.allControllerEnableByPlayState(false);
        } else {
            mPlayBtn.setContentDescription("thing_ipc_cloud_play");
            mCloudMuteView.setEnabled(true);
            mCloudMuteView.setAlpha(1f);
            mCloudSpeedPlayTxt.setEnabled(true);
            mCloudSpeedPlayTxt.setAlpha(1f);
            mCameraFullScreenSpeedPlay.setEnabled(true);
            mCameraFullScreenSpeedPlay.setAlpha(1f);
            // On resume the record button follows supportSpeak. When supportSpeak is false, the
            // full-screen layout is not re-enabled; it only gets
            // otherControllerEnableBySpeakState(false).
            mCameraVideoController.setChildEnabled(supportSpeak, R.id.iv_cloud_record);
            mFullPlayBtn.setImageResource(R.drawable.camera_full_screen_new_play);
            if (supportSpeak) {
                mCameraFullScreenOperateLayout.allControllerEnableByPlayState(true);
            } else {
                mCameraFullScreenOperateLayout.otherControllerEnableBySpeakState(false);
            }

            // The mobile data tip appears on the first resume made while the connection type reads
            // "gprs". After that isShowNetTip stays true and the check is skipped.
            if (!isShowNetTip) {
                // Mobile data environment
                if ("gprs".equals(NetworkUtil.getNetConnType(AppUtils.getContext()))) {
                    mobileNetworkTipLayout.show();
                    isShowNetTip = true;
                }
            }
        }
    }

    /**
     * Display playback speed
     */
    public void showPlaySpeed(boolean isCloud, int speed) {
        // The portrait and full-screen speed labels are always updated together with the same
        // values.
        showPlaySpeed(isCloud, speed, mCloudSpeedPlayTxt);
        showPlaySpeed(isCloud, speed, mCameraFullScreenSpeedPlay);
    }

    /**
     * isCloud false leaves the label untouched. Speed 3 and speed 7 get the highlight colour and
     * background. Any other value, for example 1 or 0, falls to the 1 X text with the plain style.
     */
    public void showPlaySpeed(boolean isCloud, int speed, TextView speed_txt) {
        if (isCloud) {
            if (speed == 3) { // cloud playback recording 2 times speed
                speed_txt.setText("2 X");
                speed_txt.setTextColor(Color.parseColor("#FFC400"));
                speed_txt.setBackgroundResource(R.drawable.camera_cloud_storage_speed_play_bg2);
            } else if (speed == 7) { // cloud playback recording 4 times speed
                speed_txt.setText("4 X");
                speed_txt.setTextColor(Color.parseColor("#FFC400"));
                speed_txt.setBackgroundResource(R.drawable.camera_cloud_storage_speed_play_bg2);
            } else { // Cloud playback of 1x speed
                speed_txt.setText("1 X");
                speed_txt.setTextColor(Color.parseColor("#DDDEDE"));
                speed_txt.setBackgroundResource(R.drawable.camera_cloud_storage_speed_play_bg);
            }
        }
    }

    /**
     * Set mute status
     */
    public void setMute(int mute) {
        // mute 0 shows the unmute icon and label on both the portrait view and the full-screen
        // talk button. Any other value, not only 1, shows the mute state.
        ImageView talkBtn = (ImageView) mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn);
        if (mute == 0) {
            mCloudMuteView.setImageResource(R.drawable.camera_unmute);
            mCloudMuteView.setContentDescription("thing_ipc_cloud_speaker_on");
            talkBtn.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_unmute).resourceId);
        } else {
            mCloudMuteView.setImageResource(R.drawable.camera_mute);
            mCloudMuteView.setContentDescription("thing_ipc_cloud_speaker_off");
            talkBtn.setImageResource(ThemeUtils.getTypedValueByAttribute(activity, R.attr.camera_mute).resourceId);
        }
    }

    /**
     * Show the empty state for the given cloud status code.
     *
     * @return back icon resource matching the toolbar style
     */
    public int showCloudServiceDataEmpty(int emptyCode, Toolbar actionBar) {
        // Codes 0 and 10002 show the no-data text with no button. 3 and 10006 show load-failed
        // with a Retry button. 10001 and 10005 show a subscribe or renew button, which rxOnClick
        // turns into ACTION_WARING because its text is not Retry. Unknown codes hide the empty
        // view.
        switch (emptyCode) {
            case 0:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_cloudstorage_noDataTips);
                emptyBtn.setVisibility(View.GONE);
                break;
            case 3:
            case 10006:
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_errormsg_data_load_failed);
                emptyBtn.setText(R.string.retry);
                emptyBtn.setVisibility(View.VISIBLE);
                break;
            case 10001: // Cloud service is not enabled
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_cloudstorage_status_off);
                emptyBtn.setText(R.string.ipc_cloud_subscribe_now);
                emptyBtn.setVisibility(View.VISIBLE);
                break;
            case 10002: // No video storage
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_cloudstorage_noDataTips);
                emptyBtn.setVisibility(View.GONE);
                break;
            case 10004: // Cloud service about expired
                // Code 10004 hides the empty view and shows the warning banner unless the device's
                // product id occurs in aldano_kt_pids. The 6000 ms hide below is posted in either
                // case.
                emptyContentLl.setVisibility(View.GONE);
                // Products listed in aldano_kt_pids get no expiry warning
                DeviceBean mDeviceBean = DeviceInfoUtils.getDeviceBean(devId);
                if (mDeviceBean != null) {
                    if (activity.getResources().getString(R.string.aldano_kt_pids).contains(mDeviceBean.getProductId())) {
                        cloudOverWarning.setVisibility(View.GONE);
                    } else {
                        cloudOverWarning.setVisibility(View.VISIBLE);
                    }
                } else {
                    cloudOverWarning.setVisibility(View.VISIBLE);
                }
                cloudOverWarning.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cloudOverWarning.setVisibility(View.GONE);
                    }
                }, 6000);
                break;
            case 10005: // Cloud service expired
                emptyContentLl.setVisibility(View.VISIBLE);
                emptyTxt.setText(R.string.ipc_live_page_cstorage_expired);
                emptyBtn.setText(R.string.ipc_cstorage_button_renew);
                emptyBtn.setVisibility(View.VISIBLE);
                break;
            default:
                emptyContentLl.setVisibility(View.GONE);
                break;
        }
        // The toolbar style follows the outcome of the switch. With the empty view shown under
        // oldCameraTheme, the toolbar turns white, the title black and the dark back icon is
        // returned. Otherwise the toolbar is transparent, the title white and the white back icon
        // is returned. A null actionBar only skips the background change.
        if (emptyContentLl.getVisibility() == View.VISIBLE && CameraUIThemeUtils.getCurrentThemeResId() == R.style.oldCameraTheme) {
            if (actionBar != null) {
                actionBar.setBackgroundColor(0xffffffff);
            }
            mTitleView.setTextColor(0xff000000);
            return R.drawable.thingsmart_back;
        } else {
            if (actionBar != null) {
                actionBar.setBackgroundColor(Color.TRANSPARENT);
            }
            mTitleView.setTextColor(Color.WHITE);
            return R.drawable.thingsmart_back_white;
        }

    }


    /**
     * In portrait the button is reset to full alpha and any pending fade is cancelled. While
     * playing it shows the pause image and fades after 2 seconds; while paused it stays shown. In
     * landscape it is hidden.
     */
    public void showPlayBtn(boolean isPause) {
        if (isPortrait) {
            mPlayBtn.setVisibility(View.VISIBLE);
            mPlayBtn.setAlpha(1f);
            mPlayBtn.removeCallbacks(runnable);
            if (isPause) {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_play);
            } else {
                mPlayBtn.setImageResource(R.drawable.camera_cloud_storage_pause);
                mPlayBtn.postDelayed(runnable, 2 * 1000);
            }
        } else {
            mPlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Fades out the play button
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Fades from the current alpha to 0 over 300 ms and sets GONE once the animated value
            // reaches 0. removeCallbacks in showPlayBtn cancels only a fade that has not started
            // yet.
            ValueAnimator animator = ValueAnimator.ofFloat(mPlayBtn.getAlpha(), 0f).setDuration(300);
            animator.addUpdateListener(valueAnimator -> {
                float value = (float) valueAnimator.getAnimatedValue();
                mPlayBtn.setAlpha(value);
                if (value == 0f) {
                    mPlayBtn.setVisibility(View.GONE);
                }
            });
            animator.start();
        }
    };

    /**
     * Keeps the controller, the full-screen layout and the timer in step. The timer counts and is
     * visible while recording, and is stopped and hidden otherwise.
     */
    public void refreshRecordStatus(boolean recording) {
        if (recording) {
            mCameraVideoController.recordState(true);
            mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_on");
            mTimer.startRecordRefresh(activity);
            mTimer.setVisibility(View.VISIBLE);
            mCameraFullScreenOperateLayout.recordState(true);
        } else {

            mCameraVideoController.getChildView(R.id.iv_cloud_record).setContentDescription("thing_ipc_cloud_record_off");
            mTimer.stopRecordRefresh();
            mTimer.setVisibility(View.GONE);
            mCameraVideoController.recordState(false);
            mCameraFullScreenOperateLayout.recordState(false);
        }
    }

    @Override
    public void rxOnClick(View view) {
        if (R.id.iv_camera_cloud_mute == view.getId() || R.id.camera_full_talk_btn == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_MUTE);
        } else if (R.id.tv_cloud_speed_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (R.id.tv_cloud_full_screen_speed_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SPEED_PLAY);
        } else if (R.id.camera_toolbar_back == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PORTRAIT_SCREEN);
        } else if (R.id.camera_full_snapshot_btn == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_SNAPSHOT);
        } else if (R.id.camera_full_record_btn == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RECORD);
        } else if (R.id.iv_camera_full_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (R.id.iv_cloud_play == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_PLAY_OR_PAUSE);
        } else if (R.id.tv_error == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
        } else if (R.id.camera_tv_goto_photos == view.getId() || R.id.camera_iv_photo == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_GO_LOCAL_PHOTO);
        } else if (R.id.camera_cloud_over_warning == view.getId() || R.id.storage_opera_btn == view.getId()) {
            // The empty-state button shares this branch with the warning banner. It sends
            // ACTION_RETRY_LOAD only while its text equals the Retry string set for codes 3 and
            // 10006, so the button's current text decides the action.
            if(view == emptyBtn && TextUtils.equals(emptyBtn.getText(), emptyBtn.getResources().getString(R.string.retry))){
                viewClickListener.onViewClick(ViewClickAction.ACTION_RETRY_LOAD);
            }else {
                viewClickListener.onViewClick(ViewClickAction.ACTION_WARING);
            }
        } else if (R.id.ll_cloud_delete_today == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_ALL_DAY);
        } else if (R.id.ll_cloud_download == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DOWNLOAD_CHECK);
        } else if (R.id.ll_cloud_delete == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_DELETE_SELECT);
        } else if (R.id.iv_cloud_calendar == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CALENDAR);
        } else if (R.id.camera_cloud_entrance == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_CLOUD_ENTRANCE);
        } else if (R.id.iv_cloud_full_screen_1 == view.getId()) {
            viewClickListener.onViewClick(ViewClickAction.ACTION_FULL_SCREEN);
        }
    }

    /**
     * The orientation is stored first because the other methods read isPortrait. Portrait restores
     * the normal bars and shows the play button only when paused. Landscape toggles the
     * full-screen bars through screenToolBarShow and hides the portrait controls. Both snapshot
     * layers are hidden either way.
     */
    public void screenChange(CloudVideoPlayStatus.PlayStatus playStatus, boolean isPortrait) {
        this.isPortrait = isPortrait;
        if (isPortrait) {
            setChildVisiable(true, action_bar_layout, cameraVideoOperaRl, mCameraVideoController);
            if (playStatus == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                mPlayBtn.setVisibility(View.VISIBLE);
            }
            cameraFullToolBar.setVisibility(View.GONE);
            mCameraFullScreenOperateLayout.setVisibility(View.GONE);
            mCameraFullScreenSpeedPlay.setVisibility(View.GONE);
            mFullPlayBtn.setVisibility(View.GONE);
        } else {
            screenToolBarShow();
            setChildVisiable(false, mPlayBtn, mCameraVideoController, cameraVideoOperaRl
                    , action_bar_layout, iv_cloud_full_screen_1);
        }
        resetVideoLayout(isPortrait);
        mCameraPhotoLayout.setVisibility(View.GONE);
        mIvCameraPhoto.setVisibility(View.GONE);
    }


    public void allControllerBtnEnableState(boolean isAllow) {
        // isSupportSpeak defaults to true.
        allControllerBtnEnableState(isAllow, true);
    }

    /**
     * isVideoAllowed alone controls mute, the speed labels, full screen and the full-screen play
     * button. Snapshot, record, delete, download and bird identity need both flags. Disabling also
     * stops the record timer refresh. The calendar is only dimmed, never disabled here.
     */
    public void allControllerBtnEnableState(boolean isVideoAllowed, boolean isSupportSpeak) {
        mCloudMuteView.setEnabled(isVideoAllowed);
        mCloudSpeedPlayTxt.setEnabled(isVideoAllowed);
        mCameraFullScreenSpeedPlay.setEnabled(isVideoAllowed);
        if (isVideoAllowed) {
            mCloudMuteView.setAlpha(1f);
            mCloudSpeedPlayTxt.setAlpha(1f);
            mCameraFullScreenSpeedPlay.setAlpha(1f);
        } else {
            mTimer.stopRecordRefresh();
            mCloudMuteView.setAlpha(0.5f);
            mCloudSpeedPlayTxt.setAlpha(0.5f);
            mCameraFullScreenSpeedPlay.setAlpha(0.5f);
        }
        mCameraVideoController.setChildEnabled(isVideoAllowed && isSupportSpeak, R.id.iv_cloud_snapshot, R.id.iv_cloud_record
                , R.id.iv_cloud_delete, R.id.iv_cloud_download, R.id.iv_cloud_bird_identity);
        setChildEnabled(isVideoAllowed, iv_cloud_full_screen_1);
        mCameraVideoController.setChildEnabled(isVideoAllowed, R.id.iv_cloud_full_screen);
        mCameraFullScreenOperateLayout.allControllerEnableByPlayState(isVideoAllowed,isSupportSpeak);
        mFullPlayBtn.setEnabled(isVideoAllowed);
        mFullPlayBtn.setAlpha(isVideoAllowed ? 1f : 0.5f);
        calendarIv.setAlpha(isVideoAllowed ? 1.0f : 0.5f);
    }

    public void resetVideoLayout(final boolean isScreenPortrait) {
        if (mVideoLayout != null) {
            // The video area, the flicker snapshot view and the loading overlay receive the same
            // LayoutParams instance, so they share size and position. A missing video layout skips
            // all three.
            final RelativeLayout.LayoutParams layoutParams = activity.getLayoutParamsForVideoView(isScreenPortrait);
            mVideoLayout.setLayoutParams(layoutParams);
            mIvCameraPhoto.setLayoutParams(layoutParams);
            mLoadingImageView.setLayoutParams(layoutParams);
            mVideoLayout.requestLayout();
        }
    }

    /**
     * Returns the window-pixel x and y offset from the source view to a point near the target.
     * Zero size on either view gives {0,0}. For example, a 2000x1000 source at (0,0), a target at
     * (1000,400) with height 100, and 0.17/0.2 give x = 1000-75-340 = 585 and y = 400+50-100 =
     * 350.
     */
    private int[] calculateTranslationForSnapshotAnimation(View sourceView, float originX, float originY, View targetView) {
        if (sourceView.getWidth() <= 0 || sourceView.getHeight() <= 0 || targetView.getHeight() <= 0 || targetView.getWidth() <= 0) {
            return new int[]{0, 0};
        }
        int[] ret = new int[2];
        int[] screenshotLocation = new int[2];
        sourceView.getLocationInWindow(screenshotLocation);
        int realEndX;
        int realEndY;
        final int[] endViewLocation = new int[2];

        targetView.getLocationInWindow(endViewLocation);

        realEndX = endViewLocation[0] - 75;
        realEndX = realEndX - (int) (sourceView.getWidth() * originX);

        realEndY = endViewLocation[1] + targetView.getHeight() / 2 - (int) (sourceView.getHeight() * originY) / 2;

        ret[0] = (int) ((realEndX - screenshotLocation[0]) * 1.0f);
        ret[1] = (int) ((realEndY - screenshotLocation[1]) * 1.0f);
        return ret;
    }

    /**
     * In portrait it does nothing and returns false. In landscape, isSnapshot true aims at the
     * record button and false at the snapshot button, then flickers mIvCameraPhoto toward that
     * offset for 1000 ms and returns true.
     */
    public boolean startSnapshotAnimation(boolean isSnapshot){
        if (isPortrait){
            return false;
        }else {
            int[] ints;
            if (!isSnapshot){
               ints = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel)
                       , 0.17f
                       , 0.2f, findViewById(R.id.camera_full_snapshot_btn));
            }else{
               ints = calculateTranslationForSnapshotAnimation(findViewById(R.id.rl_camera_panel)
                        , 0.17f
                        , 0.2f, findViewById(R.id.camera_full_record_btn));
            }
            mIvCameraPhoto.setFlickerAnimation(0.17f, 0.2f, ints[0], ints[1], 1000l, true);
        }
        return true;
    }

    /**
     * @param isVisable true shows the download view, false the delete view
     */
    public void showOperaMenu(boolean isVisable) {
        // Makes the menu visible on every call. showTimeBarSelectView(false) is what hides it
        // again.
        mCameraCloudVideoOpera.setVisibility(View.VISIBLE);
        if (isVisable) {
            mCameraCloudVideoOpera.showDownloadView();
        } else {
            mCameraCloudVideoOpera.showDeleteView();
        }
    }

    /**
     * When shown, cloudType 2 with a non-empty version passes the version's bytes to the image
     * view along with the URL; otherwise the URL alone is loaded. The bubble is white on the
     * record-point background while the preview shows, and uses the themed colour and background
     * otherwise.
     */
    public void showPlayPreviewBubble(boolean isShow, int cloudType, String url, String version) {
        if (isShow) {
            playPreviewImg.setVisibility(View.VISIBLE);
            if (cloudType == 2 && !TextUtils.isEmpty(version)) {
                playPreviewImg.setImageURI(url, version.getBytes());
            } else {
                playPreviewImg.setImageURI(url);
            }
            playCurrentTimeTxt.setTextColor(Color.WHITE);
            playCurrentTimeTxt.setBackgroundResource(R.drawable.camera_record_point_bg);
        } else {
            playPreviewImg.setVisibility(View.GONE);
            playCurrentTimeTxt.setTextColor(ThemeUtils.getTypedValueByAttribute(playCurrentTimeTxt.getContext(), R.attr.camera_cloud_time_bar_bubble_text_color).data);
            playCurrentTimeTxt.setBackgroundResource(ThemeUtils.getTypedValueByAttribute(playCurrentTimeTxt.getContext(), R.attr.camera_cloud_storage_bubble_bg).resourceId);
        }
    }

    /**
     * The full-screen talk button and the portrait mute view are shown or hidden together.
     */
    public void setCloudMuteViewVisible(boolean isSupport){
        ((ImageView)mCameraFullScreenOperateLayout.getChildView(R.id.camera_full_talk_btn)).setVisibility(isSupport ? View.VISIBLE : View.GONE);
        mCloudMuteView.setVisibility(isSupport ? View.VISIBLE : View.GONE);
    }

    /**
     * Toggle the full screen tool bars
     */
    public void screenToolBarShow() {
        // visible: hide them
        if (mCameraFullScreenOperateLayout.getVisibility() == View.VISIBLE) {
            // The operate layout's visibility is the toggle state. Because it changes only when
            // its animation ends, a second call during the animation still reads the old state.
            // The speed label has no animation and changes at once.
            playAni(cameraFullToolBar, R.anim.camera_push_up_out, View.GONE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_out, View.GONE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_down_out
                    , View.GONE);
            playAni(mTimerBarView, R.anim.camera_push_down_out, View.GONE);
            mCameraFullScreenSpeedPlay.setVisibility(View.GONE);
        } else { // hidden: show them
            playAni(cameraFullToolBar, R.anim.camera_push_down_in, View.VISIBLE);
            playAni(mFullPlayBtn, R.anim.camera_push_left_in, View.VISIBLE);
            playAni(mCameraFullScreenOperateLayout, R.anim.camera_newui_push_up_in
                    , View.VISIBLE);
            playAni(mTimerBarView, R.anim.camera_c_push_up_in, View.VISIBLE);
            mCameraFullScreenSpeedPlay.setVisibility(View.VISIBLE);
        }
    }

}
