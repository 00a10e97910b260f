/*
 * A weather card view that shows a title, temperature, city and condition, up to three name/value
 * dashboard slots and a weather picture or animation. Construction inflates the layout, binds the
 * child views and, only for background style 0, adds a looping Lottie view behind the content.
 * Callers push data through the IThingHomeWeather setters; setWeatherInfo turns a mark string into
 * a WeatherMark and, depending on the configured background style, shows a flat config color, a
 * bundled icon with gradient and animation, or a remote icon with gradient. Gradient colors and
 * alpha are kept in fields and applied on each pre-draw once the view has a width, together with
 * theme-dependent text colors.
 */
package com.calverex.smart.uibizcomponents.home.weather

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.native_uibizcomponents.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.util.AppUtil
import com.calverex.smart.uibizcomponents.external.NativeCmpBaseContainer
import com.calverex.smart.uibizcomponents.home.weather.api.IThingHomeWeather
import com.calverex.smart.uibizcomponents.home.weather.constant.WeatherMark
import com.calverex.smart.uibizcomponents.home.weather.feature.WeatherFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil
import com.calverex.smart.widget.ThingImageView
import com.calverex.smart.widget.ThingTextView
import java.util.Locale
import kotlin.math.roundToInt

@SuppressLint("NewApi")
class ThingComfortableSpaceNative @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeather {
    /**
     * Child views stay null until findViews runs, and a view missing from the layout stays null;
     * every setter uses null-safe calls so such a view is skipped.
     */
    private var titleView: ThingTextView? = null
    private var menuView: ThingImageView? = null
    private var newTagView: SimpleDraweeView? = null
    private var temperatureView: ThingTextView? = null
    private var cityNameView: ThingTextView? = null
    private var weatherView: ThingTextView? = null
    private var dashboard1ValueView: ThingTextView? = null
    private var dashboard1NameView: ThingTextView? = null
    private var dashboard2ValueView: ThingTextView? = null
    private var dashboard2NameView: ThingTextView? = null
    private var dashboard3ValueView: ThingTextView? = null
    private var dashboard3NameView: ThingTextView? = null
    private var weatherIconView: SimpleDraweeView? = null
    private var animationView: LottieAnimationView? = null
    /**
     * Zero is Color.TRANSPARENT, which updateGradientBackground treats as "no gradient"; it stays
     * zero under background style 1 and for marks the start-color mapping does not list.
     */
    private var backgroundGradientStartColor = 0
    private var backgroundGradientEndColor = Color.WHITE
    /**
     * Zero until the first pre-draw with a positive width; it only gates updateGradientBackground,
     * since the drawable's corners come from a dimension resource.
     */
    private var backgroundGradientRadius = 0f
    /**
     * Written as a side effect of getBackgroundGradientEndColor (0.3 in dark theme, 1.0 otherwise)
     * and applied to the drawable and the animation only in dark theme.
     */
    private var backgroundAlpha = 1.0f

    /**
     * Lazy, but first read from init through backgroundStyle(), so the config lookup must
     * already work while the view is being built.
     */
    override val featureBean: WeatherFeatureBean? by lazy { UIConfigUtil.getFeatureBean(componentName, WeatherFeatureBean::class.java) }
    /**
     * Last mark applied by setWeatherInfo, with CLEAR stored as SUNNY, so a repeated call with the
     * same mark does nothing.
     */
    private var currentWeatherMark: WeatherMark? = null

    init {
        // The layout is attached to this view, so its root becomes child 0, which
        // addWeatherAnimationView relies on.
        View.inflate(context, R.layout.layout_comfortable_space_native, this)
        elevation = 0f
        setBackgroundResource(R.drawable.bg_home_weather_native_card)
        findViews()
        // 背景样式0的时候添加天气动画的View
        if (backgroundStyle() == 0) {
            addWeatherAnimationView()
        }
        // If the font asset cannot be loaded, the exception is swallowed and the default bold
        // typeface is used.
        val typeface = runCatching {
            Typeface.createFromAsset(context.assets, "Manrope-Bold.ttf")
        }.getOrNull() ?: Typeface.DEFAULT_BOLD
        dashboard1ValueView?.typeface = typeface
        dashboard2ValueView?.typeface = typeface
        dashboard3ValueView?.typeface = typeface
        temperatureView?.typeface = typeface
        // Adds vertical centering to the existing gravity bits; with a safe-call assignment the
        // right side is evaluated only when temperatureView is non-null.
        temperatureView?.gravity = Gravity.CENTER_VERTICAL or temperatureView!!.gravity
        newTagView?.setActualImageResource(R.drawable.icon_new_tag)
        // The tag stays hidden until setNewTagVisible(true).
        newTagView?.visibility = View.GONE

        // Caps the title at 140dp on tablets and 90dp otherwise.
        titleView?.maxWidth = if (AppUtil.isPad()) {
            ThingThemeUtil.dp2px(context, 140f)
        } else {
            ThingThemeUtil.dp2px(context, 90f)
        }

        // From now on onPreDraw runs before every frame, so gradient and text colors are
        // re-applied on each draw.
        viewTreeObserver.addOnPreDrawListener(this)
    }

