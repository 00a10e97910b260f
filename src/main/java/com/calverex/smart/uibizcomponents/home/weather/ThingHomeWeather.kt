/*
 * Renders a home-screen weather card with a temperature, a weather icon, up to three name/value
 * dashboard pairs and a menu button, over a background chosen by the feature bean's
 * backgroundStyle. The style is read once in init to decide whether a Lottie animation view is
 * added and whether the value fonts change. Later, setWeatherInfo branches on the same style to
 * pick the icon suffix and a solid color, gradient or animation. The gradient needs a start color
 * from setWeatherInfo and a nonzero radius from onPreDraw, so whichever comes second applies it.
 * Every child view is nullable and reached with safe calls, so an absent view is skipped.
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

/**
 * Registered as its own pre-draw listener in init; onPreDraw below is that callback.
 */
class ThingHomeWeather @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : UIBizCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeather {

    companion object {
        const val COMPONENT_NAME = "weather"
    }

    /**
     * Each dashboard slot is a name view plus a value view; indexes 0, 1 and 2 in setDashboardInfo
     * and clearDashboardInfo map to these pairs in order.
     */
    @SubComponent(key = "C")
    internal var dashboard1NameView: ThingTextView? = null

    @SubComponent(key = "B")
    internal var dashboard1ValueView: ThingTextView? = null

    @SubComponent(key = "E")
    internal var dashboard2NameView: ThingTextView? = null

    @SubComponent(key = "D")
    internal var dashboard2ValueView: ThingTextView? = null

    @SubComponent(key = "G")
    internal var dashboard3NameView: ThingTextView? = null

    @SubComponent(key = "F")
    internal var dashboard3ValueView: ThingTextView? = null

    @SubComponent(key = "H")
    internal var weatherIconView: ThingSimpleDraweeView? = null

    @SubComponent(key = "A")
    internal var temperatureView: ThingTextView? = null

    internal var cityNameView: ThingTextView? = null

    internal var dividerView: ThingImageView? = null

    internal var weatherView: ThingTextView? = null

    @SubComponent(key = "I")
    internal var menuView: ThingImageView? = null

    /**
     * These get the text "|" in init; lines two and three are hidden together with dashboards 2
     * and 3 when air info is skipped.
     */
    @SubComponent(key = "LINE1")
    internal var lineOne: ThingTextView? = null

    @SubComponent(key = "LINE2")
    internal var lineTwo: ThingTextView? = null

    @SubComponent(key = "LINE3")
    internal var lineThree: ThingTextView? = null

    /**
     * Created only when backgroundStyle is 0 at construction, so in any other style every
     * animation call is a no-op on null.
     */
    private var animationView: LottieAnimationView? = null
    /**
     * Last applied mark, after CLEAR has been folded into SUNNY; setWeatherInfo returns early when
     * the new mark equals it, so identical updates do not reload icons or restart the animation.
     */
    private var currentWeatherMark: WeatherMark? = null
    /**
     * Set to 65% of the measured width in onPreDraw; here it only gates the gradient, staying 0
     * until a width has been measured.
     */
    private var backgroundGradientRadius = 0.0F

    /**
     * Zero means no gradient: it starts at 0 and becomes 0 again for any mark without a color in
     * getBackgroundGradientStartColor.
     */
    @ColorInt
    private var backgroundGradientStartColor = 0

    override fun getComponentName(): String {
        return COMPONENT_NAME
    }

