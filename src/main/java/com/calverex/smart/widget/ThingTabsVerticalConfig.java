/*
 * Holds one TabsStyleBean for a vertical tab strip and applies it to the strip's views.
 * setTypedArray fills the bean from XML attributes and stores the Context. setTheme may then
 * override fields from a scheme config, and the setters change single fields later. The styling
 * methods read the bean each time they run, so a change shows on the next setTabStyle or
 * updateTitleStyle call. addScrollableLine and showIndicator create and attach the indicator line,
 * and the two scroll methods recompute its vertical span from the tab children's bounds at each
 * page offset. setTypedArray must run before addScrollableLine or setTheme, because both use the
 * stored Context.
 */
package com.calverex.smart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.calverex.smart.ThingThemeUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.baseuicomponents.R;
import com.calverex.smart.loader.UiConfigLoader;
import com.calverex.smart.utils.ThingFontUtils;
import com.calverex.smart.widget.bean.TabsDataBean;
import com.calverex.smart.widget.bean.TabsStyleBean;
import com.calverex.smart.widget.view.PagerTabVerticalView;
import com.calverex.smart.widget.view.ScrollableVerticalLine;

public class ThingTabsVerticalConfig {


    public static final int INDICATOR_SCROLL_MODE_DYNAMIC = 0; //动态模式

    public static final int INDICATOR_SCROLL_MODE_TRANSFORM = 1;//变形模式

    /**
     * 变形模式：指示线两端随偏移同步移动
     */
    public void transformScrollIndicator(final int position, final float positionOffset, LinearLayout llTabs, ScrollableVerticalLine mScrollableLine) {
        int mLineHeight = styleBean.indicatorLineHeight;

        // Out-of-range positions are ignored. Past the last child getChildAt returns null, so
        // nextHeight stays 0 and the next-tab terms below use that zero height.
        if (llTabs == null || llTabs.getChildCount() <= position) {
             return;

        }
        View childLayout = llTabs.getChildAt(position);
        int top = childLayout.getTop();
        int bottom = childLayout.getBottom();
        int height =childLayout.getHeight();
        View titleNext = llTabs.getChildAt(position + 1);
        int nextHeight=0;
        if (titleNext != null) {
            nextHeight =titleNext.getHeight();
        }
        // In auto mode the line fills the tab minus the tabToTab padding that
        // setTabViewLayoutParams puts above and below it; otherwise it has the fixed configured
        // height.
        int lineHeight = (styleBean.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto ? height - styleBean.tabToTab * 2 : mLineHeight);

        // Gap from the tab's top or bottom edge to the centred line; nextStartDistance is the same
        // gap inside the next tab, using this tab's line height.
        float startDistance = (height - lineHeight) / 2f;
        float nextStartDistance = (nextHeight - lineHeight) / 2f;

        float lineLeft = top + startDistance + (height - startDistance + nextStartDistance) * positionOffset;
        float lineRight = bottom - startDistance + positionOffset * (nextHeight - nextStartDistance + startDistance);

        mScrollableLine.updateScrollLineWidth(lineLeft, lineRight, styleBean.indicatorLineColor);

    }

