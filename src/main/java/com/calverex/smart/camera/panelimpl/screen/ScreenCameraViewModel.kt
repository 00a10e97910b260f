/*
 * Runs the screen for a call with a camera device. It registers itself and a CameraRepository as
 * observers of the given Lifecycle, turns ICallInterface callbacks into ThingCallUIState values,
 * and drives the repository's P2P connection, preview, two-way audio and phone-camera upload,
 * publishing each result through LiveData. The expected order is: `call` is set, then `initData`
 * reads it. `onResume` connects and starts preview. `accept` or `changeCamera` opens the phone
 * camera, and an ANSWER update starts the upload channel. `onPause`, `onStop` and `onDestroy` tear
 * these down in steps. The private flags `isOpenCamera`, `isVideoPause`, `isVideoConnect`,
 * `isKeepConnect` and `isReConnect` are shared across these paths and decide what each teardown or
 * retry does.
 */
package com.calverex.smart.camera.panelimpl.screen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.calverex.smart.android.camera.sdk.ThingIPCSdk
import com.calverex.smart.api.MicroContext
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.call.module.api.ThingCallSDK
import com.calverex.smart.call.module.api.bean.ThingCall
import com.calverex.smart.call.module.api.bean.ThingTargetState
import com.calverex.smart.call.module.api.ui.ICallInterface
import com.calverex.smart.call.module.api.ui.ICallInterfaceListener
import com.calverex.smart.call.module.api.util.L
import com.calverex.smart.camera.base.utils.DeviceInfoUtils
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection
import com.calverex.smart.camera.panelimpl.base.vm.BaseMQTTViewModel
import com.calverex.smart.camera.panelimpl.screen.bean.CameraOperaStatus
import com.calverex.smart.camera.panelimpl.screen.bean.ThingCallUIState
import com.calverex.smart.camera.panelimpl.screen.bean.VideoPlayerStatus
import com.calverex.smart.camera.panelimpl.screen.bean.VideoTalkStatus
import com.calverex.smart.camera.panelimpl.screen.repos.CameraRepository
import com.calverex.smart.camera.panelimpl.screen.repos.ScreenCameraListener
import com.calverex.smart.camera.utils.ActivityUtils
import com.calverex.smart.camera.utils.PermissionUtils
import com.calverex.smart.ipc.panel.api.AbsCameraStateService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.stencil.component.media.MediaUtils
import com.calverex.stencil.component.media.PlayMediaEnum

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as the lifecycle observer, the repository's event listener and the call UI interface, so
 * lifecycle, device-session and call-state events all arrive at this one object.
 */
