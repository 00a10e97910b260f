package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.calverex.smart.activator.device.guide.databinding.ActivatorStepGroupProgressBinding

/**
 * The pairing steps as one bar: step n of the page sits at position 2n - 1, the gaps between
 * steps at the even positions.
 */
class StepGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ActivatorStepGroupProgressBinding.inflate(LayoutInflater.from(context), this)

    /** Shows [stepCount] steps, none done yet. */
    fun setStepData(stepCount: Int) {
        binding.mProgress.max = stepCount * 2 - 1
        binding.mProgress.progress = 0
    }

    fun setCurrentStep(position: Int) {
        binding.mProgress.progress = position
    }
}
