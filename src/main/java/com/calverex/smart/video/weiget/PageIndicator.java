/*
 * Contract for an indicator tied to a ViewPager: it listens for page changes, attaches with an
 * optional start position and can pass events on to another listener.
 */
package com.calverex.smart.video.weiget;

import androidx.annotation.Px;
import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels);

    void onPageSelected(int position);
}