class ScreenCameraViewModel(mDevId: String, val lifecycle: Lifecycle) :
    BaseMQTTViewModel(mDevId), DefaultLifecycleObserver, ScreenCameraListener, ICallInterface {

    companion object {
        private const val TAG = "ScreenCameraViewModel"
    }

    /**
     * Set by `accept`. `initData`, `callUpdate` and `startPreview` read it to choose video or
     * voice behaviour.
     */
    var isVideoCall: Boolean = true
    var isAccept = false
    /**
     * `onDestroy` checks this so that it does not send a second hang-up after `hangUp` already
     * sent one.
     */
    var isHangUp = false
    private val _isSupportPTZ = MutableLiveData<Boolean>()
    val isSupportPTZ: LiveData<Boolean>
        get() = _isSupportPTZ

    //是否为需要保持连接的sdk
    private var isKeepConnect = false

    private val _isSupportDeviceVolume = MutableLiveData<Boolean>()
    val isSupportDeviceVolume: LiveData<Boolean>
        get() = _isSupportDeviceVolume


    //已打开摄像头
    private var isOpenCamera = false

    //摄像头 pause
    private var isVideoPause = false

    private val _getDeviceVolume = MutableLiveData<Int>()

    private val _getClarity = MutableLiveData<Int>()

    /**
     * Holds the last clarity requested or applied. The value 65535 marks audio-only and is
     * compared against in `changePlay` and `startPreview`.
     */
    private var currentClarity = 4
    private val _connectStatus = MutableLiveData<VideoPlayerStatus>()
    val connectStatus: LiveData<VideoPlayerStatus>
        get() = _connectStatus

    private val _getAudioTalkStatus = MutableLiveData<CameraOperaStatus>()
    val audioTalkStatus: LiveData<CameraOperaStatus>
        get() = _getAudioTalkStatus

    private val _getSpeakerStatus = MutableLiveData<CameraOperaStatus>()
    val speakerStatus: LiveData<CameraOperaStatus>
        get() = _getSpeakerStatus

    private val _getMobileCameraStatus = MutableLiveData<VideoTalkStatus>()
    val mobileCameraStatus: LiveData<VideoTalkStatus>
        get() = _getMobileCameraStatus

    /**
     * `init` touches this lazy repository, so it is created during construction.
     */
    private val mCameraRepos: CameraRepository by lazy { (CameraRepository(mDevId)) }

    private var interfaceListener: ICallInterfaceListener? = null

    /**
     * Holds the outcome of the last `startVideoTalk`. It is copied into every VideoTalkStatus so
     * the UI can tell whether the upload channel is live.
     */
    private var isVideoConnect = false

    /**
     * Guards against repeated retries in `onSessionStatusChanged`. `startPreview` and `disConnect`
     * clear it.
     */
    private var isReConnect = false

    private val _callUiState = MutableLiveData<ThingCallUIState>()
    val callUiState: LiveData<ThingCallUIState> = _callUiState
    private val _errorStatus = MutableLiveData<Int>()
    private val _callBusyStatus = MutableLiveData<String>()
    val callBusyStatus: LiveData<String>
        get() = _callBusyStatus

    /**
     * Computed once on first read. It is empty when the home proxy, its data instance or the
     * device bean is missing.
     */
    val deviceName: String by lazy {
        ThingIPCSdk.getHomeProxy()?.dataInstance?.getDeviceBean(mDevId)?.name ?: ""
    }

    /**
     * This flag and the next keep a second start request from firing while one is still pending.
     * They are cleared in the completion callback.
     */
    private val isVideoCalling = AtomicBoolean(false)
    private val isAudioCalling = AtomicBoolean(false)

    /**
     * Both this object and the repository now get the same lifecycle callbacks. The repository
     * also reports session events back here.
     */
    init {
        lifecycle.addObserver(this)
        mCameraRepos.cameraListener = this
        lifecycle.addObserver(mCameraRepos)
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
        }
    }

    private fun getDeviceVolume(): Int = 0

    private fun isSupportDeviceVolume(): Boolean = false

    /**
     * Reports false when there is no MQTT camera, no PTZ manager, or no support for the
     * "ptz_control" code.
     */
    private fun isSupportPTZ(): Boolean {
        return mMQTTCamera?.ptzManager?.querySupportByDPCode("ptz_control") ?: false
    }

    val deviceVolume: LiveData<Int>
        get() = _getDeviceVolume

    // 是否是预览状态
    private val isKeepPreview: Boolean
        get() {
            if (isKeepConnect) {
                val service = MicroContext.getServiceManager()
                    .findServiceByInterface(AbsCameraStateService::class.java.name) as? AbsCameraStateService
                return service?.isCameraPreviewing(mDevId) ?: false
            }
            return false
        }

    /**
     * Stops the ringtone and notifies the call listener before changing media. For voice calls, it
     * switches the stream to audio-only and releases the phone camera if it is open. For video
     * calls, it opens the camera, or only asks for permission if the permission is not granted.
     */
    fun accept(mContext: Context, video: Boolean) {
        L.i(TAG, "accept is video :" + video)
        _callUiState.postValue(ThingCallUIState.CALLING)
        stopRing()
        interfaceListener?.acceptClick()
        isAccept = true
        isVideoCall = video
        if (!video) {
            // 65535 is the clarity used for audio-only calls
            setVideoClarity(65535)
            if (isOpenCamera) {
                closeCamera()
            }
        } else {
            openCamera(mContext)
        }
    }

    /**
     * Posts the target device's name to `callBusyStatus` after the device lookup succeeds. It
     * posts an empty string if the lookup fails or the bean has no name.
     */
    override fun callCancel(call: ThingCall) {
        L.i(TAG, "callCancel :" + call.targetId)
        DeviceInfoUtils.getDeviceBean(call.targetId, object : DeviceInfoUtils.GetDeviceBeanCallback {
            override fun failed(msg: String?, code: String?) {
                _callBusyStatus.postValue("")
            }

            override fun success(bean: DeviceBean?) {
                val deviceBean =
                    ThingIPCSdk.getHomeProxy().dataInstance.getDeviceBean(call.targetId)
                val name = deviceBean?.name ?: ""
                _callBusyStatus.postValue(name)
            }
        })
    }

    override fun callStart(call: ThingCall) {
    }

    /**
     * Set by `callUpdate` or by the call module. `initData` reads it, and `onDestroy` clears it.
     */
    override var call: ThingCall? = null

    /**
     * Mirrors the listener into `interfaceListener`. Because of this, `onDestroy` setting this to
     * null also clears `interfaceListener`.
     */
    override var listener: ICallInterfaceListener? = null
        set(value) {
            field = value
            L.d(TAG, "setInterfaceListener " + value)
            interfaceListener = value
        }

    /**
     * Stores the latest call, then maps its target state to a UI state. An answer only takes
     * effect while the P2P session is connected: it unmutes the device with 0 and, for video
     * calls, starts the upload channel. BUSY also tears down the connection. States not listed
     * here are ignored.
     */
    override fun callUpdate(call: ThingCall) {
        this.call = call
        L.i(TAG, "call.targetState --" + call.targetState)
        when (call.targetState) {
            ThingTargetState.ANSWER,
            ThingTargetState.ALREADY_ANSWERED -> {
                if (isConnect()) {
                    setMute(0)
                    _callUiState.postValue(ThingCallUIState.ANSWERED)
                    if (isVideoCall) {
                        connectCameraChannel()
                    }
                }
            }
            ThingTargetState.CANCEL -> {
                _callUiState.postValue(ThingCallUIState.CANCEL)
            }
            ThingTargetState.OTHER_ANSWERED -> {
                _callUiState.postValue(ThingCallUIState.OTHER_ANSWERED)
            }
            ThingTargetState.ALREADY_REJECTED -> {
                _callUiState.postValue(ThingCallUIState.ALREADY_REJECTED)
            }
            ThingTargetState.BUSY -> {
                _callUiState.postValue(ThingCallUIState.BUSY)
                disConnect()
            }
            ThingTargetState.HANG_UP,
            ThingTargetState.STOP -> {
                _callUiState.postValue(ThingCallUIState.STOP)
            }
            ThingTargetState.ERROR -> {
                _callUiState.postValue(ThingCallUIState.ERROR)
            }
            else -> {}
        }
    }

    /**
     * Toggles the phone camera on the UI thread. When opening while the device is connected, it
     * also starts the upload channel so video begins flowing without waiting for another answer
     * event.
     */
    fun changeCamera(mContext: Context) {
        ThreadEnv.ui().execute {
            if (!isOpenCamera) {
                openCamera(mContext)
                if (mCameraRepos.isConnecting) {
                    connectCameraChannel()
                }
            } else {
                closeCamera()
            }
        }
    }

    fun changeMute() {
        // Passes 1 to mute when the device is currently unmuted and 0 to unmute otherwise, based
        // on the repository's current state.
        setMute(if (!mCameraRepos.isMuted) 1 else 0)
    }

    /**
     * Toggles between audio-only and video. For example, if the current clarity is 4, it requests
     * 65535. If the current clarity is 65535, it requests `lastClarity`.
     */
    fun changePlay(lastClarity: Int) {
        setVideoClarity(if (currentClarity != 65535) 65535 else lastClarity)
    }

    fun changeTalk(mContext: Context) {
        if (mCameraRepos.isTalk) {
            stopTalk()
        } else {
            startTalk(mContext)
        }
    }

    /**
     * Switching runs on the UI thread, the same thread `changeCamera` uses.
     */
    fun chooseCamera() {
        ThreadEnv.ui().execute {
            mCameraRepos.switchCamera()
        }
    }


    /**
     * Pauses the upload instead of stopping it and sets `isVideoPause`, so `doOpenCamera` can
     * resume the same session later. On failure, the flags stay unchanged and the error code goes
     * to the toast LiveData.
     */
    private fun closeCamera() {
        mCameraRepos.pauseVideoTalk().finish {
            if (it.success) {
                isVideoPause = true
                isOpenCamera = false
                mCameraRepos.stopVideoCapture()
                val status = VideoTalkStatus()
                status.isConnect = isVideoConnect
                status.isResult = false
                _getMobileCameraStatus.postValue(status)
            } else {
                _errorStatus.value = it.failure
            }
        }
    }

    /**
     * Starts the upload only when the camera is capturing, no upload is connected, and no start is
     * pending. In the result, `isResult` reads `isOpenCamera` at completion time, so it reflects a
     * close that happened while the start was pending.
     */
    fun connectCameraChannel() {
        L.i(
            TAG,
            "connectCameraChannel isOpenCamera=" + isOpenCamera + " isVideoTalkConnected = " + mCameraRepos.videoTalkConnected
        )
        if (isOpenCamera && !mCameraRepos.videoTalkConnected && !isVideoCalling.get()) {
            isVideoCalling.compareAndSet(false, true)

            mCameraRepos.startVideoTalk().finish {
                isVideoCalling.compareAndSet(true, false)

                isVideoConnect = it.success
                val status = VideoTalkStatus()
                status.enable = true
                status.isConnect = isVideoConnect
                status.isResult = isOpenCamera
                _getMobileCameraStatus.postValue(status)
            }
        }
    }

    /**
     * When the device is already connected, it skips straight to preview. Failure codes -23, -104
     * and -113 are reported as DEVICE_BUSY, and any other failure as CONNECT_ERROR.
     */
    private fun connectDevice() {
        if (!mCameraRepos.isConnecting) {
            _connectStatus.value = VideoPlayerStatus.P2P_CONNECTING
            mCameraRepos.connect().finish {
                if (it.success) {
                    _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
                    startPreview()
                } else if (it.failure == -23 || it.failure == -104 || it.failure == -113) {
                    _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
                } else {
                    _connectStatus.value = VideoPlayerStatus.CONNECT_ERROR
                }
            }
        } else {
            _connectStatus.value = VideoPlayerStatus.P2P_CONNECTED
            startPreview()
        }
    }

    /**
     * Always stops the upload channel. The P2P session itself is closed only when `isKeepConnect`
     * is false.
     */
    private fun disConnect() {
        L.i(TAG, "disConnect isKeepConnect----$isKeepConnect")
        isReConnect = false
        disConnectCameraChannel()
        if (!isKeepConnect) {
            mCameraRepos.disConnect()
        }
        listener?.onDisconnect()
    }

    /**
     * Resets the flags before the asynchronous stop, and the stop's result is ignored. A later
     * `doOpenCamera` therefore starts capture fresh instead of resuming.
     */
    private fun disConnectCameraChannel() {
        isOpenCamera = false
        isVideoPause = false
        mCameraRepos.stopVideoCapture()
        isVideoConnect = false
        mCameraRepos.stopVideoTalk().finish { }
    }

    /**
     * Starts capture only if it is not already running. It resumes the upload only if
     * `closeCamera` paused it. The status is posted immediately with the current `isVideoConnect`,
     * without waiting for the resume result.
     */
    @SuppressLint("MissingPermission")
    fun doOpenCamera() {
        val status = VideoTalkStatus()
        if (!isOpenCamera) {
            isOpenCamera = mCameraRepos.startVideoCapture()
        }

        if (isVideoPause) {
            mCameraRepos.resumeVideoTalk().finish {
                if (it.success) {
                    isVideoPause = false
                } else {
                    _errorStatus.value = it.failure
                }
            }
        }
        status.isConnect = isVideoConnect
        status.isResult = isOpenCamera
        _getMobileCameraStatus.postValue(status)
    }


    /**
     * A view that is not an IRegistorIOTCListener is passed to the repository as null.
     */
    fun generateMonitor(view: Any) {
        mCameraRepos.generateMonitor(view as? IRegistorIOTCListener)
    }

    fun getDefaultVideoClarity() = mCameraRepos.getDefaultVideoClarity()


    fun getErrorToast(): LiveData<Int> = _errorStatus

    /**
     * Returns null if the proxy, the user or the head picture is missing.
     */
    fun getUserIcon(): Uri? {
        val headPic = ThingIPCSdk.getHomeProxy()?.userInstance?.user?.headPic ?: return null
        return Uri.parse(headPic)
    }


    fun getVideoClarity(): LiveData<Int> = _getClarity

    /**
     * Only records the hang-up and notifies the listener. The actual teardown happens in lifecycle
     * callbacks and `callUpdate`.
     */
    fun hangUp() {
        isHangUp = true
        isAccept = false
        interfaceListener?.hangupClick()
    }

    /**
     * Must run after `call` is set. With a null or incoming call, it starts ringing and shows
     * RINGING. With an outgoing call, it shows the initiating state for video or voice.
     * `isKeepConnect` becomes true when the call's "keepConnect" extra is true, or when the
     * in-screen camera device id equals this device id.
     */
    fun initData() {
        _isSupportPTZ.value = isSupportPTZ()
        _isSupportDeviceVolume.value = isSupportDeviceVolume()
        _getDeviceVolume.value = getDeviceVolume()
        mCameraRepos.obtainCameraP2P()
        // Video calls start from the repository default, and voice calls start audio-only.
        currentClarity =
            if (isVideoCall) getDefaultVideoClarity() else 65535
        _getClarity.value = currentClarity
        call?.let { ThingCallSDK.getCallModelService()?.launchUISuccess(it, this) }
        _callUiState.value = if (call?.outgoing == true) {
            if (isVideoCall) ThingCallUIState.INITIATING_VIDEO else ThingCallUIState.INITIATING_VOICE
        } else {
            startRing()
            interfaceListener?.onRing()
            ThingCallUIState.RINGING
        }
        isKeepConnect = call?.extra?.get("keepConnect") as? Boolean ?: false
        val inPreviewDevId = ActivityUtils.getInScreenCameraDeviceId()
        L.i(TAG, "inPreviewDevId :" + inPreviewDevId)
        if (!isKeepConnect && !TextUtils.isEmpty(inPreviewDevId) && inPreviewDevId.equals(mDevId)) {
            L.i(TAG, "inPreviewDevId true")
            isKeepConnect = true
        }
    }

    fun isConnect(): Boolean = mCameraRepos.isConnecting

    /**
     * For example, `videoNum` values of 1 or -1 disable clarity switching, and 2 enables it.
     */
    fun isEnableClarity(): Boolean {
        val videoNum = mCameraRepos.videoNum
        return videoNum != 1 && videoNum != -1
    }

    /**
     * Sends a hang-up unless the user already hung up, when the call is outgoing or its target
     * state is not UNKNOWN. With `call` null, the target state is null, which is not UNKNOWN, so a
     * hang-up is still sent. After that, it disconnects, destroys the P2P resources, and clears
     * the listener and the call.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        L.i(TAG, "onDestroy call " + call?.targetState + " , isHangUp " + isHangUp)
        if (!isHangUp && (call?.outgoing == true || call?.targetState != ThingTargetState.UNKNOWN)) {
            interfaceListener?.hangupClick()
        }
        disConnect()
        mCameraRepos.destroyP2P()
        listener?.onViewDestroy()
        listener = null
        call = null
    }

    /**
     * Mutes the device, stops talk and stops preview but keeps the P2P session. `onResume` then
     * goes straight to preview through `connectDevice`.
     */
    override fun onPause(owner: LifecycleOwner) {
        L.d(TAG, "onPause")
        setMute(1)
        stopTalk()
        stopPreview()
    }

    override fun onPhoneNetworkAvailable() {
        _callUiState.postValue(ThingCallUIState.NETWORK_ERROR)
    }

    override fun onResume(owner: LifecycleOwner) {
        L.d(TAG, "onResume")
        connectDevice()
    }

    /**
     * Busy codes -23, -104 and -113 only update the status. Codes -105 and -3 always reconnect.
     * Any other code reconnects once while `isReConnect` is false. The next such code reports the
     * connection as failed and disconnects. Because `startPreview` clears the flag, each preview
     * start allows one more retry.
     */
    override fun onSessionStatusChanged(sessionId: Int, sessionStatus: Int) {
        if (sessionStatus == -23 || sessionStatus == -104 || sessionStatus == -113) {
            _connectStatus.value = VideoPlayerStatus.DEVICE_BUSY
        } else if (sessionStatus == -105 || sessionStatus == -3 || !isReConnect) {
            connectDevice()
            isReConnect = true
        } else {
            listener?.onConnect(false)
            disConnect()
        }
    }

    /**
     * Stops ringing and the upload channel but leaves the P2P session to `onDestroy`.
     */
    override fun onStop(owner: LifecycleOwner) {
        L.d(TAG, "onStop")
        stopRing()
        disConnectCameraChannel()
    }

    /**
     * Without camera permission, this only requests it with code 12. The camera is not opened
     * during this call.
     */
    @SuppressLint("MissingPermission")
    fun openCamera(mContext: Context) {
        if (PermissionUtils.hasCameraPermission(mContext)) {
            doOpenCamera()
        } else {
            PermissionUtils.requestPermission(mContext, Manifest.permission.CAMERA, 12)
        }
    }

    fun setDeviceVolume(value: Int) {
        _getDeviceVolume.value = value
    }

    /**
     * Posts a disabled status first so the control can't be pressed twice. It then posts the same
     * object again, re-enabled and carrying the repository's actual mute state rather than the
     * requested one.
     */
    fun setMute(muteState: Int) {
        val status = CameraOperaStatus()
        status.enable = false
        _getSpeakerStatus.postValue(status)
        mCameraRepos.setMute(muteState).finish {
            status.enable = true
            status.isResult = mCameraRepos.isMuted
            _getSpeakerStatus.postValue(status)
        }
    }

    fun setPointDirection(direction: PTZDirection) {
        mMQTTCamera?.let {
            it.ptzManager?.publishDps("ptz_control", direction.dpValue, null)
        }
    }

    /**
     * On failure, it republishes the unchanged `currentClarity` so the UI reverts its selection,
     * and sends the error code to the toast LiveData.
     */
    fun setVideoClarity(clarity: Int) {
        mCameraRepos.setVideoClarity(clarity).finish {
            if (it.success) {
                currentClarity = it.failure
                _getClarity.value = currentClarity
            } else {
                _getClarity.value = currentClarity
                _errorStatus.value = it.failure
            }
        }
    }

    /**
     * Does nothing while `_getClarity` has no value, which is the case before `initData`. Any
     * clarity other than 65535 is replaced by the repository default. For example, a stored 2
     * becomes the default value, and a stored 65535 stays audio-only.
     */
    fun startPreview() {
        isReConnect = false
        _connectStatus.value = VideoPlayerStatus.STREAM_LOADING
        if (call?.outgoing == true) {
            _callUiState.postValue(ThingCallUIState.CALLING)
        }
        _getClarity.value?.let {
            currentClarity = it
            if (currentClarity != 65535) {
                currentClarity = getDefaultVideoClarity()
                _getClarity.value = currentClarity
            }
            mCameraRepos.startPreview(currentClarity).finish {
                if (it.success) {
                    _connectStatus.value = VideoPlayerStatus.PREVIEW_START
                } else {
                    _connectStatus.value = VideoPlayerStatus.STREAM_ERROR
                }
            }
        }
    }

    /**
     * Ignored while talk is already running. Without record permission, it only requests it with
     * code 11. Otherwise, the disabled status is posted first, and the result and error code
     * follow when the talk completes.
     */
    fun startTalk(mContext: Context) {
        if (!mCameraRepos.isTalk) {
            if (PermissionUtils.hasRecordPermission()) {
                if (!isAudioCalling.get()) {
                    isAudioCalling.compareAndSet(false, true)

                    val status = CameraOperaStatus()
                    status.enable = false
                    _getAudioTalkStatus.postValue(status)
                    mCameraRepos.startAudioTalk().finish {
                        isAudioCalling.compareAndSet(true, false)
                        status.enable = true
                        status.isResult = it.success
                        status.errorCode = it.failure
                        _getAudioTalkStatus.postValue(status)
                    }
                }
            } else {
                PermissionUtils.requestPermission(
                    mContext,
                    Manifest.permission.RECORD_AUDIO,
                    11
                )
            }
        }
    }

    /**
     * Publishes `true` on "ptz_stop" to end movement started by `setPointDirection`. It does
     * nothing when there is no MQTT camera.
     */
    fun stopPTZ() {
        mMQTTCamera?.let {
            it.ptzManager?.publishDps("ptz_stop", true, null)
        }
    }

    /**
     * On failure, the connect status is left unchanged.
     */
    fun stopPreview() {
        mCameraRepos.stopPreview().finish {
            if (it.success) {
                _connectStatus.value = VideoPlayerStatus.PREVIEW_STOP
            }
        }
    }

    private fun stopRing() = MediaUtils.stopMedia(MicroContext.getApplication())

    /**
     * Disables the control synchronously, then re-enables it when the repository finishes
     * stopping.
     */
    fun stopTalk() {
        val status = CameraOperaStatus()
        status.enable = false
        _getAudioTalkStatus.value = status
        mCameraRepos.stopAudioTalk().finish {
            status.enable = true
            status.isResult = !it.success
            _getAudioTalkStatus.postValue(status)
        }
    }

    override fun timeout() {
        _callUiState.postValue(ThingCallUIState.TIMEOUT)
    }

    /**
     * Exceptions from the media player are swallowed, so a ringtone failure does not stop
     * `initData` from setting the RINGING state.
     */
    private fun startRing() {
        try {
            MediaUtils.playMedia(
                MicroContext.getApplication(),
                true,
                true,
                PlayMediaEnum.DOORBELL
            )
        } catch (e: Exception) {
            // ignore
        }
    }
}
