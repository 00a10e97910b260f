/*
 * Shows the guide banner layer on the fragment whenever an emitted BannerList carries a
 * bannerLeadList.
 */
package com.calverex.smart.scene.home.tab

import com.calverex.smart.scene.model.ext.BannerList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 集合器：监听引导横幅数据
 */
class GuideBannerCollector(
    private val fragment: SceneViewPagerFragment
) : FlowCollector<BannerList?> {

    override suspend fun emit(value: BannerList?) {
        // Null input or a null bannerLeadList is skipped and leaves the layer as it was.
        value?.bannerLeadList?.let {
            fragment.showGuideBannerLayer(it)
        }
    }
}
