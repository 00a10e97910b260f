package com.calverex.smart.personal.center.plug.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.calverex.smart.personal.center.plug.databinding.PersonalThirdPartySingleItemViewBinding
import com.calverex.smart.uicomponents.thirdpartysingleb.api.IThirdPartySingleBView

/**
 * The app's own item of the third-party services' single-item layout: icon, name and badge.
 */
class PersonalThirdPartySingleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), IThirdPartySingleBView {

    private val binding = PersonalThirdPartySingleItemViewBinding.inflate(LayoutInflater.from(context), this, true)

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
