/*
 * Narrows panel activities on pad or foldable screens to a centred column and reports that
 * column's size to callers as Bundles. The entry point is attachWindow. It remembers the last GZL
 * panel activity, applies the layout, and reapplies it whenever the decor view changes size. For
 * ThingRCTSmartPanelActivity it also fits React modal dialogs to the panel on every global layout.
 * applyWindowLayout uses either the half-height sizing or the width cap from getPanelWidth, and
 * records which one it used in weak sets that fitAllModals reads later. The pad check is cached
 * once per process.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Size
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewTreeObserver
import android.view.WindowInsets
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.views.modal.ReactModalHostView
import com.aldano.core.base.util.findActivity
import com.aldano.core.base.util.getRealDisplayMetrics
import com.aldano.core.base.util.hasHingeSensor
import com.calverex.basic.split.LargeScreen
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.rnplugin.trctorientationmanager.TRCTOrientationManager
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.roundToInt

internal object FoldPanelWindow {
    /**
     * Result of hasHingeSensor. It is computed on the first isPadDevice call and reused
     * afterwards, whichever context is passed later.
     */
    private var cachedPad: Boolean? = null
    /**
     * Set only by attachWindow for GZL panel activities. getWindowSize reads it when a context has
     * no activity.
     */
    private var lastActivity: WeakReference<Activity>? = null
    private val gzlActivityNames = setOf(
        "GZLActivity",
        "GZLTabActivity",
        "GZLLoadingActivity",
    )
    /**
     * Activities given the half-height panel width by applyWindowLayout. Removing one restores
     * MATCH_PARENT. Weak keys let destroyed activities drop out.
     */
    private val sizedActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
    /**
     * Dialog root views that already have listeners, so each view is observed once.
     */
    private val fittedDialogRoots = Collections.newSetFromMap(WeakHashMap<View, Boolean>())
    /**
     * Activities whose explicit width was capped by applyPanelWidth. Together with
     * sizedActivities, this set gates fitAllModals.
     */
    private val resizedActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())
    /**
     * Activities for which restoreTabletFlag has already run once the React context extras
     * existed.
     */
    private val patchedActivities = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

    /**
     * The key is the short side in pixels, plus the orientation on tablet screens only. For
     * example, short side 1812 on a tablet in landscape (2) gives "1812:2", while a phone with
     * short side 1080 gives "1080" for both orientations.
     */
    fun getCacheKey(context: Context, orientation: Int = context.resources.configuration.orientation): String =
        getShortSide(context).let { shortSide ->
            if (isTabletScreen(context)) "$shortSide:$orientation" else shortSide.toString()
        }

    /**
     * A non-GZL activity yields null even if it is a panel. A context without an activity tries
     * the last GZL activity and then the display metrics.
     */
    fun getWindowSize(context: Context?): Size? {
        val activity = context?.findActivity()

        if (activity == null) {
            // Activity 를 찾을 수 없으면 마지막으로 기억한 GZL 패널 Activity 의 window 크기를 사용
            val cached = lastActivity?.get()?.takeUnless { it.isDestroyed }
            if (cached != null) {
                // If that activity no longer qualifies for panel sizing, this also falls through
                // to the display fallback.
                getActivityWindowSize(cached)?.let { return it }
            }

            // 그것도 없으면 디스플레이 크기로 계산
            return getScreenSizeFallback(context)
        }

        val isGzl = activity.isGzlPanelActivity()

        if (isGzl) {
            return getActivityWindowSize(activity)
        } else {
            return null
        }
    }

    /**
     * Returns 0 when the display mode is unavailable, which makes isTabletScreen false.
     */
    private fun getShortSide(context: Context): Int =
        getPhysicalDisplaySize(context)?.let { minOf(it.width, it.height) } ?: 0

    /**
     * The window height excludes the top status bar and bottom navigation bar insets, while the
     * screen values keep the full size. For example, 984x2208 with insets of 80 and 50 gives a
     * window of 984x2078 and a screen of 984x2208.
     */
    fun getActivityWindowBundle(activity: Activity): Bundle? {
        val size = getActivityWindowSize(activity) ?: return null
        val systemBarsHeight = getSystemBarsHeight(activity)
        return buildBundle(size.width, size.height - systemBarsHeight, size.width, size.height)
    }

    fun getActivityWindowSize(activity: Activity): Size? {
        // currentWindowMetrics requires API 30, so older devices never get panel sizing.
        if (Build.VERSION.SDK_INT < 30 || !activity.isPanelActivity()) return null
        // 가로 방향으로 고정된 panel 은 조정하지 않음
        if (activity.isFixedOrientation()) return null
        // 태블릿 크기 화면이거나 좁은 대화면일 때만 조정
        if (!(isTabletScreen(activity) || isNarrowLargeScreen(activity))) return null

        val metrics = activity.windowManager.currentWindowMetrics
        val bounds = metrics.bounds
        // For example, bounds of 1768x2208 at density 2.625 give a limit of 984 and half the
        // height is 1104, so min(1104, min(1768, 984)) yields 984x2208.
        return createPanelSize(activity, bounds.width(), bounds.height())
    }

    /** 높이의 절반, 화면 폭, 폭 상한 중 가장 작은 값을 panel 폭으로 사용 */
    private fun createPanelSize(context: Context, width: Int, height: Int) = Size(
        minOf((height * 0.5f).roundToInt(), minOf(width, context.getNarrowWidthLimit())),
        height,
    )

    /**
     * Uses the same screen-eligibility test as getActivityWindowSize, but measures the real
     * display instead of a window.
     */
    private fun getScreenSizeFallback(context: Context?): Size? {
        context ?: return null
        val metrics = getRealDisplayMetrics(context) ?: return null

        if (!isTabletScreen(context) && !isNarrowLargeScreen(context)) return null
        return createPanelSize(context, metrics.widthPixels, metrics.heightPixels)
    }

    /**
     * The screen dimensions default to the window dimensions, so passing two values reports them
     * for both.
     */
    fun buildBundle(
        width: Int,
        height: Int,
        screenWidth: Int = width,
        screenHeight: Int = height,
    ) = Bundle().apply {
        putInt("window_width", width)
        putInt("window_height", height)
        putInt("screen_width", screenWidth)
        putInt("screen_height", screenHeight)
    }

    /**
     * Only the four landscape request constants count. A portrait lock or an unspecified
     * orientation still allows resizing.
     */
    fun Activity.isFixedOrientation(): Boolean =
        requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE ||
                requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE

    /**
     * Insets are read ignoring visibility, so hidden system bars are still subtracted.
     */
    private fun getSystemBarsHeight(activity: Activity): Int {
        if (Build.VERSION.SDK_INT < 30) return 0
        val insets = activity.windowManager.currentWindowMetrics.windowInsets
        return insets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top +
                insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom
    }

    /** 좁힐 panel 폭(px), 좁힐 필요가 없으면 null.
     * 원래 폭보다 넓히지 않음 — 원래 폭이 폭 상한보다 클 때만 상한을 돌려줌. */
    fun getPanelWidth(activity: Activity, width: Int): Int? = when {
        activity is ThingRCTSmartPanelActivity -> {
            // IPC 카메라 panel 은 조정하지 않음
            val isIpcCameraPanel = activity.javaClass.name.contains(".ipc.camera.")
            when {
                isIpcCameraPanel -> null
                LargeScreen.isSplitOrPad(activity) -> activity.getNarrowWidthLimit()
                            .takeIf { width > it }
                else -> null
            }
        }

        else -> null
    }

    /**
     * Used only when no half-height size applies. The width is capped but the height and gravity
     * are left unchanged.
     */
    private fun applyPanelWidth(activity: Activity) {
        val window = activity.window ?: return
        val attrs = window.attributes
        val originalWidth = attrs.width
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped, so only explicit pixel widths get
        // capped.
        if (originalWidth <= 0) return
        val target = getPanelWidth(activity, originalWidth) ?: return
        // The activity is marked before the resize so that fitAllModals will handle its modals.
        resizedActivities.add(activity)
        attrs.width = target
        // Reassigning the attributes is what applies the changed width to the window.
        window.attributes = attrs
    }

    @Suppress("DEPRECATION")
    private fun restoreTabletFlag(activity: Activity) {
        // An activity is marked only after its React context extras exist, so earlier calls retry
        // on later layouts.
        if (patchedActivities.contains(activity)) return
        if (activity !is ThingRCTSmartPanelActivity) return
        val context = activity.reactContext ?: return
        // The panel's launch extras (React Native 0.76 keeps no extras on the context).
        val extra = activity.intent?.extras ?: return
        patchedActivities.add(activity)
        // Only when the aldano_narrow_pad extra is true does this clear TRCTOrientationManager's
        // private mIsPad field by reflection. Failures are logged, not thrown.
        if (!extra.getBoolean("aldano_narrow_pad")) return

        runCatching {
            // This return leaves restoreTabletFlag entirely when the module is absent.
            val mgr = context.getNativeModule(TRCTOrientationManager::class.java) ?: return
            TRCTOrientationManager::class.java.getDeclaredField("mIsPad")
                .apply { isAccessible = true }
                .setBoolean(mgr, false)
        }.onFailure { e -> Timber.w(e, "Restore orientation module failed") }
    }

    /**
     * Prefers the half-height panel size. Otherwise, in split or pad mode, it uses LargeScreen's
     * safe area (index 0 is width, 1 is height) with the width capped.
     */
    fun getWindowBundle(activity: Activity): Bundle? =
        getActivityWindowBundle(activity) ?: when {
            LargeScreen.isSplitOrPad(activity) -> {
                LargeScreen.getSafeAreaSize(activity).let { safe ->
                    // safe area 폭을 기준으로 panel 폭을 계산
                    buildBundle(getPanelWidth(activity, safe[0]) ?: safe[0], safe[1])
                }
            }

            else -> null
        }

    fun attachWindow(activity: Activity) {
        if (!activity.isPanelActivity()) return

        // lastActivity is updated before FoldMiniAppEnvAdapter.installEnvAdapter runs, so the adapter
        // already sees this activity.
        if (activity.isGzlPanelActivity()) {
            // Activity 를 찾을 수 없는 context 에서 크기를 계산할 때 사용
            lastActivity = WeakReference(activity)
            FoldMiniAppEnvAdapter.installEnvAdapter()
        }
        applyWindowLayout(activity)

        val window = activity.window ?: return
        val decorView = window.decorView ?: return

        decorView.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) return@addOnLayoutChangeListener
            applyWindowLayout(activity)
        }

        if (activity is ThingRCTSmartPanelActivity) {
            // Runs on every global layout. fitAllModals returns at once for activities this object
            // never resized.
            decorView.viewTreeObserver.addOnGlobalLayoutListener {
                fitAllModals(activity, decorView)
            }
        }
    }

    /**
     * Depth-first walk of the whole tree. Modal hosts themselves are not descended into.
     */
    private fun forEachModalHost(view: View, block: (ReactModalHostView) -> Unit) {
        when (view) {
            is ReactModalHostView -> block(view)
            is ViewGroup -> for (i in 0 until view.childCount) {
                forEachModalHost(view.getChildAt(i), block)
            }
        }
    }

    private fun fitAllModals(activity: Activity, root: View) {
        if (activity !in sizedActivities && activity !in resizedActivities) return
        // The tablet flag is restored before any modal is fitted.
        restoreTabletFlag(activity)
        forEachModalHost(root) { fitModalWindow(activity, it) }
    }

    private fun fitModalWindow(activity: Activity, modal: ReactModalHostView) {
        val window = modal.dialog?.window ?: return
        // A forced modal width applies only to half-height sized activities. Capped-only
        // activities skip setLayout but still get their dialog root observed.
        val panelWidth = activity.window
            ?.attributes
            ?.width
            ?.takeIf { activity in sizedActivities && it > 0 }

        if (panelWidth != null) {
            val attrs = window.attributes
            // Comparing first avoids a redundant setLayout, which would trigger another layout and
            // another global-layout callback.
            if (attrs.width != panelWidth || attrs.gravity != Gravity.CENTER) {
                window.setLayout(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                window.setGravity(Gravity.CENTER)
            }
        }

        window.decorView.findDialogRootView()?.also { it.observeDialogRoot() }
    }

    private fun ViewGroup.observeDialogRoot() {
        // add returns false for a root that is already observed, so listeners attach once.
        if (!fittedDialogRoots.add(this)) return
        // When the React content view (the first child) differs in size from the dialog root, its
        // node is resized to the root size on the native modules queue. The id and sizes are read
        // here, on the UI thread, before posting.
        val updateSize = update@{
            val child = getChildAt(0) ?: return@update
            val rootWidth = width
            val rootHeight = height
            if (rootWidth <= 0 || rootHeight <= 0) return@update
            if (child.width == rootWidth && child.height == rootHeight) return@update
            val reactContext = context as? ReactContext ?: return@update
            val childId = child.id
            reactContext.runOnNativeModulesQueueThread {
                runCatching {
                    reactContext.getNativeModule(UIManagerModule::class.java)
                        ?.updateNodeSize(childId, rootWidth, rootHeight)
                }.onFailure { Timber.w(it, "Fit modal content size failed") }
            }
        }
        addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateSize() }
        // Runs once after the current layout pass, covering a root that never changes size again.
        post(updateSize)
        // 내용 크기가 맞춰지거나 300ms 가 지날 때까지 그리기를 미룸
        val deadline = SystemClock.uptimeMillis() + 300L
        // Returning false cancels the frame and postInvalidateOnAnimation requests another, so
        // drawing polls each frame until the child width matches the root or 300 ms have passed.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val child = getChildAt(0)
                if (width > 0 && child != null && child.width == width) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else if (SystemClock.uptimeMillis() > deadline) {
                    viewTreeObserver.removeOnPreDrawListener(this)
                } else {
                    postInvalidateOnAnimation()
                    return false
                }
                return true
            }
        })
    }

    private fun View.findDialogRootView(): ViewGroup? {
        // Matches the nested dialog root class by its name string and returns the first match
        // depth-first.
        if (this is ViewGroup && javaClass.name == "com.facebook.react.views.modal.ReactModalHostView\$DialogRootViewGroup") return this
        if (this !is ViewGroup) return null
        for (i in 0 until childCount) {
            getChildAt(i).findDialogRootView()?.let { return it }
        }
        return null
    }

    private fun applyWindowLayout(activity: Activity) {
        val window = activity.window ?: return
        val panelSize = getActivityWindowSize(activity)
        // With no panel size, the full-size layout is restored only if this object had sized the
        // window, and then the width cap is tried.
        if (panelSize == null) {
            if (sizedActivities.remove(activity)) {
                window.setLayout(MATCH_PARENT, MATCH_PARENT)
            }
            applyPanelWidth(activity)
            return
        }

        sizedActivities.add(activity)
        val attrs = window.attributes
        // Skipping an unchanged layout matters because this runs from a layout-change listener.
        if (attrs.width == panelSize.width && attrs.height == MATCH_PARENT) return
        window.setLayout(panelSize.width, MATCH_PARENT)
        window.setGravity(Gravity.CENTER)
    }

    /**
     * Both the package prefix and one of the listed simple names must match.
     */
    fun Activity.isGzlPanelActivity() =
        isGzlActivityClass(this) && gzlActivityNames.contains(javaClass.simpleName)

    fun isGzlActivityClass(activity: Activity): Boolean =
        activity.javaClass.name.startsWith("com.zenlanex.smart.gzlminiapp.core.view.GZL")

    /**
     * The camera panel is excluded by its exact class name.
     */
    private fun Activity.isPanelActivity() =
        (this is ThingRCTSmartPanelActivity && javaClass.name != "com.calverex.smart.ipc.camera.rnpanel.activity.TRCTSmartCameraPanelActivity") ||
                isGzlPanelActivity()

    private fun isTabletScreen(context: Context): Boolean {
        if (!isPadDevice(context)) return false
        val metrics = getRealDisplayMetrics(context) ?: return false
        // 짧은 변의 길이(인치)
        val inches = getShortSide(context) / minOf(metrics.xdpi, metrics.ydpi)

        return inches >= 4f
    }

    /**
     * hasHingeSensor is evaluated only while cachedPad is null.
     */
    private fun isPadDevice(context: Context): Boolean = cachedPad ?: hasHingeSensor(context)
        .also { cachedPad = it }

    private fun isNarrowLargeScreen(context: Context): Boolean {
        if (!isPadDevice(context)) return false
        val size = getPhysicalDisplaySize(context) ?: return false
        val shortSide = minOf(size.width, size.height)
        val longSide  = maxOf(size.width, size.height)
        // 짧은 변이 폭 상한보다 크고 긴 변이 짧은 변의 2배 미만인 화면
        return shortSide > context.getNarrowWidthLimit() && longSide < shortSide / 0.5f
    }

    fun getPhysicalDisplaySize(context: Context): Size? {
        // Reads the default display's physical mode, not the display of the given context. Returns
        // null if the service or the display is unavailable.
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        val mode = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)?.mode ?: return null

        return Size(mode.physicalWidth, mode.physicalHeight)
    }

    /**
     * 375 dp converted to pixels, for example 1125 at density 3.
     */
    private fun Context.getNarrowWidthLimit(): Int =
        (375 * resources.displayMetrics.density).roundToInt()

}
