package com.calverex.smart.activator.core.kit

import com.calverex.smart.activator.core.kit.active.ThingActiveManager
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.inter.IThingActivatirCommonBiz
import com.calverex.smart.activator.core.kit.inter.IThingMatterOperate
import com.calverex.smart.activator.core.kit.scan.ThingActivatorScanManager
import unnamed.MatterOperate

/**
 * The activator core kit: the app's entry to pairing.
 */
object ThingActivatorCoreKit {
    private val activeManager = ActiveManager()

    @JvmStatic
    fun getActiveManager(): ActiveManager = activeManager

    /** The pairing kit's shared cloud requests. */
    @JvmStatic
    val commonBizOpt: IThingActivatirCommonBiz by lazy { ActivatorCommonBiz() }

    @JvmName("commonBizOptOf")
    fun getCommonBizOpt(): IThingActivatirCommonBiz = commonBizOpt

    private val scanDeviceManager = ThingActivatorScanManager()

    /** The device scans of the pairing pages. */
    @JvmStatic
    fun getScanDeviceManager(): ThingActivatorScanManager = scanDeviceManager

    @JvmStatic
    fun getMatterOperateManager(): IThingMatterOperate = MatterOperate

    class ActiveManager {
        fun newThingActiveManager(): IThingActiveManager = ThingActiveManager()
    }
}
