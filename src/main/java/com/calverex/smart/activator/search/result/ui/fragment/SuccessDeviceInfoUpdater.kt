/*
 * After a search, fills each successful display bean with extra product info looked up through the
 * fragment's view model, and passes that info to the presenter. It then pushes the whole list to
 * the adapter and enables the Done button. It reads the fragment's view model, presenter, adapter
 * and binding directly, so these must be set up before update runs.
 */
package com.calverex.smart.activator.search.result.ui.fragment

import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager

internal class SuccessDeviceInfoUpdater(
    private val successDisplayList: List<ThingDisplayActiveBean>,
    private val fragment: SearchDeviceListFragment,
) {

    suspend fun update() {
        successDisplayList.forEach { bean ->
            val successDevId = bean.successDevId
            // Beans without a device id are skipped: they get no extra info and the presenter is
            // not called for them.
            if (successDevId.isNullOrEmpty()) {
                return@forEach
            }
            val deviceBean = SDKOperateManager.getDeviceBean(successDevId)
            logi("devicebean = ${deviceBean?.devId},${deviceBean?.productId}")
            // When the SDK has no device bean, there is nothing to look up; the bean still reaches
            // the adapter below.
            if (deviceBean == null) {
                return@forEach
            }

            val more = fragment.mSearchViewModel.productMoreInfoGetter.getProductMoreInfo(
                deviceBean,
                fragment.mSearchViewModel.linkmode
            )
            // A null result leaves any earlier info on the bean, but the presenter is still
            // called, with null.
            more?.let {
                bean.successDeviceMoreInfoBean = more
            }
            fragment.mSearchPresenter.refreshMoreGuideInfo(more)
        }
        // Every bean goes to the adapter, skipped or not; an empty list, or a fragment being
        // removed or detached, skips the UI step.
        val needRefreshUiDataList = successDisplayList.isNotEmpty()
        if (needRefreshUiDataList && !fragment.isRemoving && !fragment.isDetached) {
            try {
                fragment.mDeviceListAdapter.successItemDirect(successDisplayList)
                fragment.binding.btnDone.isEnabled = true
            } catch (e: NullPointerException) {
                loge("search_result nullPointer !!! ")
            }
        }
    }
}
