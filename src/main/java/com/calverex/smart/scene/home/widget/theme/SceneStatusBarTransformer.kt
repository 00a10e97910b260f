/*
 * Builds the status bar color from the scene nav feature bean's background color and ignores the
 * incoming color. Style 2, and style 3 in light mode, swap in the theme's alpha. Style 3 in dark
 * mode and all other styles return the background unchanged. With no bean, the result is
 * ThingTheme.b1.
 */
package com.calverex.smart.scene.home.widget.theme

import com.calverex.smart.api.MicroContext
import com.calverex.smart.home.theme.api.HomeTheme
import com.calverex.smart.home.theme.api.PropertyTransformer
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.home.nav.feature.SceneNavFeatureBean
import com.calverex.smart.uibizcomponents.home.nav.ThingSceneNav as ThingNativeSceneNav
import kotlin.math.roundToInt

class SceneStatusBarTransformer : PropertyTransformer<Int> {
    override fun transform(
        theme: HomeTheme?,
        style: Int,
        dark: Boolean,
        color: Int?
    ): Int? {
        // When the service is absent or returns null, a scene nav is created and asked for its
        // bean instead.
        val bean = UIUtil.getUiCompomentService()?.getFeatureBean(
            MicroContext.getApplication(),
            "sceneNav", SceneNavFeatureBean::class.java
        ) ?: ThingNativeSceneNav(
            MicroContext.getApplication()
        ).obtainFeatureBean()
        if (bean != null) {
            val colorBg: Int = bean.getBackgroundColor()
            return when (style) {
                2 -> {
                    theme?.let {
                        // The mask keeps the low 24 color bits and the shift puts the new alpha on
                        // top. For example, 0xFF112233 with alpha 0.5 becomes 0x80112233.
                        val alpha: Int = (255 * theme.alpha).roundToInt()
                        (colorBg and 16777215) or (alpha shl 24)
                    } ?: colorBg
                }

                3 -> {
                    if (dark) {
                        colorBg
                    } else {
                        theme?.let {
                            // 自定义状态栏背景支持透明度
                            val alpha: Int = (255 * theme.alpha).roundToInt()
                            (colorBg and 16777215) or (alpha shl 24)
                        } ?: colorBg
                    }
                }

                else -> {
                    colorBg
                }
            }
        } else {
            return ThingTheme.b1
        }
    }
}
