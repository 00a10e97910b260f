/*
 * Keeps a bottom nav view clear of a list of sibling views by toggling its right margin before
 * each draw. As a pre-draw listener it chooses a target view. It finds the leftmost visible,
 * laid-out entry in views. It sets the target's right margin to base or 0, depending on whether
 * the target's measured width reaches that edge minus base. A changed margin cancels the frame so
 * layout runs again with it.
 */
package com.calverex.smart.scene.home.widget

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.home.R
import com.calverex.smart.uibizcomponents.scenesnav.wrapper.SceneNavWrapper

class SceneFamilyNameAdjustor(
    private val homeNavWrapper: SceneNavWrapper,
    private val views: List<View>
) : ViewTreeObserver.OnPreDrawListener {
    private val large = 999999999
    private val base =  homeNavWrapper.context.resources.getDimensionPixelSize(
        R.dimen.thing_theme_dimen_p4
    )

    /**
     * super bottom view
     */
    private var delegateV: View? = (homeNavWrapper.delegate as? View)
    /**
     * Read once at construction, so a delegate attached later is never chosen as the target.
     */
    private val isDelegateInflated = delegateV?.parent != null

    override fun onPreDraw(): Boolean {
        L.d("SceneFamilyNameAdjustor", "onPreDraw, isDelegateInflated: $isDelegateInflated")
        // The attached delegate is the target when there is one; otherwise the wrapper is the
        // target.
        val it = if (isDelegateInflated) {
            delegateV
        } else {
            homeNavWrapper
        }
        if (it == null || it.visibility != View.VISIBLE || it.width <= 0 || it.height <= 0) {
            // not ready
            return true
        }

        // If no entry is visible with a size, the sentinel stays and the pass is skipped without
        // touching the margin.
        val minLeft = views.filter { it.visibility == View.VISIBLE && it.width > 0 && it.height > 0 }
            .minOfOrNull { it.left } ?: large
        if (minLeft == large) return true

        val markLP: ViewGroup.MarginLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams

        val allowMaxW = minLeft - base
        // For example, minLeft 500 and base 16 give allowMaxW 484. A measured width of 490 then
        // sets the margin to base, while 400 sets it to 0.
        val right = if (allowMaxW <= (it!!).measuredWidth)
            base
        else
            0
        L.d(
            "SceneFamilyNameAdjustor",
            "onPreDraw allowMaxW: $allowMaxW, measuredW:${(it!!).measuredWidth}, left: $minLeft, nowRightMargin: ${markLP.rightMargin}"
        )
        // Returning false drops this frame so the new margin is laid out first. The next pass
        // finds the margin unchanged and lets drawing go ahead.
        return if (markLP.rightMargin != right) {
            markLP.rightMargin = right
            it.layoutParams = markLP
            L.i("SceneFamilyNameAdjustor", "onPreDraw cancel, rightMargin: $right")
            false
        } else {
            true
        }
    }
}
