/*
 * Works out how many cards fit in one row of the scene grids on phone and pad layouts. Each span
 * count divides the usable width, screen width minus padding on both sides plus one gap, by one
 * card's minimum width plus a gap. The minimum width comes from a feature bean supplied by the UI
 * component service or, failing that, by a native card view; with no bean at all, a fixed base
 * width times the rounded display density is used. The result is never below 1.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.oneClickGo.ThingNativeOneClickGoItemView
import com.calverex.smart.uibizcomponents.oneClickGo.bean.OneClickGoItemViewFeatureBean
import com.calverex.smart.uibizcomponents.recommendCard.ThingRecommendCardItemView as ThingNativeRecommendCardItemView
import com.calverex.smart.uibizcomponents.recommendCard.bean.RecommendCardItemFeatureBean
import com.calverex.smart.uibizcomponents.sceneAutoCard.ThingSceneAutoCardView as ThingNativeSceneAutoCardView
import com.calverex.smart.uibizcomponents.sceneAutoCard.bean.SceneAutoCardViewFeatureBean
import kotlin.math.roundToInt

object PadSceneUtil {
    fun getSpanCount(pad: Boolean, activity: Activity, fullWidth: Boolean, key: String): Int {
        // fullWidth chooses the max window size instead of the safe area; the first element of the
        // array is passed on as screenWidth.
        return getSpanCount(pad, activity, key, if (fullWidth) {
            LargeScreen.getMaxWindowSizeInt(activity)[0]
        } else {
            LargeScreen.getSafeAreaSize(activity)[0]
        })
    }

    fun getSpanCount(pad: Boolean, activity: Activity, key: String, screenWidth: Int): Int {
        // Falls back to a freshly built native view's feature when the service is absent or
        // returns null; the result may still be null.
        val oneClickBenchMark: OneClickGoItemViewFeatureBean? = UIUtil.getUiCompomentService()?.getFeatureBean(
            activity,
            "sceneOneClick",
            OneClickGoItemViewFeatureBean::class.java
        ) ?: ThingNativeOneClickGoItemView(activity).feature
        val autoCardBenchMark: SceneAutoCardViewFeatureBean? = UIUtil.getUiCompomentService()?.getFeatureBean(
            activity,
            "sceneAuto",
            SceneAutoCardViewFeatureBean::class.java
        ) ?: ThingNativeSceneAutoCardView(activity).feature
        L.i("SpanResolver", " screenWidth---->>>:$screenWidth")
        //homepage_scene_one_click_span_count微件基准宽度
        var oneClickBenchMarkDp = if (pad) 220 else 160
        //homepage_scene_auton_click_span_count微件基准宽度
        var autoCardBenchMarkDp = if (pad) 343 else 300
        //getMinWidth返回像素值；没有特性配置时，按屏幕密度把基准宽度换算成像素
        if (oneClickBenchMark != null) {
            oneClickBenchMarkDp =
                if (pad) oneClickBenchMark.getPadMinWidth(activity) else oneClickBenchMark.getMinWidth(activity)
            L.i("SpanResolver", "$key oneClickBenchMark---->>>:$oneClickBenchMarkDp")
        } else {
            // Density is rounded before multiplying, so a density of 2.75 uses 3 and 160 becomes
            // 480.
            oneClickBenchMarkDp = oneClickBenchMarkDp * getDensity(activity).roundToInt()
        }
        if (autoCardBenchMark != null) {
            autoCardBenchMarkDp =
                if (pad) autoCardBenchMark.getPadMinWidth(activity) else autoCardBenchMark.getMinWidth(activity)
            L.i("SpanResolver", "$key autoCardBenchMark---->>>:$autoCardBenchMarkDp")
        } else {
            autoCardBenchMarkDp = autoCardBenchMarkDp * getDensity(activity).roundToInt()
        }
        val spanCount: Float
        //微件展示的距离左右
        val padding = ThingThemeUtil.dp2px(activity, ThingTheme.getDimen("P4"))
        //间隔
        val gap = if (pad) 20 else 10
        // Any key other than this one uses the auto card width.
        if ("homepage_scene_one_click_span_count" == key) {
            spanCount =
                (screenWidth - (padding * 2) + gap).let { (it * 1f / (oneClickBenchMarkDp + gap)) }
        } else {
            spanCount =
                (screenWidth - (padding * 2) + gap).let { (it * 1f / (autoCardBenchMarkDp + gap)) }
        }
        L.i("SpanResolver", " spanCount---->>>:$spanCount")
        L.i("SpanResolver", "$key get span count for the first time:$spanCount, device is pad")
        // Widths too small for one card still get one column, since roundNumber would otherwise
        // return 0.
        if (spanCount < 1) {
            return 1;
        }
        return roundNumber(spanCount)
    }

    private fun getDensity(mContext: Context): Float {
        val dm = DisplayMetrics()
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(dm)
        return dm.density
    }

    /**
     * Truncates, and rounds up only when the fraction exceeds 0.7: 2.75 gives 3 but 2.6 gives 2,
     * so only a nearly full extra card earns a column.
     */
    private fun roundNumber(number: Float): Int {
        var intNumber = number.toInt()
        val remainder = number - intNumber
        if (remainder > 0.7) {
            intNumber++
        }
        return intNumber
    }

    /**
     * 获取推荐卡片的spanCount
     */
    fun getRecommendCardSpanCount(mContext: Context, isPad: Boolean): Int {
        val smartRecommendBenchMark: RecommendCardItemFeatureBean? = UIUtil.getUiCompomentService()?.getFeatureBean(
            mContext,
            "sceneRecommend",
            RecommendCardItemFeatureBean::class.java
        ) ?: ThingNativeRecommendCardItemView(mContext).feature
        //微件基准宽度
        var smartRecommendBenchMarkDp = if (isPad) 343 else 300
        if (smartRecommendBenchMark != null) {
            val benchMark: Int = if (isPad) {
                (smartRecommendBenchMark.getPadMinWidth(mContext))
            } else {
                (smartRecommendBenchMark.getMinWidth(mContext))
            }
            smartRecommendBenchMarkDp = benchMark
            L.i("SpanResolver", "$ smartRecommendBenchMark---->>>:$smartRecommendBenchMarkDp")
        }
        //屏幕宽度
        val screenWidth = ThingScreenUtils.getScreenWidth()
        //微件展示的距离左右
        val padding = ThingThemeUtil.dp2px(mContext, ThingTheme.getDimen("P4"))
        //间隔
        val gap = if (isPad) 20 else 10

        // Integer division truncates, without the 0.7 rounding of getSpanCount; the density factor
        // applies only when no bean was found, as bean widths are used as given. Example: 994 /
        // (300 × 3 + 10) = 1.
        val spanCount =
            (screenWidth - (padding * 2) + gap) / (smartRecommendBenchMarkDp * (if (smartRecommendBenchMark != null) 1 else getDensity(mContext).roundToInt()) + gap)
        if (spanCount < 1) {
            return 1
        }
        return spanCount
    }
}
