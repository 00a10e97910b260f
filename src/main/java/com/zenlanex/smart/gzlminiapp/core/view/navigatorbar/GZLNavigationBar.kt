/*
 * Implements the mini-app navigation bar: a FrameLayout that inflates its layout, finds its child
 * views once and keeps the theme colors as hex strings. Every constructor runs init, which finds
 * the views, reads the theme colors from GZLWrapper (except in the layout preview), picks the
 * icons and hides the left buttons. The protocol methods report to a VoidCallBack through success
 * or fail, then complete. Color changes go to the bound capsule view and animate the container
 * background from the last stored color. onPageDetach cancels any running animation.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.TimingFunc
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

@Keep
class GZLNavigationBar : FrameLayout, NavigationBarProtocol {

    /**
     * Filled by initView during construction; the methods below dereference them with !!, so a
     * layout without these ids throws there.
     */
    private var layout_container: FrameLayout? = null
    private var btn_back: ImageButton? = null
    private var btn_home: SimpleDraweeView? = null
    private var progress_bar: ProgressBar? = null
    private var tv_title: TextView? = null
    private var layoutProgressText: LinearLayout? = null
    /**
     * The first access inflates the layout into this view; initView reads it from the constructor,
     * so later reads reuse that root.
     */
    private val contentView by lazy { inflate(context, R.layout.view_gzl_navigationbar, this) }
    /**
     * Found only when setLeftImage first runs, not in initView.
     */
    private val iv_left by lazy { contentView.findViewById<SimpleDraweeView>(R.id.gzl_navigationbar_iv_left)!! }
    /**
     * Optional; calls forwarded with ?. do nothing until bindCapsuleView supplies a view.
     */
    private var gzlCapsuleView: GZLCapsuleView? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context, attrs, defStyle)
    }

    /**
     * Kept as strings because the next color change parses the stored background as its animation
     * start; initView overwrites both with theme values outside edit mode.
     */
    private var backgroundColor: String? = "#fff8f8f8"
    private var frontColor: String? = "#e6000000"

    /**
     * complete runs in finally, so it follows either success or fail.
     */
    override fun hideHomeButton(callBack: VoidCallBack?) {
        try {
            hideHomeButton()
            callBack?.success()
        } catch (e: Exception) {
            e.printStackTrace()
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    fun hideHomeButton() {
        btn_home!!.visibility = View.GONE
    }

    private fun hexColor(color: Int): String {
        // The alpha byte is kept, so 0x80112233 becomes "#80112233". A translucent theme color is
        // stored with its alpha and later animations start from the translucent value.
        return String.format("#%08X", color)
    }

    /**
     * The one background animator; each color change replaces it, and onPageDetach cancels it.
     */
    private var colorAnim: ObjectAnimator? = null

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        initView(contentView)
    }

    private fun initLeftButton() {
        // 默认隐藏返回按钮
        btn_back!!.visibility = View.INVISIBLE
        // INVISIBLE keeps the back button's space in the layout, while the home button is GONE and
        // takes none.
        hideHomeButton()
    }

    private fun initView(view: View) {
        layout_container = view.findViewById(R.id.gzl_navigationbar_layout_container)
        btn_back = view.findViewById(R.id.gzl_navigationbar_btn_back)
        btn_home = view.findViewById(R.id.gzl_navigationbar_btn_home)
        progress_bar = view.findViewById(R.id.gzl_navigationbar_progress_bar)
        tv_title = view.findViewById(R.id.gzl_navigationbar_tv_title)
        layoutProgressText = view.findViewById(R.id.gzl_layout_progress_text)
        // isInEditMode is true in the layout preview, where GZLWrapper is not called and the
        // defaults above stay.
        if (!isInEditMode) {
            backgroundColor = hexColor(GZLWrapper.get_B1_Color())
            layout_container?.setBackgroundColor(GZLWrapper.get_B1_Color())
            tv_title?.setTextColor(GZLWrapper.get_B1_N1_Color())
            frontColor = hexColor(GZLWrapper.get_B1_N1_Color())
        }
        setFrontColor()
        initLeftButton()
    }

    private fun setBackgroundColor() {
        // An unparsable string is ignored and the container keeps its current color.
        backgroundColor?.let {
            try {
                layout_container!!.setBackgroundColor(Color.parseColor(it))
            } catch (e: Exception) {

            }
        }
    }

    private fun setFrontColor() {
        frontColor?.let {
            try {
                tv_title!!.setTextColor(Color.parseColor(it))
                // When ColorUtil reports the front color as light, the "_dark" drawables are used;
                // otherwise the plain ones are used.
                if (ColorUtil.isLightColor(ColorUtil.parseColor(frontColor!!))) {
                    btn_home!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gzl_home_dark))
                    btn_back!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_miniapp_back_dark))
                } else {
                    btn_home!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gzl_home))
                    btn_back!!.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_miniapp_back))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun bindCapsuleView(gzlCapsuleView: GZLCapsuleView?) {
        this.gzlCapsuleView = gzlCapsuleView
    }

    fun hideBackButton() {
        btn_back!!.visibility = View.GONE
    }

    /**
     * isLoading follows the progress bar's visibility; its setter is private, so only this method
     * and showNavigationBarLoading change it.
     */
    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {
        try {
            progress_bar!!.visibility = View.GONE
            isLoading = false
            callBack?.success()
        } catch (e: Exception) {
            e.printStackTrace()
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    var isLoading = false
        private set

    /**
     * Android's cancel also fires onAnimationEnd, so a pending resultCallback still gets complete.
     */
    fun onPageDetach() {
        if (colorAnim != null) {
            colorAnim?.cancel()
        }
    }

    fun setLeftImage(uriPath: String?) {
        // A null or empty path hides the image. Any other path makes it visible and loads it
        // through setImageURI.
        if (uriPath == null || uriPath.isEmpty()) {
            iv_left.visibility = View.GONE
        } else {
            if (View.GONE == iv_left.visibility) {
                iv_left.visibility = View.VISIBLE
            }
            iv_left.setImageURI(uriPath)
        }
    }

    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        setNavigationBarColorAnim(frontColor, backgroundColor, animation, callBack, null)
    }

    @SuppressLint("ObjectAnimatorBinding")
    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        animCallBack: ((rgb: Int) -> Unit)?
    ) {
        // The capsule view receives the same arguments, callback included, before this bar changes
        // anything.
        gzlCapsuleView?.setNavigationBarColor(frontColor, backgroundColor, animation, resultCallback)
        this.frontColor = frontColor
        // Cancelling the previous animator stops two animations writing the same property; its end
        // listener still fires complete for the earlier call.
        colorAnim?.cancel()
        colorAnim = null
        try {
            // The start value is the stored previous background string. If either string fails to
            // parse, the exception is caught, colorAnim stays null and the else branch below
            // applies the color without animation.
            colorAnim = ObjectAnimator.ofInt(
                this.layout_container, "backgroundColor",
                // 从哪个颜色开始变
                Color.parseColor(this.backgroundColor),
                // 到哪个颜色结束
                Color.parseColor(backgroundColor)
            )
        } catch (err: Exception) {
            err.printStackTrace()
        }
        try {
            // success is reported once the title and icons are updated, before the background
            // animation ends; complete comes later from the end listener.
            setFrontColor()
            resultCallback?.success()
        } catch (err: Exception) {
            err.printStackTrace()
            resultCallback?.fail()
        }

        if (colorAnim != null) {
            // The colors are compared as strings. For example, "#ffffffff" to "#ff000000" with
            // duration 300 animates for 300 ms, while a repeated "#ff000000" gets 0 and jumps at
            // once. "#FFFFFF" and "#ffffff" count as different.
            if (this.backgroundColor != null && this.backgroundColor != backgroundColor && null != animation?.duration) {
                colorAnim?.duration = animation.duration!!.toLong()
            } else {
                colorAnim?.duration = 0
            }
            // Without ArgbEvaluator, ofInt would step through the packed int numerically and show
            // unrelated colors partway through.
            colorAnim?.setEvaluator(ArgbEvaluator())
            colorAnim?.interpolator = when (animation?.timingFunc) {
                TimingFunc.easeIn -> AccelerateInterpolator()
                TimingFunc.easeOut -> DecelerateInterpolator()
                TimingFunc.easeInOut -> AccelerateDecelerateInterpolator()
                else -> LinearInterpolator()
            }
            // Each frame passes the current ARGB int to animCallBack; any exception it throws is
            // swallowed.
            colorAnim?.addUpdateListener {
                try {
                    animCallBack?.invoke(it.animatedValue.toString().toInt())
                } catch (e: Exception) {
                }
            }
            colorAnim?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Also fires for zero-duration animations, so complete comes after every started
                // animation.
                override fun onAnimationEnd(animation: Animator) {
                    resultCallback?.complete()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            colorAnim?.start()
            // Stored after start, so the next call animates from this target.
            this.backgroundColor = backgroundColor
        } else {
            // Without an animator, the new string is stored and applied directly; an unparsable
            // value leaves the container unchanged.
            this.backgroundColor = backgroundColor
            setBackgroundColor()
            resultCallback?.complete()
        }
    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {
        try {
            tv_title!!.text = title
            callBack?.success()
        } catch (e: Exception) {
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    fun setOnBackClickListener(l: OnClickListener?) {
        btn_back!!.setOnClickListener(l)
    }

    fun setOnCloseClickListener(l: OnClickListener?) {
        gzlCapsuleView?.setOnCloseClickListener(l)
    }

    fun setOnCloseLongClickListener(l: OnLongClickListener?) {
        gzlCapsuleView?.setOnCloseLongClickListener(l)
    }

    fun setOnHomeClickListener(l: OnClickListener?) {
        btn_home!!.setOnClickListener(l)
    }

    fun setOnMoreClickListener(l: OnClickListener?) {
        gzlCapsuleView?.setOnMoreClickListener(l)
    }

    /**
     * This sets the color directly without updating the stored backgroundColor, so the next
     * animated change still starts from the stored string.
     */
    fun setRootViewBackground(color: Int) {
        layout_container?.setBackgroundColor(color)
    }

    /**
     * Centers the title at the 17dp size with equal side margins. LayoutParams here means
     * FrameLayout.LayoutParams, and the margins are set only when the container uses that type.
     */
    fun setTitleCenter() {
        tv_title!!.gravity = Gravity.CENTER
        tv_title!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.miniapp_title_size_dp_17).toFloat()
        )
        // Assigning layoutParams back is what makes the new margins take effect.
        val params = layoutProgressText!!.layoutParams
        if (params is LayoutParams) {
            layoutProgressText!!.gravity = Gravity.CENTER
            params.leftMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
            layoutProgressText!!.layoutParams = params
        }
    }

    /**
     * Left-aligned variant: a larger title size, the 16dp start margin and the usual right margin.
     */
    fun setTitleLeft() {
        tv_title!!.gravity = Gravity.CENTER_VERTICAL
        tv_title!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_22).toFloat()
        )
        val params = layoutProgressText!!.layoutParams
        if (params is LayoutParams) {
            layoutProgressText!!.gravity = Gravity.START
            params.leftMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_margin_16)
            params.rightMargin = resources.getDimensionPixelSize(R.dimen.miniapp_nav_title_margin)
            layoutProgressText!!.layoutParams = params
        }
    }

    /**
     * The back and home buttons are kept exclusive: showing one hides the other.
     */
    fun showBackButton() {
        btn_back!!.visibility = View.VISIBLE
        btn_home!!.visibility = View.GONE
    }

    fun showHomeButton() {
        btn_back!!.visibility = View.GONE
        btn_home!!.visibility = View.VISIBLE
    }

    /**
     * Sets the isLoading flag, the counterpart of hideNavigationBarLoading.
     */
    override fun showNavigationBarLoading(callBack: VoidCallBack?) {
        try {
            progress_bar!!.visibility = View.VISIBLE
            isLoading = true
            callBack?.success()
        } catch (e: Exception) {
            callBack?.fail()
        } finally {
            callBack?.complete()
        }
    }

    companion object {
        /**
         * Tint drawable according to color.
         *
         * @param context Context
         * @param drawableId id from R.drawable.xxx
         * @param color Color of Int, could be Color.RED or "res/colors/xxx"
         * @return Drawable Drawable with tint
         */
        @JvmStatic
        @JvmOverloads
        fun tintDrawable(context: Context, drawableId: Int, color: Int = GZLWrapper.get_B1_N1_Color()): Drawable? {
            // Wrapping gives a drawable that DrawableCompat can tint on every API level. A missing
            // resource returns null, and the default tint is the theme's B1_N1 color.
            return ContextCompat.getDrawable(context, drawableId)?.let {
                DrawableCompat.wrap(it).apply { DrawableCompat.setTint(this, color) }
            }
        }
    }
}
