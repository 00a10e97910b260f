/*
 * Builds the JSON-RPC style messages exchanged between the app and the IDE, and routes incoming
 * IDE requests to their handlers. Replies to IDE requests are wrapped in SocketResponse and echo
 * the IDE's callBackId. Most outgoing requests are SocketRequest objects named by an IDEMethodType
 * and passed to IDEMessageService together with an optional result callback. Console, DOM and
 * network messages are serialized here and written straight to MqttClientService instead. Code
 * injection always goes through sendJsCode as an IDE.Evaluate request, whose type tells the IDE
 * when to run the code: before the framework is injected, after it, or immediately.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCallRNApiDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCloseConnectDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChangeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientGetDeviceInfoDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientInvokeDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientOnServiceJSLoadedDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientSubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientUnsubscribeRNEventDeal
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.IDeal
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.ide.mqtt.MqttClientService

/**
 * description: 拼接JsonRPC 协议 相关的数据格式
 *
 */
@SuppressLint("all")
object JsonRPC2 {
    /**
     * 回调 ApiResult 结果
     *
     * @param error      错误信息
     * @param data       处理结果 作为里面 Data 包含的内容
     * @param callBackId SocketMessage 中的 ID
     */
    @JvmStatic
    fun responseApiResultCallback(error: Error?, data: String?, callBackId: String?) {
        // The callBackId is the ID from the IDE's SocketMessage, which lets the IDE match this
        // response to its pending request; data and error are passed through as given.
        SocketResponse(data, error, callBackId).also {
            IDEMessageService.INSTANCE.responseMessage(it)
        }
    }


    /**
     * （指代端能力）手机上触发热加载
     *
     * @param callBackId
     */
    @JvmStatic
    fun responseHotReload(callBackId: String?) {
        // Both data and error are null, so the response only acknowledges the hot reload to the
        // IDE.
        SocketResponse(null, null, callBackId).also {
            IDEMessageService.INSTANCE.responseMessage(it)
        }
    }

    /**
     * （指代端能力） IDE 申请获取手机上面的设备信息
     *
     * @param callBackId
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    fun responseMobileDeviceInfo(callBackId: String?) {
        // getPackageInfo below throws NameNotFoundException if the package lookup fails, which is
        // why the method declares it.
        val pm: PackageManager = GZLMiniAppUtil.getApplication().getPackageManager()
        val packageName = GZLMiniAppUtil.getApplication().packageName
        val packageInfo = pm.getPackageInfo(packageName, 0)
        //设备信息
        val map = JSONObject()
        map["deviceName"] = Build.DEVICE
        map["deviceModel"] = Build.MODEL
        // Joins the release name and the API level, so release "13" with SDK_INT 33 becomes "13 /
        // 33".
        map["systemVersion"] = Build.VERSION.RELEASE + " / " + Build.VERSION.SDK_INT
        // The !! throws NullPointerException if applicationInfo is null; otherwise the label is
        // stored as the CharSequence that loadLabel returns.
        map["appName"] = packageInfo.applicationInfo!!.loadLabel(pm)
        map["appVersion"] = packageInfo.versionName
        map["containerVersion"] = GZLMiniAppVersion.getContainerVersion()

        // The JSONObject itself is the response data, so the IDE receives the device fields as a
        // nested object.
        SocketResponse(map, null, callBackId).also {
            IDEMessageService.INSTANCE.responseMessage(it)
        }

    }

    /**
     * 回调 WebView JS 方法  webview.evaluateJavascript 里面方法的返回值
     *
     * @param callBackId SocketMessage 中的 ID
     * @param result     处理结果 作为里面 Data 包含的内容
     */
    @JvmStatic
    fun responseWebViewCallBack(callBackId: String?, result: Any?) {
        SocketResponse(result, null, callBackId).also {
            IDEMessageService.INSTANCE.responseMessage(it)
        }
    }


