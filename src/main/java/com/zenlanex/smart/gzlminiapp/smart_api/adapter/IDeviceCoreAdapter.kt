/*
 * Declares the device-panel operations the host app supplies to the mini-app layer. These cover
 * opening a panel for a device or a group (optionally bound to a mini app id), reading panel
 * metadata, and checking whether device, group or panel data exists. Lookup methods take a device
 * id or a group id, and both default to null.
 */
package com.zenlanex.smart.gzlminiapp.smart_api.adapter

import android.app.Activity
import android.os.Bundle

interface IDeviceCoreAdapter {

    /** 跳转设备面板 **/
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?)
    /**
     * These overloads differ only by String? versus Long? for the id, so a call that passes a bare
     * null literal is ambiguous and needs a typed null.
     */
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?)
    fun panelInit(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)
    fun panelInit(activity: Activity?, groupId: Long?, bundle: Bundle?, miniAppId: String?)

    /** 获取面板I18n 时间戳 **/
    fun getPanelI18nTime(deviceId: String? = null, groupId: Long? = null): Long

    /** 获取设备名 **/
    fun getPanelName(deviceId: String? = null, groupId: Long? = null): String?

    /** 获取产品id **/
    fun getPanelProductId(deviceId: String? = null, groupId: Long? = null): String?

    /** 获取面板UI **/
    fun getPanelUIString(deviceId: String? = null, groupId: Long? = null): String?

    /** 是否有设备bean **/
    fun hasDeviceBean(devId: String?): Boolean

    /** 是否有组bean **/
    fun hasGroupBean(groupId: Long?): Boolean

    /** 是否有面板bean **/
    fun hasPanelBean(deviceId: String? = null, groupId: Long? = null): Boolean

    fun isVirtualExperience(deviceId: String?): Boolean

    fun panelInitByPanelUiBean(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId: String?)



    /**添加小程序入口**/
    fun panelInitGoMiniApp(activity: Activity?, deviceId: String?, bundle: Bundle?, miniAppId:String?)
}
