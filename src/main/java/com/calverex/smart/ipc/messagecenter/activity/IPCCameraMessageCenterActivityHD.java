/*
 * Large-screen variant of the message center activity that hands pad layout, orientation and
 * screen-size questions to a CameraPanelStyleDelegator. The activity passes itself to the
 * delegator and also serves as the FakeConfigurator it returns, so the delegator can call back
 * into it. The delegator is made and started in onCreate before the parent's onCreate runs.
 */
package com.calverex.smart.ipc.messagecenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.stencil.base.activity.PadStyleAdapter;

import org.jetbrains.annotations.NotNull;

public class IPCCameraMessageCenterActivityHD extends IPCCameraMessageCenterActivity implements FakeConfiguratorGetter, FakeConfigurator {
    private CameraPanelStyleDelegator delegator;

    private CameraPanelStyleDelegator getVideoActivityDelegator() {
        return delegator;
    }

    @Override
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean fullScreen) {
        // The delegator is consulted, but its result is ignored; the layout params always come
        // from the parent class.
        getVideoActivityDelegator().getLayoutParamsForVideoView(fullScreen);
        return super.getLayoutParamsForVideoView(fullScreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The delegator is created before super.onCreate so that any override reached during the
        // parent's setup finds it non-null.
        delegator = new CameraPanelStyleDelegator(this, this);
        delegator.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public PadStyleAdapter getCustomPadStyleAdapter() {
        return getVideoActivityDelegator().getCustomPadStyleAdapter();
    }

    @NonNull
    @Override
    public int[] getSafeAreaSize(@NotNull Context context) {
        int[] areaSize = LargeScreenUtil.getPadSafeArea(context);
        if (getVideoActivityDelegator().isPadLandscape()) {
            // The condition holds only when the array has at least four entries (length 4 gives
            // 4/2 - 1 = 1); in pad landscape the first two entries then swap, e.g. [a, b, c, d]
            // becomes [b, a, c, d].
            if (areaSize.length / 2 - 1 > 0) {
                int temp = areaSize[1];
                areaSize[1] = areaSize[0];
                areaSize[0] = temp;
            }
        }
        return areaSize;
    }

    @Override
    public FakeConfigurator getFakeConfigurator() {
        // The activity itself is the configurator, so fakeConfigurationChanged below receives the
        // callbacks.
        return IPCCameraMessageCenterActivityHD.this;
    }


    @Override
    public void fakeConfigurationChanged(boolean fullScreen) {

    }

    @Override
    public void switchToLandscape() {
        getVideoActivityDelegator().switchToLandscape();
    }

    @Override
    public void switchToPortrait() {
        getVideoActivityDelegator().switchToPortrait();
    }

    @Override
    public boolean isPadLandscape() {
        return getVideoActivityDelegator().isPadLandscape();
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        return getVideoActivityDelegator().isDefaultScreenOrientation();
    }

    @Override
    public boolean operateWindowFullScreenFlag() {
        return getVideoActivityDelegator().operateWindowFullScreenFlag();
    }

    @Override
    public int getScreenWidth() {
        return getVideoActivityDelegator().getScreenWidth();
    }

    @Override
    public int getScreenHeight() {
        return getVideoActivityDelegator().getScreenHeight();
    }
}
