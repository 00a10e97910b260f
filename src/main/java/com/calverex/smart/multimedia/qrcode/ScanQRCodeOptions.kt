/*
 * Holds the settings for one scan screen: its action buttons (album and torch by default), the
 * hint text read from app resources, whether action titles are shown, and which scan type is
 * accepted.
 */
package com.calverex.smart.multimedia.qrcode

import com.calverex.smart.multimedia.qrcode.api.ScanType
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem
import com.calverex.smart.sdk.ThingBaseSdk

data class ScanQRCodeOptions(
    var actionItems: MutableList<ScanActionItem>? = arrayListOf(
        ScanActionItem.Builder.albumItem(),
        ScanActionItem.Builder.torchItem()
    ),
    var tips: String? = ThingBaseSdk.getApplication().getString(R.string.thingbz_mk_align_qr_code),
    /**
     * 是否显示"相册"、"手电筒"等字样
     */
    var displayActionTitle: Boolean = true,
    var supportType: ScanType = ScanType.Default
)
