package com.calverex.smart.api.tab;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Defaults: no click handling, not immersive, system-bar padding on, and getFragment returns null.
 */
public abstract class BaseTabWidget implements ITabGetter, ITabChangeListenerEx {
    Fragment fragment;

    private ITabChangeListener mChangeListener;

    @Override
    public void onEnter() {
        // set up something ready for this tab be selected
    }

    @Override
    public void onLeave() {
        // recycle something for Enter before
    }

    @Override
    public int getDeliveryCallbacks() {
        return 0;
    }

    /**
     * This is final so subclasses cannot skip the listener. The listener is notified first, then
     * the tab's own onEnter hook runs.
     */
    @Override
    public final void onEnterEx(String tabTag) {

        // An extended listener receives the tab tag, a plain listener only gets onEnter, and a
        // null listener is skipped.
        if (mChangeListener instanceof ITabChangeListenerEx) {
            ((ITabChangeListenerEx) mChangeListener).onEnterEx(tabTag);
        } else if (mChangeListener != null) {

            mChangeListener.onEnter();
        }

        // The hook runs even when no listener is set.
        onEnter();
    }

    @Override
    public final void onLeaveEx(String tabTag) {

        if (mChangeListener instanceof ITabChangeListenerEx) {
            ((ITabChangeListenerEx) mChangeListener).onLeaveEx(tabTag);
        } else if (mChangeListener != null) {
            mChangeListener.onLeave();
        }

        onLeave();
    }

    /**
     * Called when the tab is clicked; keep default will return false.
     */
    public boolean onTabClick(View view) {
        return false;
    }

    /**
     * Immersive Tab content
     */
    @Override
    public boolean immersive() {
        return false;
    }

    /**
     * padding the system bars of the tab
     */
    @Override
    public boolean autoPadding() {
        return true;
    }

    /**
     * fragment for this tab
     * @return fragment.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * This returns only what updateCurrentFragment stored, independent of getFragment.
     */
    public Fragment getCurrentFragment() {
        return fragment;
    }

    public void updateCurrentFragment(Fragment f) {
        fragment = f;
    }

    public void setChangeListener(ITabChangeListener mChangeListener) {
        this.mChangeListener = mChangeListener;
    }
}
