package com.calverex.smart.personal.center.plug.plug

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.personal.center.plug.R
import com.calverex.smart.personal.center.plug.databinding.PersonalInfoCardViewBinding
import com.calverex.smart.personal.center.plug.widget.PersonalInfoCardViewStub
import com.calverex.smart.personal.center.plug.widget.UiComponentHelper
import com.calverex.smart.uibizcomponents.personalinfocard.bean.ThingPersonalCardFeatureBean

/**
 * A menu row's view (personal_item_tab_cell): its info card is inflated on the first bind.
 */
class TabCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val card: PersonalInfoCardViewBinding = PersonalInfoCardViewBinding.bind(
        view.findViewById<PersonalInfoCardViewStub?>(R.id.personal_info_card_view_stub)?.inflate()
            ?: view.findViewById(R.id.delegate_cmp_id)
    )

    fun update(bean: TabCellBean) {
        card.content.text = bean.text
        if (bean.iconUrl.isNullOrEmpty()) {
            card.ivIcon.setActualImageResource(bean.iconResId)
        } else {
            card.ivIcon.setImageURI(bean.iconUrl)
        }
        card.badge.visibility = if (bean.hasNew) View.VISIBLE else View.GONE
    }

    companion object {
        /** The look of the personal page's cards ("personalInfo" component), read once. */
        val feature: ThingPersonalCardFeatureBean =
            UiComponentHelper.getFeature("personalInfo", ThingPersonalCardFeatureBean::class.java) { ThingPersonalCardFeatureBean() }

        /** The padding on each side of an item in a row of [column] items. */
        fun getPerPadding(column: Int): Int = ThirdServiceViewHolder.getPerPadding(column)
    }
}
