package com.calverex.smart.ipc.camera.panel.ui.binocular.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.camera.base.utils.sdkProvider
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener
import com.calverex.smart.camera.panelimpl.binocular.data.model.BinocularSubCamPlaybackModel
import com.calverex.smart.ipc.camera.panel.ui.R
import com.calverex.smart.ipc.camera.panel.ui.databinding.CamViewBinocularPlaybackMonitorBinding
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus

/**
 * One lens's video box on the two-lens playback page: its sub camera's video, a cover that tells
 * the play state (with a retry on failure), and a frame while the lens is selected.
 */
class BinocularCamPlayBackMonitorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = CamViewBinocularPlaybackMonitorBinding.inflate(LayoutInflater.from(context), this, true)
    private var mModel: BinocularSubCamPlaybackModel? = null
    private var videoPlayStatus: VideoPlayStatus? = null
    private var onVideoPlayStateChanged: ((VideoPlayStatus) -> Unit)? = null
    private var onRetryPlay: (() -> Unit)? = null

    init {
        binding.cameraLoadingImg.getChildView(R.id.tv_error).setOnClickListener { onRetryPlay?.invoke() }
    }

    fun setMModel(model: BinocularSubCamPlaybackModel) {
        mModel = model
        model.isSelected = isSelected
    }

    fun getVideoPlayStatus() = videoPlayStatus

    fun setOnVideoViewClick(click: () -> Unit) = binding.cameraPlaybackVideoView.setOnClickListener { click() }

    fun setOnRetryPlay(retry: () -> Unit) {
        onRetryPlay = retry
    }

    fun setOnVideoPlayStateChanged(listener: (VideoPlayStatus) -> Unit) {
        onVideoPlayStateChanged = listener
    }

    /** Draws the lens's video and follows its play state. */
    fun onLoadData() {
        val model = mModel ?: return
        binding.cameraPlaybackVideoView.createVideoView(model.mDeviceBean.sdkProvider())
        model.generateMonitor(binding.cameraPlaybackVideoView.createdView() as? IRegistorIOTCListener)
        model.onVideoPlayStateChanged = { status ->
            videoPlayStatus = status
            showState(status)
            onVideoPlayStateChanged?.invoke(status)
        }
    }

    private fun showState(status: VideoPlayStatus) {
        when (status.status) {
            VideoPlayStatus.PlayStatus.CONNECTING -> if (status.isSuccess) showVideoLoading(1, R.string.ipc_errmsg_stream_connect)
                else binding.cameraLoadingImg.setErrorState(context.getString(R.string.ipc_errmsg_stream_connectfail), context.getString(R.string.ipc_p2p_connect_retry))
            VideoPlayStatus.PlayStatus.LOADING_STREAM -> showVideoLoading(1, R.string.ipc_status_stream)
            VideoPlayStatus.PlayStatus.PLAY -> if (status.isSuccess) binding.cameraLoadingImg.setState(2, null)
                else binding.cameraLoadingImg.setErrorState(context.getString(R.string.ipc_errmsg_stream_connectfail), context.getString(R.string.ipc_p2p_connect_retry))
            VideoPlayStatus.PlayStatus.RECORD_EMPTY -> showVideoLoading(4, R.string.ipc_playback_no_records_today)
            VideoPlayStatus.PlayStatus.OVER -> showVideoLoading(4, R.string.ipc_video_end)
            else -> {}
        }
    }

    fun showVideoLoading(state: Int, stringId: Int) {
        binding.cameraLoadingImg.setState(state, context.getString(stringId))
        binding.tvCameraVideoOsd.visibility = View.GONE
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        binding.viewSelected.visibility = if (selected) View.VISIBLE else View.GONE
        mModel?.isSelected = selected
    }
}
