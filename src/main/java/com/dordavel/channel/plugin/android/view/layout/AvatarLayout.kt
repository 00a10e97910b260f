package com.dordavel.channel.plugin.android.view.layout

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dordavel.channel.plugin.android.manager.GlideManager
import io.channel.plugin.android.model.entity.ProfileEntity

/** A person's avatar: the image of their profile, empty when they have none. */
class AvatarLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val image = AppCompatImageView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    fun set(profile: ProfileEntity?) {
        GlideManager.with<Drawable>(context).load(profile?.avatarUrl).into(image)
    }
}
