package com.calverex.smart.device.remove.action

import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * Data reporting for device removal
 */
class DeviceRemoveTrackingUtils {

    companion object {
        //********************************************** Remove the start of the data collecting parameter name **********************************************//

        //Classify in the list
        const val THING_EVENT_PARAM_NAME_category = "category"
        //Three level classification
        const val THING_EVENT_PARAM_NAME_category_code = "category_code"
        //whether the device is shared
        const val THING_EVENT_PARAM_NAME_is_share = "is_share"
        //The order in which devices appear in the device list
        const val THING_EVENT_PARAM_NAME_position = "position"
        //Methods for removing devices
        const val THING_EVENT_PARAM_NAME_remove_type = "remove_type"
        //Equipment Number
        const val THING_EVENT_PARAM_NAME_subId = "subId"
        //product Id
        const val THING_EVENT_PARAM_NAME_pid = "pid"
        // history page name
        const val THING_EVENT_PARAM_NAME_page_name = "page_name"
        //The total number of cards in the list
        const val THING_EVENT_PARAM_NAME_card_num = "card_num"
        //The total number of TABs
        const val THING_EVENT_PARAM_NAME_tab_num = "tab_num"
        //Which Tab is the device in?
        const val THING_EVENT_PARAM_NAME_list_type = "list_type"
        //Does it have a quick operation
        const val THING_EVENT_PARAM_NAME_have_quick_dp = "have_quick_dp"
        //Whether the device is a simulated device
        const val THING_EVENT_PARAM_NAME_is_simulation_device = "is_simulation_device"
        //Device id
        const val THING_EVENT_PARAM_NAME_thing_id = "thingId"
        //Device group id
        const val THING_EVENT_PARAM_NAME_device_group_id = "device_group_id"
        //*********************************************** Remove the end of data collecting parameter names **********************************************//

        //********* Remove events ******* //
        //Unbind event
        const val EVENT_UNBIND = 17

        /**********  Remove operation records  **********/
        //Unbind and factory reset
        const val RECORDER_UNBIND_FACTORY_RESET = "removeCompletely"

        /**
         * The device is clicked
         * @param devId
         */
        fun statDeviceClickEvent(devId: String, position: String) {
            // The map is passed to the stat service as built. If no stat service is registered,
            // the event is dropped without error.
            val data: MutableMap<String, String> = mutableMapOf()

            data[THING_EVENT_PARAM_NAME_thing_id] = devId
            data[THING_EVENT_PARAM_NAME_position] = position
            DeviceCoreProxy.getStatService()?.event("thing_14vvby6hqfcv401nctnpim96t2jjdrl9", data)
        }

        /**
         * Delete devices
         * @param devId
         */
        fun statDeviceDeleteEvent(devId: String, removeType: String) {
            val data: MutableMap<String, String> = mutableMapOf()
            // The device is read from the core cache. If it is not there, the event is still sent,
            // but with an empty map.
            val device: DeviceBean? = DeviceCoreProxy.getDeviceInfo(devId)

            device?.let {
                val pid: String = it.productId
                data[THING_EVENT_PARAM_NAME_pid] = pid
                // category and category_code are added only when the product bean is present. pid,
                // subId and remove_type are always added for a cached device.
                it.productBean?.let { bean ->
                    data[THING_EVENT_PARAM_NAME_category] = bean.category
                    data[THING_EVENT_PARAM_NAME_category_code] = bean.categoryCode
                }
                data[THING_EVENT_PARAM_NAME_subId] = devId
                data[THING_EVENT_PARAM_NAME_remove_type] = removeType
                // The map holds only strings, so the flag is sent as "1" for a virtual device and
                // "0" otherwise.
                data[THING_EVENT_PARAM_NAME_is_simulation_device] = if (it.isVirtual) "1" else "0"
            }
            // Sent even when the device lookup failed, so reports may arrive with no parameters.
            DeviceCoreProxy.getStatService()?.event("thing_Cab2Hogjhtk4F9rCykAkahfSzxsndbC2", data)
        }

    }
}
