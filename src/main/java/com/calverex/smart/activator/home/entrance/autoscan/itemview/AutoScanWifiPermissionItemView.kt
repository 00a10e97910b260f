/*
 * Drives one auto-scan row that reports what blocks device scanning: Wi-Fi off, Bluetooth or
 * location off, Wi-Fi details missing or not connected, or a usable Wi-Fi network shown by its
 * SSID. Every state method reads lateinit views assigned in initView, so initView must have run
 * first or Kotlin throws UninitializedPropertyAccessException. Each state method rewrites the
 * title, the content, and the visibility of the two glyph icons and the warning badge, so the row
 * shows only the last state applied.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R

class AutoScanWifiPermissionItemView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attr, defAttr) {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    // Icon font that supplies the glyphs shown in the tab icons
    private val typeface: Typeface = Typeface.createFromAsset(context.assets, "iconfont.ttf")

    /**
     * A TextView rather than an image: its icon is a glyph drawn with the icon font.
     */
    private lateinit var mIvTabFirstIcon: TextView
    /**
     * Warning badge paired with the first icon; only the "turn on" states show it.
     */
    private lateinit var mIvFirstIcWarning: ImageView

    private lateinit var mIvTabSecondIcon: TextView

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.WIFI_PERMISSION_TYPE
    }

    override fun initView() {
        mTvTitle = mRootView.findViewById(R.id.tvTabTitle)
        mTvContent = mRootView.findViewById(R.id.tvTabContent)
        mIvTabFirstIcon = mRootView.findViewById(R.id.ivTabFirstIcon)
        mIvFirstIcWarning = mRootView.findViewById(R.id.ivFirstIcWarning)
        mIvTabSecondIcon = mRootView.findViewById(R.id.ivTabSecondIcon)
    }


    fun unopenWifi() {
        mTvTitle.text = context.getString(R.string.thing_activator_open_wifi_text)
        mTvContent.text = context.getString(R.string.activator_open_wifi_desc)
        // The font is set before the glyph text so the character renders from the icon font.
        mIvTabFirstIcon.typeface = typeface
        mIvTabFirstIcon.text = "\uf352"
        mIvTabFirstIcon.visibility = View.VISIBLE
        mIvFirstIcWarning.visibility = View.VISIBLE
        // The second icon is hidden so only one icon slot is visible in this state.
        mIvTabSecondIcon.visibility = View.GONE
    }

    fun availableWifi(ssid: String) {
        mTvTitle.text = ssid
        // The text is cleared so an earlier state's description does not stay under the SSID.
        mTvContent.text = ""
        mIvFirstIcWarning.visibility = View.GONE
        mIvTabFirstIcon.visibility = View.GONE
        mIvTabSecondIcon.visibility = View.GONE
    }

    fun unopenBlueToothOrLocationPermission() {
        mTvTitle.text = context.getString(R.string.thing_activator_open_bluetooth_text)
        mTvContent.text = context.getString(R.string.activator_open_bluetooth_desc)
        mIvTabFirstIcon.typeface = typeface
        mIvTabFirstIcon.text = "\uf351"
        mIvTabFirstIcon.visibility = View.VISIBLE
        mIvFirstIcWarning.visibility = View.VISIBLE
        mIvTabSecondIcon.visibility = View.GONE
    }

    fun availableBlueToothOrLocation() {
        // Hides the whole row and leaves its children untouched; no method in this class sets the
        // row visible again.
        visibility = View.GONE
    }

    fun notInputWifiInfo() {
        mTvTitle.text = context.getString(R.string.thing_activator_config_wifi_text)
        mTvContent.text = context.getString(R.string.activator_config_wifi_desc)
        // This state uses the second icon slot without a badge, unlike the two "turn on" states.
        mIvTabSecondIcon.typeface = typeface
        mIvTabSecondIcon.text = "\uf34f"
        mIvTabSecondIcon.visibility = View.VISIBLE
        mIvFirstIcWarning.visibility = View.GONE
        mIvTabFirstIcon.visibility = View.GONE
    }

    /**
     * Sets the same title, description and glyph as notInputWifiInfo, so the two states look
     * identical.
     */
    fun unconnectWifi() {
        mTvTitle.text = context.getString(R.string.thing_activator_config_wifi_text)
        mTvContent.text = context.getString(R.string.activator_config_wifi_desc)
        mIvTabSecondIcon.typeface = typeface
        mIvTabSecondIcon.text = "\uf34f"
        mIvTabSecondIcon.visibility = View.VISIBLE
        mIvFirstIcWarning.visibility = View.GONE
        mIvTabFirstIcon.visibility = View.GONE
    }
}
