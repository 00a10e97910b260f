package com.calverex.smart.sharedevice.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareRoomAdapter;

/**
 * The share page's device list: one page per room, with the rooms' names as tabs.
 */
public class ShareDevListManager {

    private final ViewPager mViewPager;

    public ShareDevListManager(Context context) {
        mViewPager = new ViewPager(context);
        mViewPager.setId(R.id.vp_share_rooms);
        mViewPager.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ViewPager.LayoutParams tabParams = new ViewPager.LayoutParams();
        tabParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tabParams.gravity = android.view.Gravity.TOP;
        mViewPager.addView(new PagerTabStrip(context), tabParams);
    }

    public View getContentView() {
        return mViewPager;
    }

    public void setRoomViewPagerAdapter(ShareRoomAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    /**
     * The rooms changed: the list goes back to the first room (all devices).
     */
    public void notifyRoomDataChanged() {
        mViewPager.setCurrentItem(0, false);
    }

    public void onDestroy() {
        mViewPager.setAdapter(null);
    }
}
