/*
 * Collects the UI helpers used by scene screens: confirmation and tint dialogs built on
 * ThingCommonDialog, toasts, screen and bar measurements, status bar styling, and a shared
 * theme-change listener. The text dialogs share one title rule: when the title is blank, the
 * content becomes the title and no message is shown. Bar heights are looked up by name among the
 * platform's "dimen" resources. The only mutable state is one ThemeCallback, created by
 * registerThemeCallback and cleared by unregisterThemeCallback, so a later register keeps the
 * first lambda until unregister runs.
 */
package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.Display
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import com.calverex.smart.api.MicroContext
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.base.utils.ThingSizeUtils
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.scene.business.pack.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.api.AbsThemeService
import com.calverex.smart.theme.api.ThemeCallback
import com.calverex.smart.theme.util.NightModeUtil
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import com.calverex.smart.uibizcomponents.external.AbsUiBizCmpService
import com.calverex.smart.uispecs.component.util.ViewUtil
import com.calverex.smart.utils.CommonUtil
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.toast.ThingCommonToastManager
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum
import com.calverex.smart.widget.toast.ThingToastManager

object UIUtil {
    private const val TAG = "UIUtil"
    /**
     * Set on the first registerThemeCallback and kept until unregisterThemeCallback; while it is
     * non-null, a lambda passed to a later register call is ignored.
     */
    private var themeCallback: ThemeCallback? = null

    /**
     * Resolved on first access and then cached, including a null result, so a service that is
     * missing at first use stays null afterwards.
     */
    private val themeService: AbsThemeService? by lazy { serviceOf(AbsThemeService::class) }
    /**
     * Unlike themeService, this is looked up again on every call.
     */
    fun getUiCompomentService(): AbsUiBizCmpService? = serviceOf(AbsUiBizCmpService::class)

