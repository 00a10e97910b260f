/*
 * Picks and applies activity transition animations for opening, closing and relaunching mini-app
 * screens through overridePendingTransition, so each call belongs right after the startActivity or
 * finish it animates. openMiniApp and closeMiniApp use the same rule to pick an animation. An
 * explicit "bottom" or "right" transition wins. Otherwise devType 3, when not shown as a normal
 * pad, gets the horizontal pair, and anything else gets the bottom pair. Every helper ignores a
 * null activity.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import kotlin.jvm.JvmStatic

object PageAnimUtil {
    /**
     * TextUtils.equals tolerates a null transition; for example, null transition with devType 3
     * off normal pad animates like "right", while the same call in normal pad mode falls back to
     * bottom.
     */
    @JvmStatic
    fun openMiniApp(activity: Activity?, devType: Int?, transition: String?) {
        if (TextUtils.equals(transition, "bottom")) {
            openMiniAppByBottom(activity)
        } else if (TextUtils.equals(transition, "right")) {
            navigatorTo(activity)
        } else if (null != devType && devType == 3 && !GZLPadUtil.showAsNormalPad()) {
            navigatorTo(activity)
        } else {
            openMiniAppByBottom(activity)
        }

    }

    /**
     * The same resource serves as both enter and exit animation.
     */
    @JvmStatic
    fun noAnim(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_no_anim,
                R.anim.gzl_miniapp_no_anim
            )
        }
    }

    /**
     * Passes gradientType 0, so this overload never chooses the gradient animation.
     */
    fun closeMiniApp(activity: Activity?, devType: Int?, transition: String?) {
        closeMiniApp(activity, devType, transition, 0)
    }

    fun closeMiniApp(
        activity: Activity?,
        devType: Int?,
        transition: String?,
        gradientType: Int
    ) {
        // A gradientType of 1 overrides transition and devType entirely; any other value uses the
        // same rule as openMiniApp.
        if (1 == gradientType) {
            closeMiniAppByGradient(activity);
        } else {
            if (TextUtils.equals(transition, "bottom")) {
                closeMiniAppByBottom(activity)
            } else if (TextUtils.equals(transition, "right")) {
                navigatorBack(activity)
            } else if (null != devType && devType == 3 && !GZLPadUtil.showAsNormalPad()) {
                navigatorBack(activity)
            } else {
                closeMiniAppByBottom(activity)
            }
        }
    }

    //底部打开页面
    fun openMiniAppByBottom(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_bottom,
                R.anim.gzl_miniapp_open_miniapp_out
            )
        }
    }

    //渐变打开页面
    fun openMiniAppByGradient(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_gradient_in,
                R.anim.gzl_miniapp_open_miniapp_out
            )
        }
    }

    fun closeHalfPageAni(activity: Activity?) {
        //收起半屏页面用底部动画
        closeMiniAppByBottom(activity);
    }

    //底部关闭页面
    fun closeMiniAppByBottom(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_open_miniapp_in,
                R.anim.gzl_miniapp_slide_out_bottom
            )
        }
    }

    //渐变关闭页面
    fun closeMiniAppByGradient(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_open_miniapp_in,
                R.anim.gzl_miniapp_gradient_out
            )
        }
    }

    //右侧打开页面
    fun navigatorTo(activity: Activity?) {
        // Pairs with navigatorBack, whose enter and exit resources are the mirrored counterparts.
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_right,
                R.anim.gzl_miniapp_slide_out_left
            )
        }
    }

    //右侧关闭页面
    fun navigatorBack(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_slide_in_left,
                R.anim.gzl_miniapp_slide_out_right
            )
        }
    }

    /**
     * Only the incoming screen animates; the outgoing one uses the no-animation resource.
     */
    fun reLaunchMiniApp(activity: Activity?) {
        if (null != activity) {
            activity.overridePendingTransition(
                R.anim.gzl_miniapp_fade_in,
                R.anim.gzl_miniapp_no_anim
            )
        }
    }


}