    /**
     * Evaluated during construction, because init calls backgroundStyle and reads skipAirInfo; a
     * null bean means style 0, no shading and no air skipping.
     */
    override val featureBean: WeatherFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(componentName, WeatherFeatureBean::class.java)
    }

    override var view: View = this

    init {
        ThingUiBizThemeConfig.themeBind(this)
        // Style 0 is the only one that gets the Lottie layer.
        if (backgroundStyle() == 0) {
            addWeatherAnimationView()
        }
        // Style 3 keeps the default fonts; the others load the bold asset font, falling back to
        // the platform bold face if loading throws.
        if (backgroundStyle() != 3) {
            val typeface = runCatching {
                Typeface.createFromAsset(context.assets, "Manrope-Bold.ttf")
            }.getOrNull() ?: Typeface.DEFAULT_BOLD

            dashboard1ValueView?.setTypeface(typeface)
            dashboard2ValueView?.setTypeface(typeface)
            dashboard3ValueView?.setTypeface(typeface)
            temperatureView?.let {
                it.setTypeface(typeface)
                // OR-ing keeps the existing horizontal gravity bits while adding vertical
                // centering.
                it.gravity = it.gravity or Gravity.CENTER_VERTICAL
            }
        }
        // Hooks onPreDraw so the radius is refreshed from the measured width before drawing.
        viewTreeObserver.addOnPreDrawListener(this)
        // 固定定制
        lineOne?.text = "|"
        lineTwo?.text = "|"
        lineThree?.text = "|"
        // On non-pad devices with skipAirInfo set, only the first dashboard and its separator stay
        // visible.
        if (featureBean?.skipAirInfo == true && !AppUtil.isPad()) {
            lineTwo?.visibility = GONE
            lineThree?.visibility = GONE
            dashboard2ValueView?.visibility = GONE
            dashboard2NameView?.visibility = GONE
            dashboard3ValueView?.visibility = GONE
            dashboard3NameView?.visibility = GONE
        }
    }

    /**
     * Applies the gradient only when shading is on and both radius and start color are nonzero; a
     * GradientDrawable already set as background is reused, so repeated calls change one drawable
     * instead of creating new ones.
     */
    private fun updateGradientBackground() {
        val featureBean = featureBean
        if (featureBean?.isShowShade != true || backgroundGradientRadius == 0F || backgroundGradientStartColor == 0
        ) {
            return
        }
        val gradientDrawable = (background as? GradientDrawable) ?: GradientDrawable()
        gradientDrawable.cornerRadius =
            resources.getDimension(R.dimen.thing_theme_dimen_c3_2)
        gradientDrawable.orientation = GradientDrawable.Orientation.BL_TR
        // Colors run from white at bottom-left to the weather color at top-right.
        gradientDrawable.colors = intArrayOf(Color.WHITE, backgroundGradientStartColor)
        if (ThingTheme.isDarkColor(ThingTheme.b1)) {
            // With a dark b1 the drawable becomes partly transparent: 255 × 0.85 = 216.75, rounded
            // to 217.
            gradientDrawable.alpha = (255 * 0.85F).roundToInt()
        }
        background = gradientDrawable
    }

    /**
     * Stores the mark's color first; a mark mapped to 0 then fails the zero check, leaving the
     * current background as it is.
     */
    private fun updateGradientBackground(weatherMark: WeatherMark) {
        backgroundGradientStartColor = getBackgroundGradientStartColor(weatherMark)
        updateGradientBackground()
    }

    /**
     * Until layout yields a width this returns true so drawing goes ahead untouched; for example,
     * a 400 px wide card gives a radius of 260.
     */
    override fun onPreDraw(): Boolean {
        if (measuredWidth > 0) {
            backgroundGradientRadius = measuredWidth * 0.65F
            updateGradientBackground()
            return super.onPreDraw()
        }
        return true
    }

    /**
     * Inserted at child index 0 so it draws beneath the other children, pinned to the parent's top
     * and end (0 is ConstraintLayout's parent id). On pads both sides grow by 1.5, e.g. 300 px
     * becomes 450.
     */
    private fun addWeatherAnimationView() {
        val lottieAnimationView = LottieAnimationView(context)
        lottieAnimationView.repeatMode = LottieDrawable.RESTART
        lottieAnimationView.repeatCount = LottieDrawable.INFINITE
        animationView = lottieAnimationView
        val width = resources.getDimensionPixelSize(R.dimen.thing_dp_375)
        val height = resources.getDimensionPixelSize(R.dimen.thing_dp_150)
        val layoutParams: ConstraintLayout.LayoutParams = if (!AppUtil.isPad()) {
            ConstraintLayout.LayoutParams(width, height)
        } else {
            ConstraintLayout.LayoutParams(
                (width * 1.5F).roundToInt(), (height * 1.5F).roundToInt()
            )
        }
        layoutParams.topToTop = 0
        layoutParams.endToEnd = 0
        addView(lottieAnimationView, 0, layoutParams)
    }

    /**
     * A missing bean or missing style both yield 0, the animated style.
     */
    private fun backgroundStyle(): Int {
        return featureBean?.backgroundStyle ?: 0
    }

    @ColorInt
    private fun getBackgroundGradientStartColor(weatherMark: WeatherMark): Int {
        return when (weatherMark) {
            WeatherMark.SUNNY, WeatherMark.CLEAR -> {
                Color.parseColor("#B3DAFB")
            }

            WeatherMark.RAINY -> {
                Color.parseColor("#C4CBDA")
            }

            WeatherMark.SNOW -> {
                Color.parseColor("#AFC7EC")
            }

            WeatherMark.CLOUD, WeatherMark.FOG, WeatherMark.NONE -> {
                Color.parseColor("#C3CFD5")
            }

            else -> {
                0
            }
        }
    }

    /**
     * Builds the drawable name from the lowercased mark and a style suffix, e.g. RAINY with s1
     * gives thing_ui_biz_weather_rainy_s1. getIdentifier returns 0 when no such drawable exists,
     * and runCatching keeps a failed load from propagating; the icon is made visible before either
     * step.
     */
    private fun setWeatherIcon(lowercaseWeatherName: String, suffix: String) {
        weatherIconView?.visibility = VISIBLE
        val drawableResName = "thing_ui_biz_weather_${lowercaseWeatherName}_$suffix"
        val drawableId = resources.getIdentifier(drawableResName, "drawable", context.packageName)
        runCatching {
            weatherIconView?.setActualImageResource(drawableId)
        }
    }

    /**
     * A null city or condition sets an empty string.
     */
    override fun setCityInfo(city: String?, condition: String?) {
        cityNameView?.text = city ?: ""
        weatherView?.text = condition ?: ""
    }

    /**
     * Indexes other than 0, 1 and 2 are ignored; a null name or value becomes an empty string
     * rather than null.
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

    /**
     * Fills slots by list position: entries past the third are ignored and a shorter list leaves
     * later slots unchanged.
     */
    override fun setDashboardInfos(pairs: List<Pair<String?, String?>>) {
        pairs.forEachIndexed { index, pair ->
            setDashboardInfo(pair.first, pair.second, index)
        }
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    override fun setOnMenuClickListener(listener: OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    override fun setTemperature(temperature: CharSequence?) {
        temperatureView?.text = temperature
    }

    /**
     * Matching is case-insensitive through a US-locale uppercase lookup; null, or a name not in
     * WeatherMark, becomes NONE.
     */
    override fun setWeatherInfo(mark: String?, iconUrl: String?) {
        var weatherMark = mark?.let {
            runCatching { WeatherMark.valueOf(it.uppercase(Locale.US)) }.getOrNull()
        } ?: WeatherMark.NONE
        // CLEAR is folded into SUNNY so both use the sunny icon, animation and colors.
        if (weatherMark == WeatherMark.CLEAR) {
            weatherMark = WeatherMark.SUNNY
        }
        // This early return also ignores a changed iconUrl while the mark stays the same.
        if (currentWeatherMark == weatherMark) {
            return
        }
        currentWeatherMark = weatherMark
        val lowercaseWeatherName = weatherMark.name.lowercase(Locale.US)

        // Style 1 uses a solid color, 3 only an icon, 0 an icon plus gradient and animation, and
        // any other value loads the icon from iconUrl and applies the gradient.
        when (backgroundStyle()) {
            1 -> {
                setWeatherIcon(lowercaseWeatherName, "s3")
                val backgroundColor = featureBean?.backgroundColor
                var bgColor = Color.parseColor("#28B5FF")
                // The map key is the title-cased name, e.g. rainy looks up Rainy, while fog and
                // none look up Cloud; a missing key or a value Color.parseColor rejects keeps the
                // default color.
                if (backgroundColor != null && backgroundColor.isNotEmpty()) {
                    val weatherName =
                        if (weatherMark == WeatherMark.FOG || weatherMark == WeatherMark.NONE) {
                            WeatherMark.CLOUD.name.lowercase(Locale.US)
                        } else {
                            lowercaseWeatherName
                        }
                    val parseColor = runCatching {
                        Color.parseColor(backgroundColor[weatherName.replaceFirstChar {
                            it.titlecase(Locale.US)
                        }])
                    }.getOrNull()
                    bgColor = parseColor ?: bgColor
                }
                setBackgroundColor(bgColor)
            }

            3 -> setWeatherIcon(lowercaseWeatherName, "s4")
            0 -> {
                setWeatherIcon(lowercaseWeatherName, "s1")
                updateGradientBackground(weatherMark)
                // Other marks load thing_ui_biz_weather_anim_<name>.zip from assets and loop it;
                // for NONE the animation is stopped and hidden.
                if (weatherMark != WeatherMark.NONE) {
                    animationView?.visibility = VISIBLE
                    animationView?.setAnimation("thing_ui_biz_weather_anim_$lowercaseWeatherName.zip")
                    animationView?.playAnimation()
                } else {
                    animationView?.cancelAnimation()
                    animationView?.visibility = GONE
                }
            }

            else -> {
                weatherIconView?.visibility = VISIBLE
                weatherIconView?.setImageURI(iconUrl, context)
                updateGradientBackground(weatherMark)
            }
        }
    }

    override fun setNewTagVisible(visible: Boolean) {
        super.setNewTagVisible(visible)
    }

    override fun setTitle(title: String?) {
        super.setTitle(title)
    }

    /**
     * Clears with null, unlike setDashboardInfo, which writes empty strings.
     */
    override fun clearAllDashboardInfos() {
        clearDashboardInfo(0)
        clearDashboardInfo(1)
        clearDashboardInfo(2)
    }

    /**
     * Same index rule as setDashboardInfo: any other index does nothing.
     */
    override fun clearDashboardInfo(index: Int) {
        when (index) {
            0 -> {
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
}
