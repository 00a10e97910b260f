package com.calverex.smart.activator.ui.kit.constant

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.android.common.utils.L

/**
 * What one pairing session shares between its screens: the product chosen in the category list,
 * the room the device goes to, and the counters the pairing screens keep.
 */
object ActivatorContext {

    /** The product the user picked to pair; null once the category list is closed. */
    @JvmStatic
    var targetActivatorCategory: CategoryLevelThirdBean? = null

    /** The room a paired device is put in; 0 for none. */
    @JvmField
    var mCurrentRoomId: Long = 0

    /** How many EZ pairings failed in this session. */
    @JvmField
    var ezConfigFailureCount: Int = 0

    /** Whether the "EZ or AP" Wi-Fi dialog may still be offered. */
    @JvmField
    var isApEzDialogEnable: Boolean = true

    /** The home devices are paired into. */
    @JvmStatic
    val homeId: Long
        get() = SDKOperateManager.getSpaceId()

    /** The mobile scan types opened in this session, in order. */
    private val trackedTypes = mutableListOf<Int>()

    fun trackData(mobileDevType: Int) {
        trackedTypes.add(mobileDevType)
        L.i("thingActivator_", "mobile scan type $mobileDevType")
    }

    /**
     * The hotspot names the chosen product's devices open in AP mode, from its link modes' AP
     * display title; empty when the product names none.
     */
    @JvmStatic
    fun getThirdCategoryDetailHotSpotListByPid(): List<String> {
        val title = targetActivatorCategory?.display?.apStatusTitle ?: return emptyList()
        return title.split("|").map { it.trim() }.filter { it.isNotEmpty() }
    }
}
