/*
 * Adapts the multi-camera screen to pads by routing screen size, safe area, video layout and
 * full-screen handling through a CameraPanelStyleDelegator. The delegator is given this activity
 * as both of its constructor arguments and as the FakeConfigurator. Orientation switches first
 * update the delegator, then resize the window from its new state, then show or hide the status
 * bar. Most size getters branch on isPadLandscape: in pad landscape they use the base class or
 * full display metrics, otherwise the delegator's dimensions.
 */
package com.calverex.smart.ipc.camera.multi.activity

import android.content.Context
import android.os.Bundle
import android.widget.RelativeLayout
import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil

class CameraMultiActivityHD : CameraMultiActivity(), FakeConfiguratorGetter {

    /**
     * The delegator is created lazily on first use, which is the delegator.onCreate call at the
     * top of onCreate.
     */
    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, so any override below that the base class calls during
        // its own creation already sees the delegator's state.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
        mRoutesAssist?.multiTabSelectLayout?.setViewWidthHeight(delegator.screenWidth, delegator.screenHeight)
        mRoutesAssist?.initSelectChannel()
        resetWindowSize()
    }

    private fun showStatusBar(isShow : Boolean) {
        try {
            if (isShow) {
                // The value 0 clears every system UI visibility flag on the decor view. Any
                // exception is printed and ignored, so the status bar call never stops an
                // orientation switch.
                window?.decorView?.systemUiVisibility = 0
            } else {
                window?.decorView?.systemUiVisibility = 4
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun getScreenHeight(): Int {
        L.i("MultiCamera", "getScreenHeight")
        // In pad landscape this defers to the base class; otherwise the height comes from the
        // delegator.
        return if (isPadLandscape) super.getScreenHeight() else delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        L.i("MultiCamera", "getScreenWidth")
        return if (isPadLandscape) super.getScreenWidth() else delegator.screenWidth
    }

    override fun switchToPortrait() {
        L.i("MultiCamera", "switchToPortrait")
        // The delegator is updated first because resetWindowSize reads delegator.isPadLandscape to
        // choose the window size.
        delegator.switchToPortrait()
        resetWindowSize()
        showStatusBar(true)
    }

    override fun switchToLandscape() {
        L.i("MultiCamera", "switchToLandscape")
        delegator.switchToLandscape()
        resetWindowSize()
        showStatusBar(false)
    }

    private fun resetWindowSize() {
        if (window == null) {
            return
        }
        L.i("MultiCamera", "resetWindowSize")
        val layoutParams = window.attributes
        // In the else branch, screenWidth and screenHeight go through the overrides above. Because
        // isPadLandscape is false there, they return the delegator's dimensions.
        if (delegator.isPadLandscape) {
            L.i("MultiCamera", "resetWindowSize----isPadLandscape")
            layoutParams.width = DensityUtil.getWidthInPx(this).toInt()
            layoutParams.height = DensityUtil.getHeightInPx(this).toInt()
            delegator.getLayoutParamsForVideoViewNew(this, false)
        } else {
            layoutParams.width = screenWidth
            layoutParams.height = screenHeight
            delegator.getLayoutParamsForVideoViewNew(this, true)
        }
        window.attributes = layoutParams
    }

    /**
     * This and the next two members forward straight to the delegator, so pad style, full-screen
     * flags and the landscape check all share its state.
     */
    override fun getCustomPadStyleAdapter() = delegator.customPadStyleAdapter

    override fun operateWindowFullScreenFlag() = delegator.operateWindowFullScreenFlag()

    override fun isPadLandscape() = delegator.isPadLandscape

    override fun initData() {
        super.initData()
        // Once base data setup has finished, sensor-driven orientation is turned off for this HD
        // screen.
        mMultiSensorAssist?.setOrientationEnable(false)
    }

    override fun isDefaultScreenOrientation() = delegator.isDefaultScreenOrientation()


    override fun getLayoutParamsForVideoView(portrait: Boolean): RelativeLayout.LayoutParams {
        L.i("MultiCamera", "getLayoutParamsForVideoView")

        // The delegator sees the same portrait flag first; the returned layout params still come
        // from the base class.
        delegator.getLayoutParamsForVideoViewNew(this, portrait)


        return super.getLayoutParamsForVideoView(portrait)
    }

    override fun getSafeAreaSize(context: Context) = if (delegator.isPadLandscape) {
        // If DensityUtil returns null, the safe area falls back to a zero width and height.
        DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
    } else {
        LargeScreenUtil.getPadSafeArea(context)
    }


    override fun getFakeConfigurator(): FakeConfigurator {
        // The activity is its own FakeConfigurator, which matches the this passed to the
        // delegator.
        return this
    }

}
