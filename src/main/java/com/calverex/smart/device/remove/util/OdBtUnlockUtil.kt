/*
 * Reads the device's "induction_bind_status" value as a string through the outdoor device-manager
 * use case, which is looked up once when the object is first used. The string is split into a
 * single-character count and a run of fixed 30-character groups. Each group becomes a
 * BtPairInfoTabBean holding that count, a 2-character distance and the rest as the unlock key.
 * reportDataIsExit reduces the parsed list to whether any group exists.
 */
package com.calverex.smart.device.remove.util

import android.content.Context
import android.text.TextUtils
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.device.remove.bean.BtPairInfoTabBean
import com.calverex.smart.outdoor.domain.api.AbsOutdoorDomainService
import com.calverex.smart.outdoor.domain.api.usecase.IOutdoorDeviceManagerUseCase

object OdBtUnlockUtil {

    private val TAG = "OdBtUnlockUtil"

    /**
     * Stays null if the outdoor domain service is not registered; then btPairInfo is null and the
     * parse returns an empty list.
     */
    private val deviceManagerUseCase: IOutdoorDeviceManagerUseCase?

    init {
        deviceManagerUseCase =
            (MicroServiceManager.getInstance()
                .findServiceByInterface(AbsOutdoorDomainService::class.java.name) as AbsOutdoorDomainService?)?.outdoorDeviceManagerUseCase
    }


    /**
     * For example, a 61-character value keeps its first character as totalNum and splits the other
     * 60 into two beans; a value of only one character leaves tabInfo empty and returns early.
     */
    private fun getBtPairInfoTabList(devId: String): List<BtPairInfoTabBean> {
        val btPairInfo: String? =
            deviceManagerUseCase?.getCurrentDPValue(devId, "induction_bind_status", String::class.java)
        L.d(TAG, "getBtPairInfoTabList  btPairInfo=${btPairInfo}")
        /**
         * 蓝牙配对信息字符串：第一个字符表示添加个数，
         * 后面每30个字符为一组蓝牙配对信息
         */
        val totalNum = if (!TextUtils.isEmpty(btPairInfo)) btPairInfo!!.substring(0, 1) else "0"
        val tabInfo = if (!TextUtils.isEmpty(btPairInfo)) btPairInfo!!.substring(1) else ""
        if (tabInfo.isEmpty())
            return emptyList()
        // Integer division drops any trailing partial group: 59 characters give groupNum 1 and the
        // last 29 are ignored. The loop is bounded by this length-based count, not by totalNum.
        val groupNum = tabInfo.length / 30
        L.d(TAG, "getBtPairInfoTabList  tabInfo=${tabInfo},groupNum=${groupNum},totalNum=${totalNum}")
        val btPairInfoTabList = arrayListOf<BtPairInfoTabBean>()
        for (index in 0 until groupNum) {
            val start = index * 30
            val distanceAndKey = tabInfo.substring(start, start + 30)
            /**
             * 前两个字符为相对距离值，其余为蓝牙解锁key
             */
            val distance = distanceAndKey.substring(0, 2)
            // The key is the remaining 28 characters of the 30-character group.
            val btUnlockKey = distanceAndKey.substring(2)
            val btPairInfoTabBean = BtPairInfoTabBean(totalNum, distance, btUnlockKey)
            L.i(
                TAG,
                "getBtPairInfoTabList  totalNum=$totalNum" +
                        ",distance=${distance}"
            )
            btPairInfoTabList.add(btPairInfoTabBean)
        }
        return btPairInfoTabList
    }


    /**
     * Returns true only when at least one complete 30-character group was parsed, so a value
     * holding just the count character yields false; context is not read.
     */
    fun reportDataIsExit(context: Context, devId: String): Boolean {
        val btPairInfoTabList = getBtPairInfoTabList(devId)
        L.d(TAG, "reportDataIsExit  btPairInfoTabList.isEmpty=${btPairInfoTabList.isEmpty()}")
        return !btPairInfoTabList.isEmpty()
    }
}
