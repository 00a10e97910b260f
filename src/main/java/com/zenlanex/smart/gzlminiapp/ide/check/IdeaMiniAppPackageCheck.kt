/*
 * Runs an IDE debug entrance check that fetches a mini app package description over JSON-RPC, then
 * either hands off to a device or group panel or downloads the package and moves on to the next
 * check. onCheck keeps the builder and result callback in fields, because the RPC reply and the
 * download finish later and report through them. A hot reload skips the request and returns
 * TO_NEXT at once. Otherwise the RPC success handler stores url and route, checks the deviceId and
 * groupId query parameters, and calls either GZLWrapper.panelInit or panelNext. release clears
 * rpcCallback and builder, and later steps tolerate a null builder.
 */
package com.zenlanex.smart.gzlminiapp.ide.check

import android.net.Uri
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniWidgetInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck.CheckBuilder
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants.TAG_IDE
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

class IdeaMiniAppPackageCheck : IDEBaseEntranceCheck() {

    // 小程序包地址，会下载解析
    private var url: String? = null
    /**
     * Route string from the RPC reply; its query supplies deviceId and groupId, and panelNext
     * parses the mini app parameters from it.
     */
    private var route: String? = null
    /**
     * Kept from onCheck so the asynchronous RPC and download steps can update the builder and
     * finish the check; release nulls builder but leaves callback set.
     */
    private var builder: CheckBuilder? = null
    private var callback: IGZLResultCallback<GZLCheckResult<Any>>? = null
    /**
     * Cleared on success, on failure and in release, so a reply is handled once per request
     * through this field.
     */
    private var rpcCallback: IGZLSuccessFailCallback<Any>? = null
    /**
     * Only logs and returns a localized label for this step.
     */
    override fun getCheckInfo(): String {
        GZLLog.i(TAG_IDE, "===getCheckInfo=== check miniapp Package")
        return GZLMiniAppUtil.getAppContext().getString(R.string.gzl_ide_check_package)
    }

