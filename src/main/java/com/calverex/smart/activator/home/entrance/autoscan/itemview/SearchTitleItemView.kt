/*
 * Shows the auto-scan title row with a status icon and a tip that can carry highlighted text.
 * initView loads one rotation animation. startSearch runs it on the searching icon, while
 * wait2Start and stopSearch cancel it. Both visible states route their text through refresh.
 * stopSearch hides the whole row.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView

class SearchTitleItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attr, defAttr) {

    private lateinit var mTitle: EPromotionTitleTextView
    private lateinit var mIcon: ImageView
    /**
     * One Animation instance is shared by every start and cancel call.
     */
    private lateinit var mRotateAnimation: Animation

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_searching_title
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.SEARCH_TITLE_TYPE
    }

    override fun initView() {
        mTitle = mRootView.findViewById(R.id.tvSearchingTip)
        mIcon = mRootView.findViewById(R.id.ivSearchingIcon)
        mRotateAnimation =
            AnimationUtils.loadAnimation(this.context, R.anim.rorate_circle_progress)
                .apply {
                // Replaces the interpolator from the animation resource so the rotation turns at a
                // constant speed.
                this.interpolator = LinearInterpolator()
                }
    }

    // Shows the plain title, or the title with the highlighted part when one is given
    private fun refresh(title: String, hightLightText: String?) {

        // isEmpty is true for both null and "", so either case shows the title unstyled.
        if(TextUtils.isEmpty(hightLightText)){
            mTitle.text = title
        }else {
            // Hands both strings to the promotion title view, which decides how the highlighted
            // part is drawn.
            mTitle.setProtectTxt(title, hightLightText)
        }
    }

    fun startSearch() {
        mIcon.setImageResource(R.drawable.icon_searching)
        // Restarts the shared animation on the icon each time searching begins.
        mIcon.startAnimation(mRotateAnimation)

        refresh(getString(R.string.thing_activator_auto_search_text),
            getString(R.string.thing_activator_auto_search_highlight_text))
    }

    fun wait2Start() {
        mIcon.setImageResource(R.drawable.icon_wait_search)
        // Cancelled so the waiting icon does not keep spinning from an earlier startSearch.
        mRotateAnimation.cancel()

        refresh(getString(R.string.activator_auto_search_authority_tip),
            getString(R.string.thing_activator_auto_search_highlight_text))
    }

    fun stopSearch() {
        mRotateAnimation.cancel()
        // Cancelled before hiding, so the animation does not keep running on a view that is gone.
        visibility = View.GONE
    }
}
