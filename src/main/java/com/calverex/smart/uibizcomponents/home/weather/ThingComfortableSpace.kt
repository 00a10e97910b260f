/*
 * A home weather card that shows temperature, city, a title, a menu button, a "new" tag and up to
 * three dashboard name/value slots, each written through a possibly null child view so a missing
 * view makes that call a no-op. setWeatherInfo turns a condition string into a WeatherMark and
 * then styles the card according to the feature bean's backgroundStyle. Style 0 uses a bundled
 * icon, a looping Lottie animation and a gradient; style 1 uses a solid configured color; any
 * other style loads the icon from a URL and uses the gradient. The gradient is drawn only once
 * onPreDraw has stored a measured width and setWeatherInfo has stored a start color, so whichever
 * of the two comes last draws it.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.R
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather
import com.calverex.smart.uibizcomponents.home.weather.constant.WeatherMark
import com.calverex.smart.uibizcomponents.home.weather.feature.WeatherFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingSimpleDraweeView
import com.calverex.smart.widget.ThingTextView
import java.util.Locale
import kotlin.math.roundToInt

class ThingComfortableSpace @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeather {

    @SubComponent(key = "I")
    internal var menuView: ThingImageView? = null
    @SubComponent(key = "A")
    internal var temperatureView: ThingTextView? = null
    internal var cityNameView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var dashboard1ValueView: ThingTextView? = null
    @SubComponent(key = "C")
    internal var dashboard1NameView: ThingTextView? = null
    @SubComponent(key = "D")
    internal var dashboard2ValueView: ThingTextView? = null
    @SubComponent(key = "E")
    internal var dashboard2NameView: ThingTextView? = null
    @SubComponent(key = "F")
    internal var dashboard3ValueView: ThingTextView? = null
    @SubComponent(key = "G")
    internal var dashboard3NameView: ThingTextView? = null
    internal var weatherView: ThingTextView? = null
    @SubComponent(key = "H")
    internal var weatherIconView: ThingSimpleDraweeView? = null
    internal var dividerView: ThingImageView? = null
    @SubComponent(key = "J")
    internal var titleView: ThingTextView? = null
    @SubComponent(key = "K")
    internal var newTagView: ThingSimpleDraweeView? = null

    override fun getComponentName(): String = COMPONENT_NAME

    /**
     * Read lazily from UI config by component name and may be null, in which case
     * backgroundStyle() yields 0 and no gradient shade is drawn.
     */
    override val featureBean: WeatherFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(componentName, WeatherFeatureBean::class.java)
    }

    /**
     * The last mark applied, after normalization. It is null until the first setWeatherInfo call,
     * so that first call always applies.
     */
    private var currentWeatherMark: WeatherMark? = null

    private var animationView: LottieAnimationView? = null
    /**
     * Zero in either of these two fields means "not known yet", and updateGradientBackground
     * returns early while either is zero.
     */
    private var backgroundGradientRadius = 0f
    private var backgroundGradientStartColor = 0

    companion object {
        const val COMPONENT_NAME = "healthSpace"
    }

    /**
     * Registered as a pre-draw listener in init. While the width is still zero it returns true so
     * drawing proceeds without a gradient. Once measured, a 1000 px width gives a radius of 650
     * and the gradient is re-applied on every pre-draw pass.
     */
    override fun onPreDraw(): Boolean {
        if (measuredWidth > 0) {
            backgroundGradientRadius = measuredWidth * 0.65f
            updateGradientBackground()
            return super.onPreDraw()
        }
        return true
    }

    private fun updateGradientBackground() {
        if (featureBean?.isShowShade != true) {
            return
        }
        val r = backgroundGradientRadius
        if (r == 0f) {
            return
        }
        val c = backgroundGradientStartColor
        if (c == 0) {
            return
        }

        // Reuses the current background if it is already a GradientDrawable, else creates one. It
        // fades from white at bottom-left to the mark's color at top-right.
        val d = (background as? GradientDrawable) ?: GradientDrawable()
        d.cornerRadius = resources.getDimension(R.dimen.thing_theme_dimen_c3_2)
        d.orientation = GradientDrawable.Orientation.BL_TR
        d.colors = intArrayOf(Color.WHITE, c)
        // On a dark B1 theme color the drawable is made partly transparent: 255 × 0.85 = 216.75,
        // rounded to 217.
        if (ThingTheme.isDarkColor(ThingTheme.getB1())) {
            d.alpha = Math.round(255 * 0.85f)
        }
        background = d
    }

    private fun updateGradientBackground(mark: WeatherMark) {
        backgroundGradientStartColor = getBackgroundGradientStartColor(mark)
        updateGradientBackground()
    }

    init {
        // Theme binding runs before the style check and the font setup below.
        ThingUiBizThemeConfig.themeBind(this)

        // The animation view exists only for style 0. In other styles animationView stays null and
        // its calls are skipped.
        if (backgroundStyle() == 0) {
            addWeatherAnimationView()
        }

        // If the font asset is missing or unreadable, createFromAsset throws; null is produced and
        // the elvis falls back to the default bold face.
        val font = try {
            Typeface.createFromAsset(context.assets, "Manrope-Bold.ttf")
        } catch (e: Throwable) {
            // ignore
            null
        } ?: Typeface.DEFAULT_BOLD
        dashboard1ValueView?.apply {
            typeface = font
        }
        dashboard2ValueView?.apply {
            typeface = font
        }
        dashboard3ValueView?.apply {
            typeface = font
        }
        temperatureView?.apply {
            typeface = font
            // ORs in vertical centering so any horizontal gravity bits already set are kept.
            gravity = gravity or Gravity.CENTER_VERTICAL
        }
        newTagView?.apply {
            setActualImageResource(R.drawable.icon_new_tag)
            // The tag stays hidden until setNewTagVisible(true).
            visibility = View.GONE
        }
        viewTreeObserver.addOnPreDrawListener(this)
    }

    override var view: View = this

    private fun addWeatherAnimationView() {
        // Once started, the animation loops from the beginning without end until cancelled.
        animationView = LottieAnimationView(context).apply {
            repeatMode = LottieDrawable.RESTART
            repeatCount = LottieDrawable.INFINITE
        }
        var w = resources.getDimensionPixelSize(R.dimen.thing_dp_375)
        var h = resources.getDimensionPixelSize(R.dimen.thing_dp_150)
        // On pads both sides are scaled by 1.5 and rounded; for example 750 × 300 px becomes 1125
        // × 450.
        if (AppUtil.isPad()) {
            w = (w * 1.5f).roundToInt()
            h = (h * 1.5f).roundToInt()
        }
        // Index 0 places the animation behind all existing children, pinned to the parent's
        // top-start corner.
        addView(animationView, 0, ConstraintLayout.LayoutParams(w, h).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        })
    }

    private fun backgroundStyle(): Int {
        featureBean?.backgroundStyle?.let {
            return it
        }
        return 0
    }

    /**
     * Any mark not listed yields 0, which makes updateGradientBackground leave the current
     * background unchanged.
     */
    @ColorInt
    private fun getBackgroundGradientStartColor(mark: WeatherMark) = when (mark) {
        WeatherMark.SUNNY, WeatherMark.CLEAR -> Color.parseColor("#B3DAFB")
        WeatherMark.RAINY -> Color.parseColor("#C4CBDA")
        WeatherMark.SNOW -> Color.parseColor("#AFC7EC")
        WeatherMark.CLOUD, WeatherMark.NONE, WeatherMark.FOG -> Color.parseColor("#C3CFD5")
        else -> 0
    }

    private fun setWeatherIcon(name: String, size: String) {
        // The icon is made visible before the resource lookup, so it shows even if loading fails
        // silently below.
        weatherIconView?.visibility = View.VISIBLE
        // For example, ("rainy", "s1") looks up drawable thing_ui_biz_weather_rainy_s1.
        // getIdentifier returns 0 when no such resource exists.
        val drawableName = "thing_ui_biz_weather_${name}_${size}"
        val resId = resources.getIdentifier(drawableName, "drawable", context.packageName)
        try {
            weatherIconView?.setActualImageResource(resId)
        } catch (e: Throwable) {
            // ignore
        }
    }

    override fun setTemperature(temperature: CharSequence?) {
        temperatureView?.text = temperature
    }

    /**
     * Null inputs become empty strings here, whereas setTemperature and setTitle pass null
     * straight to the view.
     */
    override fun setCityInfo(city: String?, condition: String?) {
        cityNameView?.text = city ?: ""
        weatherView?.text = condition ?: ""
    }

    /**
     * Only indices 0, 1 and 2 map to slots; any other index is ignored.
     */
    override fun setDashboardInfo(name: String?, value: String?, index: Int) {
        when (index) {
            0 -> {
                dashboard1NameView?.text = name ?: ""
                dashboard1ValueView?.text = value ?: ""
            }
            1 -> {
                dashboard2NameView?.text = name ?: ""
                dashboard2ValueView?.text = value ?: ""
            }
            2 -> {
                dashboard3NameView?.text = name ?: ""
                dashboard3ValueView?.text = value ?: ""
            }
        }
    }

    override fun setDashboardInfos(pairs: List<Pair<String?, String?>>) {
        // List position selects the slot. Entries beyond the third are ignored, and slots past the
        // list's end keep their old text.
        pairs.forEachIndexed { index, zoneData ->
            setDashboardInfo(zoneData.first, zoneData.second, index)
        }
    }

    override fun clearDashboardInfo(index: Int) {
        when (index) {
            0 -> {
                // Sets text to null rather than an empty string, unlike setDashboardInfo with null
                // inputs.
                dashboard1NameView?.text = null
                dashboard1ValueView?.text = null
            }
            1 -> {
                dashboard2NameView?.text = null
                dashboard2ValueView?.text = null
            }
            2 -> {
                dashboard3NameView?.text = null
                dashboard3ValueView?.text = null
            }
        }
    }

    override fun clearAllDashboardInfos() {
        clearDashboardInfo(0)
        clearDashboardInfo(1)
        clearDashboardInfo(2)
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    override fun setOnMenuClickListener(listener: OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    override fun setTitle(name: String?) {
        titleView?.text = name
    }

    override fun setNewTagVisible(show: Boolean) {
        newTagView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setWeatherInfo(mark: String?, iconUrl: String?) {
        // mark: CLEAR, SUNNY, RAINY, SNOW, CLOUD, FOG
        var m = try {
            // Uses Locale.US so case mapping does not change letters under locales such as
            // Turkish. For example, "rainy" becomes RAINY, while "hail" makes valueOf throw and
            // ends up as NONE.
            mark?.uppercase(Locale.US)?.let {
                WeatherMark.valueOf(it)
            }
        } catch (e: Throwable) {
            null
        }
        if (m == null) {
            m = WeatherMark.NONE
        }
        if (m == WeatherMark.CLEAR) {
            // CLEAR is shown as SUNNY
            m = WeatherMark.SUNNY
        }

        // An unchanged mark returns here, so a new iconUrl passed with the same mark is not
        // applied.
        if (currentWeatherMark == m) {
            return
        }
        currentWeatherMark = m
        // The lowercase enum name, such as "snow", keys the icon drawable and the animation asset
        // names.
        val iconName = m.name.lowercase(Locale.US)
        when (backgroundStyle()) {
            0 -> {
                setWeatherIcon(iconName, "s1")
                updateGradientBackground(m)
                // For NONE the icon and gradient are still set, but the animation is stopped and
                // hidden.
                if (m == WeatherMark.NONE) {
                    animationView?.cancelAnimation()
                    animationView?.visibility = View.GONE
                    return
                }
                animationView?.apply {
                    visibility = View.VISIBLE
                    // For example, SNOW loads thing_ui_biz_weather_anim_snow.zip from the assets.
                    setAnimation("thing_ui_biz_weather_anim_${iconName}.zip")
                    playAnimation()
                }
            }
            1 -> {
                setWeatherIcon(iconName, "s3")
                // Style 1 reads a color map keyed by capitalized mark names such as "Rainy". FOG
                // and NONE both use the "Cloud" entry. A null or empty map, a missing key or an
                // unparsable value leaves the default blue.
                val bgColorMap = featureBean?.backgroundColor
                var bgColor = Color.parseColor("#28B5FF")

                if (bgColorMap?.isEmpty() == false) {
                    if (m == WeatherMark.FOG || m == WeatherMark.NONE) {
                        val e = bgColorMap[WeatherMark.CLOUD.name.lowercase(Locale.US).capitalize(Locale.US)]
                        try {
                            Color.parseColor(e)
                        } catch (ignore: Throwable) {
                            null
                        }?.let {
                            bgColor = it
                        }
                    } else {
                        val e = bgColorMap[iconName.capitalize(Locale.US)]
                        try {
                            Color.parseColor(e)
                        } catch (ignore: Throwable) {
                            null
                        }?.let {
                            bgColor = it
                        }
                    }
                }
                // A plain color background replaces any gradient drawable set earlier.
                setBackgroundColor(bgColor)
            }
            else -> {
                // Other styles show the icon from iconUrl instead of a bundled drawable, then
                // apply the mark's gradient.
                weatherIconView?.visibility = View.VISIBLE
                weatherIconView?.setImageURI(iconUrl, context)
                updateGradientBackground(m)
            }
        }
    }
}
