/*
 * Kotlin extension helpers that set or query a View's visibility, enabled look, selection and
 * animation state.
 */
package com.calverex.smart.camera.uiview.extend

import android.view.View
import android.view.animation.Animation

 fun View.visible() {
    this.visibility = (View.VISIBLE)
}

 fun View.invisible() {
    this.visibility = (View.INVISIBLE)
}

 fun View.visibleOrInvisible(isVisible: Boolean) {
    this.visibility = (if(isVisible) View.VISIBLE else View.INVISIBLE)
}

 fun View.visibleOrGone(isVisible: Boolean) {
    this.visibility = (if(isVisible) View.VISIBLE else View.GONE)
}

 fun View.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

 fun View.gone() {
    this.visibility = View.GONE
}

 /**
  * Disabled views are drawn at half opacity and enabled ones fully opaque.
  */
 fun View.enableWithGray(enable: Boolean) {
    this.isEnabled = enable
    this.alpha = if (enable) 1.0f else 0.5f
}

 /**
  * True only between the animation's start and end; false when none is attached or it has not
  * started.
  */
 fun View.isAnimationRunning(): Boolean {
    val animation: Animation? = this.getAnimation()
    if (animation == null) {
        return false
    }

    return animation.hasStarted() && !animation.hasEnded()
}

 fun View.selectReverse() {
    this.isSelected = !this.isSelected
}
