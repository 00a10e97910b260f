/*
 * Native counterpart of ThingHomeWeatherEmpty. It inflates its own layout and finds the four
 * children by id instead of through sub-component keys. It then applies the empty-card background,
 * zero elevation and a phone or pad height before setting the same background image. Its component
 * name, setters and getters match ThingHomeWeatherEmpty, and each setter writes through a safe
 * call.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeatherEmpty
import com.calverex.smart.widget.ThingTextView

@SuppressLint("NewApi")
class ThingHomeWeatherEmptyNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeatherEmpty {

    private var welcomeView: ThingTextView? = null
    private var homeLocationHintView: ThingTextView? = null
    private var backgroundView: ImageView? = null
    private var menuView: ImageView? = null
    private var currentView: View? = null

    init {
        // Must run before findViews, since the ids resolve only inside the inflated layout.
        View.inflate(context, R.layout.layout_home_weather_empty_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_empty_card)
        elevation = 0f
        findViews()
        // 调整高度
        this.layoutParams?.height = if (!AppUtil.isPad()) {
            // Phones get 148dp and pads 180dp. Nothing changes if layoutParams is null at
            // construction.
            ThingThemeUtil.dp2px(context, 148f)
        } else {
            ThingThemeUtil.dp2px(context, 180f)
        }
        backgroundView?.setImageResource(R.drawable.thing_home_weather_empty_background)
        // Assigned last in init, so getView returns this container unless setView later swaps in
        // another reference.
        currentView = this
    }


    /**
     * A missing id leaves its field null. For menuView, that means both the menu image and the
     * click listener calls are dropped.
     */
    private fun findViews() {
        welcomeView = findViewById(R.id.tv_welcome)
        homeLocationHintView = findViewById(R.id.location_hint)
        backgroundView = findViewById(R.id.im_background)
        menuView = findViewById(R.id.im_menu)
    }

    /**
     * Reuses ThingHomeWeatherEmpty's name, so both implementations report as one component.
     */
    override fun getComponentName(): String {
        return ThingHomeWeatherEmpty.COMPONENT_NAME
    }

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

    override fun setOnMenuClickListener(listener: OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    override fun getView(): View? {
        return currentView
    }

    /**
     * Changes only what getView returns. The displayed hierarchy stays as inflated.
     */
    override fun setView(view: View?) {
        currentView = view
    }
}