    /**
     * 动态模式：前半段指示线末端伸长，后半段起点跟进
     */
    public void dynamicScrollIndicator(final int position, final float positionOffset, LinearLayout llTabs, final ScrollableVerticalLine mScrollableLine) {

        if (llTabs == null || llTabs.getChildCount() <= position) {
            return;

        }
        View childLayout = llTabs.getChildAt(position);

        int top = childLayout.getTop();

        float height =childLayout.getHeight();
        float nextHeight = 0;
        View titleNext = llTabs.getChildAt(position + 1);
        if (titleNext != null) {
            nextHeight = titleNext.getHeight();
        }
        int mLineHeight = styleBean.indicatorLineHeight;

        float startDistance;
        float endDistance;
        float startXValue;
        float endXValue;

        // First half of the swipe: the start stays at this tab's centred top while the end
        // stretches to the next tab's centred bottom. Second half: the end holds there while the
        // start catches up.
        if (positionOffset <= 0.5) {

            int lineHeight = (styleBean.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto ? (int) height - styleBean.tabToTab * 2 : mLineHeight);
            int nextLineHeight = (styleBean.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto ? (int) nextHeight - styleBean.tabToTab * 2 : mLineHeight);

            startDistance = (height - lineHeight) / 2f;

            endDistance = (nextHeight - (nextHeight - nextLineHeight) / 2f + startDistance) * (2 * positionOffset);

            startXValue = top + startDistance;
            endXValue = (childLayout.getBottom() - startDistance) + endDistance;

        } else {
            int lineHeight = (styleBean.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto ? (int) nextHeight - styleBean.tabToTab * 2 : mLineHeight);

            int currentLineHeight = (styleBean.indicatorLineScrollMode == ThingTabsConfig.LineScrollType.auto ? (int) height - styleBean.tabToTab * 2 : mLineHeight);

            startDistance = (height - currentLineHeight) / 2f;
            endDistance = (nextHeight - lineHeight) / 2f;

            // (2*offset-1) runs 0 to 1 over the second half. With the same numbers at 0.75 the
            // start is 40+100*0.5=90, while the end stays at 100+100-40=160.
            startXValue = top + startDistance + (height - startDistance + endDistance) * (2 * positionOffset - 1);
            endXValue = childLayout.getBottom() + (nextHeight - endDistance);
        }

        mScrollableLine.updateScrollLineWidth(startXValue, endXValue, styleBean.indicatorLineColor);
    }


    /**
     * Set only by setTypedArray and cleared by onDestroy. It is passed to the line constructor and
     * to the dp conversions in setTheme.
     */
    private Context mContext;

    /**
     * The single style holder read by every styling and scroll method. getBean hands out this same
     * object, so callers can change it directly.
     */
    private final TabsStyleBean styleBean = new TabsStyleBean();

    public ThingTabsVerticalConfig() {
    }

    public void onDestroy() {
        mContext = null;
    }

    public ScrollableVerticalLine addScrollableLine() {
        ScrollableVerticalLine mScrollableLine = new ScrollableVerticalLine(mContext);
        mScrollableLine.setIndicatorStyle(styleBean.indicatorLineWidth, styleBean.indicatorLineRadius);

        return mScrollableLine;
    }


