/*
 * Capsule control with a "more" and an "exit" button, inflated from view_gzl_capsule by every
 * constructor and set to GONE when GZLUIConfigManager reports hideCapsule. The button icons track
 * the front color: setNavigationBarColor stores the new colors and reruns setFrontColor, which
 * parses the color and chooses the icon set. Of the NavigationBarProtocol methods, only
 * setNavigationBarColor changes anything here. Click and long-click handlers come from outside
 * through the setters at the end.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.Keep
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.AnimPropObject
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.VoidCallBack
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager

@Keep
class GZLCapsuleView : FrameLayout, NavigationBarProtocol {

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    private var layout_action: LinearLayout? = null
    private var btnMore: ImageButton? = null
    private var btn_exit: ImageButton? = null

    /**
     * Looked up on first use, after init has inflated the layout; the !! throws if the red-dot
     * view is absent.
     */
    private val icon_redBot: View by lazy {
        findViewById<View>(R.id.gzl_capsule_red_bot)!!
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        val view = inflate(context, R.layout.view_gzl_capsule, this)
        initView(view)
    }

    private fun initView(view: View) {
        layout_action = view.findViewById(R.id.gzl_capsule_layout_action)
        btnMore = view.findViewById(R.id.gzl_capsule_btn_more)
        btn_exit = view.findViewById(R.id.gzl_capsule_btn_exit)
        setFrontColor()

        visibility = if (GZLUIConfigManager.instance().hideCapsule) View.GONE else View.VISIBLE
    }


    /**
     * Property initializers run before each constructor body calls init, so the first
     * setFrontColor sees these defaults.
     */
    private var frontColor : String? = "#E6000000"
    private var backgroundColor: String? = "#ffffff"

    /**
     * A null frontColor leaves the icons untouched. A malformed one such as "#fff" makes
     * parseColor throw; the exception is printed and the icons stay as they were.
     */
    private fun setFrontColor() {
        frontColor?.let {
            try {
                val intColor = ColorUtil.parseColor(it)
                // Worked case: the default "#E6000000" has red, green and blue of 0, so brightness
                // is 0, isLightColor is false and the plain icons are set.
                val isLight =  ColorUtil.isLightColor(intColor)
                setCapsuleStyle(isLight)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }

    }

    fun changeRedBotVisibility(visible : Boolean){
        icon_redBot.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun hideHomeButton(callBack: VoidCallBack?) {

    }

    override fun hideNavigationBarLoading(callBack: VoidCallBack?) {

    }

    /**
     * The flag comes from isLightColor, so a light front color selects the _dark drawables.
     */
    fun setCapsuleStyle(isDark: Boolean) {
            if (isDark){
                btnMore?.setImageResource(R.drawable.ic_gzl_more_dark)
                btn_exit?.setImageResource(R.drawable.ic_gzl_close_dark)
            }else{
                btnMore?.setImageResource(R.drawable.ic_gzl_more)
                btn_exit?.setImageResource(R.drawable.ic_gzl_close)
            }
    }

    /**
     * animation and callBack are not used; the change is applied at once.
     */
    override fun setNavigationBarColor(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        callBack: VoidCallBack?
    ) {
        this.frontColor = frontColor
        this.backgroundColor = backgroundColor
        setFrontColor()
    }

    override fun setNavigationBarColorAnim(
        frontColor: String?,
        backgroundColor: String?,
        animation: AnimPropObject?,
        resultCallback: VoidCallBack?,
        callBack: ((Int) -> Unit)?
    ) {

    }

    override fun setNavigationBarTitle(title: String?, callBack: VoidCallBack?) {

    }

    override fun showNavigationBarLoading(callback: VoidCallBack?) {

    }

    fun setOnCloseClickListener(mBtnCloseEvent: OnClickListener?) {
        btn_exit?.setOnClickListener(mBtnCloseEvent)
    }

    fun setOnCloseLongClickListener(mBtnCloseEvent: OnLongClickListener?) {
        btn_exit?.setOnLongClickListener(mBtnCloseEvent)
    }

    fun setOnMoreClickListener(mBtnMoreEvent: OnClickListener?) {
        btnMore?.setOnClickListener(mBtnMoreEvent)
    }

}
