/*
 * Binds one share target to a row: a faint circle background, the label, the icon, and a click
 * handler that reports the item's ShareType to the listener given at construction. Call update on
 * every bind, because it resets the icon tint and replaces the click listener, so recycled rows do
 * not keep the previous item's state.
 */
package com.calverex.smart.sharemanager.ui.adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.sharemanager.bean.ShareItemBean
import com.calverex.smart.sharemanager.ui.R
import com.calverex.smart.sharemanager.ui.ShareItemClickListener
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uispecs.component.util.ColorUtil

class ShareWayViewHolder(itemView: View, val mListener: ShareItemClickListener) : RecyclerView.ViewHolder(
    itemView
) {
    private val mIvLogo: SimpleDraweeView = itemView.findViewById<SimpleDraweeView>(R.id.iv_share_logo)
    private val mTvName: TextView = itemView.findViewById<TextView>(R.id.tv_share_name)
    private val mIvLogoBg: ImageView = itemView.findViewById<ImageView>(R.id.iv_bg)

    fun update(context: Context, itemBean: ShareItemBean) {
        // The circle uses white with factor 0.1 when theme colour b1 is dark and black with 0.05
        // otherwise, so it stays faintly visible on both.
        val main = if (ThingTheme.isDarkColor(ThingTheme.b1)) {
            ColorUtil.getColor(Color.WHITE, 0.1f)
        } else {
            ColorUtil.getColor(Color.BLACK, 0.05f)
        }
        mIvLogoBg.backgroundTintList = ColorStateList.valueOf(main)
        mTvName.setText(itemBean.stringId)
        // The drawable is resolved with the item view's context, not the context parameter.
        val drawable = ContextCompat.getDrawable(this.itemView.context, itemBean.drawableId)
        mIvLogo.background = drawable
        if (itemBean.isFollowByTheme) {
            mIvLogo.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(itemView.context, R.color.family_themed_dialog_title_color)
            )
        } else {
            // Cleared explicitly so a recycled row does not keep the theme tint of a Copy or More
            // item.
            mIvLogo.backgroundTintList = null
        }
        itemView.setOnClickListener { view: View? ->
            if (null == mListener) {
                return@setOnClickListener
            }
            mListener.onShareItemClick(itemBean.type)
        }
    }
}
