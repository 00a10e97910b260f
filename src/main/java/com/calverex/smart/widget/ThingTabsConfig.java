/*
 * Holds the look of a pager tab strip in one shared TabsStyleBean and applies it to the tab views
 * and their sliding indicator. setTypedArray fills every field from XML attributes with defaults,
 * then setTheme and the single setters override parts of it; because setTypedArray overwrites
 * those fields, it has to run first. setTabStyle, setTabViewLayoutParams and updateTitleStyle push
 * the selected or unselected style and the padding onto PagerTabView children. showIndicator
 * attaches a ScrollableLine at the container's bottom, and the two scroll methods turn a page
 * offset into the line's left and right edges. mContext feeds dp conversion and resources until
 * onDestroy clears it.
 */
package com.calverex.smart.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.utils.ThingFontUtils;
import com.calverex.smart.widget.bean.TabsDataBean;
import com.calverex.smart.widget.bean.TabsStyleBean;
import com.calverex.smart.widget.view.PagerTabView;
import com.calverex.smart.widget.view.ScrollableLine;

public class ThingTabsConfig {

    /**
     * Values kept in styleBean.indicatorMode; in this class setTabViewLayoutParams only tests for
     * the center mode, and setTypedArray uses INDICATOR_MODE_SCROLLABLE as the XML default.
     */
    public static final int INDICATOR_MODE_SCROLLABLE = 0;
    public static final int INDICATOR_MODE_SCROLLABLE_CENTER = 2;
    public static final int INDICATOR_MODE_SCROLLABLE_MATCH = 3;

    /**
     * Used for dp2px conversion, styled attributes and colors; set to null by onDestroy, after
     * which setTypedArray would dereference null.
     */
    private Context mContext;
    /**
     * The single mutable style state read by every method; getBean hands out this same instance,
     * so outside changes are seen at the next style or scroll update.
     */
    private final TabsStyleBean styleBean;
    private boolean enableDot = true;

    public ThingTabsConfig(Context context) {
        mContext = context;
        styleBean = new TabsStyleBean();
    }

    /**
     * Each call builds a new line styled with the current height and radius; showIndicator styles
     * it again when it attaches it.
     */
    public ScrollableLine addScrollableLine() {
        ScrollableLine mScrollableLine = new ScrollableLine(mContext);
        mScrollableLine.setIndicatorStyle(styleBean.indicatorLineHeight, styleBean.indicatorLineRadius);
        return mScrollableLine;
    }

    /**
     * fixed keeps the line at indicatorLineWidth; auto makes it the tab width minus tabToTab on
     * each side minus 8dp. If the mode matches neither, the scroll methods keep a 12dp width.
     */
    public enum LineScrollType {
        fixed,
        auto
    }

