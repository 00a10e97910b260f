/*
 * Runs the screen for a two-way call with a camera device, ringing or in progress. onCreate reads
 * the call object from the intent and builds a ScreenCameraViewModel keyed by mDevId. It then
 * registers LiveData observers, and only after that creates the video view. The observers switch
 * between the ringing and in-call layouts, show connection progress, and reflect clarity, volume,
 * mic, phone-camera and speaker state. Clicks and PTZ touches go straight to the view model. The
 * view model is handed each rendering view (the device video view and the phone preview) through
 * generateMonitor on creation, on resume and when preview starts. The activity finishes itself
 * whenever it stops.
 */
package com.calverex.smart.ipc.camera.panel.ui.screen;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.call.module.api.bean.ThingCall;
import com.calverex.smart.call.module.api.bean.ThingCallChannel;
import com.calverex.smart.call.module.api.bean.ThingTargetState;
import com.calverex.smart.camera.base.activity.BaseCameraActivity;
import com.calverex.smart.camera.base.utils.StatusBarCompat;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.bean.CameraInfoBean;
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.panelimpl.screen.ScreenCameraViewModel;
import com.calverex.smart.ipc.old.panelmore.widget.TouchSeekBar;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.NewUIPTZControlView;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.panel.ui.R;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ActivityScreenCameraPanelBinding;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ScreenCameraMobileWindowBinding;
import com.calverex.smart.ipc.camera.panel.ui.databinding.ScreenCameraOperaLayoutBinding;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;

import java.util.List;

@ThingOptionalApi(types = AbsCameraFloatWindowService.class)
public class ScreenCameraPanelActivity extends BaseCameraActivity implements View.OnClickListener {

    private static final String TAG = "ScreenCameraPanelActivity";
    private ActivityScreenCameraPanelBinding binding;
    private ScreenCameraMobileWindowBinding mobileWindowBinding;
    private ScreenCameraOperaLayoutBinding operaLayoutBinding;
    private ScreenCameraViewModel viewModel;

    /**
     * Read from the call's extra map in onCreate. When false, callingUI dims and disables both
     * answer buttons, and they stay that way until the PREVIEW_START status re-enables them; when
     * true they are usable at once.
     */
    private boolean answerBeforePreview = false;

    /**
     * Makes adapterMobileWindowSize run at most once, on the first successful phone-camera status,
     * so later camera toggles do not recompute or re-place the window.
     */
    private boolean isGetMobileWindowSize;
    /**
     * Records whether the PTZ panel or its open button is showing. cleanUIMode uses it to restore
     * the right one of the two.
     */
    private boolean isShowPtz;

    /**
     * Cached first video-parameter entry from the device's camera config, loaded lazily by
     * adapterMobileWindowSize. It stays null if the SDK instance or config is missing, the JSON
     * fails to parse or the list is empty; the phone window then keeps its default box size.
     */
    private CameraInfoBean.MediaParams videoParams;

    /**
     * Once the video view has built its rendering surface, that object is passed to the view
     * model. viewModel is assigned in onCreate before createVideoView is called, so it is already
     * set even if this callback fires during that call.
     */
    private final AbsVideoViewCallback callback = new AbsVideoViewCallback() {
        @Override
        public void onCreated(Object o) {
            super.onCreated(o);
            viewModel.generateMonitor(o);
        }
    };

    /**
     * Each direction callback only sets a direction on the view model; movement is ended solely by
     * onTouchEventUp calling stopPTZ, so a missed touch-up would leave the last direction in
     * effect.
     */
    private final NewUIPTZControlView.OnPTZTouchLisenter ptzTouchListener = new NewUIPTZControlView.OnPTZTouchLisenter() {
        @Override
        public void onDown() {
            ScreenCameraPanelActivity.this.viewModel.setPointDirection(PTZDirection.DOWN);
        }

        @Override
        public void onLeft() {
            ScreenCameraPanelActivity.this.viewModel.setPointDirection(PTZDirection.LEFT);
        }

        @Override
        public void onRight() {
            ScreenCameraPanelActivity.this.viewModel.setPointDirection(PTZDirection.RIGHT);
        }

        @Override
        public void onTouchEventUp() {
            ScreenCameraPanelActivity.this.viewModel.stopPTZ();
        }

        @Override
        public void onUp() {
            ScreenCameraPanelActivity.this.viewModel.setPointDirection(PTZDirection.UP);
        }
    };