    private fun updateGradientBackground() {
        // A null featureBean or a false or null isShowShade means no gradient is drawn.
        if (featureBean?.isShowShade != true) {
            return
        }
        // Skips when the width is not yet known or when the weather mark yields no start color.
        if (backgroundGradientRadius == 0f || backgroundGradientStartColor == Color.TRANSPARENT) {
            return
        }
        // Reuses the current GradientDrawable so repeated pre-draw calls do not allocate a new one
        // each frame.
        val drawable = if (background is GradientDrawable) {
            background as GradientDrawable
        } else {
            GradientDrawable()
        }
        drawable.cornerRadius = resources.getDimension(R.dimen.thing_theme_dimen_c3_2)
        drawable.orientation = GradientDrawable.Orientation.BL_TR
        // With BL_TR orientation the end color sits at the bottom-left and the start color at the
        // top-right.
        drawable.colors = intArrayOf(
            backgroundGradientEndColor,
            backgroundGradientStartColor
        )
        val isDarkMode = ThingTheme.isDarkColor(ThingTheme.b3)
        if (isDarkMode) {
            // Example: backgroundAlpha 0.3 gives 0.3 × 255 = 76.5, which rounds to 77.
            drawable.alpha = (backgroundAlpha * 255).roundToInt()
            animationView?.alpha = backgroundAlpha
        } else {
            drawable.alpha = 255
            animationView?.alpha = 1f
        }
        background = drawable
    }

    override fun onPreDraw(): Boolean {

        // Before layout measuredWidth is 0, so the method returns true and the frame draws
        // unchanged; e.g. a width of 1000px gives a radius of 650.
        if (measuredWidth > 0) {
            backgroundGradientRadius = measuredWidth * 0.65f
            updateGradientBackground()
            updateDarkTextColor()
            return super.onPreDraw()
        }
        return true
    }

    override fun setTitle(name: String?) {
        if (titleView == null) return
        titleView?.text = name
    }

