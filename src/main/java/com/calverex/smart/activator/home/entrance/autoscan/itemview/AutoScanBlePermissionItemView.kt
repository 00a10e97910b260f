/*
 * Shows the row asking the user to turn on Bluetooth or location permission. Setup binds the tab's
 * title, content, icon and warning views; a caller then either fills them with the Bluetooth
 * prompt through unopenBlueToothOrLocationPermission or hides the whole row through
 * availableBlueToothOrLocation.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.R

class AutoScanBlePermissionItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attributeSet, defAttr) {

    private lateinit var mTvTitle: TextView
    private lateinit var mTvContent: TextView
    /**
     * Both icon slots are TextViews; the first one shows a glyph from the icon font rather than an
     * image.
     */
    private lateinit var mIvTabFirstIcon: TextView
    private lateinit var mIvTabSecondIcon: TextView
    private lateinit var mIvFirstIcWarning: ImageView
    /**
     * Icon font loaded from the app assets for each instance; only
     * unopenBlueToothOrLocationPermission applies it.
     */
    private val typeface =
        Typeface.createFromAsset(context.assets, "iconfont.ttf")

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_common_tab_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.BLUETOOTH_PERMISSION_TYPE
    }

    override fun initView() {
        mTvTitle = mRootView.findViewById(R.id.tvTabTitle)
        mTvContent = mRootView.findViewById(R.id.tvTabContent)
        mIvTabFirstIcon = mRootView.findViewById(R.id.ivTabFirstIcon)
        mIvFirstIcWarning = mRootView.findViewById(R.id.ivFirstIcWarning)
        mIvTabSecondIcon = mRootView.findViewById(R.id.ivTabSecondIcon)


    }


    /**
     * Reuses the shared tab layout for the Bluetooth prompt: sets both texts, switches the first
     * icon to a font glyph, shows the warning image and hides the second icon.
     */
    fun unopenBlueToothOrLocationPermission() {
        mTvTitle.text = context.getString(R.string.thing_activator_open_bluetooth_text)
        mTvContent.text = context.getString(R.string.activator_open_bluetooth_desc)
        mIvTabFirstIcon.let {
            it.typeface = typeface
            it.text = "\uf351"
        }
        mIvFirstIcWarning.visibility = VISIBLE
        mIvTabSecondIcon.visibility = GONE
    }


    fun availableBlueToothOrLocation() {
        this.visibility = GONE
    }
}