    /**
     * Single click dispatcher for every control registered in initListener, chosen by view id; ids
     * with no branch here do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_screen_cam_voice_answer) {
            // Both answer buttons call accept, differing only in the video flag, then switch to
            // the in-call layout right away without waiting for a call state update.
            viewModel.accept(this, false);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_video_answer) {
            viewModel.accept(this, true);
            acceptUI();
        } else if (id == R.id.tv_screen_cam_close) {
            // Used for both refusing a ringing call and hanging up an active one, since callingUI
            // and acceptUI only change this button's label.
            viewModel.hangUp();
            finishActivity();
        } else if (id == R.id.screen_ipc_ptz) {
            // The PTZ open and close buttons swap visibility with the control panel, and isShowPtz
            // records which one is showing.
            isShowPtz = true;
            binding.rlScreenCamPtzControl.setVisibility(View.VISIBLE);
            binding.screenIpcPtz.setVisibility(View.GONE);
        } else if (id == R.id.screen_ipc_ptz_close) {
            isShowPtz = false;
            binding.rlScreenCamPtzControl.setVisibility(View.GONE);
            binding.screenIpcPtz.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_screen_cam_opera_clarity) {
            // The next clarity is derived from the label text rather than stored state. If the
            // label reads the HD string, standard (2) is requested; any other text requests HD
            // (4).
            if (viewModel.isEnableClarity()) {
                // 4: HD, 2: standard
                int nextClarity = operaLayoutBinding.tvScreenCamOperaClarity.getText().equals(getString(R.string.pps_hd)) ?
                        2 : 4;
                viewModel.setVideoClarity(nextClarity);
                // Stays disabled until the getVideoClarity observer fires and re-enables it, so a
                // second tap cannot send another request meanwhile.
                operaLayoutBinding.tvScreenCamOperaClarity.setEnabled(false);
            }
        } else if (id == R.id.iv_screen_cam_opera_play) {
            // Reopening video picks a clarity from the label: the HD text gives 4, the standard
            // text gives 2, and anything else falls back to the view model default. The 65535
            // branch of the clarity observer hides the label without changing its text, so after
            // closing video the last HD/standard choice is reused.
            int defaultClarity = viewModel.getDefaultVideoClarity();
            String nowClarity = String.valueOf(operaLayoutBinding.tvScreenCamOperaClarity.getText());
            int clarity;
            if (nowClarity.equals(getString(R.string.pps_hd))) {
                clarity = 4;
            } else {
                clarity = nowClarity.equals(getString(R.string.pps_standard)) ? 2 : defaultClarity;
            }
            viewModel.changePlay(clarity);
            // Re-enabled by the clarity observer when the next clarity value arrives.
            operaLayoutBinding.ivScreenCamOperaPlay.setEnabled(false);
        } else if (id == R.id.tv_screen_cam_mic) {
            // Mic, camera and speaker taps only ask the view model to toggle; their enabled and
            // selected looks are set later by the matching status observers.
            viewModel.changeTalk(this);
        } else if (id == R.id.tv_screen_cam_camera) {
            viewModel.changeCamera(this);
        } else if (id == R.id.tv_screen_cam_speaker) {
            viewModel.changeMute();
        } else if (id == R.id.iv_screen_cam_mobile_change) {
            viewModel.chooseCamera();
        }
    }

    /**
     * Order matters here: window feature, then window flags, then content view; the view model and
     * observers are set up before the video view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires a window feature to be requested before any content is set, so this
        // must come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentViewBefore(savedInstanceState);
        binding = ActivityScreenCameraPanelBinding.inflate(getLayoutInflater());
        mobileWindowBinding = binding.screenIpcMobileWindow;
        operaLayoutBinding = binding.screenIpcOpera;
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        ThingCall call;
        // Without a call parcel under "thing_call" the activity finishes and returns before the
        // view model, observers or listeners are created.
        if ((call = intent.getParcelableExtra("thing_call")) == null) {
            finishActivity();
            return;
        }
        boolean outGoing = call.getOutgoing();
        // Treated as video unless the channel type is present and equals the AUDIO value. For
        // example, a null channel type counts as a video call.
        boolean isVideo = call.getChannelType() == null || call.getChannelType() != ThingCallChannel.AUDIO.getValue();
        // A custom factory is needed because the view model takes the device id and this
        // lifecycle. ViewModelProvider only calls create when this activity's store holds no
        // instance yet, so an existing one is reused.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ScreenCameraViewModel(mDevId, ScreenCameraPanelActivity.this.getLifecycle());
            }
        }).get(ScreenCameraViewModel.class);
        // Call and video flag must be set before initLiveDataObserver, whose observers and final
        // openCamera check read them.
        viewModel.setCall(call);
        viewModel.setVideoCall(isVideo);

        // Only a Boolean value is taken; a missing key or any other type leaves the field false.
        Object answer = call.getExtra().get("answerBeforePreview");
        if (answer instanceof Boolean) answerBeforePreview = (Boolean) answer;
        L.i(TAG, "answerBeforePreview =" + answerBeforePreview);

        // The outGoing flag only decides whether the phone camera is opened at the end of observer
        // setup.
        initLiveDataObserver(outGoing);

        // Starting selected states for the three toggles; their status observers replace them once
        // the view model reports.
        binding.tvScreenCamMic.setSelected(true);
        binding.tvScreenCamCamera.setSelected(true);
        binding.tvScreenCamSpeaker.setSelected(true);
        binding.toolbarTitle.setText(viewModel.getDeviceName());
        binding.screenIpcCallTip.setText(R.string.ipc_two_way_call_someone_calling_tips);
        // Avatar is only set when the view model has a user icon; otherwise the layout's own image
        // stays.
        if (viewModel.getUserIcon() != null)
            mobileWindowBinding.ivScreenCamMobileAvatar.setImageURI(viewModel.getUserIcon());

        // The callback has to be attached before createVideoView so its onCreated notification is
        // not missed.
        binding.cameraVideoView.setViewCallback(callback);
        binding.cameraVideoView.createVideoView(mDevId);

        initListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Mirrors onResume: both renderers are paused, and the keep-screen-on flag that onResume adds
     * back is cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        binding.cameraVideoView.onPause();
        mobileWindowBinding.ivScreenCamMobileView.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Only the first CAMERA entry is examined. If granted, the phone camera is opened and, when
     * the view model reports a connection, the camera channel is connected too. A denial or no
     * CAMERA entry leaves everything unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (Manifest.permission.CAMERA.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                viewModel.doOpenCamera();
                if (viewModel.isConnect()) {
                    viewModel.connectCameraChannel();
                }
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Each view is handed to generateMonitor again before its onResume, so rendering is bound
        // to the current surfaces after returning to the screen.
        viewModel.generateMonitor(binding.cameraVideoView.createdView());
        binding.cameraVideoView.onResume();
        viewModel.generateMonitor(mobileWindowBinding.ivScreenCamMobileView);
        mobileWindowBinding.ivScreenCamMobileView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // If the float-window service is registered, its window is closed while this screen is
        // visible; a missing service is skipped.
        AbsCameraFloatWindowService service = (AbsCameraFloatWindowService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (service != null) {
            service.closeFloatWindow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the screen, for example by leaving it, ends the activity; the isFinishing check
        // avoids calling finishActivity a second time when it is already closing.
        if (!isFinishing()) {
            finishActivity();
        }
    }

    @Override
    public String getPageName() {
        return getLocalClassName();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    public void initTheme() {
        setTheme(R.style.newCameraTheme);
    }

    /**
     * Every click goes through onClick; the PTZ pad instead reports touches through
     * ptzTouchListener.
     */
    private void initListener() {
        binding.screenIpcPtz.setOnClickListener(this);
        binding.screenIpcPtzClose.setOnClickListener(this);
        binding.cameraFullPtz.setOnPTZTouchLisenter(ptzTouchListener);

        binding.tvScreenCamMic.setOnClickListener(this);
        binding.tvScreenCamCamera.setOnClickListener(this);
        binding.tvScreenCamSpeaker.setOnClickListener(this);
        binding.tvScreenCamVoiceAnswer.setOnClickListener(this);
        binding.tvScreenCamVideoAnswer.setOnClickListener(this);
        binding.tvScreenCamClose.setOnClickListener(this);

        operaLayoutBinding.ivScreenCamOperaVolume.setOnClickListener(this);
        // Only onProgressChanged sends the value to the device; onProgress is left empty and sends
        // nothing.
        operaLayoutBinding.sbScreenCamOperaVolume.setOnProgressChangedListener(new TouchSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(View v, int progress) {
                viewModel.setDeviceVolume(progress);
            }

            public void onProgress(View v, int progress) {
            }
        });
        operaLayoutBinding.tvScreenCamOperaClarity.setOnClickListener(this);
        operaLayoutBinding.ivScreenCamOperaPlay.setOnClickListener(this);
        mobileWindowBinding.ivScreenCamMobileChange.setOnClickListener(this);
    }

    /**
     * initData runs first, then each observer is registered with this activity as owner, so
     * updates arrive only while the lifecycle is at least started.
     */
    private void initLiveDataObserver(boolean outGoing) {
        viewModel.initData();
        // When PTZ is unsupported, both the open button and an already opened panel are hidden;
        // isShowPtz is not changed here.
        viewModel.isSupportPTZ().observe(this, aBoolean -> {
            binding.screenIpcPtz.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            if (!aBoolean) {
                binding.rlScreenCamPtzControl.setVisibility(View.GONE);
            }
        });
        viewModel.isSupportDeviceVolume().observe(this, aBoolean -> {
            operaLayoutBinding.ivScreenCamOperaVolume.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            operaLayoutBinding.sbScreenCamOperaVolume.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
        });
        viewModel.getDeviceVolume().observe(this, integer ->
                operaLayoutBinding.sbScreenCamOperaVolume.setProgress(integer));
        // loading states: 1 loading, 2 success, 3 failed
        viewModel.getConnectStatus().observe(this, connectStatus -> {
            // Error states put the loader into the failed state (3) with a message, and connecting
            // or stream loading put it into loading (1).
            switch (connectStatus) {
                case CONNECT_ERROR:
                    binding.cameraLoadingImg.setState(3,
                            getString(R.string.ipc_errmsg_stream_connectfail));
                    break;
                case P2P_CONNECTING:
                    binding.cameraLoadingImg.setState(1,
                            getString(R.string.ipc_errmsg_stream_connect));
                    break;
                case STREAM_LOADING:
                    binding.cameraLoadingImg.setState(1,
                            getString(R.string.ipc_status_stream));
                    break;
                case STREAM_ERROR:
                    binding.cameraLoadingImg.setState(3,
                            getString(R.string.ipc_status_stream_failed));
                    break;
                case DEVICE_BUSY:
                    binding.cameraLoadingImg.setState(3,
                            getString(R.string.ipc_state_busy));
                    break;
                case PREVIEW_START:
                    // Preview started: the answer buttons are enabled even if callingUI disabled
                    // them, and the loader is set to success (2).
                    binding.tvScreenCamVoiceAnswer.setAlpha(1f);
                    binding.tvScreenCamVideoAnswer.setAlpha(1f);
                    binding.tvScreenCamVoiceAnswer.setEnabled(true);
                    binding.tvScreenCamVideoAnswer.setEnabled(true);
                    binding.cameraLoadingImg.setState(2, "");

                    // Both rendering views are re-attached to the monitor now that a stream
                    // exists.
                    viewModel.generateMonitor(binding.cameraVideoView.createdView());
                    viewModel.generateMonitor(mobileWindowBinding.ivScreenCamMobileView);
                    // Outgoing call whose target has answered: audio is set to 0 and talk starts,
                    // and the camera channel connects for video calls. Incoming call the user
                    // accepted while the target state is ALREADY_ANSWERED: the same, plus the
                    // phone camera opens for video. Incoming call not yet accepted: only
                    // setMute(1).
                    if (viewModel.getCall() != null) {
                        if (viewModel.getCall().getOutgoing()) {
                            if (viewModel.getCall().getTargetState() == ThingTargetState.ANSWER) {
                                viewModel.setMute(0);
                                viewModel.startTalk(this);
                                if (viewModel.isVideoCall()) {
                                    viewModel.connectCameraChannel();
                                }
                            }
                        } else {
                            if (viewModel.isAccept()) {
                                if (viewModel.getCall().getTargetState() == ThingTargetState.ALREADY_ANSWERED) {
                                    viewModel.setMute(0);
                                    viewModel.startTalk(this);
                                    if (viewModel.isVideoCall()) {
                                        viewModel.openCamera(this);
                                        viewModel.connectCameraChannel();
                                    }
                                }
                            } else {
                                viewModel.setMute(1);
                            }
                        }
                    }
                    break;
                case PREVIEW_CLOSE:
                    // Clears the loader, then falls through to default, which does nothing more.
                    binding.cameraLoadingImg.setState(2, "");
                default:
                    break;
            }
        });

        // clarity: 4 HD, 2 standard, 65535 video closed
        viewModel.getVideoClarity().observe(this, definition -> {
            // Re-enables the clarity and play buttons that onClick disabled while a request was
            // pending.
            operaLayoutBinding.tvScreenCamOperaClarity.setEnabled(true);
            operaLayoutBinding.ivScreenCamOperaPlay.setEnabled(true);
            if (definition == 4) {
                binding.cameraVideoClose.setVisibility(View.GONE);
                operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.VISIBLE);
                operaLayoutBinding.tvScreenCamOperaClarity.setText(R.string.pps_hd);
                operaLayoutBinding.ivScreenCamOperaPlay.setSelected(false);
                operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_play);
            } else if (definition == 2) {
                binding.cameraVideoClose.setVisibility(View.GONE);
                operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.VISIBLE);
                operaLayoutBinding.tvScreenCamOperaClarity.setText(R.string.pps_standard);
                operaLayoutBinding.ivScreenCamOperaPlay.setSelected(false);
                operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_play);
            } else if (definition == 65535) {
                binding.cameraVideoClose.setVisibility(View.VISIBLE);
                operaLayoutBinding.tvScreenCamOperaClarity.setVisibility(View.GONE);
                operaLayoutBinding.ivScreenCamOperaPlay.setSelected(true);
                operaLayoutBinding.tvScreenCamOperaPlay.setText(R.string.ipc_two_way_call_device_video_close);
            }
        });
        viewModel.getAudioTalkStatus().observe(this, status -> {
            // Selected is the opposite of the result, so a failed start leaves the mic showing
            // selected.
            binding.tvScreenCamMic.setEnabled(status.getEnable());
            binding.tvScreenCamMic.setSelected(!status.getResult());
            // A toast appears only when the result is false and the error code is negative. Code
            // -20007 gets its own message string; every other negative code gets the generic
            // start-failure text.
            if (!status.getResult() && status.getErrorCode() < 0) {
                if (status.getErrorCode() == -20007) {
                    CameraToastUtil.shortToast(this, R.string
                            .ipc_two_way_call_device_on_talking);
                } else {
                    CameraToastUtil.shortToast(this, R.string.ipc_two_way_call_start_fail_tips);
                }
            }
        });
        viewModel.getMobileCameraStatus().observe(this, status -> {
            binding.tvScreenCamCamera.setEnabled(status.getEnable());
            boolean result = status.getResult();
            status.getConnect();
            // On success the window is sized once, the placeholder and avatar are hidden, and the
            // phone preview resumes. On failure they reappear and the preview is paused.
            if (result) {
                if (!isGetMobileWindowSize) {
                    adapterMobileWindowSize();
                    isGetMobileWindowSize = true;
                }
                binding.tvScreenCamCamera.setSelected(false);
                mobileWindowBinding.ivScreenCamMobileWindowDefault.setVisibility(View.GONE);
                mobileWindowBinding.ivScreenCamMobileAvatar.setVisibility(View.GONE);
                mobileWindowBinding.ivScreenCamMobileView.onResume();
            } else {
                binding.tvScreenCamCamera.setSelected(true);
                mobileWindowBinding.ivScreenCamMobileWindowDefault.setVisibility(View.VISIBLE);
                mobileWindowBinding.ivScreenCamMobileAvatar.setVisibility(View.VISIBLE);
                mobileWindowBinding.ivScreenCamMobileView.onPause();
            }
        });
        viewModel.getSpeakerStatus().observe(this, status -> {
            binding.tvScreenCamSpeaker.setEnabled(status.getEnable());
            // Unlike mic and camera, the speaker's selected state mirrors the result directly.
            binding.tvScreenCamSpeaker.setSelected(status.getResult());
        });
        viewModel.getCallUiState().observe(this, uiState -> {
            // Once hang-up is flagged or the activity is finishing, later states are ignored, so a
            // terminal state cannot toast or finish twice.
            if (viewModel.isHangUp() || this.isFinishing()) return;
            switch (uiState) {
                case RINGING:
                    callingUI();
                    break;
                case ANSWERED:
                    // Talk starts on every ANSWERED state. The phone camera and channel are
                    // started only for an incoming call the user accepted that is a video call.
                    viewModel.startTalk(this);
                    if (viewModel.getCall() != null && !viewModel.getCall().getOutgoing() && viewModel.isAccept()) {
                        if (viewModel.isVideoCall()) {
                            viewModel.openCamera(this);
                            viewModel.connectCameraChannel();
                        }
                    }
                    break;
                case INITIATING_VIDEO:
                case INITIATING_VOICE:
                    acceptUI();
                    break;
                case TIMEOUT:
                    // Each terminal state sets the hang-up flag before finishing, which makes the
                    // guard above drop any further states.
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_timeout);
                    finishActivity();
                    break;
                case BUSY:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_busy);
                    finishActivity();
                    break;
                case CANCEL:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_cancel_error);
                    finishActivity();
                    break;
                case ALREADY_REJECTED:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_already_rejected);
                    finishActivity();
                    break;
                case OTHER_ANSWERED:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_already_answered);
                    finishActivity();
                    break;
                case STOP:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_call_finish);
                    finishActivity();
                    break;
                case ERROR:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.call_execption);
                    finishActivity();
                    break;
                case NETWORK_ERROR:
                    viewModel.setHangUp(true);
                    CameraToastUtil.showToast(this, R.string.ipc_call_network_error);
                    finishActivity();
                    break;
                default:
                    break;
            }
        });
        // Shows the fail string and the raw error code joined by a colon, e.g. "<fail>:-3" for
        // code -3.
        viewModel.getErrorToast().observe(this,
                errorCode -> CameraToastUtil.showToast(
                        ScreenCameraPanelActivity.this,
                        getString(R.string.fail) + ":" + errorCode));
        // The busy description goes on the first line and the call prompt string on the second.
        viewModel.getCallBusyStatus().observe(this, desc -> CameraToastUtil.showToast(this,
                desc + "\n" + getString(R.string.ipc_call_prompt)));
        // Outgoing video calls open the phone camera right away; incoming ones wait for the
        // ANSWERED or PREVIEW_START paths after being accepted.
        if (viewModel.isVideoCall() && outGoing) viewModel.openCamera(this);
    }

    /**
     * Ringing layout: the phone window and the operation bar are hidden, and the control row is
     * INVISIBLE, so it keeps its space. Both answer buttons show, and the close button reads as
     * refuse.
     */
    private void callingUI() {
        binding.screenIpcCallTip.setVisibility(View.VISIBLE);
        binding.screenIpcCallTip.setText(R.string.ipc_two_way_call_someone_calling_tips);
        mobileWindowBinding.getRoot().setVisibility(View.GONE);
        operaLayoutBinding.getRoot().setVisibility(View.GONE);
        binding.llScreenCamControl.setVisibility(View.INVISIBLE);
        binding.tvScreenCamVoiceAnswer.setVisibility(View.VISIBLE);
        binding.tvScreenCamVideoAnswer.setVisibility(View.VISIBLE);
        if (!answerBeforePreview) {
            binding.tvScreenCamVoiceAnswer.setAlpha(0.5f);
            binding.tvScreenCamVideoAnswer.setAlpha(0.5f);
            binding.tvScreenCamVoiceAnswer.setEnabled(false);
            binding.tvScreenCamVideoAnswer.setEnabled(false);
        }
        binding.tvScreenCamClose.setText(R.string.ipc_two_way_call_refuse_title);
    }

    /**
     * In-call layout, the reverse of callingUI: the answer buttons and tip are hidden, the phone
     * window, operation bar and toggles show, and close reads as hang up.
     */
    private void acceptUI() {
        binding.screenIpcCallTip.setVisibility(View.GONE);
        binding.tvScreenCamVoiceAnswer.setVisibility(View.GONE);
        binding.tvScreenCamVideoAnswer.setVisibility(View.GONE);
        mobileWindowBinding.getRoot().setVisibility(View.VISIBLE);
        operaLayoutBinding.getRoot().setVisibility(View.VISIBLE);
        binding.llScreenCamControl.setVisibility(View.VISIBLE);
        binding.tvScreenCamMic.setVisibility(View.VISIBLE);
        binding.tvScreenCamCamera.setVisibility(View.VISIBLE);
        binding.tvScreenCamSpeaker.setVisibility(View.VISIBLE);
        binding.tvScreenCamClose.setText(R.string.ipc_two_way_call_hangup_title);
    }

    /**
     * Fits the stream's aspect ratio inside an 84x112 dp box by shrinking one side. For example,
     * in a box of 84x112 px a 1920x1080 stream (ratio about 1.78 > 0.75) keeps width 84 and gets
     * height 84/1.78 = 47, while a 480x640 stream (ratio 0.75, not greater) keeps 112 high and
     * gets width 112*0.75 = 84.
     */
    private void adapterMobileWindowSize() {
        // Config lookup runs only while videoParams is still null; a parse failure is logged and
        // leaves cameraInfoBean null, so the default box is used.
        if (videoParams == null) {
            IThingIPCCore cameraInstance = ThingIPCSdk.getCameraInstance();
            if (cameraInstance != null) {
                ICameraConfigInfo config = cameraInstance.getCameraConfig(mDevId);
                if (config != null) {
                    String rawDataStr = config.getRawDataJsonStr();
                    CameraInfoBean cameraInfoBean = null;
                    try {
                        cameraInfoBean = JSON.parseObject(rawDataStr, CameraInfoBean.class);
                    } catch (Exception e) {
                        L.e(TAG, "VideoCapture config cache cameraInfoBean parse error");
                    }
                    if (cameraInfoBean != null) {
                        List<CameraInfoBean.MediaParams> mediaParamsList = cameraInfoBean.getIPCVideoParams();
                        if (mediaParamsList != null && mediaParamsList.size() > 0) {
                            videoParams = mediaParamsList.get(0);
                        }
                    }
                }
            }

        }
        int displayWidth = DensityUtil.dip2px(84);
        int displayHeight = DensityUtil.dip2px(112);
        if (videoParams != null) {
            try {
                float currentRatio = 1.0f * videoParams.getWidth() / videoParams.getHeight();
                float displayRatio = 1.0f * displayWidth / displayHeight;
                if (currentRatio > displayRatio) {
                    displayHeight = (int) (displayWidth / currentRatio);
                } else {
                    displayWidth = (int) (displayHeight * currentRatio);
                }
            } catch (Exception ignored) {
            }
        }
        // The root's existing layout params are edited in place. The RelativeLayout casts below
        // sit in a try block, so other params types skip the re-placement.
        ViewGroup.LayoutParams layoutParams = mobileWindowBinding.getRoot().getLayoutParams();
        layoutParams.width = displayWidth;
        layoutParams.height = displayHeight;
        // For example, with the camera view at y = 300 px and a toolbar 100 px high, there are 200
        // px of room. A 250 px tall window is therefore moved below the toolbar.
        try {
            // not enough room above the camera view: place the window below the toolbar instead
            if (displayHeight > binding.rlCameraView.getY() - binding.toolbarTopView.getHeight()) {
                ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.ABOVE);
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, binding.toolbarTopView.getId());
            }
        } catch (Exception e) {
        }
        // Setting the params again makes the view lay out with the new size and rules.
        mobileWindowBinding.getRoot().setLayoutParams(layoutParams);
    }

    /**
     * Hides or restores the overlay controls together. For PTZ, only the element isShowPtz says
     * was showing is restored: the panel or its open button.
     */
    private void cleanUIMode(boolean isCleanMode) {
        mobileWindowBinding.ivScreenCamMobileChange.setVisibility(isCleanMode ? View.GONE : View.VISIBLE);
        if (isShowPtz) {
            binding.rlScreenCamPtzControl.setVisibility(isCleanMode ? View.GONE : View.VISIBLE);
        } else {
            binding.screenIpcPtz.setVisibility(isCleanMode ? View.GONE : View.VISIBLE);
        }
        operaLayoutBinding.getRoot().setVisibility(isCleanMode ? View.GONE : View.VISIBLE);
        binding.rlScreenCamControl.setVisibility(isCleanMode ? View.GONE : View.VISIBLE);
    }

    /**
     * Runs after super.onCreate and before setContentView; the window flags keep the screen on,
     * show it over the lock screen and turn the display on.
     */
    public void setContentViewBefore(Bundle savedInstanceState) {
        AudioUtils.getModel(AppUtils.getContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }
}
