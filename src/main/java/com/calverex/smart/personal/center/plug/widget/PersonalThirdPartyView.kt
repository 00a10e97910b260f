package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyViewBinding
import com.calverex.smart.uicomponents.thirdparty.api.IThirdPartyView

/**
 * The app's own third-party services header (personal_third_party_view); the services' items are
 * laid out below it.
 */
class PersonalThirdPartyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), IThirdPartyView {

    private val binding = PersonalThirdPartyViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    override fun setItemName(name: String) {
        binding.tvName.text = name
    }

    override fun setMoreServiceTitle(title: String) {
        binding.tvMoreServiceTitle.text = title
    }

    override fun setShowMoreServiceTitle(show: Boolean) {
        binding.tvMoreServiceTitle.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setShowArrowRightIcon(show: Boolean) {
        binding.ivArrow.visibility = if (show) View.VISIBLE else View.GONE
    }
}
