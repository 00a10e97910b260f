/*
 * Plays an encrypted video from the inherited playUrl and encryptKey inside the message-center
 * video panel, using a presenter to drive the SDK player and a controller bar for progress and
 * seeking. onCreate reads the intent, builds the presenter for the device id, then wires listeners
 * and creates the video view, whose creation callback hands the view to the presenter as its
 * monitor. The presenter reports back through the view callbacks (progress, play state, finish,
 * download dialog), while taps and seek events turn into presenter calls. playContinue carries
 * whether playback was running from onPause to onResume.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.devicecontrol.mode.CameraFlipMode
import com.calverex.smart.camera.middleware.widget.AbsVideoViewCallback
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.camera.ui.databinding.CameraIncludeVideoPanelBinding
import com.calverex.smart.ipc.messagecenter.FlipUtils
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean
import com.calverex.smart.ipc.messagecenter.presenter.CameraVideoPlayerPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraVideoPlayView
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder
import com.calverex.smart.ipc.panel.api.dialog.IProgressDialog

class CameraVideoActivity : BaseCameraMediaActivity(), View.OnClickListener, VideoPlayerController.MediaPlayerControlImpl,ICameraVideoPlayView {

    private lateinit var videoBinding: CameraIncludeVideoPanelBinding
    private var playerPresenter: CameraVideoPlayerPresenter? = null
    /**
     * Starts from the "playDuration" extra and is replaced by each progress update's duration; it
     * is the controller's progress maximum and the total in the progress text.
     */
    private var playDuration = 0
    private var mProgress: IProgressDialog? = null

    /**
     * Set only when onPause interrupts active playback, so onResume resumes just that playback and
     * then clears the flag.
     */
    private var playContinue=false

    private val viewCallback: AbsVideoViewCallback = object : AbsVideoViewCallback() {
        override fun onCreated(view: Any?) {
            // The created SDK view is cast to IRegistorIOTCListener; the call is skipped if the
            // presenter is still null.
            playerPresenter?.generateMonitor(view as IRegistorIOTCListener?)
        }
    }

    companion object {
        const val TAG = "CameraVideoActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        videoBinding=binding.messageVideoPanel
        videoBinding.root.visibility=View.VISIBLE
        // initPresenter must run before initListener, which needs playerPresenter to create the
        // video view; with a null presenter no video view is created.
        initVideoData()
        initPresenter()
        initListener()
    }

    private fun initListener() {
        // The controller bar starts hidden but still receives this activity as its media control
        // for play and seek events.
        videoBinding.videoPlayerController.visibility=View.GONE
        videoBinding.videoPlayerController.setMediaControl(this)
        videoBinding.cameraVideoView.setViewCallback(viewCallback)
        val cameraVideoRl =videoBinding.cameraVideoRl
        resize(cameraVideoRl)
        playerPresenter?.let {
            videoBinding.cameraVideoView.createVideoView(it.getSdkProvider())
        }

        binding.albumShare.setOnClickListener { playerPresenter?.shareVideo(playUrl, encryptKey) }
        binding.albumDownload.setOnClickListener { playerPresenter?.downloadVideo(playUrl, encryptKey) }
    }

    private fun initPresenter() {
        // Falls back to the "devId" extra when "extra_camera_uuid" is absent or empty; if both are
        // missing the presenter gets an empty id.
        mDevId = intent.getStringExtra("extra_camera_uuid")
        if (TextUtils.isEmpty(mDevId)) {
            mDevId = intent.getStringExtra("devId")
        }
        playerPresenter = CameraVideoPlayerPresenter(this, mDevId ?: "", this)
    }

    private fun initVideoData() {
        binding.ivMediaController.visibility=View.GONE
        binding.ivMediaController.setOnClickListener(this)
        videoBinding.videoStatus.setOnClickListener(this)
        playDuration = intent.getIntExtra("playDuration", 0)
    }

    // A video rotated by 90 or 270 degrees fills the parent's height
    private fun resize(view: View) {
        // For message screens, the device's flip type overrides the "ipc_player_flip" extra.
        var flip = intent.getStringExtra("ipc_player_flip")
        if(isMessage){
            flip=FlipUtils.getDeviceFlipType(mDevId).dpValue
        }
        if (CameraFlipMode.ROTATE90.dpValue == flip || CameraFlipMode.ROTATE270.dpValue == flip) {
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            // -1 is MATCH_PARENT; the params are assigned back so the view takes the new height.
            layoutParams.height = -1
            view.layoutParams = layoutParams
        }
    }

    override fun finishPlay() {
        videoBinding.videoPlayerController.playFinish()
        binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_play))
        videoBinding.videoStatus.visibility=View.VISIBLE
    }

    override fun showShareDialog() {
      TODO("Not yet implemented")
    }
    override fun showShareProgress(pos: Int) {
      TODO("Not yet implemented")
    }

    override fun hideShareDialog() {
        TODO("Not yet implemented")
    }

    override fun onDestroy() {
        super.onDestroy()
        playerPresenter?.apply {
            videoStop()
            onDestroy()
        }
    }

    override fun startPlay() {
        // Playback starts only when both the URL and the key are non-empty, but the status overlay
        // is hidden either way.
        val flag = TextUtils.isEmpty(playUrl)
        if(!flag && !TextUtils.isEmpty(encryptKey)){
            // The loading view is set to state 1 with the stream status text; updatePlayStateView
            // switches it to state 2 once PLAY is reported.
            videoBinding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream))
            // Always starts from position 0, so replay after the end restarts from the beginning.
            playerPresenter?.videoPlay(playUrl, 0, encryptKey)
        }
        videoBinding.videoStatus.visibility=View.GONE
    }

    override fun playVoice(voice: Boolean) {
    }

    override fun onPageChange() {
        // Landscape becomes portrait; any other orientation, including unspecified, becomes
        // landscape.
        requestedOrientation = if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun checkDevId() {
    }

    override fun cloudBanner(bean: CameraCloudBannerBean?) {
    }

    override fun cloudServiceStatus(present: CloudStatusBean?) {
    }

    override fun deleteMessage(id: String?) {
        showDownloadDialog()
        videoBinding.videoStatus.postDelayed({
             showDownloadProgress(30)
                                    }, 2000)
    }

    override fun showDownloadDialog() {
        // Pressing the cancel button stops the presenter's download.
        mProgress=CameraDialogUtil.getInstance().getProgressDialog(this, this.getString(R.string.action_cancel), false, false, false) { _, click_type ->
            if (click_type == DialogBuilder.CLICK.TYPE_CANCEL) {
                playerPresenter?.cancelDownload()
            }
            return@getProgressDialog true
        }
        mProgress?.show()
    }

    override fun hideDownloadDialog() {
         // The null check makes repeated hides harmless, and clearing the field lets
         // showDownloadDialog create a fresh dialog.
         if (mProgress != null) {
            mProgress?.dismiss()
            mProgress = null
        }
    }

    override fun showDownloadProgress(pos: Int) {
        mProgress?.setProgress(pos,"")
    }

    override fun playError() {
    }

    override fun updatePlayProgress(videoFrameInfo: MutableMap<String, Long>?) {
        if (videoFrameInfo != null) {
            try {
                // A missing "duration" or "progress" key throws at !!, which is caught and logged;
                // if only "progress" is missing, playDuration has already been updated. Example:
                // duration 60000 and progress 15000 set the bar max to 60000 and its position to
                // 15000.
                playDuration = videoFrameInfo["duration"]!!.toInt()
                val i = videoFrameInfo["progress"]!!.toInt()
                videoBinding.videoPlayerController.setProgressMax(playDuration)
                videoBinding.videoPlayerController.setProgressBar(i, 0)
                videoBinding.videoPlayerController.setPlayProgressTxt(i, playDuration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun updatePlayStateView(playState: VideoPlayerController.VideoPlayState?) {
        // PLAY shows the pause icon and clears loading; any other state, including null, shows the
        // play icon, and only PAUSE shows the status overlay.
        if (playState == VideoPlayerController.VideoPlayState.PLAY) {
            binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_pause))
            videoBinding.cameraLoadingImg.setState(2, null)
        } else {
            binding.ivMediaController.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.camera_media_play))
        }
        videoBinding.videoStatus.visibility=if (playState == VideoPlayerController.VideoPlayState.PAUSE) View.VISIBLE else View.GONE
    }

    override fun onPause() {
        super.onPause()
        playerPresenter?.apply {
            // The presenter is paused before the playing check; the video is paused only if it was
            // running, and that is remembered for onResume.
            onPause()
            if (isPlaying()) {
                playContinue=true
                videoPause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        playerPresenter?.onResume()
        if(playContinue){
            playerPresenter?.videoResume()
            playContinue=false
        }
    }

    override fun onClick(v: View?) {
        // Both the media controller icon and the status overlay route here.
        onPlay()
    }

    override fun onPlay() {
        playerPresenter?.apply {
            // Playing pauses; ended replays via startPlay from position 0; anything else resumes.
            if(isPlaying()){
                videoPause()
            }else if (isPlayEnd()){
                this@CameraVideoActivity.startPlay()
            }else videoResume()
        }
    }

    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
       // Seek start pauses playback and shows loading until a new stream begins.
       if (state == VideoPlayerController.VideoProgressState.START) {
           playerPresenter?.apply {
               if(isPlaying()){
                   videoPause()
               }
           }
            videoBinding.cameraLoadingImg.setState(1, getString(R.string.ipc_status_stream))
            return
        }
        if (state == VideoPlayerController.VideoProgressState.END) {
            // Seek end restarts playback at the released position, and the text uses the last
            // known duration; other progress states are ignored.
            playerPresenter?.videoPlay(playUrl, progress, encryptKey)
            videoBinding.videoPlayerController.setPlayProgressTxt(progress, playDuration)
        }
    }
}
