package com.calverex.smart.activator.core.kit.builder

import android.content.Context
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.android.ble.api.ScanType

/**
 * What a device scan listens on and for how long, with the Wi-Fi, token and gateway that the
 * scanned devices are paired with.
 */
class ThingActivatorScanBuilder {
    private var mContext: Context? = null
    val context: Context? get() = mContext
    private var mScanTypeList: List<ThingActivatorScanType> = emptyList()
    val scanTypeList: List<ThingActivatorScanType> get() = mScanTypeList
    private var mBlueScanDeviceTypeList: List<ScanType> = emptyList()
    val blueScanDeviceTypeList: List<ScanType> get() = mBlueScanDeviceTypeList
    private var mMillisTimeOut: Long = 0L
    val millisTimeOut: Long get() = mMillisTimeOut
    private var mSsid: String? = null
    val ssid: String? get() = mSsid
    private var mPwd: String? = null
    val pwd: String? get() = mPwd
    private var mToken: String? = null
    val token: String? get() = mToken
    private var mGwId: String? = null
    val gwId: String? get() = mGwId
    private var mLightningIdList: List<String>? = null
    val lightningIdList: List<String>? get() = mLightningIdList
    private var mGwRouterIdList: List<String>? = null
    val gwRouterIdList: List<String>? get() = mGwRouterIdList
    private var mFreePwdIdList: List<String>? = null
    val freePwdIdList: List<String>? get() = mFreePwdIdList
    private var mExtensions: Map<String, Any?>? = null
    val extensions: Map<String, Any?>? get() = mExtensions

    fun setContext(context: Context) = apply { mContext = context }
    fun setScanTypeList(list: List<ThingActivatorScanType>) = apply { mScanTypeList = list }
    fun setBlueScanDeviceTypeList(list: List<ScanType>) = apply { mBlueScanDeviceTypeList = list }
    fun setMillisTimeOut(timeOut: Long) = apply { mMillisTimeOut = timeOut }
    fun setSSid(ssid: String) = apply { mSsid = ssid }
    fun setPwd(pwd: String) = apply { mPwd = pwd }
    fun setToken(token: String) = apply { mToken = token }
    fun setGwId(gwId: String) = apply { mGwId = gwId }
    fun setLightningIdList(list: List<String>?) = apply { mLightningIdList = list }
    fun setGwRouterIdList(list: List<String>?) = apply { mGwRouterIdList = list }
    fun setFreePwdIdList(list: List<String>?) = apply { mFreePwdIdList = list }
    fun setExtensions(map: Map<String, Any?>?) = apply { mExtensions = map }

    override fun toString(): String =
        "ThingActivatorScanBuilder(scanTypeList=$scanTypeList, blueScanDeviceTypeList=$blueScanDeviceTypeList, " +
                "millisTimeOut=$millisTimeOut, ssid=$ssid, gwId=$gwId, extensions=$extensions)"
}
