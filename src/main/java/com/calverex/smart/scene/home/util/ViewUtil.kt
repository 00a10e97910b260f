/*
 * Sizes an empty-content LinearLayout so the screen height left around its fixed 293dp body is
 * split between bottom and top at 1 : 0.68. Each fixed bar height is converted from dp to px and
 * subtracted from the screen height; what remains becomes extra height and padding, and nothing
 * changes when no space is left. The whole computation runs under the ViewUtil class lock.
 */
package com.calverex.smart.scene.home.util

import android.app.Activity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.scene.business.util.UIUtil

object ViewUtil {

    /**
     * 根据屏幕剩余高度调整空内容视图的上下间距
     *
     * 剩余高度按 底部 : 顶部 = 1 : 0.68 分配
     *
     */
    fun resizePadding(
        context: Activity,
        view: LinearLayout,
        isShow: Boolean = false,
        supportWholeHouse: Boolean? = false
    ) {
        synchronized(ViewUtil::class.java) {

            // top
            val toolbarHeight = UIUtil.dp2px(context, 48f)
            val topHeight =
                if (ThingBarUtils.isStatusBarVisible(context)) {
                    val statusBarHeight = UIUtil.getStatusBarHeight()
                    L.i("Scene", "StatusBarHeight: $statusBarHeight")
                    statusBarHeight + UIUtil.dp2px(context, 56f)
                } else {
                    UIUtil.dp2px(context, 84f + 8f)
                }
            L.d("Scene", "topHeight: $topHeight")

            // 空内容高度为 293dp
            val emptyContentHeight = UIUtil.dp2px(context, 293f)
            L.i("Scene", "emptyContentHeight: $emptyContentHeight")

            // 支持 whole house 时，topbar 抽屉高度 68dp 占用
            val supportWholeHouseHeight = if (supportWholeHouse == true) {
                UIUtil.dp2px(context, 68f)
            } else {
                UIUtil.dp2px(context, 4f + 0f)
            }

            // 底部 TabLayout 高度为 48dp，需要在 resize 时减去
            val tabHeight = UIUtil.dp2px(context, 48f)

            // 如果存在导航栏，从 height 补偿
            val navigationBarHeight = if (ThingBarUtils.isSupportNavBar()
                && ThingBarUtils.isNavBarVisible(context)
            ) {
                UIUtil.getNavigationBarHeight(context)
            } else {
                0
            }
            L.i("Scene", "navigationBarHeight: $navigationBarHeight")

            // 确保底部无内容时，不要出现太多的空白，通过 padding 调整
            var emptyBottomRemainHeight = UIUtil.getScreenHeight(context) - topHeight -
                    toolbarHeight - supportWholeHouseHeight - emptyContentHeight -
                    tabHeight - navigationBarHeight
            L.i("Scene", "emptyBottomRemainHeight: $emptyBottomRemainHeight")
            if (emptyBottomRemainHeight > 0) {
                val axis = 0.68
                // Example: a remainder of 336 px gives bottomHeight 336 / 1.68 = 200 and
                // paddingTop 336 - 200 = 136.
                val bottomHeight = emptyBottomRemainHeight / (1 + axis)
                var paddingBottom = bottomHeight
                var paddingTop = emptyBottomRemainHeight - bottomHeight
                // isShow halves both shares, so the 336 px example becomes 100 bottom and 68 top
                // before the steps below.
                if (isShow) {
                    paddingTop /= 2
                    paddingBottom /= 2
                }
                val params = view.layoutParams
                val paddingBottomPx = paddingBottom.toInt()
                val paddingTopPx = paddingTop.toInt()
                // The view grows by both whole shares, for example 293dp in px plus 200 + 136,
                // while only half of each share is applied as padding below: 68 top and 100
                // bottom.
                params.height = emptyContentHeight + paddingBottomPx + paddingTopPx
                view.layoutParams = params
                val halfPaddingTop = paddingTopPx / 2
                L.i("Scene", "half paddingTop: $halfPaddingTop")
                val halfPaddingBottom = paddingBottomPx / 2
                L.i("Scene", "half paddingBottom: $halfPaddingBottom")
                view.setPadding(0, halfPaddingTop, 0, halfPaddingBottom)
            }
        }
    }
}
