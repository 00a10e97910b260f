package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityPlayVideoBinding
import com.calverex.stencil.base.activity.BaseActivity

/**
 * Full-screen video of a pairing guide step, opened from the step's picture; play/stop and close.
 */
class ConfigPlayVideoActivity : BaseActivity() {

    private lateinit var binding: ActivatorActivityPlayVideoBinding

    override fun getPageName(): String = ConfigPlayVideoActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityPlayVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivClose.setOnClickListener { finish() }
        binding.ivPlayOrStop.setOnClickListener {
            if (binding.videoPlayView.isPlaying) binding.videoPlayView.pause() else binding.videoPlayView.play()
        }
        intent.getStringExtra(VIDEO_URL)?.takeIf { it.isNotBlank() }?.let {
            binding.videoPlayView.setSource(it)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.videoPlayView.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.videoPlayView.onDestroy()
    }

    companion object {
        private const val VIDEO_URL = "video_url"

        /** Opens the video growing out of [view], the picture it was started from. */
        @JvmStatic
        fun actionStart(activity: Activity?, url: String?, view: View) {
            if (activity == null || url.isNullOrBlank()) return
            val intent = Intent(activity, ConfigPlayVideoActivity::class.java).putExtra(VIDEO_URL, url)
            val options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0, view.width, view.height)
            activity.startActivity(intent, options.toBundle())
        }
    }
}
