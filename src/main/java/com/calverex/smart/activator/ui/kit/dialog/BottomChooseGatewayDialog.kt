package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean
import com.calverex.smart.activator.ui.kit.databinding.DialogChooseGatewayBinding
import com.calverex.smart.activator.ui.kit.databinding.ItemBottomChooseDialogBinding

/**
 * Bottom sheet listing the home's gateways to pair sub-devices through. Only an online gateway can
 * be picked. When the devices are not all gateway sub-devices ([isAllZigbeeSub] false), the
 * cancel button reads "skip" and pairs the others without a gateway.
 */
class BottomChooseGatewayDialog(
    context: Context,
    private val gatewayList: List<DeviceGatewayBean>,
    private val isAllZigbeeSub: Boolean
) : Dialog(context) {

    interface GatewayChooseListener {
        fun onGatewayChoose(deviceId: String, deviceName: String)

        fun onSkip()

        fun onCancel()
    }

    private var mListener: GatewayChooseListener? = null
    private var mSelected = gatewayList.indexOfFirst { it.isOnline }
    private val binding = DialogChooseGatewayBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
        binding.rvGatewayList.layoutManager = LinearLayoutManager(context)
        binding.rvGatewayList.adapter = GatewayAdapter()
        if (!isAllZigbeeSub) {
            binding.tvCancel.setText(R.string.thing_activator_skip)
        }
        binding.tvCancel.setOnClickListener {
            if (isAllZigbeeSub) {
                dismiss()
                mListener?.onCancel()
            } else {
                mListener?.onSkip()
            }
        }
        binding.tvConfirm.isEnabled = mSelected >= 0
        binding.tvConfirm.setOnClickListener {
            val gateway = gatewayList.getOrNull(mSelected) ?: return@setOnClickListener
            mListener?.onGatewayChoose(gateway.devId ?: "", gateway.devName ?: "")
        }
        setOnCancelListener { mListener?.onCancel() }
    }

    fun setGatewayChooseListener(listener: GatewayChooseListener) {
        mListener = listener
    }

    private inner class GatewayAdapter : RecyclerView.Adapter<GatewayAdapter.Holder>() {
        inner class Holder(val item: ItemBottomChooseDialogBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(ItemBottomChooseDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = gatewayList.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val gateway = gatewayList[position]
            holder.item.tvTitle.text = gateway.devName
            holder.item.tvStatus.setText(
                if (gateway.isOnline) R.string.thing_activator_gateway_online else R.string.thing_activator_gateway_offline
            )
            holder.item.root.isSelected = position == mSelected
            holder.item.root.isEnabled = gateway.isOnline
            holder.item.root.setOnClickListener {
                if (!gateway.isOnline) return@setOnClickListener
                val old = mSelected
                mSelected = holder.bindingAdapterPosition
                notifyItemChanged(old)
                notifyItemChanged(mSelected)
                binding.tvConfirm.isEnabled = true
            }
        }
    }
}
