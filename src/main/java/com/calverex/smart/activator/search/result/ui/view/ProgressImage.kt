/*
 * Shows a round progress indicator: a theme-tinted ring that spins without end, with a tinted icon
 * laid over it. Each of the three constructors builds the same rotation and then calls initView.
 * So the lateinit image views are always bound before setImageAndStart can be called. The rotation
 * object is built once per view and reused on each start.
 */
package com.calverex.smart.activator.search.result.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.search.result.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.DrawableUtils

class ProgressImage : FrameLayout {
    private lateinit var ivMiddle: ImageView
    private lateinit var ivTop: ImageView
    /**
     * One full turn about the view's own centre (0.5, 0.5 relative to self) every 2000 ms, linear
     * so the speed stays even, repeating forever.
     */
    private val mRotateAnimation: RotateAnimation

    constructor(context: Context) : super(context) {
        mRotateAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        mRotateAnimation.duration = 2000
        mRotateAnimation.repeatCount = Animation.INFINITE
        mRotateAnimation.interpolator = LinearInterpolator()
        // initView binds ivMiddle and ivTop; reading either before this call would throw
        // UninitializedPropertyAccessException.
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        mRotateAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        mRotateAnimation.duration = 2000
        mRotateAnimation.repeatCount = Animation.INFINITE
        mRotateAnimation.interpolator = LinearInterpolator()
        initView()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        mRotateAnimation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        mRotateAnimation.duration = 2000
        mRotateAnimation.repeatCount = Animation.INFINITE
        mRotateAnimation.interpolator = LinearInterpolator()
        initView()
    }

    private fun initView() {
        View.inflate(context, R.layout.config_progress_image, this)
        ivMiddle = findViewById(R.id.ivMiddle)
        ivTop = findViewById(R.id.ivTop)
        // If the drawable cannot be loaded, the !! throws here while the view is being built.
        ivMiddle.background = DrawableUtils.tintDrawable(
            ContextCompat.getDrawable(context, R.drawable.config_progress_image_middle)!!,
            ThingTheme.M1().n1
        )
    }

    fun setImageAndStart(resId: Int) {
        // The icon gets the same theme tint as the ring, but it is never animated, so only the
        // ring turns beneath it.
        ivTop.background =
            DrawableUtils.tintDrawable(ContextCompat.getDrawable(context, resId)!!, ThingTheme.M1().n1)
        // Clearing first means a repeat call restarts the shared rotation from 0 degrees.
        ivMiddle.clearAnimation()
        ivMiddle.startAnimation(mRotateAnimation)
    }
}
