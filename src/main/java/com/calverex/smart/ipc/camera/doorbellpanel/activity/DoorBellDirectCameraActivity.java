/*
 * Runs the screen for an incoming doorbell video call: it shows the camera stream and lets the
 * user accept, reject or hang up, talk, change the voice effect, send a recorded voice reply and
 * open locks. The activity is the view side of an MVP pair: the presenter built in initPresenter
 * handles media and device commands and calls back the show and update methods to change the UI. A
 * doorbell observer, added in initListener and removed in onDestroy, closes the screen when this
 * call, matched by messageId, ends or is answered elsewhere. finishDoorBellCall is the shared exit
 * path.
 */
package com.calverex.smart.ipc.camera.doorbellpanel.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.panelimpl.base.panelbase.BaseCameraMVPActivity;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.doorbell.video.DoorBellDirectCameraPresenter;
import com.calverex.smart.camera.push.DoorBellCallService;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.calverex.smart.camera.uiview.utils.DoubleClickCheck;
import com.calverex.smart.camera.uiview.view.CameraWaitingTextView;
import com.calverex.smart.camera.uiview.view.ProgressViewToast;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.chaos.DensityUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.CameraLockAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.CameraLockItemDecoration;
import com.calverex.smart.ipc.camera.doorbellpanel.adapter.DoorVoiceTypeAdapter;
import com.calverex.smart.ipc.camera.doorbellpanel.popwindow.DoorbellVoiceReplyPopWindow;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.HrLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.SpacesItemDecoration;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPanelModel;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraPresenter;
import com.calverex.smart.ipc.panel.api.doorbell.IDoorBellDirectCameraView;
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.CameraLockBean;
import com.calverex.smart.ipc.panel.api.doorbell.bean.VoiceTypeBean;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.utils.ToastUtil;

import java.util.List;

import kotlin.collections.CollectionsKt;

