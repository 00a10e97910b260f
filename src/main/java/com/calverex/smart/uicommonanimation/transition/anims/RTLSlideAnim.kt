/*
 * Provides a 500 ms slide transition for the transition framework, moving views in from the right
 * edge and out toward it.
 */
package com.calverex.smart.uicommonanimation.transition.anims

import android.transition.Slide
import android.transition.Transition
import android.view.Gravity
import androidx.annotation.RequiresApi
import com.calverex.smart.uicommonanimation.transition.ITransitional

/**
 * 从右向左进入的动画
 */
class RTLSlideAnim : ITransitional {
    @RequiresApi
    override fun buildTransition(): Transition {
        return Slide().apply {
            duration = 500
            slideEdge = Gravity.RIGHT
        }
    }

}
