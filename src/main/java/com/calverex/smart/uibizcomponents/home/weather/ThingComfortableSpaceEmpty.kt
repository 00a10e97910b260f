/*
 * Implements a weather-empty card whose title, content text, icon and "new" tag sit in four
 * nullable children annotated as sub-components A to D. Theme binding runs first in init. After
 * that, every setter writes to its child through a safe call, so a missing child turns the call
 * into a no-op. The matching text getter then returns null.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingComfortableSpaceEmpty
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView

class ThingComfortableSpaceEmpty @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingComfortableSpaceEmpty {

    companion object {
        const val COMPONENT_NAME = "weatherEmpty"
    }

    @SubComponent(key = "A")
    internal var titleView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var newTagView: ThingSimpleDraweeView? = null

    @SubComponent(key = "C")
    internal var contentView: ThingTextView? = null

    @SubComponent(key = "D")
    internal var iconView: ThingSimpleDraweeView? = null

    /**
     * getView returns this container until setView replaces it.
     */
    private var currentView: View? = this
    private var currentIcon: String? = null

    init {
        ThingUiBizThemeConfig.themeBind(this)

        // Skipped if newTagView is still null here. Otherwise the tag starts hidden until
        // setNewTagVisible(true) shows it.
        newTagView?.apply {
            setActualImageResource(R.drawable.icon_new_tag)
            visibility = View.GONE
        }
    }

    override fun getComponentName(): String = COMPONENT_NAME

    override fun setTitle(value: CharSequence?) {
        titleView?.text = value
    }

    override fun getTitle(): CharSequence? = titleView?.text

    override fun setContent(value: CharSequence?) {
        contentView?.text = value
    }

    override fun getContent(): CharSequence? {
        return contentView?.text
    }

    override fun setIcon(value: String?) {
        // Stored before loading, so getIcon returns the last string passed in even when iconView
        // is null.
        currentIcon = value
        iconView?.setImageURI(value)
    }

    override fun getIcon(): String? = currentIcon

    override fun setNewTagVisible(show: Boolean) {
        newTagView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Only replaces the reference getView hands back. Nothing is added to or removed from the view
     * hierarchy.
     */
    override fun setView(view: View?) {
        currentView = view
    }

    override fun getView(): View? = currentView
}
