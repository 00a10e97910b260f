/*
 * Screen for rebooting one device remotely, either immediately or on a timer, identified by the
 * "device_restart_devId" extra. onCreate builds the views, then initView wires both rows and calls
 * initData. initData registers a result listener with DeviceRestartManager and sends a "query"
 * request. Every request goes through deviceRestart and answers arrive asynchronously on the
 * listener, which updates the timer subtitle or shows a toast. The timer row opens
 * DeviceRestartTimerSettingActivity, and its returned bean replaces wrapperBean. The listener is
 * removed in onDestroy under the same device id.
 */
package com.calverex.smart.device.restart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.calverex.smart.device.restart.bean.DeviceTimerWrapperBean
import com.calverex.smart.device.restart.business.DeviceRestartManager
import com.calverex.smart.device.restart.business.IDeviceRestartResultListener
import com.calverex.smart.device.restart.utils.DeviceRestartUtils
import com.calverex.smart.thingmodule_annotation.ThingPageRoute
import com.calverex.smart.uispecs.component.AdaptiveItemView
import com.calverex.smart.uispecs.component.toast.ThingToast
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils
import com.calverex.smart.widget.loading.ThingLoadingToastController
import com.calverex.smart.widget.loading.api.IThingLoadingToastController
import com.calverex.stencil.base.activity.BaseActivity
import com.calverex.stencil.utils.ActivityUtils
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

/**
 * 远程重启
 */
@ThingPageRoute(path = "remote_reboot")
class DeviceRestartActivity : BaseActivity() {
    /**
     * Holds the first timer returned by the query, a default bean made on the first timer-row
     * click, or the bean returned by the settings screen.
     */
    private var wrapperBean: DeviceTimerWrapperBean? = null
    internal var deviceID: String? = null
    /**
     * A value above zero marks a request awaiting an answer; callbacks reset it to 0, and onError
     * shows its toast only while it is above zero.
     */
    internal var queryCount = 0
    internal var loadingToast: IThingLoadingToastController? = null

    private fun initData() {
        deviceID = intent.getStringExtra("device_restart_devId")
        deviceID?.let {
            DeviceRestartManager.getInstance().addDeviceRestartResultListener(it, listener)
            queryDeviceTimerData()
        }
    }

    private fun initView() {
        setTitle(getString(R.string.remote_reboot))
        setDisplayHomeAsUpEnabled()
        // Created before initData runs so the query request's loadingToast?.show has a controller
        // to use.
        if (loadingToast == null) loadingToast = ThingLoadingToastController.newBuilder()
        findViewById<AdaptiveItemView>(R.id.rlImmediatelyRestart).let {
            it.setOnClickListener {
                FamilyDialogUtils.showConfirmAndCancelDialog(this, "",
                        getString(R.string.remote_reboot_immediately_tip), getString(R.string.remote_reboot_immediately),
                        getString(com.calverex.smart.base.R.string.cancel), true, object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(o: Any): Boolean {
                        loadingToast?.show(this@DeviceRestartActivity)
                        queryCount++
                        val hashMap = hashMapOf<String, String>().apply {
                            put("rebootType", "immediate")
                        }
                        // The outcome comes back through the listener's
                        // onImmediateRestartDeviceSuccess or onError.
                        DeviceRestartManager.getInstance().deviceRestart(deviceID!!, hashMap)
                        return true
                    }

                    override fun onCancel(o: Any): Boolean {
                        return true
                    }

                })
            }
        }

        findViewById<AdaptiveItemView>(R.id.rlTimerRestart).let {
            it.setOnClickListener {
                //没有定时数据的时候，默认是关闭状态
                if (wrapperBean == null) wrapperBean = DeviceTimerWrapperBean().apply {
                    mode = 2
                }
                Intent().apply {
                    putExtra("device_timer_data", wrapperBean)
                    putExtra("device_restart_devId", deviceID)
                    setClass(this@DeviceRestartActivity, DeviceRestartTimerSettingActivity::class.java)
                    // Request code 4 is the one onActivityResult checks before reading the
                    // returned bean.
                    ActivityUtils.startActivityForResult(this@DeviceRestartActivity, this, 4, 0, false)
                }
            }
        }
        // Called last so the loading controller exists before the first query shows it.
        initData()
    }

    /**
     * Sends rebootType "query"; the answer arrives in onQueryTimersSuccess or onError.
     */
    private fun queryDeviceTimerData() {
        queryCount++
        val hashMap = hashMapOf<String, String>().apply {
            put("rebootType", "query")
        }
        DeviceRestartManager.getInstance().deviceRestart(deviceID!!, hashMap)
        loadingToast?.show(this@DeviceRestartActivity)
    }

    private val listener: IDeviceRestartResultListener = object : IDeviceRestartResultListener {
        override fun onQueryTimersSuccess(list: List<DeviceTimerWrapperBean>?) {
            // Clearing the pending count keeps a later unrelated onError from showing a failure
            // toast.
            if (queryCount > 0) queryCount = 0
            loadingToast?.dismiss()
            if (list != null && !list.isEmpty()) {
                // Only the first timer in the list is shown and later passed to the settings
                // screen.
                wrapperBean = list[0]
                wrapperBean?.let {
                    it.mode = 1
                }
                setTimerRestartSubTitle()
            } else findViewById<AdaptiveItemView>(R.id.rlTimerRestart).setSubtitle(getString(R.string.remote_reboot_timer_empty))
        }

        override fun onAddTimersSuccess(list: List<String>?) {
        }

        override fun onUpdateTimersSuccess() {
        }

        override fun onDeleteTimersSuccess() {
        }

        override fun onImmediateRestartDeviceSuccess() {
            if (queryCount > 0) queryCount = 0
            loadingToast?.dismiss()
            ThingToast.show(this@DeviceRestartActivity, getString(R.string.remote_reboot_immediately_success));
        }

        // Code "1001" shows the offline message, "1002" the timeout message, and any other or null
        // code the generic failure. With no request pending it only dismisses the loading toast.
        override fun onError(code: String?, error: String?) {
            loadingToast?.dismiss()
            if (queryCount > 0) {
                queryCount = 0
                ThingToast.show(this@DeviceRestartActivity,
                        when (code) {
                            "1001" -> getString(R.string.remote_reboot_device_offline)
                            "1002" -> getString(R.string.remote_reboot_request_timeout)
                            else -> getString(R.string.remote_reboot_immediately_failure)
                        }
                );
            }
        }
    }

    private fun setTimerRestartSubTitle() {
        findViewById<AdaptiveItemView>(R.id.rlTimerRestart).let {
            // Shows the repeat text plus the time only when a bean exists and isStatus is true;
            // otherwise it shows the timer-closed text.
            it.setSubtitle(if (wrapperBean != null && wrapperBean!!.isStatus) DeviceRestartUtils.setRepeatShowTime(this, wrapperBean?.loops) +
                    " " + wrapperBean?.time else getString(R.string.remote_reboot_timer_close))
        }
    }

    override fun getPageName(): String {
        return "DeviceRestartActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_device_restart)
        initToolbar()
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is used only for RESULT_OK on request code 4 with data present.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4 && data != null) {
                //定时操作
                data.getSerializableExtra("device_timer_data")?.apply {
                    wrapperBean = this as DeviceTimerWrapperBean
                    setTimerRestartSubTitle()
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Unregistering with the same device id stops callbacks from reaching this destroyed
        // activity.
        super.onDestroy()
        deviceID?.let {
            DeviceRestartManager.getInstance().removeDeviceRestartResultListener(it, listener)
        }
    }
}
