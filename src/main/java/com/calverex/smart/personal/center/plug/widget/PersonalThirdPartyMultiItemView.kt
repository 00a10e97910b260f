package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartyMultiItemViewBinding
import com.calverex.smart.uicomponents.thirdpartymultib.api.IThirdPartyMultiBView

/**
 * The app's own item of the third-party services' row layout: icon, name and badge.
 */
class PersonalThirdPartyMultiItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IThirdPartyMultiBView {

    private val binding = PersonalThirdPartyMultiItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setIconImageViewAlexa(url: String?) {
        binding.ivIcon.setImageURI(url)
    }

    override fun setItemNameViewAlexa(name: String?) {
        binding.tvName.text = name
    }

    override fun setShowBadge(show: Boolean) {
        binding.badge.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setBadgeName(name: String) {
        binding.badge.text = name
    }
}
