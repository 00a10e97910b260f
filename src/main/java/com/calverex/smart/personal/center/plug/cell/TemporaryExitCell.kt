/*
 * Offers temporary users a button to leave that mode. show asks the registered login plug service
 * whether the current user is temporary, and returns false when no service is found. Binding
 * styles the row from the shared personal-card feature. A click records an analytics event and
 * then asks the same service to log the temporary user out.
 */
package com.calverex.smart.personal.center.plug.cell

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import com.calverex.smart.login.plug.api.IPlugLoginApi
import com.calverex.smart.personal.center.plug.PersonalThemeInjector
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.cell.base.ButtonTextCell
import com.calverex.smart.personal.center.plug.plug.TabCellViewHolder
import com.calverex.smart.message.utils.StatUtils
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean
import com.calverex.smart.uispec.list.plug.text.TextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextBean
import com.calverex.smart.uispec.list.plug.text.button.ButtonTextViewHolder
import com.calverex.smart.uispecs.component.util.DisplayUtil
import com.calverex.smart.utils.DensityUtil
import com.calverex.stencil.utils.UmengHelper
import java.util.HashMap

@ArcherCell(name = "personal_center_temporary_exit", type = CellType.DEFAULT)
class TemporaryExitCell : ButtonTextCell(), View.OnClickListener {

    /**
     * Read from TabCellViewHolder's shared feature on every access, so each binding picks up the
     * current card styling.
     */
    private val tabCellFeature: ThingPersonalCardFeatureBean
        get() = TabCellViewHolder.feature

    override fun onBindViewHolder(viewHolder: ButtonTextViewHolder) {
        val itemView = viewHolder.itemView
        itemView.setOnClickListener(this)
        //PadType为容器边距，SectionType为卡片间的间距
        val tabCellFeature = tabCellFeature
        val padding = tabCellFeature.getPadding(itemView.context).toInt()
        val sectionSpace = tabCellFeature.getSectionSpace(itemView.context).toInt()
        // Both gradient stops use the same color, so the drawable is a solid fill whose only other
        // effect is the rounded corners.
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                tabCellFeature.backgroundColor,
                tabCellFeature.backgroundColor
            )
        )
        gradientDrawable.cornerRadius =
            DisplayUtil.dp2px(itemView.context, tabCellFeature.cornerRadius).toFloat()
        itemView.background = gradientDrawable
        // The fixed height is converted with the application context rather than the item view's
        // context.
        val mContext: Context? = MicroContext.getApplication()
        val lp = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DensityUtil.dip2px(mContext, 56f)
        )
        // Horizontal margins equal the container padding, and the bottom margin equals the section
        // spacing, so stacked cards are separated by sectionSpace.
        lp.setMargins(padding, 0, padding, sectionSpace)
        //TabCell固定56dp
        itemView.layoutParams = lp
        // Text color and a plain typeface are applied only when the item view is itself a
        // TextView; any other view keeps its own styling.
        if (itemView is TextView) {
            itemView.setTextColor(
                ThingTheme.getColor(
                    itemView.context,
                    R.color.thing_theme_color_b6_n3
                )
            )
            itemView.typeface = Typeface.DEFAULT
        }
        val item: TextBean = ButtonTextBean()
        item.text = itemView.context.getString(R.string.user_exit_experience)
        viewHolder.update(item)
    }

    override fun getJustUpdateCellOnCreate() = false

    /**
     * The click is tracked even when no login service is registered; in that case nothing else
     * happens.
     */
    override fun onClick(v: View) {
        trackMenuEvent("exit")
        val loginService: IPlugLoginApi? = (MicroContext.getServiceManager()
            .findServiceByInterface(AbsLoginPlugService::class.java.name) as AbsLoginPlugService?)
        loginService?.gotoLogoutTemporaryUser(v.context)
    }

    /**
     * The profile-item theme is applied to the base view as soon as it is created, before any
     * binding.
     */
    override fun onCreateView(parent: ViewGroup): View? {
        val view = super.onCreateView(parent)
        view?.let { PersonalThemeInjector.applyProfileItem(it) }
        return view
    }

    override suspend fun show(): Boolean {
        val loginService: IPlugLoginApi? = (MicroContext.getServiceManager()
            .findServiceByInterface(AbsLoginPlugService::class.java.name) as AbsLoginPlugService?)
        return loginService?.isTemporaryUser() ?: false
    }

    /**
     * A non-empty key is sent as the position value of a fixed statistics event. A splitKey that
     * begins with event_ goes to UmengHelper, and only when an application context exists. Any
     * other non-empty splitKey is sent to StatUtils as its own event name.
     */
    private fun trackMenuEvent(key: String, splitKey: String? = null) {
        if (!key.isNullOrEmpty()) {
            val data = HashMap<String, String>()
            data.put("position", key)
            StatUtils.event("thing_x78rcce69gfr3j6m0lk6ha2wns8e3lzy", data)
        }
        if (!splitKey.isNullOrEmpty()) {
            if (splitKey.startsWith("event_")) {
                val context = MicroContext.getApplication()
                if (context != null) {
                    UmengHelper.event(context, splitKey)
                }
            } else {
                StatUtils.event(splitKey)
            }
        }
    }
}
