/*
 * Presents a mini app page as a half-height sheet over the previous screen. The status bar is made
 * transparent before the base onCreate runs. The window is stretched to full size with a
 * transparent background and rounded container corners. The content is wrapped in a vertical
 * layout whose top placeholder height comes from the launching intent's extras.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.calverex.smart.base.utils.ThingSizeUtils

open class GZLHalfPageActivity : GZLActivity() {

    private var topMarginPercent = 0.0
    private var topMargin  = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentBackground(this)
        super.onCreate(savedInstanceState)
    }

    override fun setHalPageAttributes() {
        getLayoutContainer()?.radius =
            resources.getDimension(R.dimen.miniapp_pad_corner_radius)

        window?.let {

            val lp = it.attributes ?: WindowManager.LayoutParams()
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = lp
            it.setBackgroundDrawable(ColorDrawable(0))

            // Dimming is removed only when the half page manager reports isLastPageHalf as true.
            // If the mini app or its manager is null, the default dim flag stays.
            if (getMiniApp()?.halfPageManager?.isLastPageHalf == true) {
                it.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
        }

    }

    /**
     * The top placeholder height is read from the extras: topMargin is in dp and topMarginPercent
     * is a percentage of the screen height minus the status bar.
     */
    override fun wrapHalfPageView(contentView: View): View {
        topMargin = intent.getIntExtra("topMargin", 0)
        topMarginPercent = intent.getDoubleExtra("topMarginPercent", 0.0)
        // 包装 contentView
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        var topHeight = if (topMargin > 0) ThingSizeUtils.dip2px(this, topMargin.toFloat()) else 0
        // A positive percent overrides topMargin. For example, a 2400 px screen with an 80 px
        // status bar at 30 gives (2320 * 30 / 100) = 696 px.
        if (topMarginPercent > 0) {
            topHeight =
                ((resources.displayMetrics.heightPixels - StatusBarUtil.getStatusBarHeight(this)) * topMarginPercent / 100).toInt()
        }
        // The placeholder must be added before contentView so that it sits above the content in
        // the vertical layout.
        getMiniApp()?.halfPageManager?.addPlaceholderView(this, layout, topHeight)
        layout.addView(contentView, lp)
        return layout
    }

}
