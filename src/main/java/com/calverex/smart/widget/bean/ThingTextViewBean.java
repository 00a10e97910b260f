/*
 * Carries one theme entry for a text view. @Keep protects its members from removal or renaming by
 * code shrinking. Plain setters store raw strings and ints, and getters convert them on read. An
 * absent value yields 0, null or a caller-given default. TextViewProxy reads a normal and a
 * disabled instance and merges them into the view's border, colours, padding, font and layout
 * settings.
 */
package com.calverex.smart.widget.bean;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.Dimension;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.annotation.Px;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.utils.ThingColorUtils;
import com.calverex.smart.utils.ThingDimenUtils;
import com.calverex.smart.utils.ThingFontUtils;

@Keep
public class ThingTextViewBean extends UIBaseBean {

    /**
     * A plain number converted via dp2px on read; 0 means unset.
     */
    private int borderWidth;
    @Nullable private String borderColor;
    /**
     * Only null means unset; unlike the colour strings, an empty string is not treated as unset.
     */
    private String cornerRadius;
    @Nullable private String color;
    private String lineSpace;
    /**
     * -1 marks textAlign and textOverflow as unset: gravity() then returns its argument, and the
     * proxy leaves ellipsizing alone.
     */
    private int textAlign = -1;
    private int textOverflow = -1;
    /**
     * Starts at 1; the proxy applies any non-zero value as the max line count.
     */
    private int numberOfLines = 1;
    private float shadowOpacity;
    private int shadowOffset;
    private String shadowColor;
    private int shadowRadius;
    @Nullable private String font;
    @Nullable private String backgroundColor;
    @Nullable private String paddingLeft;
    @Nullable private String paddingTop;
    @Nullable private String paddingRight;
    @Nullable private String paddingBottom;

    /**
     * 获取边框宽度，px单位
     *
     * @param context 环境
     * @return px单位的边框宽度
     */
    @Px
    public int getBorderWidth(Context context) {
        // 0 short-circuits to 0 without calling dp2px.
        return borderWidth == 0 ? 0 : ThingThemeUtil.dp2px(context, borderWidth);
    }

