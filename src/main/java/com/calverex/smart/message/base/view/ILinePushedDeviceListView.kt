/*
 * A view callback for pushed devices: it replaces the list, removes one item, and reports a
 * successful save.
 */
package com.calverex.smart.message.base.view

import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

interface ILinePushedDeviceListView {

    fun upDataDeviceList(deviceList: List<LinePushDeviceBean>)

    fun removeItem(info: LinePushDeviceBean)

    fun savePushedDeviceSuccess()
}
