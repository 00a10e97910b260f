package com.calverex.smart.camera.uiview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The tabs above a ViewPager, one per page title; a tap selects its page, the selected tab takes
 * the selected colour (and bold type when asked). Tabs can be disabled while a page change is in progress.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private ViewPager mPager;
    private int mSelectedColor = Color.BLACK;
    private int mNormalColor = Color.GRAY;
    private boolean mSelectedBold;
    private boolean mAllCaps = true;
    private boolean mEnabled = true;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mPager == null ? null : mPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setAllCaps(mAllCaps);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(v -> {
                if (mEnabled) {
                    mPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = mPager != null && mPager.getCurrentItem() == i;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mSelectedColor : mNormalColor);
            tab.setTypeface(null, selected && mSelectedBold ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAllCaps(mAllCaps);
        }
    }

    public void setSelectedColor(int color) {
        mSelectedColor = color;
        updateTabs();
    }

    public void setSelectedBold(boolean bold) {
        mSelectedBold = bold;
        updateTabs();
    }

    public void setAllCaps(boolean allCaps) {
        mAllCaps = allCaps;
        updateTabs();
    }

    /** Called with "locked": tabs take no taps while the board is locked. */
    public void setViewEnabled(boolean locked) {
        mEnabled = !locked;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(mEnabled);
        }
    }
}
