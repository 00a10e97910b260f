/*
 * Shows the gateway tab of the auto-scan list in one of four states: a gateway already chosen, no
 * gateway chosen yet, or a single gateway that is offline or online. initView binds the child
 * views from mRootView and saves the title's starting colors. Each state method then rewrites the
 * title text, its color and which icons show. The state methods touch lateinit fields, so calling
 * one before initView has run throws. Every state hides the first icon and the warning icon, and
 * only the two choose states show the second icon, drawn as a glyph from the icon font loaded in
 * init.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.theme.ThingTheme

class AutoScanGatewayItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attr, defAttr) {
    private lateinit var mIvFirstIcWarning: ImageView
    private lateinit var mIvTabFirstIcon: TextView
    private lateinit var mIvTabSecondIcon: TextView
    private lateinit var mTvContent: TextView
    private lateinit var mTvTitle: TextView
    private lateinit var mTitleDefaultColors: ColorStateList
    /**
     * Icon font read from the app assets once per instance; the second icon uses it so that its
     * glyph text renders as an icon rather than a plain character.
     */
    private val typeface: Typeface

    init {
        Typeface.createFromAsset(context.assets, "iconfont.ttf").also { typeface = it }
    }

    fun alreadyChooseGateway(gatewayName: String) {
        // The title is the gateway label, a colon and the name with no space; for example, a label
        // of "Gateway" and a name of "Hub" give "Gateway:Hub".
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mTvTitle.setTextColor(mTitleDefaultColors)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.VISIBLE)
        mIvTabSecondIcon.setTypeface(this.typeface)
        // The two choose states differ only in this glyph and in the title text; the icons hidden
        // and shown are the same.
        mIvTabSecondIcon.setText("\uf350")
    }

    override fun getLayout(): Int {
        return com.calverex.smart.activator.home.entrance.R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AbsAutoScanItemView.AutoScanScanItemType {
        return AbsAutoScanItemView.AutoScanScanItemType.GATEWAY_CHOOSE_TYPE
    }

    override fun initView() {
        mTvTitle = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvTabTitle)
        // Saved here, before any state method can change it, so that later states can put back the
        // layout's own title colors after onlyOneOfflineGateway has replaced them.
        mTitleDefaultColors = mTvTitle.textColors
        mTvContent = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvTabContent)
        mIvTabFirstIcon = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.ivTabFirstIcon)
        mIvFirstIcWarning = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.ivFirstIcWarning)
        mIvTabSecondIcon = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.ivTabSecondIcon)
    }

    fun gatewayNotChoose() {
        mTvTitle.setText(context.getString(R.string.thing_activator_choose_gateway_title))
        mTvTitle.setTextColor(mTitleDefaultColors)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.VISIBLE)
        mIvTabSecondIcon.setTypeface(this.typeface)
        mIvTabSecondIcon.setText("\uf34f")
    }

    /**
     * Only this state changes the title color; the other states restore the default color. The
     * second icon hidden here is shown again by the states that set its glyph.
     */
    fun onlyOneOfflineGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mTvTitle.setTextColor(ThingTheme.B1().n4)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.GONE)
    }

    /**
     * Same as the offline state except that the title keeps the saved default colors; both
     * single-gateway states hide every icon.
     */
    fun onlyOneOnlineGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mTvTitle.setTextColor(mTitleDefaultColors)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.GONE)
    }
}
