package com.calverex.smart.activator.home.entrance.autoscan.items

import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.ui.kit.widgets.EPromotionTitleTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

/**
 * The "searching" title row: its icon spins while the scan runs and stands still while the scan
 * waits to start; the highlighted part of the title is clickable.
 */
class SearchingTitleViewHolder(itemView: View) : AbsTextViewHolder<SearchingTitleBean>(itemView) {

    private val mTitle: EPromotionTitleTextView = itemView.findViewById(R.id.tvSearchingTip)
    private val mIcon: ImageView = itemView.findViewById(R.id.ivSearchingIcon)
    private val mRotateAnimation: Animation =
        AnimationUtils.loadAnimation(itemView.context, R.anim.rorate_circle_progress).apply {
            interpolator = LinearInterpolator()
        }

    override fun update(bean: SearchingTitleBean) {
        super.update(bean)
        bean.iconRes?.let { mIcon.setImageResource(it) }
        if (bean.waitForStart) {
            mRotateAnimation.cancel()
            mIcon.clearAnimation()
        } else {
            mIcon.startAnimation(mRotateAnimation)
        }
        val title = bean.text ?: ""
        if (TextUtils.isEmpty(bean.highlightText)) {
            mTitle.text = title
        } else {
            mTitle.setProtectTxt(title, bean.highlightText)
        }
    }

    fun setHighlightTextClickListener(listener: View.OnClickListener) {
        mTitle.setOnClickListener(listener)
    }
}
