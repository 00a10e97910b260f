/*
 * Shows an Alf thread's latest step as a row with an icon, a title and a body. setAlfThreadInfo
 * stores the info, and updateUI redraws from it. The icon spins while the info's shouldSpin holds.
 * The title carries a repeating gradient shimmer, driven by the animator built in init. Detaching
 * clears the spin and cancels the shimmer, and the next setAlfThreadInfo call starts the shimmer
 * again.
 */
package io.channel.plugin.android.view.alf

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChViewAlfStreamingBinding
import com.dordavel.channel.plugin.android.util.ResUtils
import io.channel.plugin.android.base.view.BaseView

internal class ChAlfStreamingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseView<ChViewAlfStreamingBinding>(context, attrs, defStyleAttr) {

    override fun initBinding(): ChViewAlfStreamingBinding = ChViewAlfStreamingBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Getters, so the string is looked up on each access rather than cached.
     */
    private val defaultBodyText: String get() = ResUtils.getString(context, "front_alf.userchat.agentic_search.step.fallback_text")
    private val defaultTitle: String get() = ResUtils.getString(context, "front_alf.userchat.agentic_search.step.fallback_title")

    private var alfThreadInfo: AlfThreadInfo? = null
    /**
     * One instance is reused for every spin: a full turn about the icon's centre every 1200 ms,
     * repeating without end.
     */
    private val rotateAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 1200L
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    }
    /**
     * Assigned in init, so it is non-null once construction finishes.
     */
    private var shimmerAnimator: ValueAnimator? = null

    /**
     * Stops both animations while off-window; the shimmer resumes only through a later updateUI.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.chIconAlfStreaming.clearAnimation()
        shimmerAnimator?.cancel()
    }

    private fun startShimmerAnimation() {
        // Skips start when already running, so frequent updates do not reset the sweep to its
        // beginning.
        if (shimmerAnimator?.isRunning != true) shimmerAnimator?.start()
    }

    private fun updateIconAnimation(shouldSpin: Boolean) {
        // Cleared so the icon stops when spinning is no longer wanted; a running spin is left
        // alone so frequent updates do not restart it.
        if (!shouldSpin) {
            binding.chIconAlfStreaming.clearAnimation()
        } else if (binding.chIconAlfStreaming.animation == null) {
            binding.chIconAlfStreaming.startAnimation(rotateAnimation)
        }
    }

    private fun updateTextShimmer(offset: Float) {
        val width = binding.chTextAlfStreamingTitle.width.toFloat()
        // Width is zero before layout, and a gradient built from it would be meaningless, so the
        // frame is skipped.
        if (width <= 0) return

        val startColor = ResUtils.getThemedColor(context, R.color.ch_txt_black_darkest)
        val middleColor = ResUtils.getThemedColor(context, R.color.ch_txt_black_dark)
        val endColor = ResUtils.getThemedColor(context, R.color.ch_txt_black_darkest)

        // The gradient spans 60% of the width, centred at width*offset; with width 100 and offset
        // 0.5 it runs from 20 to 80, lightest at 50, and CLAMP keeps the darkest colour outside
        // that band.
        val shader = LinearGradient(
            width * offset - width * 0.3f, 0f,
            width * offset + width * 0.3f, 0f,
            intArrayOf(startColor, middleColor, endColor),
            floatArrayOf(0f, 0.5f, 1f),
            Shader.TileMode.CLAMP
        )

        binding.chTextAlfStreamingTitle.paint.shader = shader
        binding.chTextAlfStreamingTitle.invalidate()
    }

    private fun updateUI() {
        // With no info, the fallback title and body show, and the default icon spins.
        val currentAlfThreadInfo = alfThreadInfo ?: AlfThreadInfo(emptyMap(), emptyMap())
        // Counts every message in the map, not only the filtered thread messages.
        val hasExpandedContent = currentAlfThreadInfo.messageMap.size >= 2

        // A disabled root does not deliver clicks, so the listener fires only when there are two
        // or more messages.
        binding.root.isEnabled = hasExpandedContent
        binding.root.isClickable = hasExpandedContent
        if (hasExpandedContent) {
            binding.chIconAlfStreamingChevron.visibility = View.VISIBLE
        } else {
            binding.chIconAlfStreamingChevron.visibility = View.GONE
        }

        binding.chTextAlfStreamingTitle.text = currentAlfThreadInfo.lastTitle ?: defaultTitle
        binding.chTextAlfStreamingBody.text = currentAlfThreadInfo.lastPlainText ?: defaultBodyText

        // The icon is reset on each update, so it follows the latest step's icon name.
        binding.chIconAlfStreaming.setImageDrawable(ContextCompat.getDrawable(context, currentAlfThreadInfo.lastIcon()))

        updateIconAnimation(currentAlfThreadInfo.shouldSpin())
        startShimmerAnimation()
    }

    /**
     * Callers push each new state here, and the whole row is redrawn from it.
     */
    fun setAlfThreadInfo(alfThreadInfo: AlfThreadInfo?) {
        this.alfThreadInfo = alfThreadInfo
        updateUI()
    }

    fun setupClickListener(onClickAlfStreaming: () -> Unit) {
        binding.root.setOnClickListener {
            onClickAlfStreaming()
        }
    }

    init {
        // Sweeps the offset from -1 to 1 every second, moving the gradient centre from one
        // title-width left of the text to its right edge before restarting.
        shimmerAnimator = ValueAnimator.ofFloat(-1f, 1f).apply {
            duration = 1000L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val value = animator.animatedValue as Float
                updateTextShimmer(value)
            }
        }
    }
}
