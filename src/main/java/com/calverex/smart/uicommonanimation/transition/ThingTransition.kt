/*
 * Configures activity, window, dialog and popup animations through one lazily created singleton.
 * Popup and dialog methods only set window properties such as animation style, gravity, size or
 * dim, so the caller shows the popup or dialog afterwards. The popup path also dims the host
 * activity and restores it on dismiss for the four handled types. Window transitions come from an
 * ITransitional callback, and transitionsTo maps each TransitionStyle to an anim pair for
 * overridePendingTransition.
 */
package com.calverex.smart.uicommonanimation.transition

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.transition.Transition
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityOptionsCompat
import com.calverex.smart.uicommonanimation.R
import com.calverex.smart.uicommonanimation.transition.enums.PopupAnimType
import com.calverex.smart.uicommonanimation.transition.enums.TransitionStyle
import com.calverex.smart.uicommonanimation.transition.enums.TransitionStyle.*
import com.calverex.smart.uicommonanimation.transition.enums.TransitionType
import com.calverex.smart.uicommonanimation.transition.enums.TransitionType.*

class ThingTransition private constructor() {

    /**
     * 转场动画
     */
    companion object {
        /**
         * Singleton
         */
        val instance: ThingTransition by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThingTransition() }


    }

    /**
     * currently supports LT2RB, RT2LB, B2T and T2B; the activity window is dimmed while the popup is shown
     */
    @JvmOverloads
    @SuppressLint("HandlerCheck")
    fun showPopupWindowAnimation(activity: Activity, popupWindow: PopupWindow,
                                 type: PopupAnimType, hasContentViewAni: Boolean = false) {
        // The animation style applies when the popup is next shown, so call this before showing
        // it; a popup that is already showing is left as it is.
        if (popupWindow.isShowing) {
            return
        }

        // The activity window alpha drops to 0.7; each of the four branches below sets it back to
        // 1 on dismiss.
        val params = activity.window.attributes
        //pop window back ground alpha
        params.alpha = 0.7f
        activity.window.attributes = params

        if (type == PopupAnimType.LT2RB) {
            popupWindow.animationStyle = R.style.LT2RBPopupAnimation
            // A PopupWindow holds only one dismiss listener, so this replaces any listener the
            // caller set earlier.
            popupWindow.setOnDismissListener {
                val attributes = activity.window.attributes
                attributes.alpha = 1f
                activity.window.attributes = attributes
            }
            return
        }
        if (type == PopupAnimType.RT2LB) {
            popupWindow.animationStyle = R.style.RT2LBPopupAnimation
            popupWindow.setOnDismissListener {
                val attributes = activity.window.attributes
                attributes.alpha = 1f
                activity.window.attributes = attributes
            }
            return
        }
        if (type == PopupAnimType.B2T) {
            popupWindow.animationStyle = R.style.B2TPopupAnimation
            popupWindow.setOnDismissListener {
                val attributes = activity.window.attributes
                attributes.alpha = 1f
                activity.window.attributes = attributes
            }
            return
        }
        if (type == PopupAnimType.T2B) {
            popupWindow.animationStyle = R.style.T2BPopupAnimation
            popupWindow.setOnDismissListener {
                val attributes = activity.window.attributes
                attributes.alpha = 1f
                activity.window.attributes = attributes
                // On dismiss the decor view slides from 100 px back to 0, undoing the shift made
                // when the popup opened.
                if (hasContentViewAni) {
                    popContentAnimation(activity.window.decorView, false)
                }
            }
            // Only T2B can shift the whole decor view, moving it 100 px down over 400 ms as the
            // popup opens.
            if (hasContentViewAni) {
                val decorView = activity.window.decorView
                popContentAnimation(decorView, true)
            }
            return
        }

    }

    /**
     * if you use a dialog , you can use it
     */
    fun showDialogAnimation(dialog: Dialog, type: PopupAnimType) {
        // Without a window there is nothing to configure, so the dialog stays untouched.
        if (null == dialog.window) {
            return
        }
        if (type == PopupAnimType.B2T) {
            // B2T turns the dialog into a full-width sheet sized to its content and pinned to the
            // bottom.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setWindowAnimations(R.style.B2TPopupAnimation)
            dialog.window!!.setGravity(Gravity.BOTTOM)
            return
        }
        if (type == PopupAnimType.T2B) {
            // T2B keeps the dialog's current size and pins it to the top; other types change
            // nothing.
            dialog.window!!.setWindowAnimations(R.style.T2BPopupAnimation)
            dialog.window!!.setGravity(Gravity.TOP)
            return
        }

    }

    /**
     * Sets custom enter and exit transitions on the popup window
     */
    @RequiresApi
    fun showPopupWindowAnimation(popupWindow: PopupWindow,
                                 enterTran: Transition,
                                 exitTran: Transition) {
        popupWindow.enterTransition = enterTran
        popupWindow.exitTransition = exitTran

    }

    /**
     * slides the content view down when showing and back up when hiding
     */
    internal fun popContentAnimation(view: View, isShowOrHide: Boolean) {
        // translationY is in pixels, so the shift is 100 px at any density; each direction starts
        // from a fixed value rather than from the current offset.
        val translationAnimation = if (isShowOrHide) ObjectAnimator.ofFloat(view, "translationY", 0f, 100f) else ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)
        translationAnimation.duration = 400
        translationAnimation.start()
    }


    fun overridePendingTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        // Android applies this only right after startActivity or finish; the first id animates the
        // incoming activity and the second the outgoing one.
        activity.overridePendingTransition(enterAnim, exitAnim)
    }

    /**
     * enables content transitions on the activity window
     */
    fun requestFeature(activity: Activity) {
        // Window features must be requested before setContentView, or Android throws.
        activity.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }

    /**
     * sets the window transition of the given type, built by the callback
     */
    @RequiresApi
    fun showWindowAnimations(activity: Activity, type: TransitionType, transitionCallback: ITransitional) {
        // Each call asks the callback for a fresh Transition and puts it in one of four window
        // slots.
        when (type) {
            ENTER -> activity.window.enterTransition = transitionCallback.buildTransition()
            EXIT -> activity.window.exitTransition = transitionCallback.buildTransition()
            RETURN -> activity.window.returnTransition = transitionCallback.buildTransition()
            REENTER -> activity.window.reenterTransition = transitionCallback.buildTransition()
            else -> {}
        }
    }

    /**
     * starts the activity with a scene transition animation
     */
    fun transitionToActivity(activity: Activity,intent:Intent){
            // No shared elements are passed, so only the window transitions of the two activities
            // play.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
            activity.startActivity(intent, options.toBundle())
    }

    /**
     * overrides the pending activity transition with the animations of the given style
     * @param activity
     */
    fun transitionsTo(activity: Activity, style: TransitionStyle) {
        // Each style resolves to an incoming and outgoing anim pair handed to
        // overridePendingTransition, so call this right after startActivity or finish.
        when (style) {

            // DEFAULT and BACK share one pair, while FORWARD uses the left and right resources the
            // other way round.
            TR_STYLE_COMMON_DEFAULT -> overridePendingTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right)

            TR_STYLE_COMMON_FORWARD -> overridePendingTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
        TR_STYLE_COMMON_BACK -> overridePendingTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right)

            TR_STYLE_COMMON_EASE_IN_OUT -> overridePendingTransition(activity, R.anim.easein, R.anim.easeout)

            // These two vertical styles put slide_none_medium_time on the outgoing side and the
            // incoming side respectively.
            TR_STYLE_COMMON_SLIDE_TOP_FROM_BOTTOM -> overridePendingTransition(activity, R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time)
            TR_STYLE_COMMON_SLIDE_BOTTOM_FROM_TOP -> overridePendingTransition(activity, R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom)

            // SCALE_IN and SCALE_OUT likewise put slide_none on the outgoing side and the incoming
            // side respectively.
            TR_STYLE_COMMON_SCALE_IN -> overridePendingTransition(activity, R.anim.popup_scale_in, R.anim.slide_none)
            TR_STYLE_COMMON_SCALE_OUT -> overridePendingTransition(activity, R.anim.slide_none, R.anim.popup_scale_out)
            TR_STYLE_COMMON_FADE -> overridePendingTransition(activity, R.anim.magnify_fade_in, R.anim.fade_out)

            // The custom styles come in mirrored pairs, and any style not listed passes nothing to
            // overridePendingTransition.
            TR_STYLE_CUSTOM_SLIDE_ENTER_FROM_RIGHT -> overridePendingTransition(activity, R.anim.enter_from_right, R.anim.exit_to_left)
            TR_STYLE_CUSTOM_SLIDE_EXIT_FROM_LEFT -> overridePendingTransition(activity, R.anim.enter_from_left, R.anim.exit_to_right)
            TR_STYLE_CUSTOM_ENTER_FROM_BOTTOM -> overridePendingTransition(activity, R.anim.enter_from_bottom, R.anim.exit_to_alpha)
            TR_STYLE_CUSTOM_EXIT_FROM_ALPHA -> overridePendingTransition(activity, R.anim.enter_from_alpha, R.anim.exit_to_bottom)
            else -> {}
        }
    }
}
