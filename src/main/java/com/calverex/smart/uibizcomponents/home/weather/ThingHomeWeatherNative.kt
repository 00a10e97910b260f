/*
 * Renders a home-screen weather card with a city, a condition, a temperature, three name/value
 * dashboard slots, a menu icon and a weather icon. The integer `featureBean.backgroundStyle`
 * chooses between an animated gradient, a solid color, or icon-only styles. The constructor
 * inflates the layout, finds the views, sets the card height and, for the animated style, adds a
 * Lottie view; it then sets fonts and registers a pre-draw listener. `setWeatherInfo` parses the
 * mark, skips repeats, and picks the icon and background. Gradient colors are stored in fields and
 * applied by `updateGradientBackground`, which `onPreDraw` re-runs with the text colors once the
 * view has a width.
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
import androidx.constraintlayout.widget.ConstraintSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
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

/**
 * Implements `IThingHomeWeather` as a view, so callers push city, temperature, dashboard and
 * weather data through the interface methods.
 */
@SuppressLint("NewApi")
class ThingHomeWeatherNative
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NativeCmpBaseContainer(context, attrs, defStyleAttr), IThingHomeWeather {

    // Every view field is nullable and set by `findViews`, and all uses go through `?.`, so a
    // layout without one of these ids leaves that part of the card untouched.
    private var cityNameView: ThingTextView? = null
    private var weatherView: ThingTextView? = null
    private var temperatureView: ThingTextView? = null
    private var dashboard1NameView: ThingTextView? = null
    private var dashboard1ValueView: ThingTextView? = null
    private var dashboard2NameView: ThingTextView? = null
    private var dashboard2ValueView: ThingTextView? = null
    private var dashboard3NameView: ThingTextView? = null
    private var dashboard3ValueView: ThingTextView? = null
    private var menuView: ThingImageView? = null
    private var weatherIconView: SimpleDraweeView? = null

    // Holds the last mark applied by `setWeatherInfo`. It starts null, so the first call always
    // applies.
    private var currentWeatherMark: WeatherMark? = null
    // Created only for the animated style (S0). For other styles it stays null and every
    // `animationView?.` call does nothing.
    private var animationView: LottieAnimationView? = null
    // Stays 0 until `onPreDraw` sees a measured width, and `updateGradientBackground` does nothing
    // while it is 0.
    private var backgroundGradientRadius = 0f
    // A value of 0 means no gradient has been chosen yet. `Color.TRANSPARENT` is also 0, so marks
    // that map to transparent keep the gradient off.
    private var backgroundGradientStartColor: Int = 0
    private var backgroundGradientEndColor: Int= Color.WHITE
    // Set by `getBackgroundGradientEndColor` to 0.3 for a dark theme and 1.0 otherwise, then read
    // when the drawable and animation alpha are applied.
    private var backgroundAlpha = 1f

    // Lazy, so the config lookup for component "weather" happens on the first `featureBean` access
    // and is then reused.
    private val weatherFeatureBeanLocal by lazy {
        UIConfigUtil.getFeatureBean(componentName, WeatherFeatureBean::class.java)
    }

    override fun getComponentName(): String {
        return "weather"
    }

    // `findViews` must run right after `inflate`, because every later step reads the view fields.
    init {
        inflate(context, R.layout.layout_home_weather_native, this)
        setBackgroundResource(R.drawable.bg_home_weather_native_card)
        elevation = 0f

        findViews()
        initThemeColor()
        // The height is applied only if layout params already exist while the view is being built:
        // 180dp on a pad and 148dp otherwise.
        layoutParams?.also {
            it.height = if (AppUtil.isPad()) {
                ThingThemeUtil.dp2px(context, 180f)
            } else {
                ThingThemeUtil.dp2px(context, 148f)
            }
        }

        // Only the default animated style gets a Lottie view. A missing `featureBean` also falls
        // into this case through `backgroundStyle`.
        when (backgroundStyle()) {
            WEATHER_STATE_S0 -> {
                addWeatherAnimationView()
            }
        }
        // 非WEATHER_STATE_S4 使用自定义Manrope字体
        if (backgroundStyle() != WEATHER_STATE_S4) {
            // If the font asset is missing or cannot be read, `runCatching` gives null and the
            // default bold typeface is used instead.
            val manropeBold = runCatching {
                Typeface.createFromAsset(context.assets, "Manrope-Bold.ttf")
            }.getOrNull() ?: Typeface.DEFAULT_BOLD
            dashboard1ValueView?.typeface = manropeBold
            dashboard2ValueView?.typeface = manropeBold
            dashboard3ValueView?.typeface = manropeBold
            temperatureView?.also {
                it.typeface = manropeBold
                // The OR keeps the existing horizontal gravity bits and adds vertical centering.
                it.gravity = it.gravity or Gravity.CENTER_VERTICAL
            }

        }

        // add preDraw listener
        viewTreeObserver.addOnPreDrawListener(this)

        // 定制天气隐藏逻辑
        if (featureBean?.skipAirInfo == true && !AppUtil.isPad()) {
            // On phones only, `skipAirInfo` hides slots 2 and 3. `setDashboardInfo` still writes
            // their text, but it stays invisible.
            dashboard2ValueView?.visibility = View.GONE
            dashboard2NameView?.visibility = View.GONE
            dashboard3ValueView?.visibility = View.GONE
            dashboard3NameView?.visibility = View.GONE
        }
    }

    // Applies the gradient only when shading is enabled, a width has been measured and a non-zero
    // start color is stored. It reuses the current background if that is already a
    // `GradientDrawable`. Otherwise it replaces it. With BL_TR orientation and the end color
    // listed first, the end color sits bottom-left and the start color top-right. In a dark theme
    // the alpha is round(255 × 0.3) = 77.
    private fun updateGradientBackground() {
        L.d(TAG, "updateGradientBackground")
        if (featureBean?.isShowShade == true) {
            if (backgroundGradientRadius != 0f && backgroundGradientStartColor != 0) {
                val background = background
                val drawable = background as? GradientDrawable ?: GradientDrawable()

                drawable.cornerRadius =
                    resources.getDimension(R.dimen.thing_theme_dimen_c3_2)
                drawable.orientation = GradientDrawable.Orientation.BL_TR
                drawable.colors = intArrayOf(backgroundGradientEndColor, backgroundGradientStartColor)

                val darkColor = ThingTheme.isDarkColor(ThingTheme.getB3())
                if (darkColor) {
                    drawable.alpha = (255 * backgroundAlpha).roundToInt()
                    animationView?.alpha = backgroundAlpha
                } else {
                    drawable.alpha = 255
                    animationView?.alpha = 1f
                }
                L.d(TAG, "updateGradientBackground background  $darkColor")
                setBackground(drawable)
            }
        }
    }

    // The end color is computed before this call because that computation also sets
    // `backgroundAlpha`, which `updateGradientBackground` reads.
    private fun updateGradientBackground(weatherMark: WeatherMark) {
        backgroundGradientStartColor = getBackgroundGradientStartColor(weatherMark)
        backgroundGradientEndColor = getBackgroundGradientEndColor(weatherMark)
        updateGradientBackground()
    }

    // The animation loops forever, restarting from the beginning each time. Its size comes from
    // the 375dp × 150dp dimensions, scaled by 1.5 on a pad: a 375px width becomes 563px. Inserting
    // at index 0 of the inflated root draws it beneath the other children, pinned to the parent's
    // top-end corner.
    private fun addWeatherAnimationView() {
        animationView = LottieAnimationView(context).also {
            it.repeatMode = LottieDrawable.RESTART
            it.repeatCount = LottieDrawable.INFINITE
        }


        var width = resources.getDimensionPixelSize(R.dimen.thing_dp_375)
        var height = resources.getDimensionPixelSize(R.dimen.thing_dp_150)
        if (AppUtil.isPad()) {
            width = (width * 1.5f).roundToInt()
            height = (height * 1.5f).roundToInt()
        }

        val rootContainer = getChildAt(0) as ViewGroup?
        rootContainer?.addView(animationView, 0, ConstraintLayout.LayoutParams(width, height).also {
            it.topToTop = ConstraintSet.PARENT_ID
            it.endToEnd = ConstraintSet.PARENT_ID
        })
    }

    // Falls back to S0 (animated) when there is no feature bean or it has no style.
    private fun backgroundStyle() =
        featureBean?.backgroundStyle ?: WEATHER_STATE_S0

    private fun findViews() {
        // find views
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

    // Also sets `backgroundAlpha` as a side effect, so callers must run it before the gradient is
    // applied. Marks not listed here, RAINY among them, get white.
    @ColorInt
    private fun getBackgroundGradientEndColor(weatherMark: WeatherMark): Int {
        val darkColor = ThingTheme.isDarkColor(ThingTheme.getB3())
        if (darkColor) {
            backgroundAlpha = 0.3f
        } else {
            backgroundAlpha = 1.0f
        }
        return when (weatherMark) {
            WeatherMark.SUNNY, WeatherMark.CLEAR -> {
                if (darkColor) {
                    Color.parseColor("#C3E3FF")
                } else {
                    Color.WHITE
                }
            }

            WeatherMark.CLOUD,
            WeatherMark.FOG,
            WeatherMark.NONE -> Color.parseColor("#C3CFD5")

            WeatherMark.SNOW -> {
                if (darkColor) {
                    Color.parseColor("#EBF6FF")
                } else {
                    Color.WHITE
                }
            }

            else -> Color.WHITE
        }
    }

    // Returns a per-mark color, varied by theme for SUNNY/CLEAR and SNOW. Unlisted marks give
    // `TRANSPARENT` (0), which keeps `updateGradientBackground` from replacing the current
    // background.
    @ColorInt
    private fun getBackgroundGradientStartColor(weatherMark: WeatherMark): Int {
        val darkColor = ThingTheme.isDarkColor(ThingTheme.getB3())
        return when (weatherMark) {
            WeatherMark.SUNNY, WeatherMark.CLEAR -> {
                if (darkColor) {
                    Color.parseColor("#90CCFF")
                } else {
                    Color.parseColor("#B3DAFB")
                }
            }

            WeatherMark.CLOUD,
            WeatherMark.FOG,
            WeatherMark.NONE -> Color.parseColor("#C3CFD5")

            WeatherMark.RAINY -> Color.parseColor("#C4CBDA")
            WeatherMark.SNOW -> {
                if (darkColor) {
                    Color.parseColor("#7DC0F1")
                } else {
                    Color.parseColor("#AFC7EC")
                }
            }

            else -> Color.TRANSPARENT
        }
    }

    private fun initThemeColor() {
    }

    // Builds a drawable name from the mark and style suffix. For example, SUNNY with "s1" gives
    // `thing_ui_biz_weather_sunny_s1`. `getIdentifier` returns 0 when no such drawable exists, and
    // any exception from setting the image is swallowed.
    private fun setWeatherIcon(lowEng: String, state: String) {

        weatherIconView?.visibility = VISIBLE
        val iconName = "thing_ui_biz_weather_${lowEng}_${state}"
        val id = resources.getIdentifier(
            iconName,
            "drawable",
            context.packageName
        )
        runCatching {
            weatherIconView?.setActualImageResource(id)
        }
    }

    // Runs on every pre-draw, so a theme change updates the colors on the next frame. A dark theme
    // gets white temperature text and translucent white labels. A light theme gets translucent
    // black text.
    private fun updateDarkTextColor() {
        val darkColor = ThingTheme.isDarkColor(ThingTheme.getB3())

        if (darkColor) {
            temperatureView?.setTextColor(Color.WHITE)
            dashboard1NameView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard2NameView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard3NameView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard1ValueView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard2ValueView?.setTextColor(Color.parseColor("#88FFFFFF"))
            dashboard3ValueView?.setTextColor(Color.parseColor("#88FFFFFF"))

            animationView?.background?.also {
                it.alpha = (255 * backgroundAlpha).roundToInt()

            }
        } else {
            temperatureView?.setTextColor(Color.parseColor("#e5000000"))
            dashboard1NameView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard2NameView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard3NameView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard1ValueView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard2ValueView?.setTextColor(Color.parseColor("#7f000000"))
            dashboard3ValueView?.setTextColor(Color.parseColor("#7f000000"))

            animationView?.background?.also {
                it.alpha = 255
            }
        }
    }

    // Clears slots 0, 1 and 2, the only indices the dashboard methods handle.
    override fun clearAllDashboardInfos() {
        clearDashboardInfo(0)
        clearDashboardInfo(1)
        clearDashboardInfo(2)

    }

    // Indices outside 0..2 are ignored.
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


    // A null city or condition becomes empty text. The early return runs after the city is already
    // set, so only the condition is skipped.
    override fun setCityInfo(city: String?, condition: String?) {
        cityNameView?.text = city ?: ""
        weatherView?: return
        weatherView?.text = condition ?: ""
    }

    // The index is 0-based. A null name or value shows empty text, and indices outside 0..2 are
    // ignored.
    override fun setDashboardInfo(name: String?, value: String?, index: Int) {
        when (index) {
            0 -> {
                dashboard1NameView?.text = (name ?: "")
                dashboard1ValueView?.text = (value ?: "")
            }

            1 -> {
                dashboard2NameView?.text = (name ?: "")
                dashboard2ValueView?.text = (value ?: "")
            }

            2 -> {
                dashboard3NameView?.text = (name ?: "")
                dashboard3ValueView?.text = (value ?: "")
            }
        }
    }

    // The list position chooses the slot. Entries past the third are ignored, and a shorter list
    // leaves the remaining slots unchanged.
    override fun setDashboardInfos(pairs: List<Pair<String?, String?>>) {
        pairs.forEachIndexed { index, pair ->
            setDashboardInfo( pair.first,  pair.second, index)
        }
    }

    override fun setMenuResource(resId: Int) {
        menuView?.setImageResource(resId)
    }

    override fun setOnMenuClickListener(listener: OnClickListener?) {
        menuView?.setOnClickListener(listener)
    }

    // A null temperature clears the text.
    override fun setTemperature(temperature: CharSequence?) {
        temperatureView ?: return
        temperatureView?.text = temperature
    }

    // Exposes this card itself as the interface's view.
    override var view: View = this

    override fun setWeatherInfo(mark: String?, iconUrl: String?) {
        // The mark is matched case-insensitively against enum names, so "rainy" gives RAINY. Null
        // or unknown strings give NONE.
        var weatherMark = mark?.let {
            runCatching {
                WeatherMark.valueOf(it.uppercase(Locale.US))
            }.getOrNull()
        } ?: WeatherMark.NONE


        // 晴转阳光图标
        if (weatherMark == WeatherMark.CLEAR) {
            // CLEAR is folded into SUNNY, so both share the sunny icon and animation.
            weatherMark = WeatherMark.SUNNY
        }

        // A repeated mark returns here before anything is redrawn, even when a different `iconUrl`
        // is passed.
        if (currentWeatherMark == weatherMark) {
            return
        }

        currentWeatherMark = weatherMark
        val lowEng = weatherMark.name.lowercase(Locale.US)

        // Each style sets its own icon suffix: s3 for style 1, s4 for S4, s1 for S0. Any other
        // style value loads `iconUrl` instead.
        when (backgroundStyle()) {
            WEATHER_STATE_1 -> {
                setWeatherIcon(lowEng, "s3")
                val map = featureBean?.backgroundColor


                // For solid-color style, the map key is the capitalized mark name, such as
                // "Sunny". A missing key or an unparseable color falls back to the fixed default
                // color.
                if (!map.isNullOrEmpty()) {
                    // FOG and NONE reuse the color stored under the "Cloud" key.
                    if (weatherMark != WeatherMark.FOG && weatherMark != WeatherMark.NONE) {
                        var color = map[lowEng.capitalize(Locale.US)] ?: ""
                        setBackgroundColor(color.runCatching {
                            Color.parseColor(this)
                        }.getOrNull() ?: Color.parseColor("#28B5FF"))
                    } else {
                        var color = map[WeatherMark.CLOUD.name.lowercase(Locale.US).capitalize(Locale.US)] ?: ""
                        setBackgroundColor(color.runCatching {
                            Color.parseColor(this)
                        }.getOrNull() ?: Color.parseColor("#28B5FF"))
                    }
                } else {
                    setBackgroundColor(Color.parseColor("#28B5FF"))
                }
            }

            WEATHER_STATE_S4 -> {
                setWeatherIcon(lowEng, "s4")
            }

            WEATHER_STATE_S0 -> {
                setWeatherIcon(lowEng, "s1")
                updateGradientBackground(weatherMark)
                // NONE stops and hides the animation. Any other mark loads an asset such as
                // `thing_ui_biz_weather_anim_rainy.zip` and plays it.
                if (weatherMark != WeatherMark.NONE) {
                    animationView?.visibility = View.VISIBLE
                    animationView?.setAnimation(String.format("thing_ui_biz_weather_anim_%s.zip", lowEng))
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

    // Before the first layout the width is 0, so this returns true and lets drawing continue
    // without work. Afterwards the radius is 0.65 × width (a 1000px card gives 650), which unlocks
    // the gradient, and the text colors are refreshed on every frame.
    override fun onPreDraw(): Boolean {
        if (measuredWidth > 0) {
            backgroundGradientRadius = measuredWidth * 0.65f
            updateGradientBackground()
            updateDarkTextColor()
            return super.onPreDraw()
        } else {
            return true
        }
    }

    // Backed by the lazy field, so the config is looked up once.
    override val featureBean: WeatherFeatureBean?
        get() = weatherFeatureBeanLocal


    // These style values are compared with `featureBean.backgroundStyle`. S4 has value 3, so value
    // 2 or any other unlisted value takes the `iconUrl` branch in `setWeatherInfo`.
    companion object {

        /*
          动画背景 样式
         */
        private const val WEATHER_STATE_S0: Int = 0

        /*
          纯色背景 样式
         */
        private const val WEATHER_STATE_1: Int = 1

        /**
         * s4 图标 样式，不使用自定义字体
         */
        private const val WEATHER_STATE_S4: Int = 3

        /**
         * Tag used for the `L.d` logs in the gradient code.
         */
        private val TAG = ThingHomeWeatherNative::class.java.simpleName
    }
}
