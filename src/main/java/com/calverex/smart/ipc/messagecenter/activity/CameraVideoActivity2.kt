/*
 * Plays one recorded camera clip, given by the base activity's playUrl and encryptKey, and lets
 * the user pause, seek, mute, share, download, rotate to full screen and open cloud service.
 * onCreate builds the screen helper, reads intent data, creates CameraVideoPlayerPresenter and
 * then wires the listeners, and that order matters because initListener reads the presenter. User
 * actions go to the presenter, and the presenter reports back through the ICameraVideoPlayView
 * overrides such as updatePlayStateView, updatePlayProgress, finishPlay, playError and the share
 * and download dialog calls. playVoice, playDuration, waitVideoToPlay and playContinue carry state
 * between these callbacks and the lifecycle methods.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.camera.utils.RXClickUtils
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelNewBinding
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.helper.ScreenChangeHelper
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog

class CameraVideoActivity2 : BaseCameraMediaActivity2(), View.OnClickListener,
    VideoPlayerController.MediaPlayerControlImpl, ICameraVideoPlayView {

    companion object {
        const val TAG = "CameraVideoActivity2"
    }

    /**
     * Starts from the "playDuration" intent extra and is overwritten by updatePlayProgress. Seek,
     * finish and the progress text use it as the total.
     */
    private var playDuration = 0
    /**
     * Holds the user's sound choice. Every videoPlay and videoResume call passes it, so
     * restarting, seeking or resuming keeps the mute setting.
     */
    private var playVoice = false

    private lateinit var videoBinding: CameraIncludeVideoPanelNewBinding

    private var playerPresenter: CameraVideoPlayerPresenter? = null

    /**
     * Set by showUploadingImg when the clip is too recent to be ready. While it is true, startPlay
     * logs and returns without playing.
     */
    private var waitVideoToPlay = false
    /**
     * Set by onPause only when playback was running, so that onResume resumes it once and then
     * clears it.
     */
    private var playContinue = false
    /**
     * One flag shared by every target of playAni. It is set when any animation starts and cleared
     * when it ends, and playAni starts nothing while it is true.
     */
    private var isAnimation = false
    private var screenChangeHelper: ScreenChangeHelper? = null
    private var mProgress: IProgressDialog? = null
    private var mCameraFloatWindowService: AbsCameraFloatWindowService? = null
    /**
     * Looks the service up through MicroServiceManager on first use and caches it. If the lookup
     * returns null, the next access tries again.
     */
    private val cameraFloatWindowService: AbsCameraFloatWindowService?
        get() {
            if (null == mCameraFloatWindowService) {
                mCameraFloatWindowService =
                    MicroServiceManager.getInstance().findServiceByInterface<AbsCameraFloatWindowService>(
                        AbsCameraFloatWindowService::class.java.name
                    ) as AbsCameraFloatWindowService?
            }
            return mCameraFloatWindowService
        }
    private val viewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(view: Any?) {
            // A null view is passed on as null. A non-null view that does not implement
            // IRegistorIOTCListener makes this cast throw.
            playerPresenter?.generateMonitor(view as IRegistorIOTCListener?)
        }

        /**
         * 视频点击
         */
        override fun videoViewClick() {
            super.videoViewClick()
            showOrHideToolbar()
        }
    }

    /**
     * Share and download are switched together. They are disabled while the clip is uploading or
     * after a play error, and enabled by any play state update.
     */
    private fun enableDownloadView(enable: Boolean?) {
        enableView(binding.albumShare, enable)
        enableView(binding.albumDownload, enable)
    }

    /**
     * 设置控件是否可用
     */
    private fun enableView(view: View?, enable: Boolean?) {
        // Only an explicit true enables the view. False or null disables it and dims it to half
        // opacity.
        if (enable == true) {
            view?.isEnabled = true
            view?.alpha = 1F
        } else {
            view?.isEnabled = false
            view?.alpha = 0.5F
        }
    }

    private fun initListener() {
        videoBinding.videoPlayerController.setMediaControl(this)
        videoBinding.cameraVideoView.setViewCallback(viewCallback)
        // The container is sized before the video view is created inside it.
        resize(videoBinding.cameraVideoRl)
        // No video view is created when the presenter or its sdkProvider is null.
        playerPresenter?.sdkProvider?.also {
            videoBinding.cameraVideoView.createVideoView(it)
        }
        // Share is shown unless the caller passes showShare=false. Download is always shown.
        val showShare = intent.getBooleanExtra("showShare", true)
        binding.albumShare.visibility = if (showShare) View.VISIBLE else View.GONE
        binding.albumShare.setOnClickListener {
            //分享
            playerPresenter?.shareVideo(playUrl, encryptKey)
        }
        binding.albumDownload.visibility = View.VISIBLE
        binding.albumDownload.setOnClickListener {
            //下载
            playerPresenter?.downloadVideo(playUrl, encryptKey)
        }
        // Applies the icons and visibility for the orientation at start-up.
        screenChange()
        videoBinding.ivVideoFullScreen.setOnClickListener {
            if (screenChangeHelper?.isPortrait() == true) {
                switchToLandscape()
            } else {
                switchToPortrait()
            }
        }
        // A null presenter state shows the mute icon.
        updateVideoAudioMuteStateView(playerPresenter?.isVoicePlaying())
        videoBinding.ivVideoAudioMute.setOnClickListener {
            // Toggles on the presenter's real voice state, not on playVoice. The icon is not
            // changed here; it changes when the playVoice(Boolean) view callback runs.
            if (playerPresenter?.isVoicePlaying() == true) {
                playerPresenter?.voiceStop()
                playVoice = false
            } else {
                playerPresenter?.voicePlay()
                playVoice = true
            }
        }
        videoBinding.ivVideoToCloud.setOnClickListener {
            if (cloudStatusBean == null) {
                showToast(R.string.thing_smart_scene_device_null)
            } else {
                //跳转到云服务
                val messageTime: Long = intent.getLongExtra("message_media_date", 0)
                cloudHelper?.gotoCloudRouter(
                    this@CameraVideoActivity2,
                    mDevId,
                    cloudStatusBean,
                    messageTime.toInt()
                )
            }
        }
        // May switch the screen into the waiting-for-upload state before any playback is
        // attempted.
        showUploadingImg()
        // The empty listener makes the overlay clickable, so taps on it are consumed and do not
        // reach the views beneath.
        videoBinding.clVideoPullError.setOnClickListener {}
        videoBinding.tvDownloadCancel.setOnClickListener {
            //取消下载
            playerPresenter?.cancelDownload()
            // The panel is hidden at once instead of waiting for a presenter callback.
            hideDownloadDialog()
        }
    }

    private fun initPresenter() {
        // The id comes from "extra_camera_uuid", falling back to "devId". The presenter gets ""
        // when both are missing, but mDevId itself stays null.
        mDevId = intent.getStringExtra("extra_camera_uuid")
        if (TextUtils.isEmpty(mDevId)) {
            mDevId = intent.getStringExtra("devId")
        }
        playerPresenter = CameraVideoPlayerPresenter(this, mDevId ?: "", this)
        // Both cloud requests start here. The status comes back through cloudServiceStatus, which
        // fills cloudStatusBean for the cloud button.
        playerPresenter?.getCloudBannerInfo(mDevId)
        playerPresenter?.queryCloudServiceStatus(mDevId)
    }

    private fun initVideoData() {
        videoBinding.ivMediaController.setOnClickListener(this)
        videoBinding.cameraStopImg.setOnClickListener(this)
        playDuration = intent.getIntExtra("playDuration", 0)
    }

    /**
     * The target's visibility is applied only in onAnimationEnd. If the target is null or any
     * animation is still running, nothing starts and the visibility stays as it was.
     */
    private fun playAni(tar: View?, visibale: Int, animID: Int) {
        val showDownAni = AnimationUtils.loadAnimation(this, animID)
        showDownAni.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                isAnimation = true
            }

            override fun onAnimationEnd(animation: Animation) {
                tar?.visibility = visibale
                isAnimation = false
                // Cancelling and clearing stops the finished animation's transform from staying on
                // the view.
                showDownAni.cancel()
                tar?.clearAnimation()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        if (!isAnimation && tar != null) {
            tar.startAnimation(showDownAni)
        }
    }

    private fun resize(videoView: View) {
        // Uses the flip mode from the intent, but for messages uses the device's stored flip type.
        // A 90 or 270 rotation stretches the container's height to its parent; this cast requires
        // the view to sit in a ConstraintLayout.
        var playFlipMode: String? = intent.getStringExtra("ipc_player_flip")
        if (isMessage) {
            playFlipMode = FlipUtils.getDeviceFlipType(mDevId).dpValue
        }
        if (CameraFlipMode.ROTATE90.dpValue == playFlipMode || CameraFlipMode.ROTATE270.dpValue == playFlipMode) {
            val layoutParams: ConstraintLayout.LayoutParams =
                videoView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            videoView.layoutParams = layoutParams
        }
    }

    private fun screenChange() {
        // Portrait shows the enter-full-screen icon, title and subtitle. Landscape shows the exit
        // icon and hides the title, subtitle and cloud button.
        if (screenChangeHelper?.isPortrait() == true) {
            videoBinding.ivVideoFullScreen.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_fullscreen)
            )
            // The cloud button is touched only while the play bar is visible, because
            // showOrHideToolbar hides and shows the two together. NVR devices never get it.
            if (videoBinding.clPlayBar.visibility == View.VISIBLE) {
                if (!isNVRDevice(mDevId)) {
                    videoBinding.ivVideoToCloud.visibility = View.VISIBLE
                } else {
                    videoBinding.ivVideoToCloud.visibility = View.GONE
                }
            }
            binding.albumTitle.visibility = View.VISIBLE
            binding.albumSubtitle.visibility = View.VISIBLE
        } else {
            videoBinding.ivVideoFullScreen.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_exit_fullscreen)
            )
            videoBinding.ivVideoToCloud.visibility = View.GONE
            binding.albumTitle.visibility = View.GONE
            binding.albumSubtitle.visibility = View.GONE
        }
    }

    private fun showOrHideToolbar() {
        val isPortrait: Boolean? = screenChangeHelper?.isPortrait()
        // Play bar visibility decides the direction. The bar is hidden as INVISIBLE, which keeps
        // its layout space and still fails the VISIBLE check on the next tap.
        if (videoBinding.clPlayBar.visibility == View.VISIBLE) {
            playAni(binding.clTopBar, View.GONE, R.anim.camera_push_up_out)
            // The cloud button is animated only in portrait, matching screenChange, which hides it
            // in landscape.
            if (isPortrait == true) {
                playAni(videoBinding.ivVideoToCloud, View.GONE, R.anim.camera_push_down_out)
            }
            playAni(videoBinding.clPlayBar, View.INVISIBLE, R.anim.camera_push_down_out)
        } else {
            playAni(binding.clTopBar, View.VISIBLE, R.anim.camera_push_down_in)
            if (isPortrait == true) {
                playAni(videoBinding.ivVideoToCloud, View.VISIBLE, R.anim.camera_c_push_up_in)
            }
            playAni(videoBinding.clPlayBar, View.VISIBLE, R.anim.camera_c_push_up_in)
        }
    }

    private fun showUploadingImg() {
        val messageTime: Long = intent.getLongExtra("message_media_date", 0)
        // The extra is in seconds and the clock is in milliseconds. For a message 90 s old, 90000
        // ≤ 120000, so the upload overlay is shown. At 150 s it is not. A time of 0 skips the
        // check.
        if (messageTime.toInt() != 0 && System.currentTimeMillis() - messageTime * 1000 <= 2 * 60 * 1000) {
            waitVideoToPlay = true
            enableDownloadView(false)
            //show upload pic
            videoBinding.clVideoPullError.visibility = View.VISIBLE
            // hide play controller
            playAni(videoBinding.clPlayBar, View.INVISIBLE, R.anim.camera_push_down_out)
        }
    }

    private fun updateVideoAudioMuteStateView(playState: Boolean?) {
        if (playState == true) {
            videoBinding.ivVideoAudioMute.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_unmute)
            )
        } else {
            videoBinding.ivVideoAudioMute.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_message_mute)
            )
        }
    }

    /**
     * No check is done here; the id is resolved in initPresenter.
     */
    override fun checkDevId() {
    }

    override fun cloudServiceStatus(cloudStatusBean: CloudStatusBean?) {
        // Passes the status on together with the button that the base activity updates.
        updateCloudServiceStatus(videoBinding.ivVideoToCloud, cloudStatusBean)
    }

    override fun deleteMessage(playUrl: String?) {
        playerPresenter?.deleteMessage(playUrl)
    }

    override fun finishPlay() {
        // Resets the screen to the start of the clip: play icon, stop overlay, mute disabled, and
        // bar and text at 0 of playDuration.
        videoBinding.videoPlayerController.playFinish()
        videoBinding.ivMediaController.setImageDrawable(
            ContextCompat.getDrawable(this, R.drawable.camera_media_play)
        )
        videoBinding.cameraStopImg.visibility = View.VISIBLE
        enableView(videoBinding.ivVideoAudioMute, false)
        videoBinding.videoPlayerController.setProgressBar(0, playDuration)
        videoBinding.videoPlayerController.setPlayProgressTxt(0, playDuration)
    }

    override fun hideDownloadDialog() {
        videoBinding.llDownloadStatus.visibility = View.GONE
    }

    override fun hideShareDialog() {
        // Clearing the reference lets showShareDialog build a new dialog next time.
        mProgress?.let {
            it.dismiss()
            mProgress = null
        }
    }

    override fun onClick(view: View?) {
        // Both ivMediaController and cameraStopImg are registered to this listener, so either one
        // toggles playback.
        onPlay()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The helper must record the new orientation before screenChange asks isPortrait.
        screenChangeHelper?.onConfigurationChanged(newConfig)
        screenChange()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoBinding = binding.layoutVideoPanel
        videoBinding.root.visibility = View.VISIBLE
        // Created before initListener, because screenChange and the full-screen button read it.
        screenChangeHelper = ScreenChangeHelper(this)
        initVideoData()
        initPresenter()
        initListener()
        cameraFloatWindowService?.closeFloatWindow()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Playback is stopped before the presenter is torn down.
        playerPresenter?.videoStop()
        playerPresenter?.onDestroy()
    }

    override fun onPageChange() {
        // Any orientation other than landscape, including unspecified, switches to landscape.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    override fun onPause() {
        super.onPause()
        playerPresenter?.onPause()
        // Marks playContinue only when playback was actually running, so a user pause is not
        // undone on resume.
        if (playerPresenter?.isPlaying()!!) {
            playContinue = true
            playerPresenter?.videoPause()
        }
        screenChangeHelper?.onPause()
    }

    override fun onPlay() {
        // Three cases: playing pauses; ended restarts from 0 through startPlay; anything else
        // resumes with the current sound choice.
        if (playerPresenter?.isPlaying()!!) {
            playerPresenter?.videoPause()
        } else if (playerPresenter?.isPlayEnd()!!) {
            startPlay()
        } else {
            playerPresenter?.videoResume(playVoice)
        }
    }

    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // START happens when dragging begins and pauses playback behind a loading state. END
        // replays from the dropped position.
        if (state == VideoPlayerController.VideoProgressState.START) {
            if (playerPresenter?.isPlaying()!!) {
                playerPresenter?.videoPause()
            }
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
        } else if (state == VideoPlayerController.VideoProgressState.END) {
            // Disabled until updatePlayStateView receives PLAY for the new stream.
            enableView(videoBinding.ivMediaController, false)
            playerPresenter?.videoPlay(playUrl, progress, encryptKey, playVoice)
            videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
        }
    }

    override fun onResume() {
        super.onResume()
        playerPresenter?.onResume()
        if (playContinue) {
            playerPresenter?.videoResume(playVoice)
            playContinue = false
        }
        screenChangeHelper?.onResume()
    }

    override fun playError() {
        // Shows the error with a retry label. Tapping the label runs startPlay again.
        videoBinding.cameraLoadingImg.setErrorState(
            getString(R.string.ipc_status_stream_failed),
            getString(R.string.ipc_panel_monitor_retry)
        )
        RXClickUtils.clickView(videoBinding.cameraLoadingImg.getChildView(R.id.tv_error)) { startPlay() }
        enableDownloadView(false)
    }

    override fun playVoice(playState: Boolean) {
        updateVideoAudioMuteStateView(playState)
    }

    override fun showDownloadDialog() {
        // Repeated calls while the panel is shown keep the current progress text instead of
        // resetting it.
        if (videoBinding.llDownloadStatus.visibility == View.VISIBLE) {
            return
        }
        showDownloadProgress(0)
        videoBinding.llDownloadStatus.visibility = View.VISIBLE
    }

    override fun showDownloadProgress(pos: Int) {
        // pos 42 shows the loading label followed by ": 42%".
        videoBinding.tvDownloadProgress.text =
            "${getString(R.string.ipc_cloud_download_loading)}: $pos%"
    }

    override fun showShareDialog() {
        // Only one share dialog is shown at a time. Its cancel action asks the presenter to stop
        // sharing, and the listener returns true in every case.
        if (mProgress?.isShowing == true) {
            return
        }
        mProgress = CameraDialogUtil.getInstance().getProgressDialog(
            this,
            getString(R.string.action_cancel),
            false,
            false,
            false
        ) { _, actionType ->
            if (actionType == DialogBuilder.CLICK.TYPE_CANCEL) {
                playerPresenter?.cancelShareVideo()
            }
            true
        }
        mProgress?.show()
    }

    override fun showShareProgress(pos: Int) {
        // Updates only the percentage and passes empty text.
        mProgress?.setProgress(pos, "")
    }

    override fun startPlay() {
        // The log tag differs from TAG.
        if (waitVideoToPlay) {
            L.e("CameraPhotoActivity", "wait to cloud generate video")
            return
        }
        // Playback starts only when both the URL and the key are present. The UI changes below
        // happen either way.
        if (!TextUtils.isEmpty(playUrl) && !TextUtils.isEmpty(encryptKey)) {
            videoBinding.cameraLoadingImg.setState(
                1,
                getString(R.string.ipc_status_stream)
            )
            playerPresenter?.videoPlay(playUrl, 0, encryptKey, playVoice)
        }
        videoBinding.cameraStopImg.visibility = View.GONE
        // The play button is re-enabled by updatePlayStateView on PLAY. Mute is re-enabled on PLAY
        // or RESUME.
        enableView(videoBinding.ivMediaController, false)
        enableView(videoBinding.ivVideoAudioMute, false)
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>?) {
        if (videoFrameInfo == null) {
            return
        }
        // Reads the "duration" and "progress" keys. A missing key throws inside this try and is
        // only printed, but a duration read before a missing progress key is kept. Duration 30 and
        // progress 12 give max 30, bar 12 and text 12 of 30.
        try {
            playDuration = videoFrameInfo["duration"]!!.toInt()
            val progress = videoFrameInfo["progress"]!!
                .toInt()
            videoBinding.videoPlayerController.setProgressMax(playDuration)
            videoBinding.videoPlayerController.setProgressBar(progress, 0)
            videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updatePlayStateView(playState: VideoPlayerController.VideoPlayState?) {
        // Only PLAY re-enables the play button, which startPlay and seek END disabled.
        if (playState == VideoPlayerController.VideoPlayState.PLAY) {
            enableView(videoBinding.ivMediaController, true)
        }
        // PLAY and RESUME show the pause icon, move the loading view to its playing state and
        // enable mute. Every other state, null included, shows play and disables mute.
        if (playState == VideoPlayerController.VideoPlayState.PLAY || playState == VideoPlayerController.VideoPlayState.RESUME) {
            videoBinding.ivMediaController.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_media_pause)
            )
            videoBinding.cameraLoadingImg.setState(2, null)
            enableView(videoBinding.ivVideoAudioMute, true)
        } else {
            videoBinding.ivMediaController.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.camera_media_play)
            )
            enableView(videoBinding.ivVideoAudioMute, false)
        }
        // The stop overlay shows only for PAUSE. Downloads are enabled for every state, null
        // included.
        videoBinding.cameraStopImg.visibility =
            if (playState == VideoPlayerController.VideoPlayState.PAUSE) View.VISIBLE else View.GONE
        enableDownloadView(true)
    }
}
