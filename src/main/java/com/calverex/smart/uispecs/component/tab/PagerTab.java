package com.calverex.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.theme.ThingTheme;

/**
 * A row of tabs for a ViewPager's pages (their titles): tapping a tab shows its page, and the
 * tab of the page shown is drawn in the theme's main colour.
 */
public class PagerTab extends HorizontalScrollView {

    private final LinearLayout tabs;

    private ViewPager viewPager;

    private int selectTextColor = ThingTheme.INSTANCE.getM1();

    private int unSelectTextColor = ThingTheme.INSTANCE.B2().getN2();

    private boolean hasIndicator = true;

    private OnItemTabClickListener onItemTabClickListener;

    /** Told the index of a tab the user taps. */
    public interface OnItemTabClickListener {
        void onItemTabClick(int index);
    }

    public PagerTab(Context context) {
        this(context, null);
    }

    public PagerTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                viewPager.setCurrentItem(position);
                if (onItemTabClickListener != null) {
                    onItemTabClickListener.onItemTabClick(position);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? selectTextColor : unSelectTextColor);
            boolean underline = hasIndicator && i == position;
            tab.setPaintFlags(underline ? tab.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG
                    : tab.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
    }

    public void setSelectTextColor(int color) {
        this.selectTextColor = color;
    }

    public void setUnSelectTextColor(int color) {
        this.unSelectTextColor = color;
    }

    public void setOnItemTabClickListener(OnItemTabClickListener listener) {
        this.onItemTabClickListener = listener;
    }

    /** Rebuilds the tabs after the pager's pages changed. */
    public void updateIndicator() {
        notifyDataSetChanged();
    }

    /** Shows the page at index and marks its tab. */
    public void onPageSelected(int index) {
        if (viewPager != null && index >= 0 && index < tabs.getChildCount()) {
            viewPager.setCurrentItem(index);
            select(index);
        }
    }

    /** A red dot after the tab's title (unread items on that page). */
    public void showTabDot(int index) {
        TextView tab = (TextView) tabs.getChildAt(index);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(size, size);
        tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dot, null);
    }

    public void hideTabDot(int index) {
        TextView tab = (TextView) tabs.getChildAt(index);
        tab.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
}
