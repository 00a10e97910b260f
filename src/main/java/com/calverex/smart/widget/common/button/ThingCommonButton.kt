/*
 * Draws a themed, single-line, bold, centred button in one of four types and two sizes. The type
 * and size come from XML or the two setters, and each route re-applies the style. The style step
 * sets the text size, text and outline or fill colours, width limits, corner radius and a computed
 * height. A one-shot pre-draw listener applies the style and height once before the first draw,
 * because layout params may not exist yet during construction.
 */
package com.calverex.smart.widget.common.button

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewTreeObserver
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.drawable.builder.ColorStateListBuilder
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.core.extension.asColorWithAlpha
import com.calverex.smart.uicommoncomponents.R
import com.calverex.smart.widget.ThingButton
import com.calverex.smart.widget.common.button.api.IThingCommonButton

/**
 * 常用按钮， 包含四种不同类型的按钮
 * Type
 *
 * [_buttonType]有4种整型数值：0、1、2、3
 *
 *
 * Size
 *
 * [_buttonSize]有2种整型数值：0、1
 *
 */
class ThingCommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ThingButton(context, attrs, defStyleAttr), IThingCommonButton {
    /**
     * Raw type value; 1, 2 and 3 pick their own colours, and 0 or any other value falls into the
     * default branch.
     */
    private var _buttonType: Int = 0

    override var buttonType: Int
        get() = _buttonType
        set(value) {
            _buttonType = value
            // Only the look is redone here, since the height depends on size alone.
            setButtonStyle()
        }

    private var _buttonSize: Int = 0

    override var buttonSize: Int
        get() = _buttonSize
        set(value) {
            _buttonSize = value
            setButtonStyle()
            // Before the view is attached there are no layout params to write, so the pre-draw
            // listener applies the height later.
            if (layoutParams != null) {
                setButtonHeight()
            }
        }
    private var buttonHeight: Int = 0

    private val onPreDrawListener: ViewTreeObserver.OnPreDrawListener =
        ViewTreeObserver.OnPreDrawListener {
            // The listener removes itself first, so the style and height run only on the first
            // pre-draw; returning true lets that draw go ahead.
            viewTreeObserver.removeOnPreDrawListener(onPreDrawListener)
            setButtonStyle()
            setButtonHeight()
            true
        }

    init {
        if (attrs != null) {
            initAttrs(attrs)
        }
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.END
        gravity = Gravity.CENTER
        val padding = ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P4))
        // Only horizontal padding is set, so the text stays centred in the fixed computed height.
        setPadding(padding, 0, padding, 0)
        typeface = Typeface.DEFAULT_BOLD
        isClickable = true
        viewTreeObserver.addOnPreDrawListener(onPreDrawListener)
    }


    private fun initAttrs(attributeSet: AttributeSet) {
        context.obtainStyledAttributes(attributeSet, R.styleable.ThingCommonButton).apply {
            // Attributes that are absent fall back to type 0 and size 0.
            _buttonType = getInt(R.styleable.ThingCommonButton_thing_common_button_type, 0)
            _buttonSize = getInt(R.styleable.ThingCommonButton_thing_common_button_size, 0)
            recycle()
        }
    }

    /**
     * 重置button的高度，避免重写style中的高度
     */
    private fun setButtonHeight() {
        // This stays 0 until the style has run once, so the layout params are left alone before
        // that.
        if (buttonHeight > 0) {
            // Reassigning layoutParams, not just editing them, makes the new height take effect
            // over any height from a style.
            layoutParams = layoutParams.apply {
                height = buttonHeight
            }
        }
    }

    private fun setButtonStyle() {
        // Size 1 is large; every other value gets the small metrics.
        val isLarge = _buttonSize == 1
        setTextSize(
            TypedValue.COMPLEX_UNIT_DIP,
            if (isLarge) ThingTheme.getDimen(DimenType.T4) else ThingTheme.getDimen(DimenType.T6)
        )
        //获取按钮主体颜色
        @ColorInt val color = when (buttonType) {
            1 -> {
                ContextCompat.getColor(context, R.color.thing_theme_color_m1)
            }
            2 -> {
                ContextCompat.getColor(context, R.color.thing_theme_color_m4_n1)
            }
            3 -> {
                ContextCompat.getColor(context, R.color.thing_theme_color_m4)
            }
            else -> {
                ContextCompat.getColor(context, R.color.thing_theme_color_m1_n1)
            }
        }
        //设置文字颜色
        ColorStateListBuilder()
            .addState(
                color.asColorWithAlpha(0.85f),
                intArrayOf(android.R.attr.state_pressed)
            ) //按下
            .apply {
                // Type 2 gets only pressed and default text colours, so its text does not fade
                // when disabled.
                if (buttonType == 0 || buttonType == 1 || buttonType == 3) { //仅仅在特定type时出现禁用样式
                    addState(color.asColorWithAlpha(0.2f), intArrayOf(-android.R.attr.state_enabled)) //禁用
                }
            }
            .addState(color, intArrayOf()) //默认
            .build().let {
                setTextColor(it)
            }

        //设置最大宽度和最小宽度
        minWidth = if (isLarge) ThingThemeUtil.dp2px(context, 99f) else ThingThemeUtil.dp2px(context, 199f)
        maxWidth = ThingThemeUtil.dp2px(context, 343f)

        //设置高度
        val textSize =
            if (isLarge) ThingTheme.getDimen("T4.h") else ThingTheme.getDimen(
                "T6.h"
            )
        // Height is the text line height plus padding, for example a line height of 20 gives
        // dp2px(36) large or dp2px(44) small.
        buttonHeight =
            if (isLarge) ThingThemeUtil.dp2px(context, textSize + 16) else ThingThemeUtil.dp2px(context, textSize + 24)

        //设置圆角
        setCornerRadiusInPx(
            if (isLarge)
                ThingTheme.getDimen(context, R.dimen.thing_theme_dimen_c1_2)
            else
                ThingTheme.getDimen(context, R.dimen.thing_theme_dimen_c1_1)
        )

        // Border and fill use a separate base colour: types 2 and 3 share m4, and all other types
        // use m1.
        val pureColor = if (buttonType == 2 || buttonType == 3) {
            ContextCompat.getColor(context, R.color.thing_theme_color_m4)
        } else {
            ContextCompat.getColor(context, R.color.thing_theme_color_m1)
        }

        val colorStateList = ColorStateListBuilder()
            .addState(pureColor.asColorWithAlpha(0.85f), intArrayOf(android.R.attr.state_pressed)) //按下
            .addState(pureColor.asColorWithAlpha(0.2f), intArrayOf(-android.R.attr.state_enabled)) //禁用
            .addState(pureColor, intArrayOf()) //默认
            .build()

        // Types 1 and 3 are outlined with a 1dp border that changes with state and a transparent
        // fill. Other types have a filled body and no border.
        if (buttonType == 1 || buttonType == 3) {
            //类型1、3需要描边
            //设置边框和背景
            setBorderWidthInPx(resources.getDimension(R.dimen.thing_dp_1))
            setBorderColor(colorStateList)
            setFillColor(Color.TRANSPARENT)
        } else {
            //无需描边
            setBorderWidthInPx(0f)
            setFillColor(colorStateList)
        }
    }


}
