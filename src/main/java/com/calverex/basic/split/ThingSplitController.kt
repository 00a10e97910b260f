/*
 * Decides whether the app runs in split-window embedding mode and tracks whether the screen folds,
 * publishing both as state flows. onHomeCreated starts listening to window layout info. Each
 * layout emission updates the foldable flag and reruns isSupportSplit, which emits into the split
 * flow on the activity's lifecycle scope. The home activity collects that flow and calls
 * LargeScreen.modeChanged whenever the value flips. Split-rule interception is forwarded to
 * whichever SplitRuleContainer is currently assigned.
 */
package com.calverex.basic.split

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.window.embedding.SplitController
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.basic.wrapper.R
import com.calverex.smart.common.ktx.getIntKv
import com.calverex.smart.common.ktx.getResBool
import com.calverex.smart.common.ktx.resolveActivity
import com.calverex.smart.common.ktx.simpleStart
import com.calverex.smart.thingpackconfig.PackConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

object ThingSplitController : SplitRuleContainer {

    const val SPLIT_SWITCH = "app_support_split_window"

    /**
     * Starts false and becomes true only when embedding is enabled and the device is a pad or
     * foldable.
     */
    private val _split = MutableStateFlow(false)

    /**
     * Set from the latest window layout info; it stays false until onHomeCreated's collector has
     * run.
     */
    private val foldable = MutableStateFlow(false)

    val supportSplit: Flow<Boolean> = _split

    val foldableScreen: Flow<Boolean> = foldable

    /**
     * Defaults to NoSplit, and every SplitRuleContainer override at the end of this object
     * forwards to it, so swapping it changes the interception behaviour.
     */
    var ruleContainer: SplitRuleContainer = NoSplit

    @JvmStatic
    fun getCurrentWindowSize(activity: Activity): WindowMetrics =
        WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)

    @JvmStatic
    fun getFullWindowSize(activity: Activity): WindowMetrics =
        WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(activity)

    /**
     * Throws IllegalArgumentException when the context does not resolve to an Activity; the same
     * applies to getFullWindowSize.
     */
    @JvmStatic
    fun getCurrentWindowSize(context: Context): WindowMetrics =
        context.resolveActivity()?.let { getCurrentWindowSize(it) }
            ?: throw IllegalArgumentException("${context::class.qualifiedName} is not activity")


    @JvmStatic
    fun getFullWindowSize(context: Context): WindowMetrics =
        context.resolveActivity()?.let { getFullWindowSize(it) }
            ?: throw IllegalArgumentException("${context::class.qualifiedName} is not activity")

    /**
     * Returns the fraction of the maximum window width that the primary pane takes. On a foldable
     * it is half, so a width of 2000 gives 0.5. Otherwise it is a 9:16 portrait width over the
     * full width, so 2560x1600 gives 900/2560, about 0.35.
     */
    @JvmStatic
    fun getSplitRatio(activity: Activity): Float {
        val metrics = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(activity)
        val width = metrics.bounds.width()
        val minRatioWidth = if (foldable.value) {
            width * 1F / 2
        } else {
            1F * metrics.bounds.height() * 9 / 16
        }
        return minRatioWidth / width
    }

    @JvmStatic
    fun isFoldable() = foldable.value

    @JvmStatic
    fun isSplitConfigOk(context: Context): Boolean {
        val enableByConfig = PackConfig.getBoolean(
            "is_support_split_window",
            R.bool.is_support_split_window.getResBool()
        )

        if (!enableByConfig) return false

        // Both the pack config flag and the platform's split support status must agree before
        // split is considered possible.
        return SplitController.getInstance(context).splitSupportStatus ==
                SplitController.SplitSupportStatus.SPLIT_AVAILABLE
    }

    @JvmStatic
    fun isSupportSplit(context: Context): Boolean {
        // Switch values 0 and 1 both follow isSplitConfigOk, and any other value disables split.
        val switch = SPLIT_SWITCH.getIntKv(0)
        val isEmbedSupport = when {
            // SPLIT_SWITCH -> 0 代表按照配置实现
            switch == 0 -> isSplitConfigOk(context)

            // SPLIT_SWITCH -> 1 代表配置支持时开启分屏
            isSplitConfigOk(context) && switch == 1 -> true

            // 其他值 强制关闭分屏
            else -> false
        }

        (context.resolveActivity() as? FragmentActivity)?.lifecycleScope?.launch {
            // The emit only runs if the context resolves to a FragmentActivity; otherwise the flow
            // keeps its previous value.
            _split.emit(isEmbedSupport && (ThingPadUtil.isPad() || foldable.value))
        }

        log("support embed:$isEmbedSupport, is pad:${ThingPadUtil.isPad()}, foldable:${foldable.value}")
        return _split.value
    }

    private fun log(info: String) = L.i("ThingSplitController", info)

    @JvmStatic
    fun onHomeCreated(activity: FragmentActivity) {

        activity.onWindowLayoutInfoChange()

        activity.lifecycleScope.launch {

            // 分屏状态变化时通知 LargeScreen 切换模式
            var lastSplitStatus = _split.value
            // Applies the current mode once up front. The StateFlow then replays that same value
            // first, and the comparison below skips it.
            LargeScreen.modeChanged(activity)
            supportSplit.collectLatest {
                if (lastSplitStatus != it) {
                    lastSplitStatus = it
                    LargeScreen.modeChanged(activity)
                }
            }
        }
    }

    private fun FragmentActivity.onWindowLayoutInfoChange() {
        simpleStart {
            lifecycleScope.launch(Dispatchers.Default) {
                // Collection runs off the main thread on Dispatchers.Default and is tied to this
                // activity's lifecycle scope.
                WindowInfoTracker.getOrCreate(this@onWindowLayoutInfoChange)
                    .windowLayoutInfo(this@onWindowLayoutInfoChange).collect { info ->
                        foldable.emit(info.displayFeatures.isNotEmpty() && info.displayFeatures[0] is FoldingFeature)

                        // Recomputes split support on every layout change, because the result
                        // depends on the foldable value emitted just above.
                        isSupportSplit(this@onWindowLayoutInfoChange)

                        // 存储一份可折叠信息
                        if (foldable.value) {
                            // Only ever writes true here, so the stored flag is never cleared by
                            // this code.
                            ThingSecurityPreferenceGlobalUtil.set("is_foldable_device", true)
                        }
                    }
            }
        }
    }

    override fun canFinish(): Boolean = ruleContainer.canFinish()

    override fun destroy() = ruleContainer.destroy()

    override fun interceptNewIntent(intent: Intent, top: Int) =
        ruleContainer.interceptNewIntent(intent, top)

    override fun interceptRouter(origin: UrlBuilder) = ruleContainer.interceptRouter(origin)

    override fun interceptStartActivity(
        intent: Intent,
        requestCode: Int,
        bundle: Bundle?
    ) = ruleContainer.interceptStartActivity(intent, requestCode, bundle)
}
