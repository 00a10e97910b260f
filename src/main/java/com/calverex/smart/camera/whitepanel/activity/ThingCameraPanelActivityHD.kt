/*
 * Tablet variant of the camera panel activity that routes layout, screen size, orientation and
 * full-screen choices through a CameraPanelStyleDelegator. The delegator is created lazily on
 * first use and receives this activity twice, once as itself and once as the
 * FakeConfiguratorGetter that exposes the presenter. Orientation switches call the delegator
 * first, then resize the window from the delegator-backed size getters and toggle the status bar.
 */
package com.calverex.smart.camera.whitepanel.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter
import android.widget.RelativeLayout

class ThingCameraPanelActivityHD : ThingCameraPanelActivity(),
    FakeConfiguratorGetter {

    private val delegator by lazy { CameraPanelStyleDelegator(this,this) }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        // The params returned are always the superclass's, not the delegator's.
        delegator.getLayoutParamsForVideoViewNew(this,portrait)

        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context): IntArray {
        val result =
        if (delegator.isPadLandscape) {
            // A null from DensityUtil falls back to a width and height of zero.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        }
        else {
            LargeScreenUtil.getPadSafeArea(context)
        }
        return result
    }

    override fun getScreenHeight(): Int {
        // In pad landscape the superclass supplies the size; otherwise the delegator does, and the
        // same rule applies to the width.
        return if (isPadLandscape()) {
            super.getScreenHeight()
        }
        else {
            delegator.screenHeight
        }
    }

    override fun getScreenWidth(): Int {
        return if (isPadLandscape()) {
            super.getScreenWidth()
        }
        else {
            delegator.screenWidth
        }
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Runs before super.onCreate, so the delegator is prepared before the superclass's
        // creation runs.
        delegator.onCreate(savedInstanceState)

        super.onCreate(savedInstanceState)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // Runs after the delegator switch, so the window is sized from the getters as they stand
        // once it has switched.
        resetWindowSize()
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    private fun resetWindowSize() {
        // With no window there is nothing to resize.
        if (window == null) {
            return
        }
        val params: WindowManager.LayoutParams = window.getAttributes();
        params.width = getScreenWidth();
        params.height = getScreenHeight();
        window.setAttributes(params);
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // Throws if the presenter is still null, so callers must not reach this before it is set.
        return mPresenter!!
    }

    private fun showStatusBar(value: Boolean) {
        try {
            // SYSTEM_UI_FLAG_VISIBLE shows the status bar in portrait; SYSTEM_UI_FLAG_FULLSCREEN
            // hides it in landscape.
            if (value){
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}
