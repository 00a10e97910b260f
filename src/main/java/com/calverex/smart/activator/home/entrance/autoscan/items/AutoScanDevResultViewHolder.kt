/*
 * Binds one device result row: init caches the title, action and device list views, and update
 * fills them from AutoScanDeviceResultUIBean, nests a horizontal device list and can play a
 * scale-in animation. Clicks on the add text go to a separately stored listener, so the listener
 * and the update can arrive in either order.
 */
package com.calverex.smart.activator.home.entrance.autoscan.items

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.activator.home.entrance.R
import com.calverex.smart.activator.home.entrance.autoscan.adapter.AutoScanDevResultListAdapter
import com.calverex.smart.activator.home.entrance.autoscan.widget.NeverScrollLinearLayoutManager
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.viewutil.AutoSizeTextView
import com.calverex.smart.uispec.list.plug.text.AbsTextViewHolder

class AutoScanDevResultViewHolder(itemView: View) :
    AbsTextViewHolder<AutoScanDeviceResultUIBean>(itemView) {

    private var tvTitle: TextView? = null
    private var btnAction: RelativeLayout? = null
    private var tvAction: AutoSizeTextView? = null
    private var rvDevice: RecyclerView? = null

    private var mActionClicker: View.OnClickListener? = null

    init {
        btnAction = itemView.findViewById(R.id.rlAddDevice)
        tvAction = itemView.findViewById(R.id.btnAdd)
        tvTitle = itemView.findViewById(R.id.tvTitle)
        rvDevice = itemView.findViewById(R.id.rvDevResult)
    }

    override fun update(bean: AutoScanDeviceResultUIBean) {
        super.update(bean)

        tvTitle?.let {
            // On layouts treated as a normal pad, the title is capped at the thing_dp_120 width,
            // and elsewhere maxWidth is left as it was.
            if (ActivatorLargeScreenWrapper.showAsNormalPad(itemView.context)) {
                val maxTextWidth = itemView.context.resources.getDimension(R.dimen.thing_dp_120).toInt()
                it.maxWidth = maxTextWidth
            }
        }
        // Null texts leave the previous text in place instead of clearing it.
        bean.actionButtonText?.let { text ->
            tvAction?.text = text
        }
        bean.text?.let { text ->
            tvTitle?.text = text
        }

        rvDevice?.let {
            // A new layout manager and adapter are created on every update, which discards earlier
            // list state.
            it.layoutManager = NeverScrollLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL)
            // The list is shown reversed: [A, B, C] displays as C, B, A, and a null list becomes
            // empty.
            val devList = bean.devList?.reversed() ?: emptyList()
            it.adapter = AutoScanDevResultListAdapter(it.context).apply { notifyDeviceChanged(devList) }
        }

        // mActionClicker is read at click time, so a later setActionButtonClickListener call still
        // takes effect.
        tvAction?.setOnClickListener { view ->
            mActionClicker?.onClick(view)
        }

        if (bean.needEnterInAnimation) {
            // Grows from zero to full size around the row's centre over 640 ms.
            val scaleAnimation = ScaleAnimation(0f,
                1f,
                0f,
                1f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f).apply {
                    duration = 640L
            }
            itemView.startAnimation(scaleAnimation)
        }
    }


    fun setActionButtonClickListener(clickListener: View.OnClickListener) {
        mActionClicker = clickListener
    }

}
