package com.calverex.smart.widget.common.cell.api

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout.LayoutParams
import android.widget.CompoundButton
import com.calverex.smart.uicommoncomponents.api.IThingCommonRoundCorner

/**
 * The common list cell: icon, title and caption, an info area on the right (text, switch,
 * common button, function button or a custom view, by infoType), a main function button and an
 * arrow.
 */
interface IThingCommonCell : IThingCommonRoundCorner {
    var caption: CharSequence?

    var iconHeight: Int

    var iconWidth: Int

    var infoCommonButtonText: CharSequence?

    var infoSwitchChecked: Boolean

    var infoText: CharSequence?

    var infoTextByDynamic: CharSequence?

    var infoTextEllipsizeEnd: Boolean

    var infoType: Int

    var onInfoCommonButtonClickListener: View.OnClickListener?

    var onInfoFunctionButtonClickListener: View.OnClickListener?

    var onInfoSwitchCheckedChangeListener: CompoundButton.OnCheckedChangeListener?

    var onMainFunctionButtonClickListener: View.OnClickListener?

    var showArrow: Boolean

    var showIcon: Boolean

    var showMainFunctionButton: Boolean

    var title: CharSequence?

    fun setArrowImage(iconResId: Int)

    fun setArrowImage(iconResId: Int, tintColor: Int?)

    fun setArrowImage(drawable: Drawable?)

    fun setArrowImage(drawable: Drawable?, tintColor: Int)

    fun setCellBackgroundColor(color: Int)

    fun setCellBackgroundColor(colors: ColorStateList)

    fun setIcon(uri: String?)

    fun setIcon(iconResId: Int)

    fun setIcon(drawable: Drawable?)

    fun setIconSize(width: Int, height: Int)

    fun setInfoCustomView(view: View?)

    fun setInfoCustomView(view: View?, layoutParams: LayoutParams?)

    fun setInfoFunctionButton(view: View?)

    fun setInfoFunctionButton(view: View?, layoutParams: LayoutParams?)

    fun setInfoFunctionButtonImage(uri: String?)

    fun setInfoFunctionButtonImage(iconResId: Int)

    fun setInfoFunctionButtonImage(drawable: Drawable?)

    fun setInfoTextColor(color: Int)

    fun setInfoTextColor(colors: ColorStateList?)

    fun setInfoTextSize(size: Float)

    fun setInfoTextSize(unit: Int, size: Float)

    fun setMainFunctionButton(view: View?)

    fun setMainFunctionButton(view: View?, layoutParams: LayoutParams?)

    fun setMainFunctionButtonImage(uri: String?)

    fun setMainFunctionButtonImage(iconResId: Int)

    fun setMainFunctionButtonImage(drawable: Drawable?)

    fun getArrowImageDrawable(): Drawable?

    fun getIconDrawable(): Drawable?

    fun getInfoCustomView(): View?

    fun getInfoFunctionButtonImageDrawable(): Drawable?

    fun getInfoFunctionButtonView(): View?

    fun getMainFunctionButtonImageDrawable(): Drawable?

    fun getMainFunctionButtonView(): View?
}
