package com.calverex.smart.widget.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of fragments, one per section, each titled for the tab strip above the pager.
 */
public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    private final String[] mTitles;
    private final Fragment[] mFragments;

    public SectionPagerAdapter(FragmentManager fm, String[] titles, Fragment[] fragments,
                               @Nullable int[] icons, @Nullable int[] selectedIcons) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mTitles = titles;
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || position >= mTitles.length ? null : mTitles[position];
    }
}
