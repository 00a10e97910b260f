/*
 * Declares a page indicator that is itself a ViewPager page change listener. It has methods to
 * attach it to a ViewPager, optionally at a starting position, select an item, refresh after data
 * changes and register a further page change listener.
 */
package com.calverex.smart.message.weiget;

import androidx.annotation.Px;
import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void setCurrentItem(int item);

    void notifyDataSetChanged();
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
    @Override
    void onPageScrollStateChanged(int state);

    @Override
    void onPageScrolled(int position, float positionOffset,
                        @Px int positionOffsetPixels);

    @Override
    void onPageSelected(int position);
}
