package com.calverex.smart.activator.ui.kit.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.ui.kit.R
import com.calverex.smart.activator.ui.kit.databinding.DialogWifiCenterDisplayBinding
import com.calverex.smart.activator.ui.kit.databinding.ItemCenterDisplayDialogBinding

/**
 * Centre dialog shown when the phone is on a 5 GHz Wi-Fi the device can't join: switch Wi-Fi
 * (confirm), go on anyway (continue) or close. The Wi-Fi names given are listed as the networks to
 * switch to; with none the list stays hidden.
 */
class WifiCenterDisplayDialog(context: Context, private val ssidList: List<String>?) :
    Dialog(context, R.style.Uispecs_PopupWindow_Dialog) {

    interface DisplayClickListener {
        fun onClose()
        fun onConfirm()
        fun onContinue()
    }

    private var listener: DisplayClickListener? = null
    private val binding = DialogWifiCenterDisplayBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        binding.llClose.setOnClickListener {
            dismiss()
            listener?.onClose()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
        binding.tvContinue.setOnClickListener {
            dismiss()
            listener?.onContinue()
        }
        val list = ssidList.orEmpty()
        binding.recyclerview.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        binding.recyclerview.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ItemCenterDisplayDialogBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun getItemCount() = list.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                ItemCenterDisplayDialogBinding.bind(holder.itemView).tvSsid.text = list[position]
            }
        }
    }

    fun setWifiCenterDisplayListener(listener: DisplayClickListener) {
        this.listener = listener
    }
}
