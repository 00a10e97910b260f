/*
 * Plays an audio message on the newer media screen. CameraAudioPresenter handles playback and
 * deletion, and this activity is its view and the seek controller's listener. onCreate binds the
 * audio panel, wires the play button and the controller, then creates the presenter from the
 * inherited playUrl and encryptKey and asks it for cloud banner info for mDevId. Taps go to the
 * presenter, which reports back through showAudioPause, showAudioPlaying and updatePlayProgress.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityAudioPanelNewBinding
import com.calverex.smart.ipc.messagecenter.presenter.CameraAudioPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioActivity2 : BaseCameraMediaActivity2(), ICameraAudioView,
    VideoPlayerController.MediaPlayerControlImpl,
    View.OnClickListener {

    /**
     * Set in onCreate before initAudioData needs it; reading it sooner throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var audioBinding: CameraActivityAudioPanelNewBinding
    /**
     * Remains null until onCreate, so each forwarded call is a no-op without it.
     */
    private var mPresenter: CameraAudioPresenter? = null

    private fun initAudioData() {
        binding.ivMediaPlay.visibility = View.VISIBLE
        // The play button is the only view listening here, so every onClick toggles playback.
        binding.ivMediaPlay.setOnClickListener(this)
        audioBinding.root.visibility = View.VISIBLE
        audioBinding.audioPlayerController.setMediaControl(this)
    }

    private fun initPresenter() {
        mPresenter = CameraAudioPresenter(this, "", this, playUrl, encryptKey)
        // The cloud banner request runs as soon as the presenter exists, using the inherited
        // device id.
        mPresenter?.getCloudBannerInfo(mDevId)
    }

    override fun cloudServiceStatus(bean: CloudStatusBean?) {

    }

    override fun deleteMessage(id: String) {
        mPresenter?.deleteMessage(listOf(id))
    }

    override fun onClick(v: View?) {
        mPresenter?.playPauseAudio(playUrl, encryptKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before initAudioData, which dereferences audioBinding.
        audioBinding = binding.messageAudioPanel
        initAudioData()
        initPresenter()
    }

    override fun onDestroy() {
        // Presenter cleanup runs before the base class destroys the screen.
        mPresenter?.onDestroy()
        super.onDestroy()
    }

    override fun onPageChange() {

    }

    override fun onPause() {
        mPresenter?.onPause()
        super.onPause()
    }

    override fun onPlay() {

    }

    override fun onProgress(state: VideoPlayerController.VideoProgressState?, progress: Int) {
        // Seeking happens for every state except START, including null, so touching the bar does
        // not move playback until it changes.
        if (VideoPlayerController.VideoProgressState.START != state) {
            mPresenter?.seekTo(progress)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun showAudioPause() {
        binding.ivMediaPlay.setImageDrawable(
            ContextCompat.getDrawable(this, com.calverex.smart.ipc.camera.ui.R.drawable.camera_media_play)
        )
    }

    override fun showAudioPlaying() {
        binding.ivMediaPlay.setImageDrawable(
            ContextCompat.getDrawable(this, com.calverex.smart.ipc.camera.ui.R.drawable.camera_media_pause)
        )
    }

    override fun updatePlayProgress(videoFrameInfo: Map<String, Long>) {
        // A missing duration or progress key throws, and the catch only logs it, so no control is
        // updated. With duration 90000 and progress 30000, the bar's max becomes 90000 and it sits
        // a third of the way along.
        try {
            val duration =
                videoFrameInfo["duration"]?.toInt() ?: throw IllegalStateException("")
            val progress =
                videoFrameInfo["progress"]?.toInt() ?: throw IllegalStateException("")
            audioBinding.audioPlayerController.setProgressMax(duration)
            audioBinding.audioPlayerController.setProgressBar(progress, 0)
            audioBinding.audioPlayerController.setPlayProgressTxt(progress, duration)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
