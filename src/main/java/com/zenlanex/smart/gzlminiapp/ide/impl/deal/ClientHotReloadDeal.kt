/*
 * Performs a hot reload requested by the IDE. It shows a loading dialog, then reads the new
 * package url from the params on an IO thread. With a loaded mini app, it resets the JS
 * environment, stores the url and downloads the package. Without one, it only stores the url on
 * the widget info and treats that as success. On success, the main thread answers the request and
 * then either relaunches through the JS bridge or posts a hot reload event.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.download.GZLMiniAppDownloader
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugHotReloadModel
import com.zenlanex.smart.gzlminiapp.core.more.GZLLoadingDialog
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.ToastUtils
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.impl.JsonRPC2
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService
import com.calverex.android.eventbus.ThingLiveBus

/**
 * 热重载请求
 */
class ClientHotReloadDeal : IDeal {

    private val TAG = "ClientHotReloadDeal"

    /**
     * The dialog is shared by the background task and the main-thread callbacks. Each call
     * replaces it, so later dismissals act on the most recently shown dialog.
     */
    private var dialog: GZLLoadingDialog? = null
    private fun showLoadingDialog(miniApp: MiniApp?) {
        // With no mini app or no current activity, no new dialog is shown, and the field keeps any
        // earlier dialog.
        if (miniApp == null || miniApp.currentActivity == null) return
        dialog = GZLLoadingDialog(miniApp.currentActivity!!, miniApp)
        dialog?.show()
    }

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        showLoadingDialog(miniApp)
        val params = socketRequest.params
        ThreadPoolManager.executeIOByThing {
            val url = params?.getString("url")
            // TextUtils.isEmpty treats both a missing and an empty url as absent. In that case the
            // dialog is closed and no reply is sent.
            if (TextUtils.isEmpty(url)) {
                GZLLog.e(IDEConstants.TAG_IDE, "$TAG. url is null")
                Handler(Looper.getMainLooper()).post {
                    dialog?.dismiss()
                }
                return@executeIOByThing
            }

            // dealMessage.下载最新的数据包
            var hotReloadObject = false
            // The flag selects the widget path when there is no mini app or no app info to
            // download into.
            if (miniApp == null || miniApp.miniAppInfo == null) {
                hotReloadObject = true
            }
            else {
                // Clears the mini app's JS environment and points its code download url at the new
                // package before downloading.
                miniApp.updateIJSEnvironment(null, null)
                miniApp.miniAppInfo?.codeDownloadUrl = url
            }
            try {
                // 90909090 为下载成功码
                var downloadCode = if (hotReloadObject) {
                    IDEMessageService.INSTANCE.widgetMiniAppInfo?.widgetInfoVO?.codeDownloadUrl = url
                    GZLConstants.ErrorCode.OK
                } else {
                    // Downloads using the mini app's info, which now carries the new url, with the
                    // LAN flag taken from the MQTT client service.
                    GZLMiniAppDownloader.downloadMiniAppPackage(
                        miniApp, miniApp?.miniAppInfo, MqttClientService.isLan()
                    )
                }
                if (downloadCode == GZLConstants.ErrorCode.OK) {
                    // dealMessage.通知小程序容器讲最新的数据包下载下来并 显示最新的内容
                    ThreadPoolManager.runOnMainThread {
                        if (dialog?.context is Activity && dialog?.context != null &&
                            !(dialog?.context as Activity).isDestroyed
                            && !(dialog?.context as Activity).isFinishing) {
                            dialog?.dismiss()
                        }
                        // The reply is sent before the reload is triggered, on both paths.
                        JsonRPC2.responseHotReload(socketRequest.id)
                        if (hotReloadObject) {
                            ThingLiveBus.of(IDEDebugHotReloadEvent::class.java).onEvent()
                                .send(IDEDebugHotReloadModel(url))
                        } else {
                            environment?.jsBridge?.ideHotReLaunch()
                        }
                    }
                } else {
                    // A failure code is logged and the dialog dismissed; no reply is sent.
                    GZLLog.e(IDEConstants.TAG_IDE, "$TAG download fail code=$downloadCode")
                    Handler(Looper.getMainLooper()).post {
                        dialog?.dismiss()
                    }
                }
            } catch (e: Exception) {
                // An exception also leaves the request unanswered. Its text is shown as a toast on
                // the main thread.
                GZLLog.e(IDEConstants.TAG_IDE, "$TAG download fail exception=$e")
                Handler(Looper.getMainLooper()).post {
                    dialog?.dismiss()
                    ToastUtils.show(e.toString())
                }
            }
        }
    }
}
