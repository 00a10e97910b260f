/*
 * Forwards each IDeviceListController call overridden here to an inner controller held in the
 * mutable controller property, so callers can hold this object once while the real controller is
 * set, swapped or cleared later. While controller is null every call does nothing, and the two
 * value-returning methods fall back to false and a null activity. @JvmOverloads lets Java code
 * create it with no arguments.
 */
package com.calverex.smart.device.list.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.device.list.api.bean.ClientDpUiBean
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.HomeUIHideTip
import com.calverex.smart.device.list.api.ui.IDeviceListController

/**
 * The controller can be reassigned at any time; calls made while it is null are dropped, not
 * queued or replayed later.
 */
class DelegateDeviceListController @JvmOverloads constructor(var controller: IDeviceListController? = null) :
    IDeviceListController {
    override fun onSwitchOpen(uiBean: HomeItemUIBean) {
        controller?.onSwitchOpen(uiBean)
    }

    override fun onSwitchClose(uiBean: HomeItemUIBean) {
        controller?.onSwitchClose(uiBean)
    }

    override fun onItemClick(uiBean: HomeItemUIBean) {
        controller?.onItemClick(uiBean)
    }

    override fun onShareDevManagerClick() {
        controller?.onShareDevManagerClick()
    }

    override fun onAddDeviceClick() {
        controller?.onAddDeviceClick()
    }

    /**
     * Each onAddDeviceClick overload forwards to the delegate's overload with the same signature,
     * so the room flag or room id reaches it unchanged.
     */
    override fun onAddDeviceClick(addToRoom: Boolean) {
        controller?.onAddDeviceClick(addToRoom)
    }

    override fun onAddDeviceClick(roomId: Long) {
        controller?.onAddDeviceClick(roomId)
    }

    override fun isSupportAddDevice(): Boolean {
        // With no controller set this reports no add-device support, so the add entry is treated
        // as unavailable.
        return controller?.isSupportAddDevice() ?: false
    }

    override fun addActivity(activity: FragmentActivity) {
        controller?.addActivity(activity)
    }

    override fun getActivity(): FragmentActivity? {
        // Reads the delegate's activity property, which Kotlin maps to its getActivity(); null
        // when no controller is set.
        return controller?.activity
    }

    override fun onShowOrHideDevTag(tip: HomeUIHideTip?) {
        controller?.onShowOrHideDevTag(tip)
    }

    /**
     * Both nullable arguments pass through unchanged; the delegate decides what null means.
     */
    override fun onHideAllDevGoDevManager(gridStyle: Boolean?, tip: HomeUIHideTip?) {
        controller?.onHideAllDevGoDevManager(gridStyle, tip)
    }

    override fun onAddSceneClick() {
       controller?.onAddSceneClick()
    }

    override fun onShowUsefulTools(bean: HomeItemUIBean) {
        controller?.onShowUsefulTools(bean)
    }

    override fun onDeviceShortcutsClick(bean: HomeItemUIBean, data: ClientDpUiBean) {
        controller?.onDeviceShortcutsClick(bean, data)
    }

    override fun onDeviceSceneClick(bean: HomeItemUIBean) {
        controller?.onDeviceSceneClick(bean)
    }

    override fun onDeviceShortcutsBottomDialog(bean: HomeItemUIBean) {
        controller?.onDeviceShortcutsBottomDialog(bean)
    }

    override fun onSwitchClick(uiBean: HomeItemUIBean) {
        controller?.onSwitchClick(uiBean)
    }

    override fun onItemLongPressed(uiBean: HomeItemUIBean) {
        controller?.onItemLongPressed(uiBean)
    }
}
