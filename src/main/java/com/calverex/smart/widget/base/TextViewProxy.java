/*
 * Applies themed and attribute-driven styling to a wrapped TextView: border, corner radius, fill
 * tint, padding, text colour, size, typeface, line spacing, gravity, ellipsizing and max lines.
 * The constructor reads the ThingTextView attributes and the view's existing background tint.
 * setThemeId then loads a normal and a disabled ThingTextViewBean and runs configUi, which merges
 * them into the stored fields before pushing them to the view. configBorderValueByTheme writes
 * borderWidth, cornerRadius and both colour lists, and configBackground reads them. The
 * IThingLabelConfig setters overwrite one field and rebuild only the background.
 */
package com.calverex.smart.widget.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.bean.UIBaseBean;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.widget.ThingButton;
import com.calverex.smart.widget.api.IThingLabelConfig;
import com.calverex.smart.widget.bean.ThingTextViewBean;
import com.calverex.smart.widget.utils.StateListCreator;

public class TextViewProxy implements IThingLabelConfig {
    /**
     * Sentinel for "no radius given". It is the attribute default, and it is also the default
     * passed to ThingTextViewBean.getCornerRadius to detect an unset theme radius.
     */
    private static final int DEFAULT_NONE_CORNER = -1;
    private final TextView realTv;
    @Nullable
    private String themeId;
    @Nullable
    private ThingTextViewBean uiConfigBean;
    @Nullable
    private ThingTextViewBean disableUiConfigBean;
    private final Context context;

    @Px
    private float cornerRadiusByAttr = -1;
    /**
     * Radius actually drawn; it stays 0 until setThemeId or setCornerRadiusInPx writes it.
     */
    @Px private float cornerRadius;
    @Px private float borderWidth;
    @Nullable private ColorStateList borderColorStateList;
    /**
     * Fill colours are applied as the view's background tint, not as the drawable's fill colour.
     */
    @Nullable private ColorStateList backgroudColorStateList;

    @Override
    public void setBorderColor(@ColorInt int borderColor) {
        setBorderColor(ColorStateList.valueOf(borderColor));
    }

    @Override
    public void setFillColor(@ColorInt int backgroudColor) {
        setFillColor(ColorStateList.valueOf(backgroudColor));
    }

    @Override
    public void setBorderColor(ColorStateList borderColorStateList) {
        this.borderColorStateList = borderColorStateList;
        configBackground();
    }

    @Override
    public void setFillColor(ColorStateList backgroudColorStateList) {
        this.backgroudColorStateList = backgroudColorStateList;
        configBackground();
    }

