/*
 * Applies a mini-app page's navigation settings from MiniAppPageConfig to the Android UI: the
 * built-in navigation bar, the window status bar, and the top offset of a view placed under the
 * status bar. Each method branches on isNavigationStyleCustom. A custom style hides the built-in
 * bar and makes the status bar transparent. Otherwise the bar is shown, and the navigation bar
 * background color also colors the status bar and the web view container root.
 * setStatusBarMarginTop also chooses between two layouts, depending on whether the device both
 * runs and targets at least StatusBarUtil.ANDROID15_SDK_VERSION.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.view.navigatorbar.GZLNavigationBar
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import kotlin.jvm.JvmStatic

object MiniAppThemeUtil {

    /**
     * JvmStatic lets Java callers use this without INSTANCE; the answer comes entirely from
     * GZLWrapper.
     */
    @JvmStatic
    fun isAppCurrentDark(): Boolean {
        return GZLWrapper.isAppCurrentDark()
    }

    /**
     * Rows are matched in order, so a view that is both selected and enabled gets selected, and an
     * enabled but unselected view gets normal; a disabled view matches neither row and gets the
     * list's default color.
     */
    fun createColorStateList(selected: Int, normal: Int): ColorStateList {
        val colors = intArrayOf(
            selected,
            normal

        )
        // The selected row must come first, because the enabled-only row would otherwise match
        // selected views too.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected, android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        return ColorStateList(states, colors)
    }

    /**
     * Does nothing when toolBar is null; a null updateTitle counts as false, and miniApp is only
     * passed on to the title lookup.
     */
    fun setNavigationBarStyle(
        miniApp: MiniApp?, pageConfig: MiniAppPageConfig, toolBar: GZLNavigationBar?,
        updateTitle: Boolean?, webViewContainerRoot: View? = null
    ) {


        if (null != toolBar) {

            if (pageConfig.isNavigationStyleCustom) {
                toolBar.visibility = View.GONE;

            } else {
                toolBar.visibility = View.VISIBLE;
                if (updateTitle == true) {
                    toolBar.setNavigationBarTitle(
                        pageConfig.getNavigationBarTitleText(
                            miniApp
                        ), null
                    )
                }

            }


            // Colors are applied whether the bar was just hidden or shown.
            toolBar.setNavigationBarColor(
                pageConfig.navigatorBarTextColor,
                pageConfig.navigationBarBackgroundColor, null, null
            );

            //#ff3de061， 3d代表透明度，后面是颜色
            if (!pageConfig.isNavigationStyleCustom && null != webViewContainerRoot) {
                // GZLColorUtil.parseColorInt accepts the same color forms as the status bar path.
                webViewContainerRoot.setBackgroundColor(
                    GZLColorUtil.parseColorInt(
                        pageConfig.getNavigationBarBackgroundColor()
                    )
                )
            }


        }

    }

    /**
     * Custom style gets a transparent status bar plus StatusBarUtil's keyboard setting; otherwise
     * the status bar takes the navigation bar background color.
     */
    fun setStatusBarByPageConfig(activity: Activity, pageConfig: MiniAppPageConfig) {

        if (pageConfig.isNavigationStyleCustom) {
            StatusBarUtil.setTransparent(activity)
            StatusBarUtil.setMiniAppFullScreenKeyboard(activity)
        } else {
            StatusBarUtil.setColor(
                activity,
                GZLColorUtil.parseColorInt(pageConfig.getNavigationBarBackgroundColor())
            );
        }
    }

    /**
     * view must sit in a FrameLayout whenever its margin is set, because its layout params are
     * cast to FrameLayout.LayoutParams; a null view makes the call do nothing.
     */
    fun setStatusBarMarginTop(
        pageConfig: MiniAppPageConfig,
        view: View?,
        webViewContainer: View? = null
    ) {
        if (null != view) {

            val isAndroid15BuildVersion =
                Build.VERSION.SDK_INT >= StatusBarUtil.ANDROID15_SDK_VERSION
            val isCompileBySDK35 =
                view.context.applicationInfo.targetSdkVersion >= StatusBarUtil.ANDROID15_SDK_VERSION


            // Both checks must hold; a device at the Android 15 level running an app that targets
            // a lower SDK takes the else branch. Android 15 draws apps targeting 35 edge to edge,
            // which is why insets are handled here.
            if (isAndroid15BuildVersion && isCompileBySDK35) {
                // 安卓15且 targetSdk >= 35：状态栏占位设置 topMargin，并由 webViewContainer 的 insets 回调设置顶部 padding
                if (!GZLPadUtil.showAsNormalPad()) {
                    val layoutParams =
                        view.layoutParams as FrameLayout.LayoutParams;
                    layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(
                        view.context
                    );
                    view.layoutParams = layoutParams;
                }
                view.visibility = View.VISIBLE;
                if (null != webViewContainer) {
                    // The listener runs on every insets dispatch and replaces any listener set
                    // earlier on webViewContainer.
                    ViewCompat.setOnApplyWindowInsetsListener(
                        webViewContainer
                    ) { v: View, windowInsets: WindowInsetsCompat ->
                        val systemBarsInsets = windowInsets.getInsets(
                            WindowInsetsCompat.Type.systemBars()
                        )
                        // Insets are logged in dp by dividing pixels by density; for example, a
                        // top of 96 px at density 3.0 logs 32.0.
                        GZLLog.d(
                            "E2E - > setStatusBarMarginTop ",
                            "systemBarsInsets: " + systemBarsInsets + ", "
                                    + "top(dp): " + (systemBarsInsets.top / webViewContainer.getResources().getDisplayMetrics().density) + ", "
                                    + "bottom(dp): " + (systemBarsInsets.bottom / webViewContainer.getResources().getDisplayMetrics().density)
                        )

                        var topInset = systemBarsInsets.top

                        // A custom style keeps the existing top padding, so only the non-custom
                        // style gets padded by the system bar top.
                        if (pageConfig.isNavigationStyleCustom) {
                            topInset = v.paddingTop
                        }
                        v.setPadding(
                            v.paddingLeft,
                            topInset,
                            v.paddingRight,
                            v.paddingBottom
                        )

                        // The insets are returned unconsumed so that child views still receive
                        // them.
                        windowInsets
                    }
                }
            } else {
                // On this path the margin is set only for the custom style outside normal pad
                // mode; otherwise the view keeps its current margin.
                if (!GZLPadUtil.showAsNormalPad() && pageConfig.isNavigationStyleCustom) {
                    val layoutParams =
                        view.layoutParams as FrameLayout.LayoutParams
                    layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(
                        view.context
                    )
                    view.layoutParams = layoutParams
                }
                // The view is made visible in every case, whether or not its margin changed.
                view.visibility = View.VISIBLE
            }
        }

    }
}