    /**
     * Two-phase indicator motion for a swipe from tab value toward tab value+1, with currentValue
     * the 0..1 offset. Example, fixed width 24 and two touching 100px tabs starting at 0: at 0 the
     * line spans 38..62, at 0.5 it spans 38..162, at 1 it spans 138..162, so it stretches then
     * shrinks.
     */
    public void dynamicScrollIndicator(int value, float currentValue, LinearLayout mTabHostLayout, ScrollableLine mScrollableLine) {
        // An index beyond the children leaves the line where it was.
        if (mTabHostLayout == null || mTabHostLayout.getChildCount() <= value) return;
        View mCurrentButton = mTabHostLayout.getChildAt(value);
        if(mCurrentButton == null) return;

        float mLineLeft;
        float mLineRight;
        int tabLeft = mCurrentButton.getLeft();
        float tabWidth = mCurrentButton.getWidth();
        float currentTabWidth = 0;
        int currentIndicatorLineWidth = ThingThemeUtil.dp2px(mContext, 12);
        // getChildAt returns null past the last child, so on the last tab the next width stays 0.
        View nextButton = mTabHostLayout.getChildAt(value + 1);
        if(nextButton != null){
            currentTabWidth = nextButton.getWidth();
        }
        // Exactly 0.5 takes this branch; both branches give the same edges there (38..162 in the
        // example), so the line does not jump.
        if (currentValue <= 0.5) {

            if (styleBean.indicatorLineScrollMode == LineScrollType.fixed) {
                currentIndicatorLineWidth = styleBean.indicatorLineWidth;
            } else if (styleBean.indicatorLineScrollMode == LineScrollType.auto) {
                currentIndicatorLineWidth = (int) (tabWidth - styleBean.tabToTab * 2 - ThingThemeUtil.dp2px(mContext,8));
            }

            // Width of the line under the next tab; in fixed mode it equals the current width.
            int nextIndicatorLineWidth = styleBean.indicatorLineScrollMode == LineScrollType.auto ? (int) (currentTabWidth - styleBean.tabToTab * 2 - ThingThemeUtil.dp2px(mContext,8)) : currentIndicatorLineWidth;
            // Gap between the current tab's left edge and its centered line, e.g. (100 - 24) / 2 =
            // 38.
            float startLiftoffSetting = (tabWidth - currentIndicatorLineWidth) / 2;
            // Offset from the next tab's left edge to the right end of its centered line, e.g. 100
            // - 38 = 62.
            float endTapingSetting = (currentTabWidth - (currentTabWidth - nextIndicatorLineWidth) / 2);
            // first half: only the right edge stretches towards the next tab
            mLineLeft = tabLeft + startLiftoffSetting;
            // In the example the right edge moves from 100 - 38 = 62 at offset 0 to 62 + 2 * 0.5 *
            // (62 + 38) = 162 at offset 0.5.
            mLineRight = mCurrentButton.getRight() - startLiftoffSetting + 2 * currentValue * (endTapingSetting + startLiftoffSetting);
        } else {
            // In this half the roles swap: currentIndicatorLineWidth describes the next tab and
            // tabIndicatorLineWidth the current one.
            if (styleBean.indicatorLineScrollMode == LineScrollType.fixed) {
                currentIndicatorLineWidth = styleBean.indicatorLineWidth;
            } else if (styleBean.indicatorLineScrollMode == LineScrollType.auto) {
                currentIndicatorLineWidth = (int) (currentTabWidth - styleBean.tabToTab * 2 - ThingThemeUtil.dp2px(mContext,8));
            }

            int tabIndicatorLineWidth = styleBean.indicatorLineScrollMode == LineScrollType.auto ? (int) (tabWidth - styleBean.tabToTab * 2 - ThingThemeUtil.dp2px(mContext,8)) : currentIndicatorLineWidth;
            float startLiftoffSetting = (tabWidth - tabIndicatorLineWidth) / 2;
            // Gap between the next tab's left edge and its centered line, e.g. 38.
            float endTapingSetting = ((currentTabWidth - currentIndicatorLineWidth) / 2);

            // The left edge moves from the current line's start (38) at 0.5 to 38 + 0.5 * 2 * 100
            // = 138 at 1.
            mLineLeft = tabLeft + startLiftoffSetting + (float) (currentValue - 0.5) * 2 * (tabWidth - startLiftoffSetting + endTapingSetting);
            // Held at the right end of the next tab's line, measured from the current tab's right
            // edge, so it lines up when the tabs touch: 100 + 100 - 38 = 162.
            mLineRight = currentTabWidth + mCurrentButton.getRight() - endTapingSetting;
        }
        // Color is passed on each update, so a changed indicatorLineColor shows on the next scroll
        // step.
        mScrollableLine.updateScrollLineWidth(mLineLeft,mLineRight,styleBean.indicatorLineColor);
    }

    public boolean enableDot() {
        return enableDot;
    }

    public TabsStyleBean getBean() {
        return styleBean;
    }

    /**
     * Calls that need the context after this point will hit a null context.
     */
    public void onDestroy(){
        mContext = null;
    }

    public void setEnableDot(boolean enable) {
        enableDot = enable;
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.styleBean.hasIndicator = hasIndicator;
    }

    public void setIconColorFilter(boolean iconColorFilter) {
        this.styleBean.isIconColorFilter = iconColorFilter;
    }

    public void setIndicatorLineColor(int indicatorLineColor) {
        this.styleBean.indicatorLineColor = indicatorLineColor;
    }

    /**
     * Unlike setTheme, this leaves indicatorLineRadius unchanged; the new height reaches a line at
     * its next showIndicator or addScrollableLine.
     */
    public void setIndicatorLineHeight(int indicatorLineHeight) {
        this.styleBean.indicatorLineHeight = indicatorLineHeight;
    }

    public void setIndicatorLineScrollMode(LineScrollType indicatorLineScrollMode) {
        this.styleBean.indicatorLineScrollMode = indicatorLineScrollMode;
    }

    public void setIndicatorLineWidth(int indicatorLineWidth) {
        this.styleBean.indicatorLineWidth = indicatorLineWidth;
    }

    /**
     * Only affects padding set by later setTabViewLayoutParams calls.
     */
    public void setIndicatorMode(int indicatorMode) {
        this.styleBean.indicatorMode = indicatorMode;
    }

    public void setSelectTextColor(int selectTextColor) {
        this.styleBean.selectTextColor = selectTextColor;
    }

