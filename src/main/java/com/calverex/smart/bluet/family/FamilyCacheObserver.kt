package com.calverex.smart.bluet.family

import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver
import com.calverex.smart.home.sdk.bean.HomeBean

/** Hands the home detail the family service holds on to the device list manager. */
internal class FamilyCacheObserver(private val manager: FamilyDeviceListManager) : OnAsyncFamilyDetailObserver {
    override fun onFamilyDetail(homeBean: HomeBean, isCache: Boolean?) = manager.homeDataChanged(homeBean)
}
