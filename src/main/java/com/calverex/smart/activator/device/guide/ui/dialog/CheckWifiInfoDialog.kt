/*
 * Shows a centred confirmation dialog with the Wi-Fi SSID and password and reports the user's
 * choice through OnClickListener. The layout is built in the constructor, so the dialog is ready
 * to show as soon as it is created. Confirming with the checkbox ticked stores true under the
 * NOT_SHOW_WIFI_CHECK_TIP preference key before the callback runs.
 */
package com.calverex.smart.activator.device.guide.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.device.guide.databinding.ActivatorDialogCheckWifiInfoBinding
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper
import com.calverex.smart.activator.ui.kit.utils.dp2px
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil

class CheckWifiInfoDialog(
    context: Context,
    private val ssid: String,
    private val pwd: String?,
    private val onClickListener: OnClickListener
) : Dialog(context) {

    interface OnClickListener {
        fun onClick(isConfirm: Boolean)
    }

    init {
        initView()
    }

    private fun initView() {
        val binding = ActivatorDialogCheckWifiInfoBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        setContentView(binding.root)
        val screenX = ActivatorLargeScreenWrapper.getActivitySafeSize(this.context)[0]
        // The activity's usable width minus 64dp, centred, leaves 32dp on each side; for example,
        // 1080px at 3x density gives 1080 - 192 = 888px.
        val dialogWidth = screenX - 64.dp2px()
        window!!.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        window!!.setGravity(Gravity.CENTER)
        window!!.setBackgroundDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.activator_shape_b4_all_c2
            )
        )
        binding.tvSsid.text = ssid
        binding.tvPwd.text = pwd
        binding.btnNext.setOnClickListener {
            if (binding.checkbox.isChecked) {
                logi("next_dont_tip checkbox is true ")
                ThingSecurityPreferenceGlobalUtil.set(NOT_SHOW_WIFI_CHECK_TIP, true)
            }
            // Dismissing before the callback means the listener always sees this dialog already
            // closed, on both the confirm and the cancel path.
            dismiss()
            onClickListener.onClick(true)
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            onClickListener.onClick(false)
        }
    }

    companion object {
        const val NOT_SHOW_WIFI_CHECK_TIP = "activator_wifi_check_dont_tip"
    }
}
