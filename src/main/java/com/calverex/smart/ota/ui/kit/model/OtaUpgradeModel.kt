package com.calverex.smart.ota.ui.kit.model

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.android.mvp.bean.Result
import com.calverex.smart.android.mvp.model.BaseModel
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean
import com.calverex.smart.ota.ui.kit.bean.OtaMethod
import com.calverex.smart.ota.ui.kit.util.DeviceUtils
import com.calverex.smart.panel.ota.OtaUseCaseManager
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.listener.IOtaStatusListener
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The firmware of one device through its OTA logic plugin. Every answer goes to the presenter's
 * handler: 9 an upgrade state, 16/17 the firmware list or its error, 18 the running upgrade's
 * progress, 20/21 the auto-upgrade switch or its error, 22 the firmware info changed, 23 the
 * switch could not be changed (with its old state), 24/25 waking cancelled or not.
 */
class OtaUpgradeModel(
    private val devId: String,
    context: Context,
    handler: SafeHandler?,
) : BaseModel(context, handler), IOtaModel, IOtaStatusListener {

    private val mOtaUseCase: IOtaUseCase = OtaUseCaseManager.getInstance().otaUseCase

    private val mOtaPlugin: IOtaLogicPlugin = mOtaUseCase.obtainOtaLogicPlugin(devId).also {
        it.setOtaStatusListener(this)
    }

    private var mFirmwareList: List<UpgradeInfoBean> = emptyList()

    override fun onStatusChanged(otaStatus: Int, otaType: Int, devId: String?, obj: Any?) {
        val bean = obj as? ThingDevUpgradeStatusBean ?: return
        resultSuccess(WHAT_OTA_STATUS, bean)
    }

    override fun fetchFirmwareInfo() {
        mOtaPlugin.getFirmwareList(object : IThingDataCallback<List<UpgradeInfoBean>> {
            override fun onSuccess(result: List<UpgradeInfoBean>?) {
                mFirmwareList = result ?: emptyList()
                resultSuccess(WHAT_FIRMWARE_SUCCESS, mFirmwareList)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_FIRMWARE_FAILURE, errorCode, errorMessage)
            }
        })
    }

    override fun startUpgrade() {
        L.i(TAG, "startUpgrade, devId: $devId, firmwares: ${mFirmwareList.size}")
        mOtaPlugin.startUpgrade(mFirmwareList)
    }

    override fun continueUpgrade(keepContinue: Boolean) {
        mOtaPlugin.continueUpgrade(keepContinue)
    }

    override fun queryUpgradingProgress(type: Int) {
        mOtaPlugin.getOtaProgress(object : IThingDataCallback<ThingDevUpgradeStatusBean> {
            override fun onSuccess(result: ThingDevUpgradeStatusBean?) {
                result ?: return
                resultSuccess(WHAT_PROGRESS, result)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.w(TAG, "queryUpgradingProgress failed: $errorCode $errorMessage")
            }
        })
    }

    override fun cancelWaitingToWakeUp(type: Int) {
        mOtaPlugin.cancelWaking(type, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                resultError(WHAT_CANCEL_WAKE_FAILURE, code, error)
            }

            override fun onSuccess() {
                resultSuccess(WHAT_CANCEL_WAKE_SUCCESS, true)
            }
        })
    }

    override fun getAutoUpgradeState() {
        mOtaPlugin.getAutoUpgradeStatus(object : IThingDataCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                resultSuccess(WHAT_AUTO_SWITCH, result == true)
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                resultError(WHAT_AUTO_SWITCH_FAILURE, errorCode, errorMessage)
            }
        })
    }

    override fun switchAutoUpgradeState(open: Boolean) {
        mOtaPlugin.switchAutoUpgradeStatus(open, object : IResultCallback {
            override fun onError(code: String?, error: String?) {
                // The switch goes back to the state it had.
                val result = Result(code, error)
                result.obj = !open
                mHandler?.let { it.sendMessage(it.obtainMessage(WHAT_SWITCH_FAILURE, result)) }
            }

            override fun onSuccess() {
                resultSuccess(WHAT_AUTO_SWITCH, open)
            }
        })
    }

    override fun setLocalDirectDevOtaFinish(version: String?, type: Int) {
        mOtaUseCase.localDevFirmwareCache.saveCurrentVersion(devId, version, type)
        resultSuccess(WHAT_INFO_CHANGED, null)
    }

    override fun getOtaMethod(): OtaMethod? = DeviceUtils.obtainOtaMethod(devId)

    override fun destroy() {
        mOtaPlugin.onDestroy()
        mOtaUseCase.onDestroy()
        onDestroy()
    }

    companion object {
        private const val TAG = "firmware_ota_OtaUpgradeModel"
        const val WHAT_OTA_STATUS = 9
        const val WHAT_FIRMWARE_SUCCESS = 16
        const val WHAT_FIRMWARE_FAILURE = 17
        const val WHAT_PROGRESS = 18
        const val WHAT_AUTO_SWITCH = 20
        const val WHAT_AUTO_SWITCH_FAILURE = 21
        const val WHAT_INFO_CHANGED = 22
        const val WHAT_SWITCH_FAILURE = 23
        const val WHAT_CANCEL_WAKE_SUCCESS = 24
        const val WHAT_CANCEL_WAKE_FAILURE = 25
    }
}
