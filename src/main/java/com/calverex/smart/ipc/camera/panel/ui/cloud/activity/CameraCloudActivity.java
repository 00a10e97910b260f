/*
 * Drives a cloud-storage video playback screen for one camera device: it builds a presenter and
 * model from a micro service, hands UI work to a set of assist objects, and receives the
 * presenter's results through the ICameraCloudView callbacks. Timeline drags, button clicks and
 * calendar picks go to the presenter. Actions that would interrupt a local recording first pass
 * through checkRecordingAction. Orientation follows the device sensor only while system
 * auto-rotate is on and landscape has not been disabled by the fold callback. An optional
 * bird-identity service adds a snapshot-and-recognize flow.
 */
package com.calverex.smart.ipc.camera.panel.ui.cloud.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.FamilyManagerUtils;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.cloud.DefaultICloudPaneMicroServiceImpl;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.util.HandlerUtil;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.uiview.timerrulerview.CloudTimebarView;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudAITagsAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudCalenderAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudDialogAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudRecyclerViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudSpeedAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudTimeLineAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudVideoViewAssist;
import com.calverex.smart.ipc.camera.panel.ui.cloud.activity.assist.CloudViewVisibilityAssist;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.mircoservice.MicroServiceHelper;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.ipc.panel.api.cloud.service.AbsCloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.cloud.service.ICloudPaneMicroService;
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService;
import com.calverex.smart.ipc.panel.api.recognition.IRecognitionView;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.TitleAndTipManager;
import com.calverex.smart.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * Activity that implements ICameraCloudView for the presenter and ViewClickListener for the
 * visibility assist. Every screen state change therefore arrives either as a presenter status
 * callback or as a ViewClickAction from the assist. Most methods only forward to one or more
 * assists, and the fields below are filled in onCreate before any callback can use them.
 */
