package com.calverex.smart.activator.ui.kit.viewutil

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.activator.ui.kit.databinding.ActivatorVideoPlayViewBinding

/**
 * Video of a reset step: loops the video at the URL, with a spinner until it is prepared.
 */
class VideoPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), GifOrVideoPlayView.PlayableView {

    private val binding = ActivatorVideoPlayViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.videoView.setOnPreparedListener { player ->
            player.isLooping = true
            binding.pb.visibility = View.GONE
        }
    }

    override fun setSource(url: String) {
        binding.pb.visibility = View.VISIBLE
        binding.videoView.setVideoURI(Uri.parse(url))
        binding.videoView.start()
    }

    override fun pause() {
        binding.videoView.pause()
    }

    override fun resume() {
        binding.videoView.start()
    }

    override fun play() {
        binding.videoView.start()
    }

    override fun onDestroy() {
        binding.videoView.stopPlayback()
    }

    val isPlaying: Boolean
        get() = binding.videoView.isPlaying
}