    public TextViewProxy(TextView realTv, AttributeSet attrs) {
        this.realTv = realTv;
        context = realTv.getContext();
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ThingTextView);
        cornerRadiusByAttr = ta.getDimension(R.styleable.ThingTextView_cornerRadius, DEFAULT_NONE_CORNER);
        borderWidth = ta.getDimension(R.styleable.ThingTextView_borderWidth, 0);
        borderColorStateList = ta.getColorStateList(R.styleable.ThingTextView_borderColor);
        ColorStateList electionBackgroudColorStateList = ViewCompat.getBackgroundTintList(realTv);
        // A ThingButton with no tint of its own gets the thing_base_ui_button_default_bgcolor
        // resource as its fill; other views keep their current tint, which may be null.
        if (isButton()) {
            backgroudColorStateList = null == electionBackgroudColorStateList ? ColorStateList.valueOf(ContextCompat.getColor(context, R.color.thing_base_ui_button_default_bgcolor)) : ViewCompat.getBackgroundTintList(realTv);
        } else {
            backgroudColorStateList = electionBackgroudColorStateList;
        }
        ta.recycle();
    }

    private void configBackground(){
        MaterialShapeDrawable realBackground;
        // Reusing a MaterialShapeDrawable set by an earlier call means later calls update that
        // same drawable.
        if (realTv.getBackground() instanceof MaterialShapeDrawable){
            realBackground = (MaterialShapeDrawable) realTv.getBackground();
        } else {
            realBackground = new MaterialShapeDrawable();
        }
        // With neither a positive border nor a positive radius, nothing changes on the view. A
        // fill colour stored while both are 0 is therefore not applied until one of them becomes
        // positive.
        if (!(0 < borderWidth) && !(0 < cornerRadius)) {
            return;
        }
        realBackground.setShapeAppearanceModel(
                ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, cornerRadius)
                        .build()
        );
        realBackground.setStrokeWidth(borderWidth);
        realBackground.setStrokeColor(borderColorStateList);
        // A null fill leaves any tint already on the view in place.
        if (null != backgroudColorStateList) {
            ViewCompat.setBackgroundTintList(realTv, backgroudColorStateList);
        }
        realTv.setBackground(realBackground);
    }

    private void configBorderValueByTheme() {
        // Buttons default to 0.01 px. With no theme or attribute radius, cornerRadius is then
        // still above 0, so configBackground's guard lets the button background be built.
        float defaultTheme = isButton() ? 0.01f: cornerRadius;

        // A theme border width of 0 counts as unset and keeps the current value.
        borderWidth = uiConfigBean != null && uiConfigBean.getBorderWidth(context) != 0
                ? uiConfigBean.getBorderWidth(context) : borderWidth;
        // The theme radius wins when the bean's cornerRadius string is non-null; otherwise the
        // attribute radius, otherwise defaultTheme. Example: a non-button with no bean and no
        // attribute keeps its current cornerRadius, 0 at first, while a button in that case gets
        // 0.01. When the theme radius is used, its fallback (int) defaultTheme truncates 0.01 to
        // 0.
        cornerRadius = uiConfigBean != null && (DEFAULT_NONE_CORNER != uiConfigBean.getCornerRadius(
                context, DEFAULT_NONE_CORNER)
        ) ? uiConfigBean.getCornerRadius(context, (int) defaultTheme) :
                (DEFAULT_NONE_CORNER == cornerRadiusByAttr) ? defaultTheme : cornerRadiusByAttr;

        // Normal and disabled colours go to StateListCreator, with 0 standing in for a missing
        // bean. A null result keeps the list from the attributes or an earlier setter.
        ColorStateList mBorderColor = StateListCreator.createColorState(
                null == uiConfigBean ? 0 : uiConfigBean.getBorderBGColor(),
                null == disableUiConfigBean ? 0 : disableUiConfigBean.getBorderBGColor());

        borderColorStateList = null != mBorderColor ? mBorderColor : borderColorStateList;

        // Same merge for the fill; when no list is created, the tint read in the constructor
        // survives.
        ColorStateList mBackgroudColorStateList = StateListCreator.createColorState(
                null == uiConfigBean ? 0 : uiConfigBean.getBackgroundColor(),
                null == disableUiConfigBean ? 0 : disableUiConfigBean.getBackgroundColor());

        backgroudColorStateList = null != mBackgroudColorStateList ? mBackgroudColorStateList : backgroudColorStateList;
    }

    private void configPadding() {
        // Padding is applied as a whole: once any side is configured, every unset side becomes 0.
        // For example, configuring only paddingLeft "8" zeroes the view's top, right and bottom
        // padding.
        if (null != uiConfigBean && uiConfigBean.hasPaddingConfig()) {
            realTv.setPadding(
                    uiConfigBean.getLeftPadding(context),
                    uiConfigBean.getTopPadding(context),
                    uiConfigBean.getRightPadding(context),
                    uiConfigBean.getBottomPadding(context)
            );
        }
    }

    private void configTextColor() {
        ColorStateList mTextColor = StateListCreator.createColorState(
                null == uiConfigBean ? 0 : uiConfigBean.getColor(),
                null == disableUiConfigBean ? 0 : disableUiConfigBean.getColor());
        // Text colour is left untouched when StateListCreator returns null.
        if (null != mTextColor) {
            realTv.setTextColor(mTextColor);
        }
    }

    private void configTextSize() {
        if (null != uiConfigBean) {
            // Theme sizes are applied in dip units. A value of 0 or less, as returned for an empty
            // font string, keeps the current size.
            if (uiConfigBean.getTextSize(context) > 0) {
                realTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, uiConfigBean.getTextSize(context));
            }
            // Runs whenever a bean exists; with no font the style is 0, so the current typeface is
            // re-applied as normal.
            realTv.setTypeface(realTv.getTypeface(), uiConfigBean.getTypeStype());
            int lineSpace = uiConfigBean.getLineSpace(context);
            if (lineSpace > 0) {
                // Line space is added as extra pixel spacing, with the multiplier kept at 1.
                realTv.setLineSpacing(lineSpace, 1);
            }
            realTv.setGravity(uiConfigBean.gravity(realTv.getGravity()));
            int textOverflow = uiConfigBean.getTextOverflow();
            // Only 0 (end ellipsis) and 1 (marquee) change ellipsizing; the bean's initial -1
            // leaves it alone.
            if (textOverflow == 0) {
                realTv.setEllipsize(TextUtils.TruncateAt.END);
            } else if (1 == textOverflow) {
                realTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            }
            int numberOfLines = uiConfigBean.getNumberOfLines();
            // 0 keeps the view's max lines; any other value, including the bean's initial 1, is
            // applied.
            if (numberOfLines != 0) {
                realTv.setMaxLines(numberOfLines);
            }
        }
    }

    private void configUi() {
        // A null or empty id clears both beans, so the merge falls back to attribute and current
        // values, and the colour merges receive 0.
        boolean isEmptyId = TextUtils.isEmpty(themeId);
        uiConfigBean = isEmptyId ? null : (ThingTextViewBean) UiConfigLoader.getConfig(themeId, ThingTextViewBean.class);
        disableUiConfigBean = !isEmptyId ? (ThingTextViewBean) UiConfigLoader.getDisableConfig(
                themeId,
                ThingTextViewBean.class
        ) : null;
        // This must run before configBackground, which draws from the fields it updates.
        configBorderValueByTheme();
        configBackground();
        configPadding();
        configTextColor();
        configTextSize();
    }

    private boolean isButton(){
        return realTv instanceof ThingButton;
    }

    @Override
    public void setBorderWidthInPx(@Px float strokeWidth) {
        // Exact float comparison; an unchanged width skips rebuilding the background.
        if (borderWidth == strokeWidth) {
            return;
        }

        borderWidth = strokeWidth;
        configBackground();
    }

    @Override
    public void setCornerRadiusInPx(@Px float cornerSize) {
        // A later setThemeId recomputes cornerRadius and can replace the value set here.
        if (cornerRadius == cornerSize) {
            return;
        }

        cornerRadius = cornerSize;
        configBackground();
    }

    @Override
    public void setThemeId(String themeId) {
        this.themeId = themeId;
        configUi();
    }
}
