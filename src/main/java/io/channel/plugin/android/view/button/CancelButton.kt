package io.channel.plugin.android.view.button

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.dordavel.channel.plugin.android.R
import com.dordavel.channel.plugin.android.databinding.ChComponentCancelButtonBinding
import io.channel.plugin.android.view.base.ChFrameLayout

/**
 * A round close button, dark over media and light over plain backgrounds.
 */
class CancelButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ChFrameLayout(context, attrs, defStyleAttr) {
    enum class Type(@ColorRes val iconColor: Int, @ColorRes val backgroundColor: Int) {
        Dark(R.color.ch_cancel_button_dark_icon, R.color.ch_cancel_button_dark_background),
        Light(R.color.ch_cancel_button_light_icon, R.color.ch_cancel_button_light_background),
    }

    private val binding = ChComponentCancelButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setType(Type.Light)
    }

    fun setType(type: Type) {
        binding.chImageButtonIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, type.iconColor))
        binding.chViewButtonBackground.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, type.backgroundColor))
    }
}