    override fun setNewTagVisible(show: Boolean) {
        if (newTagView == null) return
        newTagView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setOnMenuClickListener(listener: View.OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    override fun setTemperature(temperature: CharSequence?) {
        if (temperatureView == null) return
        temperatureView?.text = temperature
    }

    override fun setCityInfo(city: String?, condition: String?) {
        cityNameView?.text = city ?: ""
        // The city is written even when the condition view is missing.
        if (weatherView == null) return
        weatherView?.text = condition ?: ""
    }

    override fun clearAllDashboardInfos() {
        clearDashboardInfo(0)
        clearDashboardInfo(1)
        clearDashboardInfo(2)
    }

    /**
     * Indices other than 0, 1 and 2 are ignored.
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

    override fun setDashboardInfo(name: String?, value: String?, index: Int) {
        when (index) {
            0 -> {
                dashboard1NameView?.text = name ?: ""
                // The early return leaves the method after the name is written, so the slot keeps
                // its old value.
                if (dashboard1ValueView == null) return
                dashboard1ValueView?.text = value ?: ""
            }

            1 -> {
                dashboard2NameView?.text = name ?: ""
                if (dashboard2ValueView == null) return
                dashboard2ValueView?.text = value ?: ""
            }

            2 -> {
                dashboard3NameView?.text = name ?: ""
                if (dashboard3ValueView == null) return
                dashboard3ValueView?.text = value ?: ""
            }
        }
    }

    /**
     * List position maps to slot index; entries past the third are ignored and slots beyond a
     * shorter list keep their previous text rather than being cleared.
     */
    override fun setDashboardInfos(pairs: List<Pair<String?, String?>>) {
        pairs.forEachIndexed { i, pair ->
            setDashboardInfo(pair.first, pair.second, i)
        }
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    @ColorInt
    private fun getBackgroundGradientStartColor(weatherMark: WeatherMark) = when (weatherMark) {
        WeatherMark.SUNNY, WeatherMark.CLEAR ->
            if (ThingTheme.isDarkColor(ThingTheme.b3)) Color.parseColor("#90CCFF") else Color.parseColor("#B3DAFB")

        WeatherMark.CLOUD, WeatherMark.FOG, WeatherMark.NONE -> Color.parseColor("#C3CFD5")
        WeatherMark.RAINY -> Color.parseColor("#C4CBDA")
        WeatherMark.SNOW ->
            if (ThingTheme.isDarkColor(ThingTheme.b3)) Color.parseColor("#7DC0F1") else Color.parseColor("#AFC7EC")

        else -> 0
    }

    @ColorInt
    private fun getBackgroundGradientEndColor(weatherMark: WeatherMark): Int {
        val darkMode = ThingTheme.isDarkColor(ThingTheme.b3)
        backgroundAlpha = if (darkMode) {
            0.3f
        } else {
            1.0f
        }


        return when (weatherMark) {
            WeatherMark.CLOUD, WeatherMark.FOG, WeatherMark.NONE -> Color.parseColor("#C3CFD5")
            WeatherMark.SNOW ->
                if (darkMode) {
                    Color.parseColor("#EBF6FF")
                } else {
                    Color.WHITE
                }

            WeatherMark.CLEAR, WeatherMark.SUNNY ->
                if (darkMode) {
                    Color.parseColor("#C3E3FF")
                } else {
                    Color.WHITE
                }

            else -> Color.WHITE
        }
    }

    override fun setWeatherInfo(mark: String?, iconUrl: String?) {
        // Matching is case-insensitive, e.g. "rainy" becomes RAINY; null or a string that is not a
        // constant name falls back to NONE.
        var weatherMark = mark?.let {
            runCatching {
                WeatherMark.valueOf(it.uppercase(Locale.US))
            }.getOrNull()
        } ?: WeatherMark.NONE
        //晴朗与晴天共用同一套逻辑，将他们合为一起
        if (weatherMark == WeatherMark.CLEAR) {
            weatherMark = WeatherMark.SUNNY
        }
        // The mark is recorded before it is applied, and a repeat with the same mark returns early
        // even when iconUrl differs.
        if (currentWeatherMark != weatherMark) {
            currentWeatherMark = weatherMark
        } else {
            return
        }
        // Example: SUNNY becomes "sunny", used in drawable and animation asset names.
        val fixWeatherName = weatherMark.name.lowercase(Locale.US)
        when (backgroundStyle()) {
            1 -> {
                setWeatherIcon(fixWeatherName, "s3")
                // Style 1 uses flat colors and never sets the gradient start color, so the
                // pre-draw gradient stays off.
                val bgColorsMap = featureBean?.backgroundColor
                val defaultColor = Color.parseColor("#28B5FF")
                if (bgColorsMap.isNullOrEmpty()) {
                    setBackgroundColor(
                        defaultColor
                    )
                } else {
                    // Config keys are capitalized names: NONE and FOG read the "Cloud" entry,
                    // others e.g. "Rainy"; a missing key or unparsable value falls back to the
                    // default color.
                    val color = if (weatherMark == WeatherMark.NONE || weatherMark == WeatherMark.FOG) {
                        runCatching {
                            Color.parseColor(bgColorsMap[WeatherMark.CLOUD.name.capitalize(Locale.US)])
                        }.getOrNull()
                    } else {
                        runCatching {
                            Color.parseColor(bgColorsMap[fixWeatherName.capitalize(Locale.US)])
                        }.getOrNull()
                    } ?: defaultColor
                    setBackgroundColor(
                        color
                    )
                }
            }

            // Style 0 plays the bundled animation for the mark, e.g.
            // "thing_ui_biz_weather_anim_sunny.zip"; NONE stops and hides it.
            0 -> {
                setWeatherIcon(fixWeatherName, "s1")
                updateGradientBackground(weatherMark)
                if (weatherMark != WeatherMark.NONE) {
                    animationView?.visibility = View.VISIBLE
                    animationView?.setAnimation("thing_ui_biz_weather_anim_${fixWeatherName}.zip")
                    animationView?.playAnimation()
                } else {
                    animationView?.cancelAnimation()
                    animationView?.visibility = View.GONE
                }

            }

            else -> {
                weatherIconView?.visibility = View.VISIBLE
                weatherIconView?.setImageURI(iconUrl, context)
                updateGradientBackground(weatherMark)
            }
        }
    }

    /**
     * If the width is not yet measured, the colors are only stored and take effect at the next
     * pre-draw.
     */
    private fun updateGradientBackground(weatherMark: WeatherMark) {
        backgroundGradientStartColor = getBackgroundGradientStartColor(weatherMark)
        backgroundGradientEndColor = getBackgroundGradientEndColor(weatherMark)
        updateGradientBackground()
    }

    /**
     * The lazy featureBean lookup uses this name.
     */
    override fun getComponentName(): String = "weather"
    override var view: View = this

    private fun addWeatherAnimationView() {
        animationView = LottieAnimationView(context)

        // The animation restarts from the beginning and loops forever once played.
        animationView?.repeatMode = LottieDrawable.RESTART
        animationView?.repeatCount = LottieDrawable.INFINITE
        var width = resources.getDimensionPixelSize(R.dimen.thing_dp_375)
        var height = resources.getDimensionPixelSize(R.dimen.thing_dp_150)
        if (AppUtil.isPad()) {
            // 平板的动画需要适当放大
            width = (width * 1.5f).roundToInt()
            height = (height * 1.5f).roundToInt()
        }
        val layoutParams = ConstraintLayout.LayoutParams(width, height)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        // If the root is null, the animation view is created but never attached.
        val rootLayout = getChildAt(0) as ViewGroup?

        rootLayout?.addView(animationView, 0, layoutParams)
    }

    /**
     * A missing config or unset style counts as style 0, the animated variant.
     */
    private fun backgroundStyle() = featureBean?.backgroundStyle ?: 0

    private fun findViews() {
        titleView = findViewById(R.id.tv_title)
        newTagView = findViewById(R.id.im_new_tag)
        temperatureView = findViewById(R.id.tv_temperature)
        dashboard1ValueView = findViewById(R.id.tv_one_value)
        dashboard1NameView = findViewById(R.id.tv_one_name)
        dashboard2ValueView = findViewById(R.id.tv_two_value)
        dashboard2NameView = findViewById(R.id.tv_two_name)
        dashboard3ValueView = findViewById(R.id.tv_three_value)
        dashboard3NameView = findViewById(R.id.tv_three_name)
        weatherIconView = findViewById(R.id.im_weather_icon)
        cityNameView = findViewById(R.id.tv_city_name)
        weatherView = findViewById(R.id.tv_weather)
        menuView = findViewById(R.id.im_menu)
    }

    private fun setWeatherIcon(lowercaseWeatherName: String, suffix: String) {
        weatherIconView?.visibility = View.VISIBLE
        // Example: mark "rainy" with suffix "s1" looks up drawable
        // "thing_ui_biz_weather_rainy_s1"; getIdentifier returns 0 when no such drawable exists.
        val url = "thing_ui_biz_weather_${lowercaseWeatherName}_${suffix}"
        val resId = resources.getIdentifier(
            url,
            "drawable",
            context.packageName
        )
        // Any exception from setting the image is swallowed, leaving the icon visible with
        // whatever it showed before.
        runCatching {
            weatherIconView?.setActualImageResource(resId)
        }
    }

    /**
     * Runs on every pre-draw, so a theme change is picked up at the next frame; dark theme is
     * judged by whether ThingTheme.b3 is dark.
     */
    private fun updateDarkTextColor() {
        if (ThingTheme.isDarkColor(ThingTheme.b3)) {
            temperatureView?.setTextColor(Color.WHITE)

            dashboard1NameView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard2NameView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard3NameView?.setTextColor(Color.parseColor("#88FFFFFF"))

            dashboard1ValueView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard2ValueView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard3ValueView?.setTextColor(Color.parseColor("#88FFFFFF"))
            animationView?.background?.alpha = (backgroundAlpha * 255).roundToInt()
        } else {
            temperatureView?.setTextColor(Color.parseColor("#e5000000"))

            dashboard1NameView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard2NameView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard3NameView?.setTextColor(Color.parseColor("#7f000000"))

            dashboard1ValueView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard2ValueView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard3ValueView?.setTextColor(Color.parseColor("#7f000000"))
            animationView?.background?.alpha = 255
        }
    }
}
