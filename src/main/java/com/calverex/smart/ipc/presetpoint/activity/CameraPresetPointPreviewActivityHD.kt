/*
 * A pad-style variant of the preset-point preview screen that hands orientation and layout
 * decisions to a CameraPanelStyleDelegator built on itself as both activity and FakeConfigurator.
 * Orientation switches update the delegator, resize the window and toggle the status bar. The
 * screen-size getters return the superclass values in pad landscape and the delegator's values
 * otherwise, and resetWindowSize reads sizes through these overrides.
 */
package com.calverex.smart.ipc.presetpoint.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import com.calverex.smart.camera.base.pad.CameraPanelStyleDelegator
import com.calverex.smart.camera.base.pad.FakeConfigurator
import com.calverex.smart.camera.base.pad.FakeConfiguratorGetter
import com.calverex.smart.camera.uiview.utils.DensityUtil
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil
import com.calverex.stencil.base.activity.PadStyleAdapter

class CameraPresetPointPreviewActivityHD : CameraPresetPointPreviewActivity(), FakeConfiguratorGetter,
    FakeConfigurator {

    private val delegator: CameraPanelStyleDelegator by lazy {
        CameraPanelStyleDelegator(this, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This first access builds the lazy delegator, so it exists before the superclass's
        // onCreate runs.
        delegator.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun switchToLandscape() {
        delegator.switchToLandscape()
        // This runs after the delegator switch, because the size getters below branch on
        // delegator.isPadLandscape.
        resetWindowSize()
        //横屏后恢复全屏观看
        showStatusBar(false)
    }

    override fun switchToPortrait() {
        delegator.switchToPortrait()
        resetWindowSize()
        //竖屏后显示状态栏
        showStatusBar(true)
    }

    override fun fakeConfigurationChanged(isLandscape: Boolean) {
    }

    /**
     * 重新设置窗口大小
     */
    private fun resetWindowSize() {
        if (window == null) {
            return
        }
        //重设window的大小
        val layoutParams = window.attributes
        // These are the overridden getters, so in pad landscape the window takes the superclass
        // sizes, and otherwise the delegator's.
        layoutParams.width = getScreenWidth()
        layoutParams.height = getScreenHeight()
        window.attributes = layoutParams
    }

    private fun showStatusBar(show: Boolean) {
        try {
            if (show) {
                // SYSTEM_UI_FLAG_VISIBLE clears the flags, while FULLSCREEN hides the status bar;
                // any failure is only printed.
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            } else {
                window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun isPadLandscape(): Boolean {
        return delegator.isPadLandscape
    }

    override fun getScreenHeight(): Int {
        if (isPadLandscape()) {
            return super.getScreenHeight()
        }
        return delegator.screenHeight
    }

    override fun getScreenWidth(): Int {
        if (isPadLandscape()) {
            return super.getScreenWidth()
        }
        return delegator.screenWidth
    }

    override fun isDefaultScreenOrientation(): Boolean {
        return delegator.isDefaultScreenOrientation()
    }

    override fun getLayoutParamsForVideoView(isPortrait: Boolean): RelativeLayout.LayoutParams {
        delegator.getLayoutParamsForVideoViewNew(this, isPortrait)
        // The delegator is called first, but the params returned are always the superclass's.
        return super.getLayoutParamsForVideoView(isPortrait)
    }

    override fun operateWindowFullScreenFlag(): Boolean {
        return delegator.operateWindowFullScreenFlag()
    }

    override fun getFakeConfigurator(): FakeConfigurator {
        // Returns itself, the same object passed to the delegator as its configurator.
        return this
    }

    override fun getCustomPadStyleAdapter(): PadStyleAdapter {
        return delegator.customPadStyleAdapter
    }

    override fun getSafeAreaSize(context: Context): IntArray {
        return if (delegator.isPadLandscape) {
            // Falls back to [0, 0] when DensityUtil returns null.
            DensityUtil.getAreaSize(context) ?: intArrayOf(0, 0)
        } else {
            LargeScreenUtil.getPadSafeArea(context)
        }
    }
}
