/*
 * Builds the same weather-empty card as ThingComfortableSpaceEmpty without sub-component
 * annotations. It inflates its own layout into itself, looks up the four children by id and sizes
 * itself for phones or pads. It reports the same component name. Its setters and getters behave
 * the same way: they write through safe calls and keep the icon string and View reference in
 * fields.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingTextView

/**
 * NewApi lint is suppressed for the whole class, which covers the API 21 elevation setter called
 * in init.
 */
@SuppressLint("NewApi")
class ThingComfortableSpaceEmptyNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingComfortableSpaceEmpty {

    private var titleView: ThingTextView? = null
    private var newTagView: SimpleDraweeView? = null
    private var contentView: ThingTextView? = null
    private var iconView: SimpleDraweeView? = null
    private var currentView: View? = this
    private var currentIcon: String? = null

    init {
        // Must come before findViews, because the ids can only be found once the layout is
        // inflated into this container.
        View.inflate(context, R.layout.layout_comfortable_space_empty_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        findViews()
        // 调整高度
        this.layoutParams?.height = if (!AppUtil.isPad()) {
            // Phones get 148dp and pads 180dp, converted with dp2px. The assignment is skipped
            // when layoutParams is null at construction.
            ThingThemeUtil.dp2px(context, 148f)
        } else {
            ThingThemeUtil.dp2px(context, 180f)
        }
        newTagView?.setActualImageResource(R.drawable.icon_new_tag)
        newTagView?.visibility = GONE

        // Caps the title width at 90dp on phones and 140dp on pads.
        titleView?.maxWidth = if (!AppUtil.isPad()) {
            ThingThemeUtil.dp2px(context, 90f)
        } else {
            ThingThemeUtil.dp2px(context, 140f)
        }
    }

    /**
     * An id missing from the inflated layout leaves its field null. The matching setter then does
     * nothing and the getter returns null.
     */
    private fun findViews() {
        titleView = findViewById(R.id.tv_title)
        newTagView = findViewById(R.id.im_new_tag)
        contentView = findViewById(R.id.tv_content)
        iconView = findViewById(R.id.im_image)
    }

    /**
     * Shares the name string with ThingComfortableSpaceEmpty, so both implementations identify as
     * the same component.
     */
    override fun getComponentName(): String {
        return ThingComfortableSpaceEmpty.COMPONENT_NAME
    }

    override fun setTitle(value: CharSequence?) {
        titleView?.text = value
    }

    override fun getTitle(): CharSequence? {
        return titleView?.text
    }

    override fun setContent(value: CharSequence?) {
        contentView?.text = value
    }

    override fun getContent(): CharSequence? {
        return contentView?.text
    }

    override fun setIcon(value: String?) {
        currentIcon = value
        iconView?.setImageURI(value)
    }

    override fun getIcon(): String? = currentIcon

    override fun getView(): View? {
        return currentView
    }

    override fun setView(view: View?) {
        currentView = view
    }

    override fun setNewTagVisible(show: Boolean) {
        newTagView?.visibility = if (show) VISIBLE else GONE
    }
}
