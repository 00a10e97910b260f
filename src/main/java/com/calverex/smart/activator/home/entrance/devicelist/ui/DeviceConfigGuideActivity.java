/*
 * Shows a paged guide built from a JSON string passed in the launching Intent under "guide_data".
 * Each entry of its activator lead list becomes one DeviceConfigGuideFragment in a
 * ScrollViewPager, with a row of dot indicators below. initView looks up the views and wires the
 * close button and page listener. initData then parses the extra and, for a non-empty list,
 * creates the fragments, adapter and dots. The dots array is created by initPointer and recoloured
 * by the page listener, which also shows the close button on the last page.
 */
package com.calverex.smart.activator.home.entrance.devicelist.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.activator.core.kit.bean.ThingGuideConfigBean;
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.ui.adapter.ConfigSectionPagerAdapter;
import com.calverex.smart.activator.ui.kit.base.ConfigBaseActivity;
import com.calverex.smart.activator.ui.kit.utils.CacheUtil;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.uispecs.component.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DeviceConfigGuideActivity extends ConfigBaseActivity {

    /**
     * Replaced by the parsed list in initData; its size fixes how many fragments and dots exist.
     */
    private List<ThingGuideConfigBean> mGuideData = new ArrayList<>();

    private ImageView mCloseBt;

    private ConfigSectionPagerAdapter adapter;
    private ScrollViewPager scrollViewPager;
    private ImageView[] imageViews;
    private ImageView imageView;
    /**
     * Holds one fragment per guide entry, in list order, and also sizes the dots array in
     * initPointer.
     */
    private DeviceConfigGuideFragment[] fragments;

    private ViewGroup group;

    /**
     * Needs scrollViewPager and group from initView, because it sets the adapter and adds the dots
     * straight away. With three entries, the array holds three fragments at indexes 0 to 2.
     */
    private void initFragment() {
        fragments = new DeviceConfigGuideFragment[mGuideData.size()];
        int i = 0;
        for (ThingGuideConfigBean thingGuideConfigBean: mGuideData) {
            DeviceConfigGuideFragment fragment = DeviceConfigGuideFragment.newInstance(thingGuideConfigBean.getTitle(), thingGuideConfigBean.getIconUrl(), thingGuideConfigBean.getDesText());
            fragments[i] = fragment;
            i++;
        }
        initFragmentAdapter();
        initPointer();
    }

    private void initFragmentAdapter() {
        adapter = new ConfigSectionPagerAdapter(getSupportFragmentManager(), fragments);
        scrollViewPager.setAdapter(adapter);
    }

    /**
     * Left empty so the back key cannot leave the guide; the close button finishes it instead.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every down press that reaches the activity itself, so it is not passed to the
        // base class; other actions get the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            return  true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_config_guide_second;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String guideString = intent.getStringExtra("guide_data");
            // Fragments are built only when a bean is parsed and its lead list holds at least one
            // entry.
            ThingGuideInfoBean guideInfoBean = JSON.parseObject(guideString, ThingGuideInfoBean.class);
            if (guideInfoBean != null) {
                mGuideData = guideInfoBean.getActivatorLeadList();
                if (mGuideData != null && !mGuideData.isEmpty()) {
                    initFragment();
                }
            }
        }

    }

    @Override
    public void initView() {
        group = (ViewGroup) findViewById(R.id.ll_circle_guide);
        scrollViewPager = findViewById(R.id.ll_content);
        mCloseBt = findViewById(R.id.iv_button);
        mCloseBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores a global flag under "config_guide_step" before closing, recording that
                // the guide was dismissed.
                ThingSecurityPreferenceGlobalUtil.set("config_guide_step",true);
                finish();
            }
        });
        scrollViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Highlight the indicator of the selected page
                for (int i = 0; i < imageViews.length; i++) {
                    if (position == i) {
                        imageViews[i].setBackgroundResource(R.drawable.config_guide_step_checked);
                    } else {
                        imageViews[i].setBackgroundResource(R.drawable.config_guide_step_unchecked);
                    }

                }
                // The close button is only shown on the last page
                if (position == imageViews.length - 1) {
                    // With three pages, selecting position 2 shows the button and positions 0 and
                    // 1 hide it; INVISIBLE keeps its space, so the layout does not shift.
                    mCloseBt.setVisibility(View.VISIBLE);
                } else {
                    mCloseBt.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // On API level 26 only, this clears any fixed orientation and returns false; every other
        // level returns true.
        if (Build.VERSION.SDK_INT == 26){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            return false;
        }
        return true;
    }

    private void initPointer() {
        // One page indicator per fragment
        imageViews = new ImageView[fragments.length];
        for (int i = 0; i < imageViews.length; i++) {
            imageView = new ImageView(this);
            // The left margin is 8 dp converted to pixels, while the 25 by 25 dot size is in raw
            // pixels, so dots look smaller on denser screens.
            int margin = CacheUtil.dp2px(this, 8);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
            layoutParams.setMargins(margin, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageViews[i] = imageView;

            // The first dot starts checked to match page 0, which the pager shows before any
            // onPageSelected call.
            if (i == 0) {
                imageViews[i].setBackgroundResource(R.drawable.config_guide_step_checked);
            } else {
                imageViews[i].setBackgroundResource(R.drawable.config_guide_step_unchecked);
            }
            group.addView(imageViews[i]);
        }
    }
}
