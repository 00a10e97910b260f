package com.calverex.smart.activator.home.entrance.autoscan.items

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.uispec.list.bean.IUIItemBean

/**
 * A row of the automatic-scan list: its menu tag, its text and the state of the module it stands
 * for (10 unable, 11 available).
 */
open class StatusTextBean : IUIItemBean {
    var tag: String? = null
    var text: String? = null
    var status: Int = -1
}

/** The "searching" (or "waiting to start") title with its icon and highlighted subtitle. */
class SearchingTitleBean : StatusTextBean() {
    var waitForStart: Boolean = false
    var iconRes: Int? = null
    var highlightText: String? = null
}

/** The animated body shown while the scan runs. */
class AutoScanLoadingUIBean : StatusTextBean()

/** The footer that leads to adding a device by hand. */
class AutoScanFooterBean : StatusTextBean()

/** A gateway, Bluetooth or Wi-Fi row with its icons and warning. */
class AutoScanTabBean : StatusTextBean() {
    var content: String? = null
    var firstIcUnicode: String? = null
    var secondIcUnicode: String? = null
    var iconFont: String? = null
    var warningDisplay: Boolean = false
    var titleColor: Int? = null
}

/** The grid of found devices. */
class AutoScanGridLayoutDevUIBean : StatusTextBean() {
    var devList: List<ThingActivatorScanDeviceBean>? = null
}

/** The row of found devices with its button. */
class AutoScanDeviceResultUIBean : StatusTextBean() {
    var actionButtonText: String? = null
    var devList: List<ThingActivatorScanDeviceBean>? = null
    var needEnterInAnimation: Boolean = false
}

/** A failed scan: what failed, the help link and the retry button. */
open class AutoScanErrorItemUIBean : StatusTextBean() {
    var iconFont: String? = null
    var helpText: String? = null
    var warningIcUnicode: String? = null
    var actionText: String? = null
}

/** A failed Bluetooth scan, whose help link is a part of a longer text. */
class AutoScanBleFailureUIBean : AutoScanErrorItemUIBean() {
    var helperFullText: String? = null
}

/** Taps on a failure row. */
interface OnAutoScanFailureItemAction {
    fun onHelpTextClicked()

    fun onActionButtonClicked()
}