    fun showTintDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null,
    ) {
        // The dialog closes only through its buttons, not by touching outside it. For example,
        // title = null and content = "Saved" gives a dialog titled "Saved" with no message. A null
        // confirmCallback means the button gets no listener.
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId),
                if (confirmCallback != null) object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        // Dismisses first and then runs the callback. The dialog argument may be
                        // null, so the call is null-safe.
                        dialog?.dismiss()
                        confirmCallback.invoke()
                    }
                } else null
            ).show()
    }

    /**
     * Same as the overload above plus messageGravity. Calls that omit messageGravity resolve to
     * the first overload, because Kotlin prefers the candidate that leaves fewer defaults
     * unfilled. The gravity only shows when the title is non-blank, since otherwise there is no
     * message.
     */
    fun showTintDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null,
        messageGravity: Int = Gravity.START,
    ) {
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setMessageGravity(messageGravity)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId),
                if (confirmCallback != null) object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        confirmCallback.invoke()
                    }
                } else null
            ).show()
    }

    /**
     * Both buttons dismiss before their callback runs. Cancel still dismisses when cancelCallback
     * is null.
     */
    fun showConfirmDialog(
        context: Context,
        content: String,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        cancelResId: Int = R.string.cancel,
        confirmCallback: () -> Unit,
        cancelCallback: (() -> Unit)? = null,
    ) {
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false)
            .setMessage(if (title.isNullOrBlank()) null else content)
            .setTitle(if (title.isNullOrBlank()) content else title)
            .setPositiveButton(
                context.getString(confirmResId), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        confirmCallback.invoke()
                    }
                }
            ).setNegativeButton(
                context.getString(cancelResId),
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        cancelCallback?.invoke()
                    }
                }
            ).show()

    }

    /**
     * The title is passed through unchanged, even when null. The custom view takes the place of
     * the message text.
     */
    fun showCustomViewTintDialog(
        context: Context,
        content: View,
        title: String? = null,
        confirmResId: Int = R.string.thing_confirm,
        confirmCallback: (() -> Unit)? = null,
    ) {
        ThingCommonDialog.Builder(context)
            .setDialogType(0)
            .setDismissOnTouchOutside(false).setCustomView(content).setTitle(title)
            .setPositiveButton(
                context.getString(confirmResId),
                if (confirmCallback != null) object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        confirmCallback.invoke()
                    }
                } else null
            ).show()
    }

    /**
     * Uses the ALARM style unless a different style is passed.
     */
    fun showToast(
        context: Context,
        content: String,
        toastStyle: ThingCommonToastStyleEnum = ThingCommonToastStyleEnum.ALARM
    ) {
        ThingCommonToastManager.newBuilder(context)
            .style(toastStyle)
            .content(content).show()
    }

    fun dp2px(context: Context, dpValue: Float): Int {
        return ThingSizeUtils.dip2px(context, dpValue)
    }

    /**
     * The context must be an Activity, because the cast below throws otherwise. Returns 0 when the
     * navigation bar is hidden.
     */
    fun getNavigationBarHeight(context: Context): Int {
        return with(context.resources) {
            val orientation = this.configuration.orientation
            val isPortrait = orientation == Configuration.ORIENTATION_PORTRAIT
            if (ThingBarUtils.isNavBarVisible(context as Activity)) {
                getInternalDimensionSize(
                    context,
                    if (isPortrait) "navigation_bar_height" else "navigation_bar_height_landscape"
                )
            } else {
                0
            }

        }
    }

    // Reads a system dimension and rescales it from the system density to the context's density
    private fun getInternalDimensionSize(context: Context, key: String): Int {
        // Stays 0 when getIdentifier finds nothing (it returns 0) or the resource lookup throws.
        var result = 0
        try {
            val resourceId =
                context.resources.getIdentifier(key, "dimen", "android")
            if (resourceId > 0) {
                // Example: a 48dp dimension with a context density of 2.0 gives 96 px. Multiplying
                // by a system density of 3.0 and dividing by 2.0 gives 144, the size at the system
                // density.
                result = Math.round(context.resources.getDimensionPixelSize(resourceId) * Resources.getSystem().displayMetrics.density / context.resources.displayMetrics.density)
            }
        } catch (e: Resources.NotFoundException) {
            // ignore
        }
        return result
    }

    /**
     * Read on every access from the application, so values follow the application's configuration
     * rather than any activity's.
     */
    private val resources: Resources
        get() = MicroContext.getApplication().resources

    fun getStatusBarHeight(): Int {
        // Returns 0 when neither lookup below yields a height.
        var statusBarHeight = 0
        var resourceId =
            resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        // Fall back to the internal resource id via reflection on older platforms
        if (statusBarHeight == 0 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            try {
                val clazz = Class.forName("com.android.internal.R\$dimen")
                // The instance only serves as a receiver for the field read.
                val `object` = clazz.newInstance()
                val str = clazz.getField("status_bar_height")[`object`]?.toString()
                if (str != null) {
                    resourceId = Integer.parseInt(str)
                    statusBarHeight = resources.getDimensionPixelSize(resourceId)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        return statusBarHeight
    }

    @Deprecated(
        "maybe wrong when landscape. use getScreenHeight(activity) instead",
        ReplaceWith("getScreenHeight(activity)")
    )
    fun getScreenHeight(): Int {
        return ThingScreenUtils.getScreenHeight()
    }

    fun getScreenHeight(activity: Activity): Int {
        // getRealSize does not subtract system decorations, and its axes follow the current
        // rotation, so in landscape y is the shorter side.
        val display = activity.windowManager.defaultDisplay
        val screenSize = getRealSizeForDisplay(display)
        return screenSize.y
    }

    @Deprecated(
        "maybe wrong when landscape. use getScreenWidth(activity) instead",
        ReplaceWith("getScreenWidth(activity)")
    )
    fun getScreenWidth(): Int {
        return ThingScreenUtils.getScreenWidth()
    }

    fun getScreenWidth(activity: Activity): Int {
        val display = activity.windowManager.defaultDisplay
        val screenSize = getRealSizeForDisplay(display)
        return screenSize.x
    }

    fun initSystemBarColor(activity: Activity, @ColorInt color: Int) {
        // Status bar light mode is turned on when the colour counts as light, and only then is the
        // colour applied.
        ThingBarUtils.setStatusBarLightMode(activity, ThingTheme.isLightColor(color))
        ThingBarUtils.setStatusBarColor(activity, color)
    }

    @Deprecated( "use transparentSystemBar instead", ReplaceWith("transparentSystemBar(activity)"))
    fun initSystemBarColorForDialogActivity(activity: Activity?, color: Int) {
        // Delegates unchanged to CommonUtil.
        CommonUtil.initSystemBarColor(activity, color)
    }

    fun transparentSystemBar(activity: Activity) {
        // Light mode is chosen from the theme colour B1, not from what is actually behind the now
        // transparent bar.
        ThingBarUtils.setStatusBarLightMode(activity, ThingTheme.isLightColor(ThingTheme.B1))
        ThingBarUtils.transparentStatusBar(activity)
    }

    private fun getRealSizeForDisplay(display: Display): Point {
        // A new Point is filled and returned on each call.
        val p = Point()
        display.getRealSize(p)
        return p
    }

    fun preventRepeatedClick(mView: View, listener: View.OnClickListener) {
        // Delegates to ViewUtil, which applies its own guard against repeated clicks.
        ViewUtil.preventRepeatedClick(mView, listener)
    }


    fun registerThemeCallback(callBack: () -> Unit) {
        // Builds the wrapper only when none exists, so the lambda from the first call stays in
        // effect.
        if (themeCallback == null) {
            themeCallback = object : ThemeCallback {
                override fun onThemeChanged() {
                    callBack.invoke()
                }
            }
        }
        // Registration happens only when the service exists, its callback list is non-null, and
        // the list does not already hold this callback. Repeat calls therefore never register
        // twice. If the list is null, the field is set but nothing is registered.
        themeService?.run {
            getThemeCallbacks()?.run {
                if (!this.contains(themeCallback)) {
                    themeCallback?.let { themeService?.registerThemeCallback(it) }
                }
            }
        }
    }


    /**
     * Mode 1 is always dark and mode 3 follows the system night setting. Every other value is
     * treated as light.
     */
    private fun isDarkMode() =
        when (ThingTheme.appUiMode) {
            1 -> true
            3 -> NightModeUtil.isSystemNightYesMode()
            else -> false
        }


    fun isUiTemplateEnabled(componentName: String): Boolean {
        // True unless the loader marks the component as having an unspecified style.
        return !FacadeUiConfigLoader.isUnSpecifiedStyleComp(componentName)
    }

    fun unregisterThemeCallback() {
        // Does nothing when nothing was registered. Clearing the field lets the next register call
        // wrap a new lambda.
        themeCallback?.let {
            themeService?.unregisterThemeCallback(it)
            themeCallback = null
        }
    }

    fun showTextToast(context: Context, content: String) {
        // Goes through ThingToastManager with no style setting, unlike showToast.
        ThingToastManager.newBuilder(context)
            .content(content)
            .show()
    }


}
