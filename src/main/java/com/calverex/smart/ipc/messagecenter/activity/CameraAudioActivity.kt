/*
 * Plays an audio message inside the shared media screen. CameraAudioPresenter drives playback, and
 * this activity serves as both the presenter's view and the seek controller's listener. onCreate
 * binds the audio panel, wires the play button and the controller, then builds the presenter from
 * the inherited playUrl and encryptKey. Button taps go to the presenter, which calls
 * showAudioPause, showAudioPlaying and updatePlayProgress to redraw the icon and progress bar.
 */
package com.calverex.smart.ipc.messagecenter.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.calverex.smart.ipc.camera.ui.databinding.CameraActivityAudioPanelBinding
import com.calverex.smart.ipc.messagecenter.presenter.CameraAudioPresenter
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController
import com.calverex.smart.ipc.messagecenter.view.ICameraAudioView

class CameraAudioActivity : BaseCameraMediaActivity(), ICameraAudioView,
    VideoPlayerController.MediaPlayerControlImpl,
    View.OnClickListener {

    /**
     * Assigned in onCreate before initAudioData reads it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var audioBinding: CameraActivityAudioPanelBinding
    /**
     * Null until onCreate creates it, so every use goes through a safe call and is skipped while
     * it is absent.
     */
    private var mPresenter: CameraAudioPresenter? = null

    private fun initAudioData() {
        binding.ivMediaController.visibility = View.VISIBLE
        // Only this button registers the activity as click listener, so onClick always means
        // play/pause.
        binding.ivMediaController.setOnClickListener(this)
        audioBinding.root.visibility = View.VISIBLE
        audioBinding.audioPlayerController.setMediaControl(this)
    }

    private fun initPresenter() {
        mPresenter = CameraAudioPresenter(this, "", this, playUrl, encryptKey)
    }

    override fun deleteMessage(id: String) {
        mPresenter?.deleteMessage(listOf(id))
    }

    override fun onClick(v: View?) {
        mPresenter?.playPauseAudio(playUrl, encryptKey)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must precede initAudioData, which reads audioBinding.
        audioBinding = binding.messageAudioPanel
        initAudioData()
        initPresenter()
    }

    override fun onDestroy() {
        // The presenter is released before the base activity tears down.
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
        // Any state other than START, null included, seeks to the reported position, so the first
        // touch of a drag does not jump playback.
        if (VideoPlayerController.VideoProgressState.START != state) {
            mPresenter?.seekTo(progress)
        }
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.onResume()
    }

    override fun showAudioPause() {
        binding.ivMediaController.setImageDrawable(
            ContextCompat.getDrawable(this, com.calverex.smart.ipc.camera.ui.R.drawable.camera_media_play)
        )
    }

    override fun showAudioPlaying() {
        binding.ivMediaController.setImageDrawable(
            ContextCompat.getDrawable(this, com.calverex.smart.ipc.camera.ui.R.drawable.camera_media_pause)
        )
    }

    override fun updatePlayProgress(videoFrameInfo: Map<String, Long>) {
        // Both keys are required: if either is missing, the thrown exception is caught and logged
        // and the bar stays as it was. For example, duration 60000 and progress 15000 set the max
        // to 60000 and place the bar a quarter along.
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
