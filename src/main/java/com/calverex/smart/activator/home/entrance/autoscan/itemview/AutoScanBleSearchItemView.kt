/*
 * Shows the row for an ongoing Bluetooth scan: a spinning progress icon above a grid of devices
 * found so far. Setup binds the list to a SearchedDevGridStyleAdapter and starts the rotation;
 * each update call then picks a grid shape from the device count and screen width, installs a new
 * layout manager and hands the list to the adapter.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.SearchedDevGridStyleAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverVerticalScrollGridLayoutManager
import com.calverex.smart.activator.ui.kit.utils.getScreenWidth

class AutoScanBleSearchItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defAttr: Int = 0
) : AbsAutoScanItemView(context, attributeSet, defAttr) {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mAdapter: SearchedDevGridStyleAdapter

    private lateinit var mProcessIv: ImageView
    private var mRotateAnimation: Animation? = null

    override fun getLayout(): Int {
        return R.layout.activator_auto_scan_ble_search_item
    }

    override fun getType(): AutoScanScanItemType {
        return AutoScanScanItemType.BLUE_MULT_SEARCH_DEVICE_SUCCESS_ITEM
    }

    override fun initView() {
        mRecyclerView = mRootView.findViewById(R.id.rv_scan_dev_list)
        mProcessIv = mRootView.findViewById(R.id.ivSearchingBigIcon)

        mAdapter = SearchedDevGridStyleAdapter(context)
        mRecyclerView.adapter = mAdapter

        startAnimation()
    }


    /**
     * Ignores null or empty lists, so the previous devices stay on screen; a non-empty list
     * replaces the layout manager on every call before the adapter data.
     */
    fun update(devList: MutableList<ThingActivatorScanDeviceBean>?) {
        if (devList != null && devList.isNotEmpty()) {
            //修改liner/g布局
            val (spanCount, orientation) = calculateLayoutDirection(devList.size)
            val newLayoutManager =
                NeverVerticalScrollGridLayoutManager(mRecyclerView.context, spanCount).apply {
                    this.orientation = orientation
                }
            mRecyclerView.layoutManager = newLayoutManager
            mAdapter.updateData(devList)
        }
    }

    /**
     * Returns span count and orientation. Column count is how many 138 dp cells fit across the
     * screen, rounded down; up to two full rows scroll vertically with that many columns, and more
     * items switch to two horizontal rows. Example: a 1080 px screen at 3x density gives 1080 /
     * 414 = 2 columns, so 4 devices stay vertical and 5 go horizontal.
     */
    private fun calculateLayoutDirection(itemCount: Int): Pair<Int, Int> {
        val screenWidthWithPx = getScreenWidth(context).toFloat()
        val deviceViewWithDp = 138
        val deviceViewWidthWithPx = ThingThemeUtil.dp2px(context, deviceViewWithDp.toFloat())

        val columnCount = (screenWidthWithPx / deviceViewWidthWithPx).toInt()

        if (itemCount <= columnCount * 2) {
            return Pair(columnCount, RecyclerView.VERTICAL)
        } else {
            return Pair(2, RecyclerView.HORIZONTAL)
        }
    }


    /**
     * Cancels a rotation that is still running before loading a fresh one, then sets a linear
     * interpolator and a 5000 ms duration over whatever the animation resource defines.
     */
    private fun startAnimation() {
        if (null != mRotateAnimation && !mRotateAnimation!!.hasEnded()) {
            mRotateAnimation!!.cancel()
        }
        mRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rorate_circle_progress)
        mRotateAnimation?.interpolator = LinearInterpolator()
        mRotateAnimation?.duration = 5000
        mProcessIv.startAnimation(mRotateAnimation)
    }

}
