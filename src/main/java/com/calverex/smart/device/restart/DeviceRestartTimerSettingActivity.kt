package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.databinding.ActivityDeviceTimerRestartBinding
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import java.text.DateFormatSymbols
import java.util.Locale

/**
 * The reboot timer of a device: time, repeat days and on/off. Saving adds the timer (mode 2) or
 * updates it (mode 1) and hands it back to the reboot screen.
 */
class DeviceRestartTimerSettingActivity : BaseActivity() {
    private lateinit var binding: ActivityDeviceTimerRestartBinding
    private var deviceID: String? = null
    private var wrapperBean: DeviceTimerWrapperBean = DeviceTimerWrapperBean().apply { mode = 2 }
    private var loadingToast: IThingLoadingToastController? = null

    override fun getPageName(): String {
        return "DeviceRestartTimerSettingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDeviceTimerRestartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initToolbar()
        setTitle(getString(R.string.remote_reboot_timer))
        setDisplayHomeAsUpEnabled()
        deviceID = intent.getStringExtra("device_restart_devId")
        (intent.getSerializableExtra("device_timer_data") as? DeviceTimerWrapperBean)?.let { wrapperBean = it }
        loadingToast = ThingLoadingToastController.newBuilder()
        initView()
        deviceID?.let { DeviceRestartManager.getInstance().addDeviceRestartResultListener(it, listener) }
    }

    private fun initView() {
        val time = wrapperBean.time?.split(":")
        binding.npHour.minValue = 0
        binding.npHour.maxValue = 23
        binding.npHour.value = time?.getOrNull(0)?.toIntOrNull() ?: 0
        binding.npMinute.minValue = 0
        binding.npMinute.maxValue = 59
        binding.npMinute.value = time?.getOrNull(1)?.toIntOrNull() ?: 0
        binding.npMeridiem.visibility = View.GONE
        // A new timer is on unless the user turns it off.
        binding.timerSwitch.isChecked = wrapperBean.mode == 2 || wrapperBean.isStatus
        showRepeat()
        binding.tvRemark.setOnClickListener { chooseDays() }
        setMenu(R.menu.panel_toolbar_top_add_alarm) { item ->
            if (item.itemId == R.id.action_menu_save) save()
            false
        }
    }

    private fun showRepeat() {
        binding.tvRemark.setSubtitle(DeviceRestartUtils.setRepeatShowTime(this, wrapperBean.loops))
    }

    private fun chooseDays() {
        val days = DateFormatSymbols.getInstance().weekdays.copyOfRange(1, 8)
        val checked = BooleanArray(7) { wrapperBean.loops?.getOrNull(it) == '1' }
        AlertDialog.Builder(this)
            .setMultiChoiceItems(days, checked) { _, which, isChecked -> checked[which] = isChecked }
            .setPositiveButton(android.R.string.ok) { _, _ ->
                wrapperBean.loops = checked.joinToString("") { if (it) "1" else "0" }
                showRepeat()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun save() {
        val id = deviceID ?: return
        wrapperBean.time = String.format(Locale.US, "%02d:%02d", binding.npHour.value, binding.npMinute.value)
        wrapperBean.isStatus = binding.timerSwitch.isChecked
        val params = hashMapOf(
            "rebootType" to if (wrapperBean.mode == 1) "update" else "add",
            "time" to wrapperBean.time,
            "loops" to wrapperBean.loops,
            "status" to wrapperBean.isStatus.toString()
        )
        wrapperBean.timerId?.let { params["timerId"] = it }
        loadingToast?.show(this)
        DeviceRestartManager.getInstance().deviceRestart(id, params)
    }

    private fun done() {
        loadingToast?.dismiss()
        ThingToast.show(this, getString(R.string.remote_reboot_timer_success))
        wrapperBean.mode = 1
        setResult(Activity.RESULT_OK, Intent().putExtra("device_timer_data", wrapperBean))
        finish()
    }

    private val listener = object : IDeviceRestartResultListener {
        override fun onError(code: String?, error: String?) {
            loadingToast?.dismiss()
            ThingToast.show(this@DeviceRestartTimerSettingActivity, getString(R.string.remote_reboot_timer_failure))
        }

        override fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?) {
        }

        override fun onAddTimersSuccess(list: List<String>?) {
            wrapperBean.timerId = list?.firstOrNull()
            done()
        }

        override fun onUpdateTimersSuccess() {
            done()
        }

        override fun onDeleteTimersSuccess() {
        }

        override fun onImmediateRestartDeviceSuccess() {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        deviceID?.let { DeviceRestartManager.getInstance().removeDeviceRestartResultListener(it, listener) }
    }
}