    /**
     * 发送app 关闭socket 消息
     */
    @JvmStatic
    fun sendAppCloseSocketMessage(type: Int, callback: IGZLSuccessFailCallback<Any>?) {
        val map = JSONObject()
        // The close type is forwarded unchanged; its meaning is left to the IDE.
        map["type"] = type

        // The enum's desc is reused as the request description, as in most senders below.
        IDEMethodType.IDE_CloseConnect.let {
            SocketRequest(it.method, map, it.desc)
        }.also {
            IDEMessageService.INSTANCE
                .sendMessage(it, callback)
        }

    }


    /**
     * 通知ide自己注入 app_service.json
     *
     * @param callback
     */
    @JvmStatic
    fun sendAppServiceJS(callback: IGZLSuccessFailCallback<Any>?) {
        // Sends no code: it only emits the IDE.InjectAppServiceJS notification, with the same
        // callback.
        sendInjectAppServiceEvent(callback)
    }


    /**
     * 发送console 消息
     *
     * @param consoleJS
     */
    @JvmStatic
    fun sendConsoleMessage(consoleJS: String?) {
        val consoleObject = JSONObject()
        consoleObject["console"] = consoleJS
        // Console, DOM and network messages skip IDEMessageService: each is serialized here and
        // written straight to MqttClientService with the current wsToken, so no result callback is
        // attached.
        val socketRequest = SocketRequest(IDEMethodType.IDE_Console.method, consoleObject, "给IDE发console打印消息")
        // The token is read when each message is sent, so messages always carry whatever wsToken
        // MqttClientService holds at that moment.
        socketRequest.token = MqttClientService.wsToken
        val finalConsole = JSON.toJSONString(socketRequest)
        GZLLog.i(IDEConstants.TAG_IDE + " Console ", "----- $consoleJS")
        MqttClientService.getInstance().sendMessage(finalConsole)

    }


    /**
     * 发送constants 数据
     *
     * @param js
     */
    @JvmStatic
    fun sendConstantsInfo(js: String?, callback: IGZLSuccessFailCallback<Any>?) {
        // Constants go in the before-framework-injected phase, so they are defined before the
        // framework code runs.
        sendJsCodeBefore(js, callback, "inject constant info")
    }

    @JvmStatic
    fun sendDebugInfoJS(js: String?, callback: IGZLSuccessFailCallback<Any>?) {
        // Debug info uses the after-framework-injected phase, unlike constants and mini app info.
        sendJsCodeAfter(js, callback, "inject debug info")
    }

    /**
     * 发送Dom 更新数据
     *
     */
    @JvmStatic
    fun sendDomMessage(message: String) {
        // The message string is parsed into a JSONObject; unlike sendNetworkMessage there is no
        // try/catch here, so a parse failure reaches the caller.
        val socketRequest = SocketRequest(
            IDEMethodType.IDE_DomChange.method,
            JSON.parseObject(message),
            "给IDE发dom消息"
        )

        socketRequest.token = MqttClientService.wsToken
        val finalMessage = JSON.toJSONString(socketRequest)
        GZLLog.i(IDEConstants.TAG_IDE + " DOM ", "----- $message")
        MqttClientService.getInstance().sendMessage(finalMessage)
    }

