package com.calverex.smart.ipc.camera.multi.activity.assist;

import android.view.View;

import com.calverex.smart.ipc.camera.multi.activity.CameraMultiActivity;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;

/**
 * Which parts of the screen show in portrait (title, grid-size choice, tab bar, full-screen
 * button, top bar) and which in landscape (the full-screen overlay and its toolbar); the
 * grid and the PTZ area show in both.
 */
public class MultiVisibleAssist {

    private final CameraMultiActivity mMultiActivity;
    private final View[] mPortraitViews;
    private final View[] mLandscapeViews;

    public MultiVisibleAssist(CameraMultiActivity mMultiActivity, IMultiPresenter mPresenter, View titleView, View pagerView,
                              View multiSelectView, View tabLayout, View fullScreenView, View fullScreenOverlay,
                              View fullScreenToolBar, View topBarView, View ptzView) {
        this.mMultiActivity = mMultiActivity;
        mPortraitViews = new View[]{titleView, multiSelectView, tabLayout, fullScreenView, topBarView};
        mLandscapeViews = new View[]{fullScreenOverlay, fullScreenToolBar};
        updateWidgetVisible();
    }

    public void updateWidgetVisible() {
        boolean portrait = mMultiActivity.isPortrait();
        for (View view : mPortraitViews) {
            view.setVisibility(portrait ? View.VISIBLE : View.GONE);
        }
        for (View view : mLandscapeViews) {
            view.setVisibility(portrait ? View.GONE : View.VISIBLE);
        }
    }
}
