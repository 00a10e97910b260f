/*
 * Implements the OTA use case on top of the shared device OTA manager. A home-wide check reduces
 * the server's upgradable-device answer to a HomeUpgradeStatus. The device list itself is fetched
 * through a DevListOtaRequest that is kept for the last requested home id. The class also hands
 * out the local-connection firmware cache with a default fallback and creates a logic plugin per
 * device. onDestroy releases both the manager and the current request.
 */
package com.calverex.smart.ota.biz.usecase

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.ota.IDeviceOTAManager
import com.calverex.smart.device.ota.bean.UpgradeDevListBean
import com.calverex.smart.ota.biz.cache.DefaultLocalConnectionCache
import com.calverex.smart.ota.biz.logic.DefaultOtaLogicPlugin
import com.calverex.smart.ota.biz.request.DevListOtaRequest
import com.calverex.smart.panel.ota.api.ILocalConnectionOtaCache
import com.calverex.smart.panel.ota.api.IOtaLogicPlugin
import com.calverex.smart.panel.ota.api.IOtaUseCase
import com.calverex.smart.panel.ota.enums.HomeUpgradeStatus
import com.calverex.smart.sdk.api.IThingDataCallback

class DefaultOtaUseCase : IOtaUseCase {

    /**
     * Obtained once, when the use case is constructed, and torn down in onDestroy.
     */
    private val otaManager: IDeviceOTAManager = DeviceBusinessDataManager.getInstance().deviceOTAManager
    private var mLocalConnectionCache: ILocalConnectionOtaCache? = null
    private var mDevListRequest: DevListOtaRequest? = null
    /**
     * Home id that mDevListRequest was built for, compared on each call to decide whether the
     * request can be reused.
     */
    private var mDevListGid: String? = null

    override fun checkDevsNewVersionInHome(gid: String, callback: IThingDataCallback<HomeUpgradeStatus>?) {
        L.i(TAG, "checkDevsNewVersionInHome, gid: $gid")
        otaManager.queryHasUpgradeInfoDeviceList(gid, object : Business.ResultListener<UpgradeDevListBean> {
            override fun onFailure(bizResponse: BusinessResponse, bizResult: UpgradeDevListBean?, apiName: String?) {
                callback?.onError(bizResponse.errorCode, bizResponse.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse, bizResult: UpgradeDevListBean?, apiName: String?) {
                // With a null callback the result is dropped, though the query has already run.
                callback?.apply {
                    var status = HomeUpgradeStatus.NOT_READY
                    val list = bizResult?.list
                    // Example: isStatus true with 3 entries gives NEW_VERSION. isStatus true with
                    // a null or empty list gives ALREADY_LATEST. isStatus false, or a null result,
                    // leaves NOT_READY.
                    if (bizResult?.isStatus == true && list != null && list.size > 0) {
                        L.i(TAG, "Has new firmware versions in home.")
                        status = HomeUpgradeStatus.NEW_VERSION
                    } else if (bizResult?.isStatus == true) {
                        L.i(TAG, "Already latest version in home.")
                        status = HomeUpgradeStatus.ALREADY_LATEST
                    }
                    if (status == HomeUpgradeStatus.NOT_READY) {
                        L.i(TAG, "Ota status is not ready yet this home.")
                    }
                    onSuccess(status)
                }
            }
        })
    }

    override fun getDevListWithNewVersion(gid: String, callback: IThingDataCallback<UpgradeDevListBean>?) {
        // Reused while the gid stays the same; a different gid gets a new request.
        if (mDevListRequest == null || mDevListGid != gid) {
            // The previous request is destroyed before it is replaced, so switching homes never
            // leaves two live requests here.
            mDevListRequest?.onDestroy()
            mDevListRequest = DevListOtaRequest(gid, 10)
            mDevListGid = gid
        }
        // Results and errors are only forwarded, so a null callback discards them.
        mDevListRequest?.request(object : IThingDataCallback<UpgradeDevListBean> {
            override fun onSuccess(result: UpgradeDevListBean) {
                callback?.onSuccess(result)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    /**
     * 局域网连接时获取本地的固件缓存处理
     */
    override fun getLocalDevFirmwareCache(): ILocalConnectionOtaCache {
        // When no cache has been set, each call returns a fresh DefaultLocalConnectionCache that
        // is not stored, so callers receive distinct instances.
        return mLocalConnectionCache ?: DefaultLocalConnectionCache()
    }

    override fun setLocalConnectionFirmwareCache(cache: ILocalConnectionOtaCache?) {
        // Passing null brings back the default-instance fallback in getLocalDevFirmwareCache.
        mLocalConnectionCache = cache
    }

    /**
     * 升级逻辑处理
     */
    override fun obtainOtaLogicPlugin(devId: String): IOtaLogicPlugin {
        // A new plugin is created on every call. Nothing is reused for a repeated devId.
        return DefaultOtaLogicPlugin(devId)
    }

    override fun onDestroy() {
        otaManager.onDestroy()
        // The safe call skips this step when getDevListWithNewVersion was never called.
        mDevListRequest?.onDestroy()
    }

    companion object {
        private const val TAG: String = "firmware_ota_DefaultOtaUseCase"
    }
}
