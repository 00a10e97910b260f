/*
 * Binds an AutoScanTabBean onto a tab row. After the base text update, it sets the title, then
 * shows or hides the content line, the warning icon and two icon-font glyphs, and loads the glyph
 * typeface from the app assets named by iconFont. Every child view is looked up by id again on
 * each update.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanCommonTabViewHolder(itemView: View) : AbsTextViewHolder<AutoScanTabBean>(itemView) {

    override fun update(bean: AutoScanTabBean) {
        super.update(bean)

        // The color is applied only when it is set, so a null color leaves whatever color the view
        // already had, including one from an earlier bean.
        bean.titleColor?.let {
            itemView.findViewById<TextView>(R.id.tvTabTitle).setTextColor(it)
        }
        itemView.findViewById<TextView>(R.id.tvTabTitle).text = bean.text

        // Null and "" both count as empty, so the content view is removed from the layout rather
        // than left blank.
        val notEmptyContent = bean.content.isNullOrEmpty().not()
        itemView.findViewById<TextView>(R.id.tvTabContent).let { view ->
            if (notEmptyContent) {
                view.visibility = View.VISIBLE
                view.text = bean.content
            } else {
                view.visibility = View.GONE
            }
        }

        if (bean.warningDisplay) {
            itemView.findViewById<ImageView>(R.id.ivFirstIcWarning).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.ivFirstIcWarning).visibility = View.GONE
        }

        // Visibility depends on empty text, but the let blocks below depend only on null, so an
        // empty non-null code is hidden yet still gets the typeface and text.
        if (TextUtils.isEmpty(bean.firstIcUnicode)) {
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(bean.secondIcUnicode)) {
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).visibility = View.GONE
        } else {
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).visibility = View.VISIBLE
        }

        bean.firstIcUnicode?.let {
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).typeface =
                Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            itemView.findViewById<TextView>(R.id.ivTabFirstIcon).text = bean.firstIcUnicode
        }

        bean.secondIcUnicode?.let {
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).typeface =
                Typeface.createFromAsset(itemView.context.assets, bean.iconFont)
            itemView.findViewById<TextView>(R.id.ivTabSecondIcon).text = bean.secondIcUnicode
        }
    }
}
