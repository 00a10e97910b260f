/*
 * A view callback that receives a list of line push devices to display.
 */
package com.calverex.smart.message.base.view

import com.calverex.smart.personal.message.core.bean.LinePushDeviceBean

interface ILineDeviceListView {

    fun upDataDeviceList(deviceList: List<LinePushDeviceBean>)

}