    /**
     * 获取圆角，dp为单位
     * @param context 执行环境
     * @param defCorner 默认值
     * @return 圆角，px为单位
     */
    @Px
    public int getCornerRadius(Context context, int defCorner) {
        // Only null returns defCorner; TextViewProxy passes -1 here to detect an unset radius.
        return cornerRadius == null ? defCorner
                : ThingThemeUtil.dp2px(context, ThingDimenUtils.getCorner(cornerRadius));
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public String getCornerRadius() {
        return cornerRadius;
    }


    /**
     * 返回边框的背景颜色
     *
     * @return 边框颜色，未配置时为0
     */
    @ColorInt
    public int getBorderBGColor() {
        // Empty or null gives 0 without calling ThingColorUtils.
        return TextUtils.isEmpty(borderColor) ? 0 : ThingColorUtils.getColor(borderColor);
    }

    @Nullable
    public String getBorderColor() {
        return borderColor;
    }

    /**
     * 获取字体颜色
     *
     * @return 字体颜色
     */
    public int getColor() {
        return TextUtils.isEmpty(color) ? 0 : ThingColorUtils.getColor(color);
    }

    @Nullable
    public String getFont() {
        return font;
    }

    /**
     *  获取行间距，int单位
     * @param context 上下文
     * @return 行间距
     */
    public int getLineSpace(Context context) {
        // Strings accepted by ThingDimenUtils.isFloat are parsed directly; others go through
        // getNormalDimen. The int cast truncates, so 2.7 becomes 2. No dp conversion is applied.
        return (int) (ThingDimenUtils.isFloat(lineSpace)
                ? Float.parseFloat(lineSpace) : ThingDimenUtils.getNormalDimen(lineSpace));
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    @ColorInt
    public int getShadowColor() {
        return TextUtils.isEmpty(shadowColor) ? 0 : ThingColorUtils.getColor(shadowColor);
    }

    public int getShadowOffset() {
        return shadowOffset;
    }

    public float getShadowOpacity() {
        return shadowOpacity;
    }

    @Px
    public int getShadowRadius(Context context) {
        return shadowRadius == 0 ? 0 : ThingThemeUtil.dp2px(context, shadowRadius);
    }

    public int getTextAlign() {
        return textAlign;
    }

    /**
     * @return 0:...结尾 1:走马灯
     */
    public int getTextOverflow() {
        return textOverflow;
    }

    /**
     * 获取字体size（整型）
     * @param context 上下文
     * @return 字体尺寸，未配置时为0
     */
    @Dimension
    public int getTextSize(Context context) {
        if (TextUtils.isEmpty(font)) {
            return 0;
        } else {
            // font is parsed by ThingFontUtils.getFont on every call; index 0 holds the size.
            int[] spec = ThingFontUtils.getFont(font);
            return spec[0];
        }
    }

    public int getTypeStype() {
        if (TextUtils.isEmpty(font)) {
            return 0;
        } else {
            int[] spec = ThingFontUtils.getFont(font);
            // Index 1 of the same parsed array holds the typeface style.
            return spec[1];
        }
    }

    @Nullable
    public Typeface getTypeface() {
        if (TextUtils.isEmpty(font)) {
            return null;
        } else {
            int[] spec = ThingFontUtils.getFont(font);
            // Builds the default typeface for the style held in index 1.
            return Typeface.defaultFromStyle(spec[1]);
        }
    }

    public int gravity(int defGravity) {
        // 0, 1 and 2 map to START, CENTER and END; -1 or any other value returns defGravity.
        switch (textAlign) {
            case 1:
                return Gravity.CENTER;
            case 2:
                return Gravity.END;
            case 0:
                return Gravity.START;
        }
        return defGravity;
    }

    public void setBorderColor(@Nullable String borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setColor(@Nullable String color) {
        this.color = color;
    }

    public void setCornerRadius(String cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setFont(@Nullable String font) {
        this.font = font;
    }

    public void setLineSpace(String lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
    }

    public void setShadowColor(String shadowColor) {
        this.shadowColor = shadowColor;
    }

    public void setShadowOffset(int shadowOffset) {
        this.shadowOffset = shadowOffset;
    }

    public void setShadowOpacity(float shadowOpacity) {
        this.shadowOpacity = shadowOpacity;
    }

    public void setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
    }

    public void setTextOverflow(int textOverflow) {
        this.textOverflow = textOverflow;
    }

    /**
     * The fill colour (the UI config's "backgroundColor"), 0 when not configured.
     */
    public int getBackgroundColor() {
        return TextUtils.isEmpty(backgroundColor) ? 0 : ThingColorUtils.getColor(backgroundColor);
    }

    public void setBackgroundColor(@Nullable String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Whether the UI config sets any padding ("paddingLeft" .. "paddingBottom", dp expressions).
     */
    public boolean hasPaddingConfig() {
        return !TextUtils.isEmpty(paddingLeft) || !TextUtils.isEmpty(paddingTop)
                || !TextUtils.isEmpty(paddingRight) || !TextUtils.isEmpty(paddingBottom);
    }

    @Px
    public int getLeftPadding(Context context) {
        return padding(context, paddingLeft);
    }

    @Px
    public int getTopPadding(Context context) {
        return padding(context, paddingTop);
    }

    @Px
    public int getRightPadding(Context context) {
        return padding(context, paddingRight);
    }

    @Px
    public int getBottomPadding(Context context) {
        return padding(context, paddingBottom);
    }

    private int padding(Context context, @Nullable String value) {
        // Empty or null sides give 0; other values are parsed with getNormalDimen and then passed
        // through dp2px.
        return TextUtils.isEmpty(value) ? 0 : ThingThemeUtil.dp2px(context, ThingDimenUtils.getNormalDimen(value));
    }

    public void setPaddingLeft(@Nullable String paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public void setPaddingTop(@Nullable String paddingTop) {
        this.paddingTop = paddingTop;
    }

    public void setPaddingRight(@Nullable String paddingRight) {
        this.paddingRight = paddingRight;
    }

    public void setPaddingBottom(@Nullable String paddingBottom) {
        this.paddingBottom = paddingBottom;
    }
}