    /**
     * Index 0 gets the selected style and any other index the unselected one, with the same
     * arguments updateTitleStyle uses.
     */
    public void setTabStyle(PagerTabView mPagerTabView, int index) {
        if (index == 0){
            mPagerTabView.updateStyle(this.styleBean.selectTextSize, this.styleBean.selectTextColor, this.styleBean.selectTextStyle, this.styleBean.ptSelectIconFontSize, this.styleBean.isIconColorFilter, this.styleBean.selectBackgroundColor, this.styleBean.selectCornerRadius, this.styleBean.hItemPadding, this.styleBean.vItemPadding);
        } else {
            mPagerTabView.updateStyle(this.styleBean.unSelectTextSize, this.styleBean.unSelectTextColor, this.styleBean.unSelectTextStyle, this.styleBean.unSelectIconFontSize, this.styleBean.isIconColorFilter, this.styleBean.unSelectBackgroundColor, this.styleBean.unSelectCornerRadius, this.styleBean.hItemPadding, this.styleBean.vItemPadding);
        }
    }

    /**
     * Each tab gets tabToTab on both sides, making a gap of twice tabToTab between tab contents
     * (24dp at the 12dp default); center mode halves each side so the gap is tabToTab.
     */
    public void setTabViewLayoutParams(PagerTabView mPagerTabView, int index, int size) {
        if (styleBean.indicatorMode == INDICATOR_MODE_SCROLLABLE_CENTER){
            mPagerTabView.setPadding(styleBean.tabToTab / 2,0,styleBean.tabToTab / 2,0);
        } else {
            mPagerTabView.setPadding(styleBean.tabToTab,0,styleBean.tabToTab,0);
        }
    }