    /**
     * 发送eventBus 的事件数据
     */
    @JvmStatic
    fun sendEventBusMessage(
        eventName: String?, data: String?, taskId: String?,
        resultCallback: IGZLSuccessFailCallback<Any>?
    ) {
        // Keys are added only for non-null arguments, so a missing argument is left out of the
        // payload rather than sent as null.
        val options = JSONObject()
        eventName?.let {
            options["eventName"] = it
        }
        data?.let {
            options["data"] = it
        }
        taskId?.let {
            options["taskId"] = it
        }

        IDEMethodType.IDE_GlobalEvent.let {
            SocketRequest(it.method, options, it.desc)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)
        }
    }

    /**
     * 发送 通用事件通道数据
     *
     */
    @JvmStatic
    fun sendEventChannel(args: Map<String, Any>?, resultCallback: IGZLSuccessFailCallback<Any>?) {
        IDEMethodType.IDE_EventChannel.let {
            // The map is turned into a JSONObject by writing it to a JSON string and parsing it
            // back; the map's text is also added to the description.
            SocketRequest(it.method, JSON.parseObject(JSON.toJSONString(args)), it.desc + " " + args)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)
        }
    }

    /**
     * 获取ide 读取当前使用的基础库信息
     *
     * @param resultCallback
     */
    @JvmStatic
    fun sendGetBasicParams(resultCallback: IGZLSuccessFailCallback<Any>?) {
        IDEMethodType.IDE_GetBasicParams.let {
            // No params: the IDE replies through resultCallback.
            SocketRequest(it.method, null, it.desc)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)
        }
    }

    /**
     * APP 告知ide 容器版本
     *
     */
    @JvmStatic
    fun sendGetMiniAppPackage(resultCallback: IGZLSuccessFailCallback<Any>?) {
        IDEMethodType.IDE_GetMiniAppPackage.let {
            // Sends no payload, so anything the IDE returns arrives only through resultCallback.
            SocketRequest(it.method, null, it.desc)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)
        }
    }

    /**
     * 向 IDE 发送 startup 启动事件
     */
    @JvmStatic
    fun sendIdeStartUpEvent(resultCallback: IGZLSuccessFailCallback<Any>?) {
        IDEMethodType.IDE_StartUp.let {
            SocketRequest(it.method, null, it.desc)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)
        }

    }

    /**
     * 给IDE 发送初始化 数据
     *
     * @param data
     * @param resultCallback
     */
    @JvmStatic
    fun sendInitGZLConstantsMessage(data: String?, resultCallback: IGZLSuccessFailCallback<Any>?) {
        // Uses the before-framework-injected phase, the same as sendConstantsInfo.
        sendJsCodeBefore(
            data,
            resultCallback,
            "初始化idea逻辑层常量数据 sendInitGZLConstantsMessage"
        )
    }

    /**
     * 进行app_service.js 注入完成通知
     */
    @JvmStatic
    fun sendInjectAppServiceEvent(callback: IGZLSuccessFailCallback<Any>?) {
        IDEMethodType.IDE_InjectAppServiceJS.let {
            // The request has no params; the method name alone is the notification.
            SocketRequest(it.method, null, it.desc)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, callback)
        }

    }

    /**
     * 触发处理业务逻辑层 invoke 方法，请求方法是 IDE.Invoke
     *
     * @param data
     */
    @JvmStatic
    fun sendInvokeMessageByCallbackId(
        data: String?, callBackId: Int?,
        resultCallback: IGZLSuccessFailCallback<Any>?
    ) {
        IDEMethodType.IDE_Invoke.let {
            // The data string is parsed into the request params.
            SocketRequest(it.method, JSON.parseObject(data), it.desc)
        }.also {
            // The request id is replaced with the caller's callback ID so the IDE can tie the
            // invoke back to it; a null Int becomes the string "null" through Kotlin's nullable
            // toString.
            it.id = callBackId.toString()
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)

        }
    }

    @JvmStatic
    fun sendMiniAppInfo(miniAppInfo: String?, callback: IGZLSuccessFailCallback<Any>?) {
        // Mini app info is injected before the framework, like the constants.
        sendJsCodeBefore(miniAppInfo, callback, "inject miniAppInfo")
    }

    /**
     * 发送 网络工具
     *
     * @param network
     */
    @JvmStatic
    fun sendNetworkMessage(network: String?) {
        // Any parse or send exception is caught and printed, so a bad network payload never
        // reaches the caller.
        try {
            val socketRequest = SocketRequest(
                IDEMethodType.IDE_Network.method,
                JSON.parseObject(network),
                "给IDE发Network数据"
            )
            socketRequest.token = MqttClientService.wsToken
            val finalMessage = JSON.toJSONString(socketRequest)
            GZLLog.i(IDEConstants.TAG_IDE + " Network ", "----- $network")
            MqttClientService.getInstance().sendMessage(finalMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 发送设置 dom监听页面的请求
     *
     * @param pageId          webview page ID
     * @param resultCallback
     */
    @JvmStatic
    fun sendSetInspectedPage(pageId: String?, resultCallback: IGZLSuccessFailCallback<Any>?) {
        val options = JSONObject()
        pageId?.let {
            options["pageId"] = it
        }
        IDEMethodType.IDE_SetInspectedPage.let {
            SocketRequest(it.method, options, it.desc)
        }.also {
            IDEMessageService.INSTANCE.sendMessage(it, resultCallback)
        }
    }


    @JvmStatic
    fun sendWebViewId_100() {
        // The id is one more than the current miniAppCount; for example, a count of 2 injects
        // "window.__webviewId__ = 3" before the framework, with no callback.
        val webViewId = GZLConstants.miniAppCount + 1
        GZLLog.i("GZL_PRELOAD_IDE", "IDE pageId: $webViewId")
        sendJsCodeBefore("window.__webviewId__ = $webViewId", null, "inject __webviewId__ = $webViewId")
    }

    /**
     * 通知 IDE， RN Callback 触发权力放到 IDE身上
     *
     * @param id
     * @param paramsStr
     */
    @JvmStatic
    fun triggerCallbackForRNApi(id: Int, paramsStr: String?) {
        try {
            val method = IDEMethodType.IDE_TriggerCallback.method
            val params = JSONObject()
            params["callbackId"] = id
            // A null paramsStr stays null; otherwise JSON.parse keeps whatever JSON value it
            // holds, whether object, array or primitive.
            params["params"] = if (paramsStr == null) null else JSON.parse(paramsStr)
            val desc = "通知IDE触发id为${id}的方法"
            val request = SocketRequest(method, params, desc)
            // The request is built first, so a malformed paramsStr is caught even for a negative
            // id; negative ids are logged and never sent.
            if (id < 0) {
                GZLLog.e("RNAPI", "Current callbackId => $id , skip...")
                return
            }
            IDEMessageService.INSTANCE.sendMessage(request, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @Keep
    enum class IDEMethodType(val method: String, val desc: String) {
        //启动调试器
        IDE_StartUp("IDE.StartUp", "启动调试器"),

        //触发逻辑层事件
        IDE_Invoke("IDE.Invoke", "触发逻辑层事件"),

        //通知ide自己注入逻辑层代码
        IDE_InjectAppServiceJS("IDE.InjectAppServiceJS", "通知ide自己注入逻辑层代码"),

        //在逻辑层中执行代码逻辑
        IDE_Evaluate("IDE.Evaluate", "在逻辑层中执行代码逻辑"),

        //设置目标页面 (dom 监听),如果是一个新页面，需要确保先执行 setup 函数，再调用 IDE.SetInspectedPage
        IDE_SetInspectedPage(
            "IDE.SetInspectedPage",
            "设置目标页面 (dom 监听),如果是一个新页面，需要确保先执行 setup 函数，再调用 IDE.SetInspectedPage"
        ),

        //全局事件发送
        IDE_GlobalEvent("IDE.GlobalEvent", "全局事件发送"),

        //app主动关闭连接
        IDE_CloseConnect("IDE.CloseConnect", "app主动关闭连接"),

        //通用事件通道
        IDE_EventChannel("IDE.EventChannel", "通用事件通道"),

        //获取ide当前使用的jssdk版本
        IDE_GetBasicParams("IDE.GetBasicParams", "获取ide当前使用的jssdk版本"),

        //APP告知IDE容器版本
        IDE_GetMiniAppPackage("IDE.GetMiniAppPackage", "APP告知IDE容器版本"),

        //APP告知 Dom更新
        IDE_DomChange("IDE.DomChange", "APP告知 Dom更新"),

        //APP告知IDE 需要触发指定ID的方法
        IDE_TriggerCallback("IDE.TriggerCallback", "APP告知IDE 需要触发指定ID的方法"),

        //Widget console打印 通知IDE
        IDE_Console("IDE.Console", "Widget console打印 通知IDE"),

        //Widget 网络调用 通知IDE
        IDE_Network("IDE.Network", "Widget 网络调用 通知IDE");

    }

    /**
     * Maps each incoming IDE method name to its handler. Every constant holds one IDeal instance,
     * created when the enum initializes, and that same instance handles every message with that
     * method name.
     */
    @Keep
    enum class ClientMethodType(val method: String, val deal: IDeal, val desc: String) {
        //客户端触发视图层事件
        Client_Invoke("Client.Invoke", ClientInvokeDeal(), "触发视图层事件"),

        //调用客户端能力
        Client_Call("Client.Call", ClientCallDeal(), "调用客户端能力"),

        //获取手机设备信息
        Client_GetDeviceInfo("Client.GetDeviceInfo", ClientGetDeviceInfoDeal(), "获取手机设备信息"),

        //用户在IDE关闭连接
        Client_CloseConnect("Client.CloseConnect", ClientCloseConnectDeal(), " 用户在IDE关闭连接"),

        //逻辑层app_service.json加载完成
        Client_OnServiceJSLoaded(
            "Client.OnServiceJSLoaded",
            ClientOnServiceJSLoadedDeal(),
            "逻辑层app_service.json加载完成"
        ),

        //IDE告知APP Dom更新
        Client_DomChange("Client.DomChange", ClientDomChangeDeal(), "IDE告知APP Dom更新"),

        //IDE告知APP需要热刷新
        Client_HotReload("Client.HotReload", ClientHotReloadDeal(), "IDE告知APP需要热刷新"),

        //IDE告知APP 调用RN的API
        Client_CallRNApi("Client.CallRNApi", ClientCallRNApiDeal(), "IDE告知APP 调用RN的API"),

        //客户端收到订阅后，应该持续地向 IDE 推送指定事件（通过 IDE.RNEvent)
        Client_SubscribeRNEvent(
            "Client.SubscribeRNEvent",
            ClientSubscribeRNEventDeal(),
            "客户端收到订阅后，应该持续地向 IDE 推送指定事件（通过 IDE.RNEvent)"
        ),

        //客户端收到此消息后，停止向 IDE 推送指定事件
        Client_UnsubscribeRNEvent(
            "Client.UnsubscribeRNEvent",
            ClientUnsubscribeRNEventDeal(),
            "客户端收到此消息后，停止向 IDE 推送指定事件"
        );
    }

    /**
     * 处理保存上来的数据
     *
     * @param miniApp
     * @param socketRequest
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun dealSocketRequestMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?
    ) {
        // Stays null when the method matches no ClientMethodType, and then the message is dropped
        // without error.
        var originType: ClientMethodType? = null

        val values = ClientMethodType.values()
        // The scan runs from the last constant to the first and stops at the first exact match;
        // because the method strings are distinct, scan order does not change the result.
        for (i in values.indices.reversed()) {
            val methodType = values[i]
            if (methodType.method == socketRequest.method) {
                originType = methodType
                break
            }
        }
        // miniApp and environment are passed to the handler unchanged, even if null.
        originType?.deal?.dealMessage(miniApp, socketRequest, environment)
    }


    /**
     * Every injection helper ends here: the code is wrapped in an IDE.Evaluate request and sent
     * with the caller's callback.
     */
    fun sendJsCode(
        js: String?,
        type: String?,
        callback: IGZLSuccessFailCallback<Any>?,
        desc: String?
    ) {
        val options = JSONObject()
        //ide 传递过来数据不能为null 所以为了传递，传递空字符串
        options["code"] = js ?: ""
        // The type is the phase label set by the wrapper, chosen from the three strings used
        // below.
        options["type"] = type
        val request = SocketRequest(IDEMethodType.IDE_Evaluate.method, options, desc)
        IDEMessageService.INSTANCE.sendMessage(request, callback)
    }

    fun sendJsCodeAfter(
        js: String?,
        callback: IGZLSuccessFailCallback<Any>?,
        desc: String?
    ) {
        // Asks the IDE to run the code only after the framework has been injected.
        sendJsCode(js, "after-framework-injected", callback, desc)
    }

    fun sendJsCodeBefore(
        js: String?,
        callback: IGZLSuccessFailCallback<Any>?,
        desc: String?
    ) {
        // Asks the IDE to run the code before the framework is injected; the constants, mini app
        // info and webview id senders use this phase.
        sendJsCode(js, "before-framework-injected", callback, desc)
    }


    fun sendJsCodeNow(
        js: String?,
        callback: IGZLSuccessFailCallback<Any>?,
        desc: String?
    ) {
        // Asks the IDE to run the code right away, without tying it to framework injection.
        sendJsCode(js, "immediately", callback, desc)
    }
}
