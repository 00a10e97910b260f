package com.calverex.smart.activator.home.entrance.autoscan.enums

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean

/**
 * States of one auto discovery run. The class is sealed, so a `when` over these states can list
 * every case and needs no else branch.
 */
sealed class AutoSearchState {

    /**
     * Initially, status for "Start discovery" item.
     */
    object Start : AutoSearchState()

    /**
     * Waiting for starting discovery.
     */
    object WaitForStart: AutoSearchState()

    /**
     * Discovery is ongoing.
     */
    object InProgress : AutoSearchState()

    /**
     * Discovery is successful.
     */
    data class Success(val result: ThingActivatorScanDeviceBean,
                      val list: List<ThingActivatorScanDeviceBean>): AutoSearchState()

    /**
     * Error occurred.
     */
    data class Failure(val errorType:  Int): AutoSearchState() {
        /**
         * Value compared against `errorType` of a `Failure`.
         */
        companion object {
            const val SCAN_ERROR_LIMIT_GATEWAYS = 120
        }
    }

    object Stop: AutoSearchState()

    /**
     * Finish discovery and bring the device list.
     */
    data class Finished(val devList: List<ThingActivatorScanDeviceBean>): AutoSearchState()


}
