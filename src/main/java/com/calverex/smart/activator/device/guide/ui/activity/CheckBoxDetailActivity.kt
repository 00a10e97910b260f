/*
 * Shows a detail page with an optional title, an optional description and an optional animated or
 * video preview, all read from the extras that openPage writes. Missing or empty text hides its
 * view, and an empty preview URL hides the whole preview card. Preview playback follows the
 * activity lifecycle: paused in onPause, resumed in onResume and released in onDestroy.
 */
package com.calverex.smart.activator.device.guide.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.calverex.smart.activator.device.guide.databinding.ActivatorActivityCheckboxGuideBinding
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.BaseActivityUtils

class CheckBoxDetailActivity : BaseActivity() {
    private lateinit var binding: ActivatorActivityCheckboxGuideBinding

    companion object {
        /**
         * Extra keys shared by openPage and onCreate, so both sides must use these constants.
         */
        private const val TITLE = "title"
        private const val DESC = "desc"
        private const val ICON_VIDEO_URL = "iconVideoUrl"

        fun openPage(activity: Activity, title: String?, desc: String?, iconVideoUrl: String?) {
            val intent = Intent(activity, CheckBoxDetailActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(DESC, desc)
            intent.putExtra(ICON_VIDEO_URL, iconVideoUrl)
            BaseActivityUtils.startActivity(activity, intent, 3, false)
        }
    }

    override fun initSystemBarColor() {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.initSystemBarColor()
        }
    }

    override fun getPageName(): String {
        return javaClass.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivatorActivityCheckboxGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Makes the window full screen with bottom gravity and zero decor padding.
        reSize()

        val title = intent.getStringExtra(TITLE)
        val desc = intent.getStringExtra(DESC)
        val iconVideoUrl = intent.getStringExtra(ICON_VIDEO_URL)

        setView(binding.tvTitle, title)
        setView(binding.tvContent, desc)

        // Null and empty URLs are treated alike and hide the card, so setSource is never called
        // with them.
        if (iconVideoUrl.isNullOrEmpty()) {
            binding.cvGif.visibility = View.GONE
        } else {
            binding.cvGif.visibility = View.VISIBLE
            binding.gifPlayView.setSource(iconVideoUrl)
            // Tapping an mp4 source opens the video page
            if (iconVideoUrl.endsWith(".mp4")) {
                binding.gifPlayView.setOnClickListener {
                    ConfigPlayVideoActivity.actionStart(this, iconVideoUrl, binding.gifPlayView)
                }
            }
        }

        // Closes without setting a result, since this page was started without a request code.
        binding.ivClose.setOnClickListener {
            BaseActivityUtils.back(this, 3)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the preview view after the activity teardown.
        binding.gifPlayView.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stops preview playback while the page is not in the foreground; onResume restarts it.
        binding.gifPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.gifPlayView.resume()
    }

    private fun reSize() {
        val layoutParams = window.decorView
        layoutParams.setPadding(0, 0, 0, 0);

        val attributes = window.attributes
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        attributes.gravity = Gravity.BOTTOM
        window.attributes = attributes
    }

    private fun setView(tv: TextView, text: String?) {
        // A whitespace-only string is not empty, so its view stays visible with blank text.
        if (text.isNullOrEmpty()) {
            tv.visibility = View.GONE
        } else {
            tv.visibility = View.VISIBLE
            tv.text = text
        }
    }
}
