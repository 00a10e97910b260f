/*
 * Implements an empty weather card with a welcome text, a home-location hint, a background image
 * and a menu icon. These are held in four nullable children annotated as sub-components A to D.
 * After theme binding, init gives the background a fixed empty-state drawable, and callers drive
 * the rest through setters that use safe calls. Both the menu image and its click listener go to
 * menuView, so both are dropped if that child is null.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView

class ThingHomeWeatherEmpty @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeatherEmpty {

    companion object {
        const val COMPONENT_NAME = "weatherOriginEmpty"
    }

    @SubComponent(key = "A")
    internal var welcomeView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var homeLocationHintView: ThingTextView? = null

    @SubComponent(key = "C")
    internal var backgroundView: ThingImageView? = null

    @SubComponent(key = "D")
    internal var menuView: ThingImageView? = null

    /**
     * Starts null and is set to this at the end of init, so getView returns the container unless
     * setView replaces it.
     */
    private var currentView: View? = null

    init {
        ThingUiBizThemeConfig.themeBind(this)

        // Skipped when backgroundView is null at this point in init.
        backgroundView?.setImageResource(
            R.drawable.thing_home_weather_empty_background
        )

        currentView = this
    }

    override fun getComponentName(): String = COMPONENT_NAME

    override fun setWelcomeText(value: CharSequence?) {
        welcomeView?.text = value
    }

    override fun getWelcomeText(): CharSequence? {
        return welcomeView?.text
    }

    override fun setHomeLocationHint(value: CharSequence?) {
        homeLocationHintView?.text = value
    }

    override fun getHomeLocationHint(): CharSequence? {
        return homeLocationHintView?.text
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    /**
     * Passing null clears any listener on menuView.
     */
    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    /**
     * Only stores the reference returned by getView. The view hierarchy is not changed.
     */
    override fun setView(view: View?) {
        currentView = view
    }

    override fun getView(): View? {
        return currentView
    }
}
