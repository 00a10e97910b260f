/*
 * Shows the devices found by auto-scan in a list, with an add button whose tap goes to a callback
 * set by the caller. The view appears only once notifyDataChanged gets a non-empty list, growing
 * in with a scale animation. clearData empties the adapter and hides the view again, so the next
 * non-empty list replays the entrance. The adapter is built in initView, so adapter calls made
 * before then are skipped by the safe-call operator.
 */
package com.calverex.smart.activator.home.entrance.autoscan.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.AutoScanDevResultListAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView

class AutoScanSearchResultItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsAutoScanItemView(context, attrs, defStyleAttr) {
    private lateinit var btnAction: RelativeLayout
    private var mAdapter: AutoScanDevResultListAdapter? = null
    private var onAddDeviceClickListener: (() -> Unit)? = null
    private lateinit var rvDevice: RecyclerView
    private lateinit var tvAction: AutoSizeTextView
    private lateinit var tvTitle: TextView

    private fun showAnimation() {
        // Scales X and Y from 0 to full size over 640 ms; pivot type 1 is
        // Animation.RELATIVE_TO_SELF, so 0.5 puts the pivot at the view's center.
        val scaleAnimation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 0.5f)
        scaleAnimation.duration = 640L
        startAnimation(scaleAnimation)
    }

    fun clearData() {
        mAdapter?.clearData()
        // Hiding the view here lets the next non-empty list pass the GONE check in
        // notifyDataChanged and play the entrance animation again.
        visibility = View.GONE
        clearAnimation()
    }

    override fun getLayout(): Int {
        return com.calverex.smart.activator.home.entrance.R.layout.activator_auto_scan_dev_result_item
    }

    override fun getType(): AbsAutoScanItemView.AutoScanScanItemType {
        return AbsAutoScanItemView.AutoScanScanItemType.SEARCH_DEVICE_SUCCESS_ITEM
    }

    override fun initView() {
        btnAction = mRootView.findViewById(R.id.rlAddDevice)
        tvAction = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.btnAdd)
        tvTitle = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.tvTitle)
        rvDevice = mRootView.findViewById(com.calverex.smart.activator.home.entrance.R.id.rvDevResult)
        AutoScanDevResultListAdapter(context).also { mAdapter = it }
        rvDevice.adapter = mAdapter
        rvDevice.layoutManager = NeverScrollLinearLayoutManager(rvDevice.context, 0)
        // Only the add text view gets a click listener; a tap made before
        // setOnAddDeviceClickListener has been called does nothing.
        tvAction.setOnClickListener { onAddDeviceClickListener?.invoke() }
    }

    fun notifyDataChanged(list: List<ThingActivatorScanDeviceBean>?) {
        logi("notifyDataChanged list: $list")
        // Null or empty lists are ignored and leave the view as it was; they do not hide it, since
        // only clearData does that.
        if (!list.isNullOrEmpty()) {
            // The animation runs only on the change from GONE to VISIBLE, so lists that arrive
            // while the view is shown only update the adapter.
            if (visibility == View.GONE) {
                visibility = View.VISIBLE
                showAnimation()
            }
            mAdapter?.notifyDeviceChanged(list)
        }
    }

    fun setOnAddDeviceClickListener(invoke: () -> Unit) {
        onAddDeviceClickListener = invoke
    }
}
