/*
 * Runs a broadband router activation flow: it discovers a router, asks it which broadband
 * connection types it supports, then configures it and, on success, opens the loading page.
 * getConnectTypeList stores the first router found in curHgwBean and the first supported type in
 * currentActivateType. checkConnectInfoAvailable builds its config from that type, and nextStep
 * passes curHgwBean and token on. Failures reach the UI through errorInfoFlow or as toasts.
 * cancelActivate stops discovery, the type query and configuration together.
 */
package com.calverex.smart.activator.device.guide.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.device.guide.R
import com.calverex.smart.activator.ui.kit.route.RouterOperator
import com.calverex.smart.activator.ui.kit.utils.getString
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.builder.ThingBroadbandConfigBuilder
import com.calverex.smart.sdk.api.IThingBroadbandConfigListener
import com.calverex.smart.sdk.api.IThingBroadbandConnectTypeListener
import com.calverex.smart.sdk.api.IThingRouterDiscoverListener
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator
import com.calverex.smart.sdk.bean.ConnectTypeBean
import com.calverex.smart.sdk.bean.RouterConfigData
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.widget.toast.ThingToastManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

class RouterActivateViewModel(application: Application)  : AndroidViewModel(application) {
    private val TAG = RouterActivateViewModel::class.java.simpleName
    /**
     * Passed to both discovery and the connect-type query; configuration sets its own timeout of
     * 60 instead.
     */
    private val TIME_OUT = 30L

    /**
     * Has no replay or buffer, so an emit made while nothing collects is dropped, and collectors
     * may receive null or an empty string.
     */
    private val _errorInfoFlow = MutableSharedFlow<String?>()

    val errorInfoFlow: SharedFlow<String?> = _errorInfoFlow
    var token:String? = null

    private val _connectType = MutableLiveData<ConnectTypeBean>()
    /**
     * Exposes the same mutable object rather than a read-only LiveData, so outside code can write
     * to it as well.
     */
    val connectType: MutableLiveData<ConnectTypeBean> = _connectType

    /**
     * Stays null until a successful type query, and in that case the config builder receives null.
     */
    var currentActivateType : String?   = null
    private var curHgwBean: HgwBean? = null

    private val mRouterActivator: IThingSmartBroadbandActivator by lazy {
        ThingHomeSdk.getBroadbandActivator()
    }

    fun getConnectTypeList(context: Context){
        logd("getConnectTypeList --- ",TAG)
        mRouterActivator.startDiscoverRouterWithTimeout(object : IThingRouterDiscoverListener{
            override fun onDevFind(hgwBean: HgwBean?) {
                // Nothing in this class clears curHgwBean, so once it is set, later discoveries
                // are ignored, including those from a repeat call.
                if (hgwBean == null || curHgwBean != null) {
                    return
                }
                curHgwBean = hgwBean
                mRouterActivator.startGetSupportConnectTypeWithTimeout(context,hgwBean,TIME_OUT,object : IThingBroadbandConnectTypeListener{
                    override fun onError(errorCode: String?, errorMsg: String?) {
                        loge("getConnectTypeList --- onError = $errorCode, $errorMsg",TAG)
                        // The SDK callbacks are not suspend functions, so emitting has to be
                        // launched in viewModelScope.
                        viewModelScope.launch {
                            _errorInfoFlow.emit(errorMsg)
                        }
                    }

                    override fun onSuccess(data: ConnectTypeBean?) {
                        logi("getConnectTypeList --- onSuccess = ${data?.isSuccess()},${data?.broadConnType}",TAG)
                        // Success needs isSuccess() equal to 1 and a non-empty list. For example,
                        // a list [A, B] picks A as currentActivateType.
                        if (data?.isSuccess() == 1 && data.broadConnType.size > 0){
                            currentActivateType = data.broadConnType[0]

                            // postValue may be called from any thread. If several values are
                            // posted before the main thread runs, only the latest is delivered.
                            _connectType.postValue(data)
                        }else{
                            loge("getConnectTypeList --- onSuccess ,error logic: ${data?.isSuccess()},${data?.errCode}",TAG)

                            viewModelScope.launch {
                                // An empty string marks a failure that has no message from the
                                // SDK.
                                _errorInfoFlow.emit("")
                            }

                        }

                    }

                })
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                viewModelScope.launch {
                    _errorInfoFlow.emit(errorMessage)
                }
            }

        },TIME_OUT)
    }

    fun checkConnectInfoAvailable(context:Context, thingRouterConfigBuilder: ThingBroadbandConfigBuilder? = null){
        ProgressUtils.showLoadingViewFullPage(context)
        // Dismissing the full-page loader by any means cancels every router operation, including a
        // configuration still in progress.
        ProgressUtils.setFullLoadingViewDismissListener {
            logd("fullloading dismiss")
            cancelActivate()
        }
        logd("checkConnectInfoAvailable --- ",TAG)

        // A builder passed in by the caller is modified in place: its connection type, timeout and
        // listener are all overwritten.
        val builder = (thingRouterConfigBuilder
            ?: ThingBroadbandConfigBuilder()).apply {
                setBroadConnType(currentActivateType)
                setTimeOut(60)
            }
        builder.setListener(object : IThingBroadbandConfigListener {
            override fun onError(errorCode: String?, errorMsg: String?) {
                loge("checkConnectInfoAvailable --- onError : $errorCode,$errorMsg",TAG)
                ProgressUtils.hideLoadingViewFullPage()
                ThingToastManager.newBuilder(context)
                    .content(getErrorMsg(errorCode))
                    .show()
            }

            // The loader is hidden before the result is checked. Null data or any isSuccess()
            // other than 1 shows the generic fail toast.
            override fun onSuccess(data: RouterConfigData?) {
                logi("checkConnectInfoAvailable --- onSuccess : ${data?.isSuccess()},${data?.broadConnType}",TAG)

                ProgressUtils.hideLoadingViewFullPage()
                if (data?.isSuccess() == 1){
                    nextStep(context)
                }else{
                    ThingToastManager.newBuilder(context)
                        .content(getString(R.string.fail))
                        .show()
                }
            }
        })
        mRouterActivator.startConfigRouter(builder)
    }

    private fun getErrorMsg(errorCode: String?): String {
        when(errorCode){
            "1" -> {
                // 本地网络正常，路由器请求外网失败
                return  getString(R.string.thing_activator_router_wan_error)
            }
            "2" -> {
                //本地网络正常，路由器请求外网成功，路由器请求厂商后台失败
                return  getString(R.string.thing_activator_router_account_error)
            }
            "3" -> {
                // 本地网络异常
                return getString(R.string.thing_activator_router_network_error)
            }
        }
        // Any other code, including null, falls back to the same local-network message as code
        // "3".
        return getString(R.string.thing_activator_router_network_error)
    }

    fun cancelActivate(){
        mRouterActivator.stopDiscoverRouter()
        mRouterActivator.stopGetSupportConnectType()
        mRouterActivator.stopConfigRouter()
    }

    fun nextStep(context: Context){
        // curHgwBean is null here if configuration ran before any router was discovered.
        RouterOperator.gotoLoadingPage(context, ConfigModeEnum.ROUTER_BOARDBAND.type,token,curHgwBean)
    }

    fun failureStep(context: Context){
        // The failure page gets no token and false, unlike nextStep, which passes the token and
        // router.
        RouterOperator.goToFailurePage(context, ConfigModeEnum.ROUTER_BOARDBAND.type,null,false)
    }
}
