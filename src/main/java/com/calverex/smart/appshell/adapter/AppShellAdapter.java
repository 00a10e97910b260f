package com.calverex.smart.appshell.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab fragments of the app shell's pager. When the fragment manager gives back a fragment it
 * restored (after the app was recreated) in place of the one listed, the list takes the restored
 * one and the listener is told.
 */
public class AppShellAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private FragmentRestoredListener restoredListener;

    public AppShellAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setRestoredListener(FragmentRestoredListener listener) {
        restoredListener = listener;
    }

    public void addFragments(List<Fragment> list) {
        fragments.addAll(list);
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        Fragment old = fragments.get(position);
        if (fragment != old) {
            fragments.set(position, fragment);
            if (restoredListener != null) {
                restoredListener.onFragmentRestored(position, old, fragment);
            }
        }
        return fragment;
    }

    /**
     * Told when a restored fragment takes the place of a listed one.
     */
    public interface FragmentRestoredListener {
        void onFragmentRestored(int position, Fragment oldfragment, Fragment newFragment);
    }
}