@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class DoorBellDirectCameraActivity extends BaseCameraMVPActivity<IDoorBellDirectCameraPresenter> implements IDoorBellDirectCameraView, View.OnClickListener {
    private static final String TAG = "DoorBellDirectCameraActivity";
    private TextView doorbellTitleTxt;
    private CameraWaitingTextView doorbellSubTitleRl;
    private TextView speakerFailedTxt;
    private MenuItem doorbellRejectTxt;
    private MenuItem doorbellAcceptTxt;
    private MenuItem speaker_change;
    private ThingCameraView videoView;
    private LoadingImageView mLoadingImageView;
    /**
     * Call identifier read from the "msgid" extra. It is passed to the presenter and used to
     * filter observer events and look up the call model. onResume publishes it to ActivityUtils
     * and onPause clears it. If the extra is missing it stays null, and isCurrentCall then never
     * matches.
     */
    private String messageId;
    private String msgType;
    private LinearLayout speakerOpenLl;
    private LinearLayout speakerOperaLl;
    private LinearLayout doorbellAcceptLl;
    /**
     * Runs the delayed background check that onStop posts. onStop and onResume (when the call is
     * accepted) clear its pending tasks, and onDestroy clears them and then drops the handler.
     */
    private Handler postDestroyHandler = new Handler();
    /**
     * Set from the "extra_doorbell_auto_accept" extra in onCreate and onNewIntent. When true, the
     * accept button is clicked in code as soon as showCameraPlayView(false) enables it.
     */
    private boolean isAutoAccept = false;
    /**
     * Makes sure presenter.initMedia runs only on the first gain of window focus and not on later
     * ones. onDestroy resets it.
     */
    private boolean isInitMedia = false;
    private HrLayout hrLayout;
    private ImageView scroll_icon;
    private RelativeLayout bottom_rl;
    private CameraLockAdapter supportLockAdapter;
    private LinearLayout lockLl;
    private SlideUnlockView slideUnlockView;
    private RecyclerView voice_recycler;
    private TextView closeLockTxt;
    private LinearLayout llVoiceAnswer;
    private LinearLayout voice_change_ll;
    private TextView tvSingleTalk;
    private RippleGroupView mRipSpeaking;
    /**
     * Value handed to setMonitorScaleMultiple in onResume. It starts at -2, initData replaces it
     * with the per-user stored value, and the zoom listener overwrites it. The numbers are passed
     * through as they are and are not read anywhere else here.
     */
    private int displayMode = -2;

    /**
     * At most one reply window is kept: showReplyWindow destroys a window that is still showing
     * before it creates the next one.
     */
    private DoorbellVoiceReplyPopWindow mVoiceReplyPopWindow;
    private DoorVoiceTypeAdapter voiceTypeAdapter;

    /**
     * Turns the presenter's last chosen voice mode into the icon on the voice-change button. Ids 1
     * to 4 each get their own drawable. Id 5 and any other value, for example 0 or 7, fall through
     * to the default voice icon.
     */
    private Drawable getSpeakerIcon(int iconId) {
        switch (iconId) {
            case 1:
                return getResources().getDrawable(R.drawable.man_icon);
            case 2:
                return getResources().getDrawable(R.drawable.uncle_icon);
            case 3:
                return getResources().getDrawable(R.drawable.robot_icon);
            case 4:
                return getResources().getDrawable(R.drawable.girl_icon);
            case 5:
            default:
                return getResources().getDrawable(R.drawable.default_voice_icon);

        }
    }


    /**
     * Guards the accept button. onClick calls onClickAccept only when isValid returns true, so
     * repeated taps inside the check's window can be dropped. Ringing is stopped before this check
     * runs.
     */
    DoubleClickCheck doubleClickCheck = new DoubleClickCheck(500);
    /**
     * Called at the end of initView, after every view field is bound. The video callback is
     * registered before createVideoView so it is already in place when the view reports creation
     * and hands the surface to the presenter.
     */
    private void initListener() {
        videoView.setViewCallback(callback);
        videoView.createVideoView(mPresenter.getSdkProvider());
        speakerFailedTxt.setOnClickListener(this);
        doorbellRejectTxt.setOnClickListener(this);
        doorbellAcceptTxt.setOnClickListener(this);
        mLoadingImageView.getChildView(R.id.tv_error).setOnClickListener(this);

        doorbellSubTitleRl.setWaitingTxt(R.string.ipc_video_call_connecting);
        // The observer is added only when the doorbell SDK is available. Without it, a hang-up,
        // cancel or answer elsewhere will not close this screen automatically.
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().addObserver(observer);
        } else {
            L.e(TAG, "doorbell is null");
        }

        speakerOpenLl.setOnClickListener(this);
        closeLockTxt.setOnClickListener(this);
        // A completed swipe asks the presenter to open the door. The presenter can put the slider
        // back through showResetSlideUnlockView.
        slideUnlockView.setOnSwipeUnlockListener(new SlideUnlockView.OnSwipeUnlockListener() {
            @Override
            public void onSwipeUnlock() {
                mPresenter.openDoorRequest();
            }
        });
        llVoiceAnswer.setOnClickListener(this);
        voice_change_ll.setOnClickListener(this);
        // A long press starts one-way talk. The touch listener below returns false, so the button
        // still gets the touch events it needs to detect the long press.
        tvSingleTalk.setOnLongClickListener(v -> {
            L.i(TAG, "LongClickListener ");
            startSingeSpeaking();
            return true;
        });
        tvSingleTalk.setOnTouchListener((v, event) -> {
            L.i(TAG, "MotionEvent " + event.getAction());
            switch (event.getAction()) {
                // The ripple indicator appears as soon as the finger goes down. Lifting or
                // cancelling always runs stopSingleSpeaking and hides the ripple, even if the long
                // press never fired and talking never started.
                case MotionEvent.ACTION_DOWN:
                    mRipSpeaking.showMonidicator();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    stopSingleSpeaking();
                    mRipSpeaking.dismissMonidicator();
                    mRipSpeaking.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
            }
            return false;
        });

    }


    /**
     * The adapter, layout manager and spacing decoration are created only on the first call. Later
     * lists from onSupportVoiceType or updateTheIntercomSoundEffects do not replace the adapter
     * contents, but every call still refreshes the button icon. Picking a voice updates the icon,
     * tells the presenter and collapses the list. Tapping voice_change_ll opens it again.
     */
    private void initVoiceTypeAdapter(List<VoiceTypeBean> voiceTypes) {
        if (voiceTypeAdapter == null) {
            L.e(TAG, "initVoiceTypeAdapter: " + voiceTypes);
            voiceTypeAdapter = new DoorVoiceTypeAdapter(this, voiceTypes);
            voice_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            voice_recycler.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(16), DensityUtil.dip2px(24)));
            voice_recycler.setAdapter(voiceTypeAdapter);
            voiceTypeAdapter.setListener(voice -> {
                speaker_change.setIcon(voice.getDrawable());
                mPresenter.changeVoice(voice);
                voice_recycler.setVisibility(View.GONE);

            });
        }
        int index = mPresenter.selectLastChangeVoiceMode();
        speaker_change.setIcon(getSpeakerIcon(index));
    }

    /**
     * The guide is shown only while the "spu_doorbell_permission_guide" preference is false.
     * Cancelling, dismissing or confirming sets it to true, so the dialog keeps coming back only
     * until the user responds once. Any other result type returns without saving the flag.
     */
    private void showPermissionDialog() {
        boolean isShown = SharedPreferencesUtil.get("spu_doorbell_permission_guide");
        if (!isShown) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(
                    this,
                    getString(R.string.ipc_doorbell_permission_tip),
                    getString(R.string.ipc_doorbell_permission_content),
                    getString(R.string.ipc_doorbell_permission_set),
                    getString(R.string.ipc_doorbell_permission_ignore),
                    true, false, (dialog, type) -> {
                        switch (type) {
                            case TYPE_DISMISS:
                            case TYPE_CANCEL:
                                SharedPreferencesUtil.set("spu_doorbell_permission_guide", true);
                                return true;
                            case TYPE_CONFIRM:
                                Intent localIntent = new Intent();
                                // Opens the system application-details settings page for this
                                // package, where the user can change its permissions.
                                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(localIntent);
                                SharedPreferencesUtil.set("spu_doorbell_permission_guide", true);
                                return true;
                            default:
                                return true;
                        }
                    }).show();
        }
    }

    /**
     * Builds a fresh reply window for the given list and anchors it to baseView, which is
     * llVoiceAnswer when called from onClick.
     */
    private void showReplyWindow(List<AudioBean> audios, View baseView) {
        if (mVoiceReplyPopWindow != null && mVoiceReplyPopWindow.isShowing()) {
            mVoiceReplyPopWindow.destroy();

        }
        // When an audio item is picked, loading is shown, the window is dismissed and the
        // presenter sends the reply. The presenter then reports success through showReplySuccess.
        mVoiceReplyPopWindow = new DoorbellVoiceReplyPopWindow(DoorBellDirectCameraActivity.this, audios, audioBean -> {
            showLoading();
            mVoiceReplyPopWindow.dismiss();
            mPresenter.reply(audioBean);
        });
        mVoiceReplyPopWindow.show(baseView);
    }

    /**
     * The UI switches to the speaking state only when the presenter reports that talking has
     * started. If it returns false, the long press changes nothing on screen.
     */
    private void startSingeSpeaking() {
        if (mPresenter.startSingeSpeaking()) {
            L.i(TAG, "startSingeSpeaking");
            mRipSpeaking.showMonidicator();
            mRipSpeaking.showWaveAnimation();
            tvSingleTalk.setText(R.string.ipc_basic_loosen_to_stop);
            tvSingleTalk.setPressed(true);
        }
    }

    /**
     * Resets the button through showSingleTalkBtn(false), which leaves it disabled at half opacity
     * until showSingleTalkBtn(true) is called. It then clears the ripple and tells the presenter
     * to stop.
     */
    private void stopSingleSpeaking() {
        L.i(TAG, "stopSingleSpeaking");
        showSingleTalkBtn(false);
        mRipSpeaking.clearWaveAnimation();
        mRipSpeaking.setVisibility(View.GONE);
        mPresenter.stopSingleSpeaking();
    }

    /**
     * The in-memory mode always changes. It is persisted under "camera_doorbell_display_model", in
     * preferences keyed by the user's uid, only when a user is logged in. initData reads the same
     * key on the next call screen.
     */
    private void updateDisplayModel(int dispalyModel) {
        this.displayMode = dispalyModel;
        if (ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil sp = new SharedPreferencesUtil(this, uid);
            sp.putIntValue("camera_doorbell_display_model", dispalyModel);
        }
    }

    @Override
    public int getCurrentThemeResId() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_activity_doorbell_direct_calling;
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    /**
     * A code of exactly 1 is shown as a successful unlock. Every other code, including 0 and
     * negatives, is shown as a failure.
     */
    @Override
    public void handleBluetoothUnlockResult(int code) {
        final boolean unlockOpen = (code == 1);
        showUnlockResult(unlockOpen);
    }

    /**
     * Reads the call id and type from the intent and gives the id to the presenter before any
     * media starts. The display mode is loaded only when a user is available, defaulting to -1
     * when nothing is stored. With no user it keeps its initial -2.
     */
    @Override
    public void initData() {
        messageId = getIntent().getStringExtra("msgid");
        msgType = getIntent().getStringExtra("extra_camera_type");
        L.i(TAG, "messageId" + messageId);
        mPresenter.setMessageId(messageId);
        if (ThingIPCSdk.getHomeProxy() != null && ThingIPCSdk.getHomeProxy().getUserInstance().getUser() != null) {
            String uid = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            SharedPreferencesUtil sp = new SharedPreferencesUtil(this, uid);
            displayMode = sp.getIntValue("camera_doorbell_display_model", -1);

            // A stored -2 is replaced by -1 when the screen is wider than it is tall. For example,
            // 1920x1080 gives -1, while 1080x1920 keeps -2.
            if (getScreenWidth() > getScreenHeight() && displayMode == -2) {
                displayMode = -1;
            }
        }
    }



    @NonNull
    @Override
    public IBasePresenter<IDoorBellDirectCameraPanelModel, IDoorBellDirectCameraView> initPresenter() {
        // mDevId comes from the base activity and ties the presenter to this camera device.
        return new DoorBellDirectCameraPresenter(this, mDevId);
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    /**
     * Binds the views, then sets visibility from the presenter's capabilities. That is why the
     * presenter must already exist when this runs. The accept button starts disabled at 0.2 alpha
     * until showCameraPlayView(false) enables it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        hrLayout = findViewById(R.id.doorbell_dragView);
        scroll_icon = findViewById(R.id.scroll_icon);
        RelativeLayout touchView = findViewById(R.id.touch_view);
        hrLayout.addTouchView(touchView);
        voice_recycler = findViewById(R.id.voice_recycler);
        videoView = (ThingCameraView) findViewById(R.id.camera_video_view);
        mLoadingImageView = (LoadingImageView) findViewById(R.id.camera_loading_img);
        doorbellTitleTxt = (TextView) findViewById(R.id.tv_doorbell_title);
        doorbellSubTitleRl = findViewById(R.id.doorbell_sub_title);
        speakerFailedTxt = (TextView) findViewById(R.id.speaker_failed_txt);
        speakerOperaLl = (LinearLayout) findViewById(R.id.speaker_opera_ll);
        doorbellAcceptLl = (LinearLayout) findViewById(R.id.speaker_accept_ll);
        voice_change_ll = (LinearLayout) findViewById(R.id.voice_change_ll);
        doorbellAcceptTxt = findViewById(R.id.speaker_accept);
        doorbellRejectTxt = findViewById(R.id.speaker_reject);
        doorbellAcceptTxt.setEnabled(false);
        doorbellAcceptTxt.setAlpha(0.2f);

        speakerOpenLl = findViewById(R.id.speaker_open_ll);
        bottom_rl = findViewById(R.id.bottom_rl);
        lockLl = findViewById(R.id.lock_ll);
        slideUnlockView = findViewById(R.id.doorbell_unlock_suv);
        closeLockTxt = findViewById(R.id.close_lock_tv);
        llVoiceAnswer = findViewById(R.id.ll_voice_answer);
        // Three cases. Reply supported gives VISIBLE. Reply unsupported and only one-way talk
        // gives GONE. Reply unsupported otherwise gives INVISIBLE, which keeps the button's space
        // in the layout.
        llVoiceAnswer.setVisibility(mPresenter.isSupportReply() ? View.VISIBLE : (mPresenter.isOnlySingleTalk() ? View.GONE :View.INVISIBLE ));
        speaker_change = findViewById(R.id.speaker_change);
        tvSingleTalk = findViewById(R.id.tv_single_talk);
        // In the one-way-talk-only case, the hold-to-talk button is hidden until showSingleTalk
        // fades it in.
        if (mPresenter.isOnlySingleTalk()) {
            tvSingleTalk.setVisibility(View.INVISIBLE);
        }
        mRipSpeaking = findViewById(R.id.camera_rgv_single_speaking);
        // The voice-change entry stays hidden until showSpeakView(true) decides whether to show
        // it.
        voice_change_ll.setVisibility(View.GONE);
        String alias = mPresenter.getModel().getDeviceName();
        if (!TextUtils.isEmpty(alias)) {
            doorbellTitleTxt.setText(alias);
        }
        // Listeners are attached only after all views above are bound, and the one-time permission
        // guide comes last.
        initListener();
        showPermissionDialog();
    }

    /**
     * Returns false when the doorbell SDK is missing or has no call model for this id. Otherwise
     * it returns the model's answered-by-other flag.
     */
    public boolean isAnsweredByOther(String messageId) {
        if (ThingIPCSdk.getDoorbell() == null) {
            return false;
        }

        ThingDoorBellCallModel info = ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().getCallModelByMessageId(messageId);
        return info != null && info.isAnsweredByOther();
    }



    /**
     * Single entry point for this activity's click listeners, dispatched by view id. For both
     * accept and reject, the ringing service is silenced first.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.speaker_accept) {
            if (DoorBellCallService.getSharedInstance() != null) {
                DoorBellCallService.getSharedInstance().stopRinging();
            }
            if (doubleClickCheck.isValid()){
                onClickAccept();
            }
        } else if (viewId == R.id.speaker_reject) {
            if (DoorBellCallService.getSharedInstance() != null) {
                DoorBellCallService.getSharedInstance().stopRinging();
            }
            // The same reject button hangs up a call that is already accepted and refuses one that
            // is still ringing.
            if (mPresenter.isAccept()) {
                onClickHangUp();
            } else {
                onClickReject();
            }
        } else if (viewId == R.id.tv_error) {
            mPresenter.doRetry();
        } else if (viewId == R.id.speaker_failed_txt) {
            mPresenter.turnOnSound();
        } else if (viewId == R.id.speaker_open_ll) {
            mPresenter.openDoor();
        } else if (viewId == R.id.close_lock_tv) {
            // Closes the lock panel in the presenter and restores the accept and open-door
            // controls that showSlideUnlockView hid.
            mPresenter.closeUnlock();
            showAcceptOpenView();
        } else if (viewId == R.id.ll_voice_answer) {
            // Loading stays visible until the presenter's callback returns. Failure shows a
            // load-error toast. Success with a null or empty list shows a no-data toast. Otherwise
            // the reply window opens.
            showLoading();
            ((IDoorBellDirectCameraPresenter)mPresenter).getReplyData((aBoolean, audioBeanDps) -> {
                hideLoading();
                if (aBoolean) {
                    if (audioBeanDps == null || audioBeanDps.size() == 0) {
                        ToastUtil.showToast(DoorBellDirectCameraActivity.this,
                                DoorBellDirectCameraActivity.this.getString(R.string.thing_no_data));
                    } else {
                        // The identity map copies the returned items into a new list, which is
                        // passed on as the AudioBean list for the window.
                        showReplyWindow(CollectionsKt.map(audioBeanDps, audioBeanDp -> audioBeanDp), llVoiceAnswer);
                    }

                } else {
                    ToastUtil.showToast(DoorBellDirectCameraActivity.this,
                            DoorBellDirectCameraActivity.this.getString(R.string.load_error));
                }
                return null;
            });
        }else if (viewId == R.id.voice_change_ll){
            // The list only expands here, and only when it is GONE. Selecting a voice collapses it
            // again. The delayed transition animates the layout change inside hrLayout.
            if(voice_recycler.getVisibility() == View.GONE){
                TransitionManager.beginDelayedTransition(hrLayout);
                voice_recycler.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * If another member already answered, this user is told, this device refuses the call and the
     * screen closes. Otherwise the preview media is stopped before the talk session starts.
     */
    public void onClickAccept() {
        if (isAnsweredByOther(messageId)) {
            CameraToastUtil.showToast(this, R.string.ipc_video_call_accepted_warning);
            if (ThingIPCSdk.getDoorbell() != null) {
                ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
            }
            finishDoorBellCall();
        } else {
            mPresenter.stopMedia();
            mPresenter.startTalk();
        }
    }

    /**
     * Used after the call was accepted: the presenter hangs up and the shared exit path runs.
     */
    public void onClickHangUp() {
        mPresenter.hangOff();
        finishDoorBellCall();
    }

    /**
     * Used while the call is still ringing: the presenter cancels it and the shared exit path
     * runs.
     */
    public void onClickReject() {
        mPresenter.cancel();
        finishDoorBellCall();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is added, so this runs before
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        isAutoAccept = getIntent().getBooleanExtra("extra_doorbell_auto_accept", false);
    }

    /**
     * The observer is removed first, so no call events reach the activity while it tears down.
     * Pending background checks are dropped before the handler reference is cleared, and a reply
     * window that is still showing is destroyed.
     */
    @Override
    public void onDestroy() {
        if (ThingIPCSdk.getDoorbell() != null) {
            ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().removeObserver(observer);
        }
        mPresenter.onDestroy();

        isInitMedia = false;
        postDestroyHandler.removeCallbacksAndMessages(null);
        postDestroyHandler = null;
        if (mVoiceReplyPopWindow != null && mVoiceReplyPopWindow.isShowing()) {
            mVoiceReplyPopWindow.destroy();
        }
        super.onDestroy();
    }

    /**
     * Handles an auto-accept request for a call screen that is already open. The click is
     * simulated only when accept is enabled and the accept area is visible, meaning the stream is
     * playing and the call has not been accepted yet.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isAutoAccept = intent.getBooleanExtra("extra_doorbell_auto_accept", false);
        if (isAutoAccept && doorbellAcceptTxt.isEnabled() && doorbellAcceptLl.getVisibility() == View.VISIBLE) {
            doorbellAcceptTxt.performClick();
        }
    }

    /**
     * Clears the global doorbell flags and the keep-screen-on flag while paused. When pausing
     * because the activity is finishing, the shared exit path runs so the presenter and ringing
     * are stopped as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        ActivityUtils.setInDoorbellActivity(false);
        ActivityUtils.setCurrentDoorbellMessageId(null);

        videoView.onPause();
        mPresenter.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (this.isFinishing()) {
            L.d("Doorbell", "onPause -- finish");
            finishDoorBellCall();
        }
    }

    /**
     * For request code 11, a toast is shown when the result is empty or the first permission was
     * not granted. Other request codes are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 11:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    CameraToastUtil.showToast(this, getString(R.string.pps_not_recording));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Re-marks the app as inside the doorbell screen and gives the presenter the video view again.
     * The display mode is applied before the view resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        ActivityUtils.setInDoorbellActivity(true);
        mPresenter.generateMonitor(videoView.createdView());
        ActivityUtils.setCurrentDoorbellMessageId(messageId);
        videoView.setMonitorScaleMultiple(displayMode);
        videoView.onResume();
        videoView.setZoomListener(new OnRenderZoomListener() {
            @Override
            public void onZoomFree(float zoomFactor, float viewRate) {
                // Only zoom factors of exactly -1.0 and -2.0 are saved as display modes. Every
                // other factor leaves the stored mode unchanged.
                if (zoomFactor == -1.0f) {
                    updateDisplayModel(-1);
                } else if (zoomFactor == -2.0f) {
                    updateDisplayModel(-2);
                }
            }
        });

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Coming back to an accepted call cancels the pending background check, so returning
        // within five seconds keeps the call alive.
        if (mPresenter.isAccept()) {
            postDestroyHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Closes the camera floating window, if that service is registered, so it does not appear
        // alongside the full call screen.
        AbsCameraFloatWindowService mWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (mWindowService != null) {
            mWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d("Doorbell", "onStop ");
        // When the screen stops without finishing, a check is scheduled 5000 ms later. If the app
        // is still in the foreground at that point, for example because another of its screens
        // covers this one, nothing happens. Otherwise an accepted call is ended, while a call that
        // is still ringing only stops its media and keeps the screen.
        if (!isFinishing()) {
            postDestroyHandler.removeCallbacksAndMessages(null);
            postDestroyHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean backState = AppUtils.isAppOnBackground();
                    if (!backState) {
                        L.d("Doorbell", "onStop ignore ");
                        return;
                    }
                    L.d("Doorbell", "onStop -- ");
                    if (mPresenter.isAccept()) {
                        finishDoorBellCall();

                    } else {
                        mPresenter.stopMedia();
                    }
                }
            }, 5000);
        }
    }

    /**
     *支持的音效类型
     */
    @Override
    public void onSupportVoiceType(List<VoiceTypeBean> voiceTypes) {
        initVoiceTypeAdapter(voiceTypes);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Media starts on the first focus gain, after the window is actually shown, rather than in
        // onCreate.
        if (hasFocus && !isInitMedia) {
            mPresenter.initMedia();
            isInitMedia = true;
        }
    }

    @Override
    public void setCameraViewRotateAngle(int degree) {
        videoView.setRotateAngle(degree);
    }

    /**
     * Runs before the layout is set. The flags turn the screen on, show the call over the lock
     * screen and keep the display awake while it is visible.
     */
    @Override
    public void setContentViewBefore(Bundle savedInstanceState) {
        super.setContentViewBefore(savedInstanceState);
        AudioUtils.getModel(AppUtils.getContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** 显示接听操作与开门view*/
    @Override
    public void showAcceptOpenView() {
        speakerOperaLl.setVisibility(View.VISIBLE);
        speakerOpenLl.setVisibility(View.VISIBLE);
        lockLl.setVisibility(View.GONE);
    }

    /**显示连接状态*/
    @Override
    public void showCameraInfoConnect(String message) {
        // Returns the screen to the connecting state: the accept button is disabled and dimmed,
        // and the loading view is set to state 1 with the given message.
        doorbellSubTitleRl.setWaitingTxt(R.string.ipc_video_call_connecting);
        doorbellAcceptTxt.setEnabled(false);
        doorbellAcceptTxt.setAlpha(0.2f);
        mLoadingImageView.setState(1, message);
    }

    /** 音视频拉流失败*/
    @Override
    public void showCameraInfoFailed() {
        // Accept stays disabled while the stream has failed. Tapping the error view's tv_error
        // child calls doRetry through onClick.
        doorbellAcceptTxt.setEnabled(false);
        doorbellAcceptTxt.setAlpha(0.2f);
        mLoadingImageView.setErrorState(getString(R.string.ipc_status_stream_failed), getString(R.string.ipc_video_call_retry));
    }

    /** 开始播放视频流*/
    @Override
    public void showCameraPlayView(boolean accepted) {
        // The accept button is enabled only before the call is accepted. Auto-accept goes through
        // performClick, so it takes the same onClick path, including stopping the ringing and the
        // double-click check.
        if (!accepted) {
            doorbellSubTitleRl.setWaitingTxt(R.string.ipc_video_call_waiting);
            doorbellAcceptTxt.setEnabled(true);
            doorbellAcceptTxt.setAlpha(1.0f);
            if (isAutoAccept) {
                L.d(TAG, "Auto accept already");
                doorbellAcceptTxt.performClick();
            }
        }
        mLoadingImageView.setState(2, null);
        // The presenter gets the video view again each time playback starts.
        mPresenter.generateMonitor(videoView.createdView());
    }
    /**开门锁*/
    @Override
    public void showDoorLock() {
        speakerOpenLl.setVisibility(View.VISIBLE);
    }
    /**远程unlock失败*/
    @Override
    public void showRemoteUnlockFailed() {
        showToast(R.string.ipc_remote_unlock_failed);
    }
    /**远程unlock不支持*/
    @Override
    public void showRemoteUnlockNotSupport() {
        showToast(R.string.ipc_remote_unlock_unsupport);
    }
    /**显示语音回复成功*/
    @Override
    public void showReplySuccess() {
        // Shows the progress toast already filled to 100 with the default-voice answer text.
        ProgressViewToast toast = new ProgressViewToast(this);
        toast.setProgressWithAnimation(100, getString(R.string.doorbell_call_answer_by_default_voice));
        toast.show();
    }
    /**重置滑动解锁view*/
    @Override
    public void showResetSlideUnlockView() {
        slideUnlockView.reset();
    }
    /**显示单向对讲按钮*/
    @Override
    public void showSingleTalk() {
        tvSingleTalk.setVisibility(View.VISIBLE);

        // Fades the button in from fully transparent to opaque over 200 ms.
        Animation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        tvSingleTalk.setAnimation(alphaAnimation);
        tvSingleTalk.startAnimation(alphaAnimation);
    }
    /**更新单向对讲按钮状态*/
    @Override
    public void showSingleTalkBtn(boolean enabled) {
        // Does nothing if the button has not been bound yet. Otherwise it always puts back the
        // hold-to-talk label and clears the pressed state. Enabled gives full opacity, disabled
        // gives 0.5.
        if (tvSingleTalk != null) {
            tvSingleTalk.setEnabled(enabled);
            tvSingleTalk.setAlpha(enabled ? 1f : 0.5f);
            tvSingleTalk.setText(R.string.ipc_basic_hold_to_talk);
            tvSingleTalk.setPressed(false);
        }
    }
    /**显示滑动解锁view*/
    @Override
    public void showSlideUnlockView() {
        // The reverse of showAcceptOpenView: the call controls and open-door entry are hidden
        // while the lock panel is shown.
        speakerOperaLl.setVisibility(View.GONE);
        speakerOpenLl.setVisibility(View.GONE);
        lockLl.setVisibility(View.VISIBLE);
    }
    /**显示对讲状态view*/
    @Override
    public void showSpeakView(boolean isOpenSpeaker) {
        // true means talking is on: the titles and accept area are hidden, and door opening is
        // shown only if a lock is bound. false brings back the ringing-style header and shows an
        // intercom-failed toast.
        doorbellTitleTxt.setVisibility(isOpenSpeaker ? View.GONE : View.VISIBLE);
        doorbellSubTitleRl.setVisibility(isOpenSpeaker ? View.GONE : View.VISIBLE);
        doorbellAcceptLl.setVisibility(isOpenSpeaker ? View.GONE : View.VISIBLE);
        // The voice-change entry appears only when talking is on and the presenter does not ask to
        // hide it. If isSupportHideVoiceChange is true, it stays GONE in both cases.
        voice_change_ll.setVisibility(mPresenter.isSupportHideVoiceChange() || !isOpenSpeaker  ? View.GONE :View.VISIBLE);
        speakerOpenLl.setVisibility((isOpenSpeaker && mPresenter.hasBindLock()) ? View.VISIBLE : View.GONE);
        if (isOpenSpeaker) {
            mLoadingImageView.setState(2, null);
        } else {
            showToast(R.string.ipc_video_call_intercom_failed);
        }
    }
    /**扬声器的打开状态*/
    @Override
    public void showSpeakerOpera(boolean status) {
        // A false status shows the speaker-failed text. Tapping that text calls turnOnSound on the
        // presenter.
        speakerFailedTxt.setVisibility(status ? View.GONE: View.VISIBLE);
    }
    /**显示锁集合*/
    @Override
    public void showSupportLocks(List<CameraLockBean> locks) {
        // Enables dragging of the bottom panel. The handle icon switches to the close drawable
        // when the scroll value is positive and to the open drawable otherwise.
        hrLayout.setSupportDrag(true);
        scroll_icon.setVisibility(View.VISIBLE);
        hrLayout.setOnScrollStateListener(scroll -> {
            if(scroll > 0 ){
                scroll_icon.setImageResource(R.drawable.camera_drag_view_close);
            }else {
                scroll_icon.setImageResource(R.drawable.camera_drag_view_open);
            }
        });
        bottom_rl.setVisibility(View.VISIBLE);
        RecyclerView ryLocks = findViewById(R.id.ryLocks);
        supportLockAdapter = new CameraLockAdapter(locks, new CameraLockAdapter.OnItemClick() {
            @Override
            public void onClick(int pos) {
               // A tap asks the presenter for the opposite of the lock's current state, passing
               // that lock's dp code.
               CameraLockBean lockData = locks.get(pos);
                mPresenter.changeLockStatus(lockData.getDpCode(), !lockData.isUnLock());
            }
        });
        ryLocks.setAdapter(supportLockAdapter);

        ryLocks.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // A single lock gets a decoration sized with the thing_dp_114 dimension. Two or more locks
        // use the decoration's default spacing.
        RecyclerView.ItemDecoration itemDecoration = locks.size() == 1
                ? new CameraLockItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.thing_dp_114))
                : new CameraLockItemDecoration(this);
        ryLocks.addItemDecoration(itemDecoration);

    }
    /**显示开锁的结果*/
    @Override
    public void showUnlockResult(boolean unlock) {
        // true shows the remote-unlock success toast and false shows the failure toast.
        // handleBluetoothUnlockResult reuses this.
        if (unlock) {
            showToast(R.string.ipc_remote_unlock_success);
        } else {
            showToast(R.string.ipc_remote_unlock_failed);
        }
    }
    /**更新单个锁的状态*/
    @Override
    public void updateSupportLock(int pos) {
        // showSupportLocks must have run first, because it creates the adapter whose row at pos is
        // refreshed here.
        supportLockAdapter.notifyItemChanged(pos);
    }
    /**对应的音效item集合*/
    @Override
    public void updateTheIntercomSoundEffects(List<VoiceTypeBean> voiceTypes) {
        initVoiceTypeAdapter(voiceTypes);
    }

    /**
     * Reacts to SDK call events only for the call whose message id equals messageId. Events for
     * other calls are ignored.
     */
    private final ThingSmartDoorBellObserver observer = new ThingSmartDoorBellObserver() {
        private boolean isCurrentCall(ThingDoorBellCallModel callInfo) {
            return callInfo != null && messageId != null && messageId.equals(callInfo.getMessageId());
        }

        @Override
        public void doorBellCallDidHangUp(ThingDoorBellCallModel callInfo) {
           super.doorBellCallDidHangUp(callInfo);
            if (isCurrentCall(callInfo)) {
                CameraToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_toast_hungup);
                finishDoorBellCall();
            }
        }

        @Override
        public void doorBellCallDidAnsweredByOther(ThingDoorBellCallModel callInfo) {
            // Like onClickAccept's answered-by-other branch: this device refuses the call before
            // closing.
            if (isCurrentCall(callInfo)) {
                CameraToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_video_call_accepted_warning);
                if (ThingIPCSdk.getDoorbell() != null) {
                    ThingIPCSdk.getDoorbell().getIPCDoorBellManagerInstance().refuseDoorBellCall(messageId);
                }
                finishDoorBellCall();
            }
        }

        @Override
        public void doorBellCallDidCanceled(ThingDoorBellCallModel callInfo, boolean cancelerIsOwner) {
            // callInfo.toString() is logged before the isCurrentCall check runs.
            L.d(TAG, "doorBellCallDidCanceled" + callInfo.toString());
            if (isCurrentCall(callInfo)) {
                CameraToastUtil.showToast(DoorBellDirectCameraActivity.this, R.string.ipc_toast_hungup);
                finishDoorBellCall();

            }
        }
    };

    /**
     * Shared exit path used by the buttons, the observer, onPause and the background check. The
     * presenter is told first, then the activity finishes, then ringing stops.
     */
    @Override
    public void finishDoorBellCall() {
        mPresenter.finishDoorBellCall();
        this.finishActivity();
        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().stopRinging();
        }
    }

    /**
     * When the camera view reports that its render view exists, that view is handed to the
     * presenter as the monitor.
     */
    private final AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object view) {
            super.onCreated(view);
            mPresenter.generateMonitor(view);
        }
    };
}
