package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.theme.ThingTheme

/**
 * Row that shows gateway selection state; each public method below sets the whole row for one
 * state.
 */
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
    /**
     * Loaded once per view instance; createFromAsset throws if "iconfont.ttf" is missing from
     * assets.
     */
    private val typeface: Typeface

    init {
        Typeface.createFromAsset(context.assets, "iconfont.ttf").also { typeface = it }
    }

    /**
     * Title is the resource string, a colon, then the name with no space, e.g. name "Hub1" gives
     * "<string>:Hub1".
     */
    fun alreadyChooseGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        // The second icon is a TextView, so the glyph code point below renders as an icon only
        // with this typeface.
        mIvTabSecondIcon.setTypeface(this.typeface)
        mIvTabSecondIcon.setText("\uf350")
    }

    override fun getLayout(): Int {
        return com.calverex.smart.activator.home.entrance.R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AbsAutoScanItemView.AutoScanScanItemType {
        return AbsAutoScanItemView.AutoScanScanItemType.GATEWAY_CHOOSE_TYPE
    }

    /**
     * All lateinit views are bound here; calling a state method before this throws
     * UninitializedPropertyAccessException.
     */
    override fun initView() {
        mTvTitle = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvTabTitle)
        mTvContent = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvTabContent)
        mIvTabFirstIcon = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.ivTabFirstIcon)
        mIvFirstIcWarning = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.ivFirstIcWarning)
        mIvTabSecondIcon = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.ivTabSecondIcon)
    }

    fun gatewayNotChoose() {
        mTvTitle.setText(context.getString(R.string.thing_activator_choose_gateway_title))
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setTypeface(this.typeface)
        mIvTabSecondIcon.setText("\uf34f")
    }

    /**
     * Only this state changes the title color, and no other method restores it. The views hidden
     * here are never made visible again by this class.
     */
    fun onlyOneOfflineGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mTvTitle.setTextColor(ThingTheme.B1().n4)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.GONE)
    }

    fun onlyOneOnlineGateway(gatewayName: String) {
        mTvTitle.setText(context.getString(R.string.thing_gateway) + ":" + gatewayName)
        mIvTabFirstIcon.setVisibility(View.GONE)
        mIvFirstIcWarning.setVisibility(View.GONE)
        mIvTabSecondIcon.setVisibility(View.GONE)
    }
}