    public void showIndicator(final RelativeLayout titlesLayout, final ScrollableVerticalLine mScrollableLine, final int indicatorPaddingEnd) {
        if (styleBean.hasIndicator) {
            // Drops any copy already attached before the deferred add, so a repeated call doesn't
            // stack two lines.
            if (titlesLayout.indexOfChild(mScrollableLine) > -1) {
                titlesLayout.removeView(mScrollableLine);
            }
            // Deferred with post so the layout's measured height is read when the runnable runs
            // rather than at call time. The flag and the child check are repeated inside, because
            // hasIndicator or the attached views may have changed in between.
            titlesLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!styleBean.hasIndicator) {
                        return;
                    }
                    if (titlesLayout.indexOfChild(mScrollableLine) > -1) {
                        titlesLayout.removeView(mScrollableLine);
                    }
                    // The width leaves indicatorToEnd of space beside the line at the end edge,
                    // and the height spans the whole titles layout so the scroll methods can place
                    // the line anywhere along it.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(styleBean.indicatorLineWidth + styleBean.indicatorToEnd,
                            (int) (titlesLayout.getMeasuredHeight()));
                    params.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
                    titlesLayout.addView(mScrollableLine, params);
                }
            });

        } else {
            if (titlesLayout.indexOfChild(mScrollableLine) > -1) {
                titlesLayout.removeView(mScrollableLine);
            }
        }


    }

    public void setTabViewLayoutParams(PagerTabVerticalView titleView) {
        titleView.setPadding(0, styleBean.tabToTab, 0, styleBean.tabToTab);

    }

    public void setTabStyle(final PagerTabVerticalView titleView, final int position) {

        // Before any scroll callback, the first tab is drawn as selected and all others as
        // unselected.
        if (position == 0) {
            titleView.updateStyle(styleBean.selectTextSize, styleBean.selectTextColor,
                    styleBean.selectTextStyle, styleBean.ptSelectIconFontSize, styleBean.isIconColorFilter, styleBean.selectBackgroundColor);
        } else {
            titleView.updateStyle(styleBean.unSelectTextSize, styleBean.unSelectTextColor,
                    styleBean.unSelectTextStyle, styleBean.unSelectIconFontSize, styleBean.isIconColorFilter, styleBean.unSelectBackgroundColor);

        }


    }

    /**
     * Returns the live bean, not a copy.
     */
    public TabsStyleBean getBean() {
        return styleBean;
    }

    public void setTypedArray(Context context, AttributeSet attrs) {
        mContext = context;
        // The dp defaults are converted to pixels here. The text style defaults are 1 for selected
        // and 0 for unselected.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerTab);

        styleBean.selectTextSize = typedArray.getDimension(R.styleable.PagerTab_ptSelectTextSize, ThingThemeUtil.dp2px(context,14));
        styleBean.selectTextColor = typedArray.getColor(R.styleable.PagerTab_ptSelectTextColor, ContextCompat.getColor(context, R.color.thing_base_ui_themed_tab_selected_text_color));
        styleBean.selectTextStyle = typedArray.getInt(R.styleable.PagerTab_ptSelectTextStyle, 1);
        styleBean.selectBackgroundColor = typedArray.getColor(R.styleable.PagerTab_ptSelectBackgroundColor, ContextCompat.getColor(context, R.color.thing_theme_color_b1));
        styleBean.ptSelectIconFontSize = typedArray.getDimension(R.styleable.PagerTab_ptSelectIconFontSize, ThingThemeUtil.dp2px(context,14));

        styleBean.unSelectTextSize = typedArray.getDimension(R.styleable.PagerTab_ptUnSelectTextSize, ThingThemeUtil.dp2px(context,14));
        styleBean.unSelectTextColor = typedArray.getColor(R.styleable.PagerTab_ptUnSelectTextColor, ContextCompat.getColor(context, R.color.thing_base_ui_themed_tab_unselected_text_color));
        styleBean.unSelectTextStyle = typedArray.getInt(R.styleable.PagerTab_ptUnSelectTextStyle, 0);
        styleBean.unSelectBackgroundColor = typedArray.getColor(R.styleable.PagerTab_ptUnSelectBackgroundColor, ContextCompat.getColor(context, R.color.thing_theme_color_b1));
        styleBean.unSelectIconFontSize = typedArray.getDimension(R.styleable.PagerTab_ptUnSelectIconFontSize, ThingThemeUtil.dp2px(context,14));

        styleBean.indicatorToEnd = (int) typedArray.getDimension(R.styleable.PagerTab_ptIndicatorToEnd, 0);
        styleBean.tabToTab = (int) typedArray.getDimension(R.styleable.PagerTab_ptTabToTab, ThingThemeUtil.dp2px(context,12));

        styleBean.indicatorLineWidth = typedArray.getInt(R.styleable.PagerTab_ptIndicatorLineWidth, ThingThemeUtil.dp2px(mContext,3));
        styleBean.indicatorLineHeight = typedArray.getInt(R.styleable.PagerTab_ptIndicatorLineHeight, ThingThemeUtil.dp2px(mContext,20));
        styleBean.indicatorLineRadius = typedArray.getInt(R.styleable.PagerTab_ptIndicatorLineRadius, ThingThemeUtil.dp2px(mContext,3));
        styleBean.indicatorLineColor = typedArray.getColor(R.styleable.PagerTab_ptIndicatorLineColor, ContextCompat.getColor(context, R.color.thing_base_ui_themed_tab_indicator_color));

        styleBean.hasIndicator = typedArray.getBoolean(R.styleable.PagerTab_ptHasIndicator, true);

        // The TypedArray must not be read after this point; every value has already been copied
        // into the bean.
        typedArray.recycle();
    }


    @SuppressLint("all")
    public void setTheme(String tabsScheme) {

        // A null scheme keeps the attribute values.
        if (tabsScheme == null) {
            return;
        }
        try {
            TabsDataBean tabsDataBean = UiConfigLoader.getConfig(tabsScheme, TabsDataBean.class);
            if (tabsDataBean == null) {
                return;
            }
            // Throughout, a zero colour or a non-positive size from the config counts as unset and
            // leaves the current value in place.
            if (tabsDataBean.getSelectColor() != 0) {
                styleBean.selectTextColor = tabsDataBean.getSelectColor();
            }
            if (tabsDataBean.getColor() != 0) {
                styleBean.unSelectTextColor = tabsDataBean.getColor();
            }
            if (!TextUtils.isEmpty(tabsDataBean.getSelectFont())) {
                // font[0] is a size in dp and applies only when positive; font[1] replaces the
                // text style every time the font string is non-empty.
                int[] font = ThingFontUtils.getFont(tabsDataBean.getSelectFont());
                if (font[0] > 0) {
                    styleBean.selectTextSize = ThingThemeUtil.dp2px(mContext, font[0]);
                }
                styleBean.selectTextStyle = font[1];
                L.d("tabs", "setTheme selectTextStyle: " + styleBean.selectTextColor);

            }
            if (!TextUtils.isEmpty(tabsDataBean.getFont())) {
                int[] font = ThingFontUtils.getFont(tabsDataBean.getFont());
                if (font[0] > 0) {
                    styleBean.unSelectTextSize = ThingThemeUtil.dp2px(mContext, font[0]);
                }
                styleBean.unSelectTextStyle = font[1];
            }

            if (tabsDataBean.getSlipperColor() != 0) {
                styleBean.indicatorLineColor= tabsDataBean.getSlipperColor();
            }

            if (tabsDataBean.getSlipperWidth(mContext) > 0) {
                styleBean.indicatorLineWidth = tabsDataBean.getSlipperWidth(mContext);
            }
            if (tabsDataBean.getSlipperHeight(mContext) > 0) {
                styleBean.indicatorLineHeight = tabsDataBean.getSlipperHeight(mContext);
                // The radius becomes half the new height, so the line's ends are fully rounded at
                // that height.
                styleBean.indicatorLineRadius=tabsDataBean.getSlipperHeight(mContext)/2;
            }
            if (tabsDataBean.getSelectBackgroundColor() != 0) {
                styleBean.selectBackgroundColor = tabsDataBean.getSelectBackgroundColor();
            }
            if (tabsDataBean.getBackgroundColor() != 0) {
                styleBean.unSelectBackgroundColor = tabsDataBean.getBackgroundColor();
            }



        } catch (Exception e) {
            // A failure part-way through leaves the fields set so far applied and the rest
            // unchanged.
            e.printStackTrace();
        }

    }

    public void updateTitleStyle(int position, LinearLayout llTabs) {

        // Out-of-range positions change nothing, not even the unselected tabs.
        if (llTabs == null || llTabs.getChildCount() <= position) {
            return;
        }

        for (int curPos = 0; curPos < llTabs.getChildCount(); curPos++) {
            View childLayout = llTabs.getChildAt(curPos);

            // Children that are not PagerTabVerticalView are skipped, but they still count in the
            // index compared with position.
            if (!(childLayout instanceof PagerTabVerticalView)) {
                continue;
            }
            if (position == curPos) {
                ((PagerTabVerticalView) childLayout).updateStyle(styleBean.selectTextSize, styleBean.selectTextColor,
                        styleBean.selectTextStyle, styleBean.ptSelectIconFontSize, styleBean.isIconColorFilter, styleBean.selectBackgroundColor);
            } else {
                ((PagerTabVerticalView) childLayout).updateStyle(styleBean.unSelectTextSize, styleBean.unSelectTextColor,
                        styleBean.unSelectTextStyle, styleBean.unSelectIconFontSize, styleBean.isIconColorFilter, styleBean.unSelectBackgroundColor);

            }

        }

    }

    /**
     * These setters only change the bean; views pick up the value on the next setTabStyle,
     * updateTitleStyle or scroll call.
     */
    public void setUnSelectBackgroundColor(int unSelectBackgroundColor) {
        styleBean.unSelectBackgroundColor = unSelectBackgroundColor;
    }

    public void setUnSelectTextColor(int unSelectTextColor) {
        styleBean.unSelectTextColor = unSelectTextColor;
    }

    public void setIndicatorLineColor(int indicatorLineColor) {
        styleBean.indicatorLineColor = indicatorLineColor;
    }

    public void setIconColorFilter(boolean isIconColorFilter) {
        styleBean.isIconColorFilter = isIconColorFilter;
    }

    @SuppressLint("all")
    public void setSelectTextColor(int selectTextColor) {
        styleBean.selectTextColor = selectTextColor;
        L.d("tabs", "setSelectTextColor: " + styleBean.selectTextColor);
    }

    public void setSelectBackgroundColor(int selectBackgroundColor) {
        styleBean.selectBackgroundColor = selectBackgroundColor;
    }

    public void setHasIndicator(boolean hasIndicator) {
        styleBean.hasIndicator = hasIndicator;

    }


}
