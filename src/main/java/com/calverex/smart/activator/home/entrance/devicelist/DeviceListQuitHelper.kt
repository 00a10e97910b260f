package com.calverex.smart.activator.home.entrance.devicelist

import android.content.Context
import android.os.Bundle
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.api.router.UrlRouter

/**
 * Leaves the category list for the chosen product's pairing guide (route
 * "activator_device_guide"), in the product's first link mode.
 */
object DeviceListQuitHelper {

    fun gotoTipActivity(
        context: Context,
        thirdBean: CategoryLevelThirdBean,
        cableBean: CategoryLevelThirdBean?,
        wifiBean: CategoryLevelThirdBean?,
        source: String?,
        isFlutter: Boolean
    ) {
        val linkMode = thirdBean.linkModeTypes?.firstOrNull() ?: return
        logi("gotoTipActivity pid=${thirdBean.pid} linkMode=$linkMode source=$source flutter=$isFlutter " +
                "gateways=${cableBean?.pid},${wifiBean?.pid}")
        val bundle = Bundle().apply {
            putSerializable("level_third_detail", thirdBean)
            putInt("config_mode", linkMode)
            putString("source", source)
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator_device_guide", bundle))
    }
}