    override fun onCheck(
        builder: CheckBuilder,
        callback: IGZLResultCallback<GZLCheckResult<Any>>?
    ): CheckAction {
        this.builder = builder
        this.callback = callback
        val miniAppId: String? = builder.miniApp?.miniAppId
        val argument = builder.miniApp?.extraBundle
        GZLLog.i(TAG_IDE, "=== check miniapp Package")

        // This path sends no request, so createMiniAppInfo reads url from this instance, which
        // stays null unless an earlier reply on the same instance set it.
        if (isHotReload(builder)) {
            // 如果是热更新，只需要创建MiniAppInfo，然后直接往后检查
            builder.previewMiniAppInfo = createMiniAppInfo()
            GZLMiniAppManager.getInstance()
                .addMiniApp(builder.miniApp?.miniAppId, builder.miniApp?.extraId, builder.miniApp)
            return CheckAction.TO_NEXT
        }

        rpcCallback = object : IGZLSuccessFailCallback<Any> {
            override fun onSuccess(res: Any?) {
                rpcCallback = null
                if (res is SocketResponse) {
                    // The reply's result is parsed as JSON with "url" and "route" keys; getString
                    // gives null for a missing key.
                    val jo = JSON.parseObject(res.result.toString())
                    val url = jo.getString("url")
                    this@IdeaMiniAppPackageCheck.url = url
                    route = jo.getString("route")
                    // 从getMiniAppPackage这里获取是否有extraId
                    val deviceId = Uri.parse(route).getQueryParameter("deviceId")
                    var hasDeviceBean = false

                    // A device id that exists makes it the extraId, sets devType to 3, and copies
                    // productId and timestamp into the bundle, with timestamp defaulting to 0.
                    if (!TextUtils.isEmpty(deviceId)) {
                        // 有设备id
                        hasDeviceBean = GZLWrapper.hasDeviceBean(deviceId)
                        if (!hasDeviceBean) {
                            // 设备不存在
                            val error = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_deviceId_not_exist)
                            GZLLog.e(TAG_IDE, error)
                            // This is the callback passed to onCheck, captured by the anonymous
                            // object, not the field.
                            if (callback != null) callback.callback(GZLCheckResult(false, null, error))
                            return
                        }
                        builder?.miniApp?.extraId = deviceId
                        builder?.productId = GZLWrapper.getPanelProductId(deviceId, null)
                        builder?.timestamp = GZLWrapper.getPanelI18nTime(deviceId, null)
                        argument?.putInt("devType", 3)
                        builder?.miniApp?.devType = 3
                        argument?.putString("extraId", deviceId)
                        argument?.putString("productId", builder?.productId)
                        argument?.putLong("timestamp", builder?.timestamp ?: 0)
                    }

                    // 分组id
                    val groupId = Uri.parse(route).getQueryParameter("groupId")
                    var hasGroupBean = false
                    if (!TextUtils.isEmpty(groupId)) {
                        // A non-numeric groupId becomes null through toLongOrNull before the
                        // lookup.
                        hasGroupBean = GZLWrapper.hasGroupBean(groupId?.toLongOrNull())
                        if (!hasGroupBean) {
                            // 分组不存在
                            val error = GZLMiniAppUtil.getAppContext().resources.getString(R.string.gzl_ide_groupId_not_exist)
                            callback!!.callback(GZLCheckResult(false, error))
                            return
                        }
                        // 分组id存在
                        // 如果设备不存在，则以分组ID作为extraId处理
                        if (builder?.miniApp?.extraId.isNullOrEmpty()) {
                            builder?.miniApp?.extraId = groupId
                            argument?.putString("extraId", groupId)
                        }
                        builder?.miniApp?.groupId = groupId?.toLongOrNull()
                        argument?.putInt("devType", 3)
                        builder?.miniApp?.devType = 3
                        // The productId and timestamp computed from both ids replace any values
                        // the device branch put in the bundle.
                        argument?.putString(
                            "productId",
                            GZLWrapper.getPanelProductId(deviceId ,groupId?.toLongOrNull())
                        )
                        argument?.putLong(
                            "timestamp",
                            GZLWrapper.getPanelI18nTime(deviceId, groupId?.toLongOrNull())
                        )
                    }

                    // When both ids are valid, the group panel is opened. The routeName check
                    // means a bundle that already carries routeName skips panelInit and falls
                    // through to panelNext. For example, a valid groupId with no routeName goes to
                    // the panel and the check stays WAITING.
                    if(null != argument && hasGroupBean && !argument.containsKey(
                            "routeName")) {
                        argument.putString("routeName", "addIDEMiniApp")
                        GZLEntranceCheckInstant.iStepInfoList?.onStepChanged("go Panel")
                        GZLWrapper.panelInit(builder?.miniApp!!.currentActivity,
                            groupId?.toLongOrNull(),
                            argument,
                            miniAppId)
                        return
                    } else if (hasDeviceBean && !argument?.containsKey("routeName")!!) {
                        argument!!.putString("routeName", "addIDEMiniApp")
                        GZLEntranceCheckInstant.iStepInfoList?.onStepChanged("go Panel")
                        GZLWrapper.panelInit(builder?.miniApp!!.currentActivity, deviceId,
                            argument, miniAppId)
                        return
                    }
                    // 如果没有分组和设备信息，则继续做其他小程序检查
                    panelNext()
                }
            }

            // Any failure ends the check with errObj's string form as the message.
            override fun onFail(errObj: Any?) {
                rpcCallback = null
                val error = errObj?.toString()
                GZLLog.e(TAG_IDE, error)
                callback!!.callback(GZLCheckResult(false, error))
            }
        }
        // The result arrives later through rpcCallback, so the check reports WAITING.
        JsonRPC2.sendGetMiniAppPackage(
            rpcCallback
        )
        return CheckAction.WAITING
    }

    /**
     * Public so it can run after the panel flow. It needs route and builder set by the reply
     * handler, and it reads miniAppId from the bundle only after parseMiniAppParamsByUrl has
     * filled it.
     */
    fun panelNext() {
        val route: String? = route
        GZLMiniAppUtil.parseMiniAppParamsByUrl(route, builder?.miniApp?.extraBundle)
        val miniAppId = builder?.miniApp?.extraBundle?.getString("miniAppId")
        builder?.miniApp?.miniAppId = miniAppId
        // A missing miniAppId is marked for IDE debug as an empty string.
        GZLDebugUtil.setIDEDebug(miniAppId ?: "", true)
        GZLMiniAppManager.getInstance().addMiniApp(
            builder?.miniApp?.miniAppId,
            builder?.miniApp?.extraId,
            builder?.miniApp
        )
        val gzlMiniAppPackage = GZLMiniAppPackage()
        val miniAppInfo = createMiniAppInfo()
        // Stored before the widget branch, so both the widget path and the download path publish
        // the same info object.
        IDEMessageService.INSTANCE.widgetMiniAppInfo = miniAppInfo

        // Widget debug skips the download; the widget info created in createMiniAppInfo already
        // carries the download url.
        if (builder?.isWidgetDebug() == true) {
            builder!!.previewMiniAppInfo = miniAppInfo
            toNextCheck(builder, callback)
            return
        }

        // 再下载小程序包
        ThreadPoolManager.executeIOByThing {
            GZLLog.i(TAG_IDE, "=== download miniapp package ... ...")
            // Runs on an IO thread. Only GZLConstants.ErrorCode.OK counts as success, and the LAN
            // flag comes from MqttClientService.
            val res = gzlMiniAppPackage.downloadMiniApp(
                builder?.miniApp,
                miniAppInfo,
                true,
                MqttClientService.isLan()
            )
            // The result is handled on the main thread, so toNextCheck and the callback run there.
            ThreadPoolManager.runOnMainThread {
                if (res == GZLConstants.ErrorCode.OK) {
                    // builder may have been cleared by release while the download was running.
                    if (builder != null) {
                        builder!!.previewMiniAppInfo = miniAppInfo
                    }
                    toNextCheck(builder, callback)
                } else {
                    // The failure result carries the numeric code as its second argument and in
                    // the message.
                    val errorMsg = "download mpackage failed code=$res"
                    GZLLog.e(TAG_IDE, errorMsg)
                    callback?.callback(
                        GZLCheckResult(false, res.toString(), errorMsg)
                    )
                }
            }
        }
    }

    /**
     * Builds the info from fields, not parameters. The version is fixed at "1.0.0" with
     * versionType 100, and the name is "widget_debug" or "online_test_app" depending on
     * builder.isWidgetDebug().
     */
    private fun createMiniAppInfo(): MiniAppInfo {
        val miniAppInfo = MiniAppInfo()
        miniAppInfo.setMiniProgramId(builder?.miniApp?.miniAppId)
        miniAppInfo.versionCode = "1.0.0"
        if (builder?.isWidgetDebug() == true) {
            miniAppInfo.setMiniProgramName("widget_debug")
            val miniWidgetInfo = MiniWidgetInfo()
            // The current time in milliseconds as a string, for example "1700000000000", so each
            // widget info built gets a different value.
            miniWidgetInfo.randomNumber = System.currentTimeMillis().toString()
            miniWidgetInfo.codeDownloadUrl = url
            miniAppInfo.widgetInfoVO = miniWidgetInfo
        } else {
            miniAppInfo.setMiniProgramName("online_test_app")
        }
        miniAppInfo.setCodeDownloadUrl(url)
        miniAppInfo.setVersionType(100)
        return miniAppInfo
    }

    /**
     * Does not clear callback, url or route, so createMiniAppInfo can still read the last url on
     * this instance.
     */
    override fun release() {
        GZLLog.d(TAG_IDE, "IdeaMiniAppPackageCheck.destroy")
        rpcCallback = null
        builder = null
        super.release()
    }
}