@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class CameraCloudActivity extends BaseCameraActivity implements ICameraCloudView, FakeConfigurator, CloudViewVisibilityAssist.ViewClickListener {


    public String TAG = "CameraCloudActivity111";

    /**
     * Obtained in initPresenter from the cloud pane micro service. Nearly every other method reads
     * it without a null check, so initPresenter must run before initView and before any callback.
     */
    protected ICameraCloudPresenter mPresenter;
    private CloudViewVisibilityAssist viewVisibilityAssist;
    private CloudSpeedAssist cloudSpeedAssist;
    private CloudRecyclerViewAssist recyclerViewAssist;
    private CloudVideoViewAssist videoViewAssist;
    private CloudTimeLineAssist timeLineAssist;
    private CloudCalenderAssist cloudCalenderAssist;
    private CloudAITagsAssist cloudAITagsAssist;
    /**
     * Left package-visible, unlike the other assists. It is read by showToast and showNoPermission
     * behind null checks, because they can run before initView has assigned it.
     */
    CloudDialogAssist dialogAssist;
    /**
     * Stored so showNoCloudDataView can reinstall the same back handler after it swaps the home-up
     * icon.
     */
    private View.OnClickListener onBackClickListener;


    /**
     * Guards destroy_2 so the presenter's onDestroy runs at most once, even though both onPause
     * (when finishing) and onDestroy call it.
     */
    private boolean isDestroyed = false;
    private OrientationListener mOrientationListener;
    /**
     * Keyed delayed actions for the snapshot preview; key 2096 is used by onSnapShotResult to post
     * and cancel the same pending runnable.
     */
    private HandlerUtil handlerUtil = new HandlerUtil();

    /**
     * Boxed Boolean, because onSuccess of the capacity query assigns the Boolean result directly.
     * It decides which full-screen button birdIdentityBtnVisible and
     * screenViewConfigurationChanged show.
     */
    private Boolean isSupportBirdService = false;
    private AbsCameraBirdIdentityService absCameraBirdIdentityService = null;
    private ImageView album_bird_identity = null, anim_bird_recognition = null, iv_bird_recognition_close = null;
    private ConstraintLayout bird_recognition_layout = null;

    /**
     * Created in onCreate. Its layout listener is attached in onStart and removed in onStop, so it
     * only reports while the activity is visible.
     */
    private FoldableManager mFoldableManager;

    /**
     * Timeline drag listener passed to the time-line assist. While a drag is in progress the
     * controller buttons are disabled: only the "other" buttons when recording, so the record
     * button stays usable, or all of them otherwise.
     */
    private CloudTimebarView.OnBarMoveListener mOnRulerMoveListener = new CloudTimebarView.OnBarMoveListener() {

        @Override
        public void onBarActionDown() {
        }

        @Override
        public void onBarMove(long startTime, long endTime, long currentTime) {
            if (mPresenter.isRecording()) {
                viewVisibilityAssist.otherControllerBtnEnableState(false);
            } else {
                viewVisibilityAssist.allControllerBtnEnableState(false);
            }
        }

        @Override
        @SuppressLint("CheckResult")
        public void onBarMoveFinish(long startTime, long endTime, long currentTime) {
            viewVisibilityAssist.hidePreView(true);
            // All three times set to -1 marks a finished drag with no playable position. The
            // buttons are restored from the current play state instead of starting playback:
            // PLAY_PAUSE re-enables them with the presenter permission and shows paused UI,
            // PLAYING re-enables them, and any other state keeps them disabled.
            if (startTime == -1 && endTime == -1 && currentTime == -1) {
                if (mPresenter.isRecording()) {
                    viewVisibilityAssist.otherControllerBtnEnableState(false);
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE) {
                    viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                    videoOnPause();
                } else if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                } else {
                    viewVisibilityAssist.allControllerBtnEnableState(false);
                }
                // Querying is re-armed on every exit path, including this early return.
                timeLineAssist.getTimerBarView().setCanQueryData();
                return;
            }
            // Captured before the dialog opens, so onStop re-enables the button set that matched
            // the recording state at drop time, even though stopping recording has changed it by
            // then.
            boolean isRecord = mPresenter.isRecording();
            checkRecordingAction(new RecordCallback() {
                @Override
                public void onContinue() {
                    // Keeping the recording skips playback. The wrapper in checkRecordingAction
                    // has already cleared the timeline at this point, and the ruler is only
                    // re-armed for queries.
                    timeLineAssist.getTimerBarView().setCanQueryData();
                }

                @Override
                public void onStop() {
                    if (isRecord) {
                        viewVisibilityAssist.otherControllerBtnEnableState(true);
                    } else {
                        viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                    }
                    // The long drag times are narrowed to int for the bean. For example
                    // start=1000, end=5000, current=2500 makes the presenter play the piece from
                    // 1000 to 5000 at 2500.
                    TimePieceBean timePieceBean = new TimePieceBean();
                    timePieceBean.setStartTime((int) startTime);
                    timePieceBean.setPlayTime((int) currentTime);
                    timePieceBean.setEndTime((int) endTime);
                    mPresenter.playByTimePieceData(timePieceBean);
                    timeLineAssist.getTimerBarView().setCanQueryData();
                    viewVisibilityAssist.showPlayBtn(false);
                }
            });
        }
    };

    /**
     * Starts true. It is set false only by the fold callback, which also locks portrait; after
     * that ACTION_FULL_SCREEN only shows a toast and the sensor listener stops releasing the lock.
     */
    private boolean isSupportLandscape = true;

    /**
     * Sensor callback that hands orientation back to the system when the physical pose disagrees
     * with a lock set earlier. A value of 1 while locked to landscape, or 2 while locked to
     * portrait, resets the request to UNSPECIFIED. Nothing changes when system auto-rotate is off
     * or landscape is unsupported.
     */
    private final OrientationListener.OnChangedListener mOnChangedListener = currentOrientation -> {
        boolean isSystemAutoRotateEnabled = isSystemAutoRotateEnabled();
        L.i(TAG, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnabled + " currentOrientation " + currentOrientation);
        if (isSystemAutoRotateEnabled && isSupportLandscape) {
            if ((currentOrientation == 1 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    || (currentOrientation == 2 && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    };

    /**
     * Set only in screenViewConfigurationChanged. It chooses between the portrait speed dialog and
     * the landscape speed side view in onViewClick.
     */
    private boolean isPortrait = true;

    @Override
    public void updateAITag(AIDetectConfigBean aiDetectConfigBean) {
        cloudAITagsAssist.updateAITagData(aiDetectConfigBean);
    }

    @Override
    public void updateAITag() {
        cloudAITagsAssist.updateAITagData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_activity_newui_camera_cloud);
        initPresenter();
        initView();
        initToolbar();
        mPresenter.getShareControlPermission();
        initBirdService();
        //折叠屏监听处理
        mFoldableManager = new FoldableManager();
        // The callback may arrive off the main thread, so it hops to the UI thread. A foldable
        // posture with direction 0 permanently disables landscape for this activity and locks
        // portrait. Other values leave the current orientation settings unchanged.
        mFoldableManager.initWindowInfoTracker(this, (foldable, foldDirection) -> {
            runOnUiThread(() -> {
                L.i(TAG, "FoldableManager callback foldable " + foldable + " foldDirection " + foldDirection);
                if (foldable && foldDirection == 0) {
                    isSupportLandscape = false;
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        });
    }

    /**
     * Only one full-screen button is visible at a time: with bird support, the bird button and
     * iv_cloud_full_screen_1 are shown; without it, iv_cloud_full_screen is shown instead.
     */
    private void birdIdentityBtnVisible() {
        viewVisibilityAssist.setChildVisiable(isSupportBirdService, album_bird_identity, findViewById(R.id.iv_cloud_full_screen_1));
        viewVisibilityAssist.setChildVisiable(!isSupportBirdService, findViewById(R.id.iv_cloud_full_screen));
    }


    /**
     * Reached only from the bird service's onServiceExpire, so absCameraBirdIdentityService is
     * non-null when the confirm handler runs. Confirm starts the purchase for this device; both
     * handlers return true.
     */
    private void buyCloudStorage() {
        FooterConfirmAndCancelManager footerConfirmAndCancelManager = new FooterConfirmAndCancelManager(this, getString(R.string.thing_cancel), getString(R.string.scene_buy), new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object objects) {
                return true;
            }

            @Override
            public boolean onConfirm(Object objects) {
                absCameraBirdIdentityService.getPresenter().buyCloudStorage(mDevId);
                return true;
            }
        });
        footerConfirmAndCancelManager.setConfirmAndCancelColor(ContextCompat.getColor(this, R.color.orange_58), ContextCompat.getColor(this, R.color.uispecs_text_color_title_second));

        FamilyDialog.Builder.create().TitleBuild(new TitleAndTipManager(
                        this, getString(R.string.thing_warm_tips), getString(R.string.bird_id_no_tips), true))
                .FooterBuild(footerConfirmAndCancelManager)
                .CancelBuild(true).build().show(this);


    }

    /**
     * Single teardown of the presenter, reachable from onPause while finishing and again from
     * onDestroy; the flag makes the second call do nothing.
     */
    private void destroy_2(){
        if (!isDestroyed){
            if (mPresenter!=null){
                mPresenter.onDestroy();
            }
            isDestroyed = true;
        }
    }

    /**
     * Sets up the optional bird identity feature. The loading drawable is started only when it is
     * Animatable. If no service is registered, the buttons are laid out for no support (the flag
     * is still false) and the method returns without attaching any click listeners.
     */
    private void initBirdService() {
        Drawable animation = getDrawable(R.drawable.bird_recognition_loading);
        if (animation instanceof Animatable) {
            ((Animatable) animation).start();
        }
        anim_bird_recognition.setImageDrawable(animation);
        absCameraBirdIdentityService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (absCameraBirdIdentityService == null) {
            birdIdentityBtnVisible();
            return;
        }
        // The recognition view callbacks can arrive off the main thread, so every UI-touching one
        // posts to it with runOnUiThread. The loading and finish callbacks are left empty.
        absCameraBirdIdentityService.initPresenter(mDevId, new IRecognitionView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void showToast(String tips) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(CameraCloudActivity.this,tips);
                    }
                });
            }

            @Override
            public void showLoading(int i) {
            }

            @Override
            public void showToast(int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(CameraCloudActivity.this,i);
                    }
                });
            }

            @Override
            public void finishActivity() {
            }

            @Override
            public Context getRecognitionContext() {
                return CameraCloudActivity.this;
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void onRecognitionEnd(int code, JSONObject data) {
                // Result code 2 opens the mini-app route with the result JSON as the serializable
                // "data" extra and closes the overlay. Any negative code shows the error text with
                // the code appended, e.g. -3 gives "<text>(-3)", and also closes it. Other codes
                // leave the overlay showing.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 2) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", data);
                            bundle.putString("url", "godzilla://YOUR_MINI_APP_ID");
                            UrlRouter.execute(UrlRouter.makeBuilder(CameraCloudActivity.this, "miniApp", bundle));
                            bird_recognition_layout.setVisibility(View.GONE);
                        } else if (code < 0) {
                            String tips = getString(R.string.ipc_bird_identify_error) + "(" + code + ")";
                            // Inside this Runnable, showToast resolves to the enclosing
                            // recognition view's showToast(String), not the activity's
                            // showToast(int, int), so the toast is posted to the UI thread a
                            // second time.
                            showToast(tips);
                            bird_recognition_layout.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onRecognitionStart() {
                // The service asks the activity to supply a frame; startBirdIdentity shows the
                // overlay and takes a silent snapshot.
                startBirdIdentity();
            }

            @Override
            public void onServiceExpire() {
                buyCloudStorage();
            }
        });
        // The service presenter is started before the capacity query, which then decides button
        // visibility asynchronously. Until a result arrives the layout from the default false flag
        // stays in place.
        absCameraBirdIdentityService.getPresenter().onCreate();
        absCameraBirdIdentityService.getPresenter().getBirdIdentityCapacity(mDevId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean content, String errorCode) {
                isSupportBirdService = false;
                birdIdentityBtnVisible();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean content, String errorCode) {
                isSupportBirdService = content;
                birdIdentityBtnVisible();
            }
        });
        //监听
        album_bird_identity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                absCameraBirdIdentityService.getPresenter().getBirdIdentityService("bird_identify", null);
            }
        });
        iv_bird_recognition_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing hides the overlay locally before cancelling in the service, so the UI
                // responds even if the cancel is slow.
                bird_recognition_layout.setVisibility(View.GONE);
                absCameraBirdIdentityService.getPresenter().cancelBirdIdentity();
            }
        });
    }

    /**
     * The model is built with the presenter's handler, so the presenter must exist before
     * getModel. attachMV then links view and model.
     */
    private void initPresenter() {
        mPresenter = getService().getPresenter(this, mDevId).getResult();
        ICameraCloudModel iCameraCloudModel = getService().getModel(this, mDevId, mPresenter.getHandler()).getResult();
        mPresenter.attachMV(this, iCameraCloudModel);
        // A missing extra and a value of 0 both become -1, so only positive positions set a start
        // time. For example, no extra gives -1, 0 gives -1, and 3600 stays 3600.
        int timeStart = getIntent().getIntExtra("extra_position", -1);
        if (timeStart == 0) {
            timeStart = -1;
        }
        mPresenter.setTimeRangeBeanStartTime(timeStart);
    }

    private void initView() {
        // Creates the assists in dependency order. The visibility assist must exist before the
        // speed value is shown and before the layout reset, and the time-line assist receives the
        // drag listener so its events reach mOnRulerMoveListener.
        cloudAITagsAssist = new CloudAITagsAssist(this,mPresenter, this);
        cloudCalenderAssist = new CloudCalenderAssist(this, mDevId, getScreenWidth());
        dialogAssist = new CloudDialogAssist(this);
        viewVisibilityAssist = new CloudViewVisibilityAssist(this, this, mDevId);
        viewVisibilityAssist.showPlaySpeed(true, 1);
        recyclerViewAssist = new CloudRecyclerViewAssist(this, mPresenter);
        recyclerViewAssist.init(mDevId, getScreenWidth());
        timeLineAssist = new CloudTimeLineAssist(this);
        timeLineAssist.init(mDevId, mOnRulerMoveListener);
        videoViewAssist = new CloudVideoViewAssist(this, mPresenter, mDevId);
        // Provider value 1 is passed to the video assist as 2; every other value passes unchanged
        // (0 stays 0, 2 stays 2). Video view clicks go back to the presenter with the current
        // orientation.
        int state = mPresenter.getSdkProvider();
        videoViewAssist.init(state == 1 ? 2 : state, () -> {
            mPresenter.videoViewClick(isPortrait());
        });
        // All controller buttons start disabled. They are enabled later by onVideoPlayStatus when
        // playback begins.
        viewVisibilityAssist.resetVideoLayout(true);
        viewVisibilityAssist.allControllerBtnEnableState(false);
        // 鸟类识别功能入口
        album_bird_identity = (ImageView) findViewById(R.id.iv_cloud_bird_identity);
        anim_bird_recognition = (ImageView) findViewById(R.id.anim_bird_recognition);
        bird_recognition_layout = (ConstraintLayout) findViewById(R.id.bird_recognition_layout);
        iv_bird_recognition_close = (ImageView) findViewById(R.id.iv_bird_recognition_close);
        cloudSpeedAssist = new CloudSpeedAssist(this, mPresenter, this);
        // The mute control depends on the camera's pickup support. When cached raw config is
        // present it is read at once. Otherwise the config is queried, and on success it is
        // re-read on the UI thread. A failed query, or no camera SDK instance, leaves the mute
        // view as the layout set it.
        IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
        if (cameraInstance != null) {
            ICameraConfigInfo iCameraConfigInfo = cameraInstance.getCameraConfig(mDevId);
            if (!TextUtils.isEmpty(iCameraConfigInfo.getRawDataJsonStr())) {
                viewVisibilityAssist.setCloudMuteViewVisible(iCameraConfigInfo.isSupportPickup());
            } else {
                iCameraConfigInfo.queryCameraConfig(mDevId, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ICameraConfigInfo configInfo = cameraInstance.getCameraConfig(mDevId);
                                viewVisibilityAssist.setCloudMuteViewVisible(configInfo.isSupportPickup());
                            }
                        });
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {

                    }
                });
            }
        }
    }

    @Override
    public void initSystemBarColor() {
        // Keeps the window out of full screen in the starting portrait layout, but only when the
        // base class allows changing the full-screen flag.
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        viewVisibilityAssist.initTitle(getPageName());
        // Toolbar back is routed through onBackPressed, so it gets the same recording check and
        // selection-closing behaviour as the system back key.
        onBackClickListener = (v) -> onBackPressed();
        setDisplayHomeAsUpEnabled(R.drawable.thingsmart_back_white, onBackClickListener);
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return false;
    }


    @Override
    public void onBackPressed() {
        // Back never leaves directly: the recording check runs first. Only onStop is overridden,
        // so keeping the recording leaves the page open. The super.onStop here is the
        // RecordCallback's method, not the activity's.
        checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                super.onStop();
                // An open time selection is closed and playback resumed instead of leaving the
                // page, so one back press cancels the selection and a second one exits.
                if (timeLineAssist.isSelectTimeArea()) {
                    hideTimeBarSelectView(true);
                } else {
                    CameraCloudActivity.super.onBackPressed();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Real rotation and fakeConfigurationChanged both go through
        // screenViewConfigurationChanged, so any orientation layout change belongs there.
        screenViewConfigurationChanged(newConfig);
        L.d("CameraCloudActivity", "onConfigurationChanged");
    }

    @Override
    public void onVideoViewClick(boolean isVideo, boolean isFullScreen, boolean isVideoPlayingNoClick) {
        // Full-screen clicks are ignored here. In the inline layout, a click outside the video
        // shows the toolbar and hides the speed view; a click on a playing video that was not a
        // direct tap calls showPlayBtn(false).
        if (!isFullScreen) {
            if (!isVideo) {
                viewVisibilityAssist.screenToolBarShow();
                cloudSpeedAssist.hideSpeedView();
            } else {
                if (isVideoPlayingNoClick) {
                    viewVisibilityAssist.showPlayBtn(false);
                }
            }
        }
    }

    private boolean isSystemAutoRotateEnabled() {
        // A missing ACCELEROMETER_ROTATION setting reads as 0 and counts as auto-rotate off. It is
        // read on each sensor callback, so a change made in system settings takes effect without a
        // restart.
        return Settings.System.getInt(MicroContext.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }


    @Override
    public void onCloudStorageUrl(boolean status, String url) {
        if (status) {
            UrlRouterUtils.gotoH5(url);
        } else {
            showToast(R.string.voice_nonetwork, 1);
        }
    }

    @Override
    public void onSnapShotResult(boolean isSuccess, boolean isScreen, String path) {
        if (isSuccess) {
            // When a new snapshot animation starts, any pending delayed action under key 2096 is
            // cancelled first. The runnable returned for this snapshot is then posted under the
            // same key to run after 3000 ms.
            if (viewVisibilityAssist.startSnapshotAnimation(isScreen)) {
                handlerUtil.cancelAction(2096);
            }
            Runnable runnable = viewVisibilityAssist.onSnapShotResult(isScreen, path);
            if (runnable != null) {
                handlerUtil.postAction(2096, runnable, 3000);
            }
        } else {
            showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    @Override
    public void onRecordStatus(CloudRecordStatus record) {
        // Maps recording states to the record indicator and buttons. While recording only the
        // "other" buttons are disabled. After recording ends, they are re-enabled only if playback
        // is still PLAYING, so a paused or stopped player keeps them off.
        switch (record.getStatus()) {
            case PREVIEW_RECORD:
                viewVisibilityAssist.refreshRecordStatus(true);
                viewVisibilityAssist.otherControllerBtnEnableState(false);
                break;
            case PREVIEW_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                showToast(R.string.fail, 1);
                viewVisibilityAssist.otherControllerBtnEnableState(true);
                break;
            case RECORD_END_SUCCESS:
                viewVisibilityAssist.refreshRecordStatus(false);
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                break;
            case RECORD_END_ERROR:
                viewVisibilityAssist.refreshRecordStatus(false);
                if (mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
                    viewVisibilityAssist.otherControllerBtnEnableState(true);
                }
                showToast(R.string.fail, 1);
                break;
            // An interrupted recording only shows a notice and leaves the indicator and buttons
            // for the other states to update.
            case RECORD_INTERCEPT:
                showToast(R.string.ipc_para_change_rec_break, 1);
                break;
        }
    }

    @Override
    public void onDeleteStatus(CloudDeleteStatus.DeleteStatus deleteStatus, String errorString) {
        // The delete progress dialog is dismissed before either result dialog is shown. A
        // successful delete closes the selection without resuming playback.
        dialogAssist.dismissDeleteProgress();
        switch (deleteStatus) {
            case DELETE_TIME_SUCCESS:
                hideTimeBarSelectView(false);
                dialogAssist.showConfirmDialog(this, getResources().getString(R.string.ipc_cloud_delete_success), getResources().getString(R.string.ipc_cloud_delete_complete_message), getResources().getString(R.string.ipc_confirm_sure));
                break;
            case DELETE_TIME_ERROR:
                dialogAssist.showConfirmDialog(this, getResources().getString(R.string.ipc_cloud_delete_failure), errorString, getResources().getString(R.string.ipc_confirm_sure));
                break;
        }
    }

    @Override
    public void onDownLoadStatus(CloudDownLoadStatus downLoadStatus) {
        // The -1 and empty defaults are overwritten on every path that reads them.
        int errorCode = -1;
        String message = "";
        switch (downLoadStatus.getStatus()) {
            case DOWN_LOAD_PROGRESS:
                int progress = downLoadStatus.getProgress();
                dialogAssist.showDownloadProgress(progress);
                break;
            case DOWN_LOAD_START_SUCCESS:
                dialogAssist.showDownloadStart(() -> {
                    mPresenter.cancelDownload();
                });
                break;
            // No break: an end error dismisses the progress dialog and then falls into the
            // start-error branch, so both show the same failure dialog.
            case DOWN_LOAD_END_ERROR:
                dialogAssist.dismissDownloadProgress();
                // falls through to the shared failure dialog
            case DOWN_LOAD_START_ERROR:
                // Integer.parseInt throws NumberFormatException unless the status carries a
                // decimal integer string. "-20002" switches the text to the can't-find-video
                // message, "-30090" shows the dialog with an empty message, and any other code
                // keeps the network message.
                errorCode = Integer.parseInt(downLoadStatus.getErrorCode());
                message = getResources().getString(R.string.ipc_errmsg_cdf_network);
                if (errorCode == -20002) {
                    message = getResources().getString(R.string.ipc_errmsg_cdf_cant_found_video);
                } else if (errorCode == -30090) {
                    message = "";
                }
                dialogAssist.showConfirmDialog(this, getResources().getString(R.string.ipc_cloud_download_failed), message, getResources().getString(R.string.ipc_confirm_sure));
                break;
            // Both a finished and a cancelled download close the selection and resume playback.
            case DOWN_LOAD_END_SUCCESS:
                dialogAssist.showDownLoadFinish(mDevId);
                hideTimeBarSelectView(true);
                break;
            case DOWN_LOAD_CANCEL:
                hideTimeBarSelectView(true);
                dialogAssist.dismissDownloadProgress();
                break;
        }
    }

    @Override
    public void onSpeedPlay(boolean isSuccess, int num) {
        if (isSuccess) {
            viewVisibilityAssist.showPlaySpeed(true, num);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onMuteStatus(boolean success, int muteStatus) {
        if (success) {
            viewVisibilityAssist.setMute(muteStatus);
        } else {
            showToast(R.string.fail, 1);
        }
    }

    @Override
    public void onVideoPlayStatus(CloudVideoPlayStatus playStatus) {
        // The first argument to showVideoLoading selects the loading display mode (1 to 4 here),
        // paired with a text resource or the presenter's own message. Every failure or empty state
        // also disables all controller buttons.
        switch (playStatus.getStatus()) {
            case LOADING_STREAM:
                viewVisibilityAssist.showVideoLoading(1, R.string.ipc_status_stream);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY:
                viewVisibilityAssist.showVideoLoading(2, R.string.ipc_status_stream);
                // Preview playback re-arms the paused UI and enables the buttons with the
                // presenter permission, so a shared user's permission limits which buttons become
                // active.
                videoOnResume();
                viewVisibilityAssist.allControllerBtnEnableState(true, mPresenter.getPermission());
                break;
            case LOAD_STREAM_FAIL:
                viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PREVIEW_PLAY_ERROR:
                videoOnPause();
                // The presenter's status string, when present, replaces the generic stream-failed
                // text.
                if (TextUtils.isEmpty(playStatus.getStatusStr())) {
                    viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_stream_failed);
                } else {
                    viewVisibilityAssist.showVideoLoading(3, playStatus.getStatusStr());
                }
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case RECORD_EMPTY:
                viewVisibilityAssist.showVideoLoading(4, R.string.ipc_cloudstorage_no_data);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case EVENT_EMPTY:
                // An empty event list shows the list's empty state instead of a video loading
                // message.
                recyclerViewAssist.listDataEmpty(true);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case STOP_PLAY_SUCCESS:
                viewVisibilityAssist.onPlayEnd();
                cloudSpeedAssist.onPlayEnd();
                break;
            case STOP_PLAY_ERROR:
                viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
                viewVisibilityAssist.allControllerBtnEnableState(false);
                break;
            case PLAY_RESUME:
                videoOnResume();
                break;
            case PLAY_PAUSE:
                videoOnPause();
                break;
            case PLAY_TIME_OVERFLOW:
                // Playback went past the available time, so the time line is cleared rather than
                // moved to an invalid position.
                timeLineAssist.clearTimeLine();
                break;
        }
    }

    @Override
    public void onViewClick(CloudViewVisibilityAssist.ViewClickAction clickAction) {
        // Dispatches every button action from the visibility assist. Most cases go straight to the
        // presenter. Actions that would disturb a recording or the time selection go through
        // checkRecordingAction or the selection helpers.
        switch (clickAction) {
            case ACTION_SPEED_PLAY:
                // Portrait uses the speed dialog and landscape uses the side speed view; each
                // press toggles the one for the current orientation. In landscape the toolbar is
                // shown before the side view opens.
                if (isPortrait) {
                    if (cloudSpeedAssist.isShowSpeedDlg()) {
                        cloudSpeedAssist.dismissSpeedDlg();
                    } else {
                        cloudSpeedAssist.showSpeedDlg();
                    }
                } else {
                    if (cloudSpeedAssist.isShowSpeedView()) {
                        cloudSpeedAssist.hideSpeedView();
                    } else {
                        if (!isPortrait) {
                            viewVisibilityAssist.screenToolBarShow();
                        }
                        cloudSpeedAssist.showSpeedView();
                    }
                }
                break;
            case ACTION_AI_DETECT_CONFIG:
                mPresenter.goAIDetectConfig();
                break;
            // The presenter receives raw speed codes that differ from the button labels: 1X passes
            // 1, 2X passes 3 and 4X passes 7. The label shown afterwards comes from onSpeedPlay.
            case ACTION_PLAY_SPEED_1X:
                mPresenter.setPlayCloudDataSpeed(1);
                break;
            case ACTION_PLAY_SPEED_2X:
                mPresenter.setPlayCloudDataSpeed(3);
                break;
            case ACTION_PLAY_SPEED_4X:
                mPresenter.setPlayCloudDataSpeed(7);
                break;
            case ACTION_RECORD:
                // Recording and snapshots start only when requestPermission returns true.
                // Otherwise the user must tap again after the permission request with code 10
                // completes.
                if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    mPresenter.handleRecordClick();
                }
                break;
            case ACTION_FULL_SCREEN:
                // Set false by the fold callback. In that case full screen is refused with a toast
                // and the orientation is not changed.
                if (!isSupportLandscape) {
                    CameraToastUtil.shortToast(this, R.string.ipc_full_screen_not_support);
                    return;
                }
                switchToLandscape();
                break;
            case ACTION_PORTRAIT_SCREEN:
                switchToPortrait();
                break;
            case ACTION_PLAY_OR_PAUSE:
                // The play button is set from the state read after the toggle, so it shows the new
                // state.
                mPresenter.pauseOrResumeVideo();
                viewVisibilityAssist.showPlayBtn(mPresenter.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING);
                break;
            case ACTION_SNAPSHOT:
                if (PermissionUtils.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
                    mPresenter.snapshotClick();
                }
                break;
            case ACTION_RETRY_LOAD:
                // After a retry the selection UI is closed without resuming, because the retry
                // restarts loading itself.
                mPresenter.retry();
                hideTimeBarSelectView(false);
                break;
            case ACTION_DOWNLOAD:
                // Opens the time selection with the operation menu shown. The selected range is
                // then used by ACTION_DOWNLOAD_CHECK or ACTION_DELETE_SELECT.
                showSelectView(true);
                break;
            case ACTION_DELETE_SELECT:
                // Deletes the range picked on the time line. The presenter first reports what the
                // delete covers, a confirm dialog shows it, and the user's answer is always passed
                // back through deleteCheckListener. A confirmation also shows the delete progress,
                // which onDeleteStatus later dismisses.
                mPresenter.deleteSelect(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime(), new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long dayNum, long partNum, boolean isToday, boolean isSuperPermission, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(deleteStatus, dayNum, partNum, isToday, isSuperPermission, result -> {
                            if (result) {
                                String tips = getResources().getString(R.string.ipc_cloud_delete);
                                dialogAssist.showDeleteProgress(tips);
                            }
                            deleteCheckListener.onDeleteCheck(result);
                        });
                    }
                });
                break;
            case ACTION_DOWNLOAD_CHECK:
                // Confirm downloads the selected range, and progress then arrives in
                // onDownLoadStatus. Dismiss closes the selection and resumes playback.
                dialogAssist.showDownLoadCheckDialog(new CloudDialogAssist.DialogClickListener() {
                    @Override
                    public void onConfirm() {
                        mPresenter.startCloudDataDownload(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                    }

                    @Override
                    public void onDismiss() {
                        hideTimeBarSelectView(true);
                    }
                });
                break;
            case ACTION_DELETE:
                showDeleteSelectPopWindow();
                break;
            case ACTION_CALENDAR:
                // The calendar opens only after the recording check stops, and only when the
                // player is not in PREVIEW_PLAY and no motion-detect request is running; otherwise
                // the tap does nothing.
                checkRecordingAction(new RecordCallback() {
                    @Override
                    public void onStop() {
                        if (mPresenter.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY && !mPresenter.isRequestMotionDetect()) {
                            cloudCalenderAssist.calendarManagerShow(mPresenter.getCloudDays(), mPresenter.getCurrentCloudBean(), new CloudCalenderAssist.CalenderListener() {
                                @Override
                                public void onCalenderChoose(CalendarManager manager, String day) {
                                    List<CloudDayBean> cloudDays = mPresenter.getCloudDays();
                                    // The chosen day string is mapped back to an index in the
                                    // presenter's day list. A negative index, for a day without
                                    // cloud data, is ignored; otherwise both the presenter and the
                                    // day list switch to that day.
                                    int selectPosition = cloudCalenderAssist.getChoosePosition(cloudDays, day);
                                    if (selectPosition >= 0) {
                                        mPresenter.selectCloudDay(cloudDays.get(selectPosition));
                                        recyclerViewAssist.setSelectDayView(selectPosition);
                                    }
                                }
                            });
                        }
                    }
                });
                break;
            case ACTION_MUTE:
                mPresenter.switchMuteValue();
                break;

            case ACTION_DELETE_ALL_DAY:
                // Whole-day delete. Confirming shows progress; declining closes any selection and
                // resumes playback. Either answer is forwarded to the presenter.
                mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                    @Override
                    public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long dayNum, long partNum, boolean isToday, boolean isSuperPermission, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                        dialogAssist.showDeleteDialog(deleteStatus, dayNum, partNum, isToday, isSuperPermission, result -> {
                            if (result) {
                                String tips = getResources().getString(R.string.ipc_cloud_delete);
                                dialogAssist.showDeleteProgress(tips);
                            } else {
                                hideTimeBarSelectView(true);
                            }
                            deleteCheckListener.onDeleteCheck(result);
                        });
                    }
                });
                break;
            case ACTION_GO_LOCAL_PHOTO:
                UrlRouterUtils.gotoLocalVideoPhoto(this, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                break;
            case ACTION_WARING:
                // ACTION_WARING and ACTION_CLOUD_ENTRANCE make the same request with the current
                // home id. The URL comes back in onCloudStorageUrl.
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            case ACTION_TEST_GET_CLOUD_URLS:
                mPresenter.getCloudUrls(timeLineAssist.getSelectStartTime(), timeLineAssist.getSelectEndTime());
                break;
            case ACTION_CLOUD_ENTRANCE:
                mPresenter.getCloudStorageUrl(FamilyManagerUtils.getCurrentHomeId());
                break;
            default:
                break;
        }
    }


    @Override
    public void onViewFrameInfo(boolean isSuccess, long currentTime) {
        if (isSuccess) {
            // The frame time is multiplied by 1000 as a long before reaching the ruler, e.g.
            // 1700000000 becomes 1700000000000, which also scrolls the event list to match.
            updateTimerRulerCurrentTime(currentTime * 1000);
        } else {
            viewVisibilityAssist.showVideoLoading(3, R.string.ipc_status_cloudstorage_stream_failed);
            viewVisibilityAssist.allControllerBtnEnableState(false);
        }
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before super.onDestroy, and only if onPause has not already
        // done it while finishing.
        destroy_2();
        super.onDestroy();
        if (handlerUtil != null) {
            handlerUtil.onDestroy();
        }
        cloudSpeedAssist.dismissSpeedDlg();
        // Removes the cloud pane service created through getService, so the next screen instance
        // builds a fresh one.
        MicroServiceHelper.remove(AbsCloudPaneMicroService.class);
    }

    @Override
    public void onPause() {
        // The time selection is always closed here without resuming. When the activity is
        // finishing, the presenter is destroyed at once rather than only paused.
        super.onPause();
        if (mPresenter != null) {
            mPresenter.onPause();
            hideTimeBarSelectView(false);
            if (dialogAssist != null) {
                dialogAssist.onPause();
            }
            if (isFinishing()) {
                destroy_2();
            } else {
                mPresenter.pauseVideo();
            }
        }
        // Sensor updates stop while paused. onResume re-enables the same listener.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video assist resumes before the presenter, so the view is ready when the presenter
        // restarts playback.
        if (videoViewAssist != null) {
            videoViewAssist.onResume();
        }
        mPresenter.onResume();
        // The orientation listener is created lazily on the first resume and reused afterwards.
        if (mOrientationListener == null) {
            mOrientationListener = new OrientationListener(this, mOnChangedListener);
        }
        mOrientationListener.enable();
    }

    /**
     * Looks up the cloud pane service and falls back to the default implementation when none is
     * registered. initPresenter calls this twice, once for the presenter and once for the model.
     */
    public ICloudPaneMicroService getService() {
        return MicroServiceHelper.create(AbsCloudPaneMicroService.class)
                .setDefaultServiceImpl(DefaultICloudPaneMicroServiceImpl.class)
                .getService(ICloudPaneMicroService.class);
    }

    @Override
    public void loadingDialog(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.ipc_cloudstorage_title);
    }

    /**
     * Enters time-range selection: shows the time bar and selection area, optionally the operation
     * menu, and pauses playback. hideTimeBarSelectView reverses it.
     */
    final void showSelectView(boolean isShowMenu) {
        recyclerViewAssist.setTimeBarViewVisibility(View.VISIBLE);
        timeLineAssist.showSelectTimeArea(true);
        viewVisibilityAssist.showOperaMenu(isShowMenu);
        viewVisibilityAssist.showTimeBarSelectView(true);
        mPresenter.pauseVideo();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Any camera float window is closed when this screen becomes visible, if that service is
        // registered.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
        // Paired with removeWindowLayoutInfoListener in onStop, so fold callbacks only arrive
        // between onStart and onStop.
        mFoldableManager.addWindowLayoutInfoListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFoldableManager.removeWindowLayoutInfoListener();
    }

    /**
     * The overlay is shown before the snapshot starts, so it is visible even when no bird service
     * is registered. The current time in milliseconds is used as the request key. A failed
     * snapshot still starts identification, with a null file.
     */
    private void startBirdIdentity() {
        bird_recognition_layout.setVisibility(View.VISIBLE);
        AbsCameraBirdIdentityService absService = (AbsCameraBirdIdentityService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraBirdIdentityService.class.getName());
        if (absService != null) {
            mPresenter.snapshotSilence(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    absService.getPresenter().startBirdIdentity("" + System.currentTimeMillis(), new File(data));
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    absService.getPresenter().startBirdIdentity("" + System.currentTimeMillis(), null);
                }
            });
        }
    }

    /**
     * Reverses showSelectView. Pass true to resume playback, or false when another step (retry,
     * delete success, onPause) controls playback.
     */
    public void hideTimeBarSelectView(boolean needsPlay) {
        recyclerViewAssist.setTimeBarViewVisibility(View.GONE);
        timeLineAssist.showSelectTimeArea(false);
        viewVisibilityAssist.showTimeBarSelectView(false);
        if (needsPlay) {
            mPresenter.resumeVideo();
        }
    }


    private void showDeleteSelectPopWindow() {
        mPresenter.pauseVideo();
        dialogAssist.showDeleteSelectPopWindow(new CloudDialogAssist.SingleChooseListener() {
            @Override
            public void onChoose(int position) {
                if (position == 0) {
                    showSelectView(false);
                } else {
                    mPresenter.deleteToday(new CloudDeleteStatus.IDeleteStatusListener() {
                        @Override
                        public void onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus deleteStatus, long dayNum, long partNum, boolean isToday, boolean isSuperPermission, CloudDeleteStatus.DeleteCheckListener deleteCheckListener) {
                            dialogAssist.showDeleteDialog(deleteStatus, dayNum, partNum, isToday, isSuperPermission, result -> {
                                if (result) {
                                    String tips = getResources().getString(R.string.ipc_cloud_delete);
                                    dialogAssist.showDeleteProgress(tips);
                                } else {
                                    hideTimeBarSelectView(true);
                                }
                                deleteCheckListener.onDeleteCheck(result);
                            });
                        }
                    });

                }
            }

            @Override
            public void onCancelClick() {
                hideTimeBarSelectView(true);
            }
        });
    }


    /**
     * Wraps any action that would disturb local recording. The dialog assist decides from the
     * recording flag whether to ask. Continuing clears the time line before the caller's
     * onContinue; stopping ends the local MP4 recording before the caller's onStop. A null
     * callback is allowed.
     */
    public void checkRecordingAction(RecordCallback callback) {
        dialogAssist.checkRecordingAction(mPresenter.isRecording(), new RecordCallback() {
            @Override
            public void onContinue() {
                super.onContinue();
                timeLineAssist.clearTimeLine();
                if (callback != null) {
                    callback.onContinue();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                mPresenter.stopCloudRecordLocalMP4();
                if (callback != null) {
                    callback.onStop();
                }
            }
        });
    }


    /**
     * Pieces for the day are drawn relative to baseTime by the time-line assist.
     */
    public void updateTimerRuler(List<TimePieceBean> list, long baseTime) {
        timeLineAssist.updateTimerRuler(list, baseTime);
    }

    /**
     * Moves the ruler cursor and keeps the event list scrolled to the item at the same time.
     */
    public void updateTimerRulerCurrentTime(long currentTime) {
        timeLineAssist.updateTimerRulerCurrentTime(currentTime);
        recyclerViewAssist.scrollSelectedPotion(currentTime);
    }

    public void updateDayListView(int position, CloudDayBean cloudDayBean, List<CloudDayBean> dayBeans) {
        // The ruler is re-based on the selected day's start before the day list is redrawn and the
        // range list hidden.
        timeLineAssist.setCurrentTimeConfig(cloudDayBean.getCurrentStartDayTime());
        recyclerViewAssist.hideRangeListView(true);
        recyclerViewAssist.updateDayListView(position, dayBeans);
    }

    public void showNoCloudDataView(int isShare) {
        // The assist returns the home-up icon for the empty-service layout, and the stored back
        // listener is installed with it.
        setDisplayHomeAsUpEnabled(viewVisibilityAssist.showCloudServiceDataEmpty(isShare, mToolBar), onBackClickListener);
    }

    public void videoOnResume() {
        // Stops the ruler requesting new video data while playback resumes, then shows the playing
        // UI with the presenter permission.
        timeLineAssist.getTimerBarView().setQueryNewVideoData(false);
        viewVisibilityAssist.videoPauseOrResume(false, mPresenter.getPermission());
    }

    public void videoOnPause() {
        viewVisibilityAssist.videoPauseOrResume(true);
        // Pausing also hides the landscape speed view.
        cloudSpeedAssist.hideSpeedView();
    }

    public boolean isPortrait() {
        return isPortrait;
    }


    /**
     * Applies an orientation change to every assist. In landscape, the content root stops fitting
     * system windows and the window goes full screen when the base class allows it; in portrait,
     * the full-screen flag is cleared again.
     */
    public void screenViewConfigurationChanged(Configuration newConfig) {
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        timeLineAssist.setChangeOrientation(true, newConfig.orientation);
        if (isPortrait) {
            if (operateWindowFullScreenFlag()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } else {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            content.getChildAt(0).setFitsSystemWindows(false);
            if (operateWindowFullScreenFlag()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        timeLineAssist.screenChange(isPortrait);
        recyclerViewAssist.screenChange(isPortrait);
        viewVisibilityAssist.screenChange(mPresenter.getPlayState(), isPortrait);
        // In portrait the bird full-screen button follows the support flag again and the speed
        // side view is hidden. In landscape the portrait speed dialog is dismissed, so only the
        // speed UI for the current orientation can stay open.
        if (isPortrait) {
            viewVisibilityAssist.setChildVisiable(isSupportBirdService, findViewById(R.id.iv_cloud_full_screen_1));
            cloudSpeedAssist.hideSpeedView();
        } else {
            cloudSpeedAssist.dismissSpeedDlg();
        }
    }

    public void updateTimeRangeListView(List<TimeRangeBean> list, List<CloudTimeRangeGroupBean> mGroupBeanList, String period) {
        // A null or empty list shows the empty state. Otherwise the list is filled and the current
        // play timestamp is marked in it.
        if (list == null || list.size() == 0) {
            recyclerViewAssist.listDataEmpty(true);
        } else {
            recyclerViewAssist.listDataEmpty(false);
            recyclerViewAssist.updateTimeRangeList(list, mGroupBeanList, mPresenter.getCurrentPlayTimestamp(), period);
        }
    }


    /**
     * AI event pieces are drawn on the ruler by the time-line assist.
     */
    public void updateAITimerRuler(List<AITimePieceBean> list) {
        timeLineAssist.updateAITimerRuler(list);
    }

    @Override
    public void showPlayPreviewBubble(boolean isSuccess, int previewBubblePosition, String previewBubbleDate, String previewBubbleTime) {
        viewVisibilityAssist.showPlayPreviewBubble(isSuccess, previewBubblePosition, previewBubbleDate, previewBubbleTime);
    }

    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        // Builds a Configuration with only orientation set and runs the normal rotation path
        // without a real configuration change.
        Configuration newConfig = new Configuration();
        newConfig.orientation = isLandscape ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        screenViewConfigurationChanged(newConfig);
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isFullScreen) {
        // The true branch returns a fixed box: screen width, with height 9/16 of the width plus
        // 108 dp. For a 1080 px width that is 1080*9/16 = 607 (integer division) plus dip2px(108).
        // The false branch fills the parent.
        if (isFullScreen) {
            int viewWidth = getScreenWidth();
            RelativeLayout.LayoutParams fullScreenParams = new RelativeLayout.LayoutParams(0, 0);
            fullScreenParams.width = viewWidth;
            fullScreenParams.height = (viewWidth * 9 / 16) + DensityUtil.dip2px(108f);
            return fullScreenParams;
        }
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showPlayBtn(boolean isEvent) {
        viewVisibilityAssist.showPlayBtn(isEvent);
    }

    public void showToast(int msgId, int type) {
        int bgId;
        // Type 0 uses the success background, 1 the error background, and any other value the
        // alert background. The toast is placed at the top, offset 102 dp, and is skipped while
        // dialogAssist is null.
        if (type == 0) {
            bgId = R.drawable.camera_success_tip;
        } else if (type == 1) {
            bgId = R.drawable.camera_error_tip;
        } else {
            bgId = R.drawable.camera_alert_tip;
        }
        if (dialogAssist != null) {
            dialogAssist.showTipToast(this, getString(msgId), bgId, 0, Gravity.TOP, 0, DensityUtil.dip2px(102f));
        }
    }

    public void showNoPermission() {
        // Shown when the shared user has no cloud permission. Confirming closes the activity, and
        // dismissing leaves it open.
        if (dialogAssist != null) {
            dialogAssist.showConfirmDialog(this, getResources().getString(R.string.thing_warm_tips), getResources().getString(R.string.ipc_share_no_cloud_auth_tips), getResources().getString(R.string.ipc_confirm_sure),
                    new CloudDialogAssist.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
        }
    }
}