    /**
     * A null theme changes nothing. Each config value overrides the style only when it is nonzero,
     * non-empty or positive, so a zero color or zero size from a theme can never replace the
     * current value. Any exception is printed and swallowed, and fields assigned before it stay
     * changed.
     */
    public void setTheme(String theme) {
        if (theme != null){
            try {
                TabsDataBean config = (TabsDataBean) UiConfigLoader.getConfig(theme, TabsDataBean.class);
                if (config != null) {
                    if (config.getSelectColor() != 0) {
                        this.styleBean.selectTextColor = config.getSelectColor();
                    }
                    if (config.getColor() != 0) {
                        this.styleBean.unSelectTextColor = config.getColor();
                    }
                    if (!TextUtils.isEmpty(config.getSelectFont())) {
                        // Element 0 is taken as a size in dp and converted to pixels only when
                        // positive; element 1 is stored as the text style whatever the size was.
                        int[] s = ThingFontUtils.getFont(config.getSelectFont());
                        if (s[0] > 0) {
                            this.styleBean.selectTextSize = ThingThemeUtil.dp2px(mContext, s[0]);
                        }
                        this.styleBean.selectTextStyle = s[1];
                    }
                    if (!TextUtils.isEmpty(config.getFont())) {
                        int[] s = ThingFontUtils.getFont(config.getFont());
                        if (s[0] > 0) {
                            this.styleBean.unSelectTextSize = ThingThemeUtil.dp2px(mContext, s[0]);
                        }
                        this.styleBean.unSelectTextStyle = s[1];
                    }
                    if (config.getSlipperColor() != 0) {
                        this.styleBean.indicatorLineColor = config.getSlipperColor();
                    }
                    // Only positive widths apply, so a zero-width theme keeps the XML width.
                    if (config.getSlipperWidth(mContext) > 0) {
                        this.styleBean.indicatorLineWidth = config.getSlipperWidth(mContext);
                    }
                    if (config.getSlipperHeight(mContext) > 0) {
                        this.styleBean.indicatorLineHeight = config.getSlipperHeight(mContext);
                        // Radius is half the height so the line gets fully rounded ends, e.g.
                        // height 6 gives radius 3.
                        this.styleBean.indicatorLineRadius = config.getSlipperHeight(mContext)/2;
                    }
                    if (config.getSelectBackgroundColor() != 0){
                        this.styleBean.selectBackgroundColor = config.getSelectBackgroundColor();
                    }
                    if (config.getBackgroundColor() != 0){
                        this.styleBean.unSelectBackgroundColor = config.getBackgroundColor();
                    }
                    if (0f < config.getSelectCornerRadius(mContext)){
                        this.styleBean.selectCornerRadius = config.getSelectCornerRadius(mContext);
                    }
                    if (0f < config.getItemVPadding(mContext)){
                        this.styleBean.vItemPadding = config.getItemVPadding(mContext);
                    }
                    if (0f < config.getItemHPadding(mContext)){
                        this.styleBean.hItemPadding = config.getItemHPadding(mContext);
                    }
                    if (0f < config.getItemPadding(mContext)){
                        // Cast to int, so a fractional padding is truncated.
                        this.styleBean.tabToTab = (int) config.getItemPadding(mContext);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Overwrites all the listed fields with attribute values or defaults (14dp text and icon
     * sizes, bold selected and normal unselected text, 12dp tab padding and line width, 3dp line
     * height and radius, indicator on). Anything set earlier by setTheme or the setters for these
     * fields is lost.
     */
    public void setTypedArray(AttributeSet attrs) {
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.PagerTab);
        this.styleBean.selectTextSize = ta.getDimension(R.styleable.PagerTab_ptSelectTextSize, ThingThemeUtil.dp2px(mContext, 14));
        this.styleBean.selectTextColor = ta.getColor(R.styleable.PagerTab_ptSelectTextColor, ContextCompat.getColor(mContext, R.color.thing_base_ui_themed_tab_selected_text_color));
        this.styleBean.selectTextStyle = ta.getInt(R.styleable.PagerTab_ptSelectTextStyle, Typeface.BOLD);
        this.styleBean.ptSelectIconFontSize = ta.getDimension(R.styleable.PagerTab_ptSelectIconFontSize, ThingThemeUtil.dp2px(mContext, 14));
        this.styleBean.unSelectTextSize = ta.getDimension(R.styleable.PagerTab_ptUnSelectTextSize, ThingThemeUtil.dp2px(mContext, 14));
        this.styleBean.unSelectTextColor = ta.getColor(R.styleable.PagerTab_ptUnSelectTextColor, ContextCompat.getColor(mContext, R.color.thing_base_ui_themed_tab_unselected_text_color));
        this.styleBean.unSelectTextStyle = ta.getInt(R.styleable.PagerTab_ptUnSelectTextStyle, Typeface.NORMAL);
        this.styleBean.unSelectIconFontSize = ta.getDimension(R.styleable.PagerTab_ptUnSelectIconFontSize, ThingThemeUtil.dp2px(mContext, 14));
        // Extra space under the line; showIndicator adds it to the line's layout height.
        this.styleBean.indicatorToEnd = (int) ta.getDimension(R.styleable.PagerTab_ptIndicatorToEnd, 0);
        this.styleBean.tabToTab = (int) ta.getDimension(R.styleable.PagerTab_ptTabToTab, ThingThemeUtil.dp2px(mContext, 12));
        this.styleBean.indicatorMode = ta.getInt(R.styleable.PagerTab_ptIndicatorMode, INDICATOR_MODE_SCROLLABLE);
        this.styleBean.indicatorLineWidth = ta.getInt(R.styleable.PagerTab_ptIndicatorLineWidth, ThingThemeUtil.dp2px(mContext, 12));
        this.styleBean.indicatorLineHeight = ta.getInt(R.styleable.PagerTab_ptIndicatorLineHeight, ThingThemeUtil.dp2px(mContext, 3));
        this.styleBean.indicatorLineRadius = ta.getInt(R.styleable.PagerTab_ptIndicatorLineRadius, ThingThemeUtil.dp2px(mContext, 3));
        this.styleBean.indicatorLineColor = ta.getColor(R.styleable.PagerTab_ptIndicatorLineColor, ContextCompat.getColor(mContext, R.color.thing_base_ui_themed_tab_indicator_color));
        this.styleBean.hasIndicator = ta.getBoolean(R.styleable.PagerTab_ptHasIndicator, true);
        // The TypedArray must be recycled once read and is not touched afterwards.
        ta.recycle();
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        this.styleBean.unSelectTextColor = unSelectTextColor;
    }

    /**
     * With the indicator on, the line is detached at once and re-added later on the container's
     * message queue; with it off, the line is only removed. The layout params apply RelativeLayout
     * rules, so the container is expected to be a RelativeLayout.
     */
    public void showIndicator (ViewGroup container, ScrollableLine mScrollableLine){
        if (styleBean.hasIndicator){
            if (container.indexOfChild(mScrollableLine) > -1) {
                container.removeView(mScrollableLine);
            }

            container.post(new Runnable() {
                @Override
                public void run() {
                    // Height covers the line plus indicatorToEnd, e.g. 3dp + 0 = 3dp, aligned to
                    // the bottom.
                    RelativeLayout.LayoutParams scrollLineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, styleBean.indicatorLineHeight + styleBean.indicatorToEnd);
                    scrollLineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    scrollLineParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                    // hasIndicator can be switched off between posting and running, so it is
                    // checked again here.
                    if (!styleBean.hasIndicator) {
                        return;
                    }
                    // Another showIndicator call may already have added the line; removing it
                    // first keeps addView from failing on a view that has a parent.
                    if (container.indexOfChild(mScrollableLine) > -1) {
                        container.removeView(mScrollableLine);
                    }
                    mScrollableLine.setIndicatorStyle(styleBean.indicatorLineHeight, styleBean.indicatorLineRadius);
                    container.addView(mScrollableLine, scrollLineParams);
                }
            });
        } else {
            if (container.indexOfChild(mScrollableLine) > -1) {
                container.removeView(mScrollableLine);
            }
        }

    }

    /**
     * Linear indicator motion: both edges slide together as currentValue goes 0..1. Example, fixed
     * width 24 and two 100px tabs at 0: left = 100c + 38 and right = 100c + 62, so the line goes
     * from 38..62 to 138..162 at constant width.
     */
    public void transformScrollIndicator(int value, float currentValue, LinearLayout mTabHostLayout, ScrollableLine mScrollableLine) {
        float mLineLeft;
        float mLineRight;
        // Default used when the scroll mode is neither fixed nor auto.
        int currentIndicatorLineWidth = ThingThemeUtil.dp2px(mContext, 12);
        if(mTabHostLayout == null || mTabHostLayout.getChildCount() <= value) return;
        View mCurrentButton = mTabHostLayout.getChildAt(value);
        if(mCurrentButton == null) return;
        int currentLeft = mCurrentButton.getLeft();
        int currentTabWidth =  mCurrentButton.getWidth();
        int nextTabWidth = 0;
        View nextButton = mTabHostLayout.getChildAt(value + 1);
        if(nextButton != null){
            nextTabWidth = nextButton.getWidth();
        }

        if (styleBean.indicatorLineScrollMode == LineScrollType.fixed) {
            currentIndicatorLineWidth = styleBean.indicatorLineWidth;
        } else if (styleBean.indicatorLineScrollMode == LineScrollType.auto) {
            // In auto mode the width comes from the current tab only, and the next tab's offset is
            // computed with that same width.
            currentIndicatorLineWidth = currentTabWidth - styleBean.tabToTab * 2 - ThingThemeUtil.dp2px(mContext,8);
        }

        float startLiftoffSetting = (currentTabWidth - currentIndicatorLineWidth) / 2f;
        // Zero when value is the last tab, since nextTabWidth stays 0.
        float endTapingSetting = (nextTabWidth - currentIndicatorLineWidth) / 2f;

        mLineLeft = (currentTabWidth - startLiftoffSetting + endTapingSetting) * currentValue + startLiftoffSetting + currentLeft;
        mLineRight = currentValue * (nextTabWidth - endTapingSetting + startLiftoffSetting) + (mCurrentButton.getRight() - startLiftoffSetting);
        mScrollableLine.updateScrollLineWidth(mLineLeft,mLineRight,styleBean.indicatorLineColor);
    }

    /**
     * Applies the selected style to the child at value and the unselected style to every other
     * PagerTabView; an index at or beyond the child count changes nothing.
     */
    public void updateTitleStyle(int value, LinearLayout mTabHostLayout) {
        if(mTabHostLayout == null || mTabHostLayout.getChildCount() <= value) return;
        for (int i = 0; i < mTabHostLayout.getChildCount(); i++) {
            View tabView = mTabHostLayout.getChildAt(i);
            // i counts all children, including those that are not PagerTabView, so value has to be
            // a child index.
            if (tabView instanceof PagerTabView) {
                //是否当前选中
                if (value == i) {
                    ((PagerTabView) tabView).updateStyle(this.styleBean.selectTextSize, this.styleBean.selectTextColor, this.styleBean.selectTextStyle, this.styleBean.ptSelectIconFontSize, this.styleBean.isIconColorFilter, this.styleBean.selectBackgroundColor, this.styleBean.selectCornerRadius, this.styleBean.hItemPadding, this.styleBean.vItemPadding);
                } else {
                    ((PagerTabView) tabView).updateStyle(this.styleBean.unSelectTextSize, this.styleBean.unSelectTextColor, this.styleBean.unSelectTextStyle, this.styleBean.unSelectIconFontSize, this.styleBean.isIconColorFilter, this.styleBean.unSelectBackgroundColor, this.styleBean.unSelectCornerRadius, this.styleBean.hItemPadding, this.styleBean.vItemPadding);
                }
            }
        }
    }
}
