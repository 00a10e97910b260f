package com.calverex.smart.activator.home.entrance.bean

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean

/**
 * The data of a scanned pairing QR code: the device it names (uuid, id, mac), a virtual device's
 * product and token, a directly connected device's hotspot and pin, or a product with the gateways
 * it can be paired through.
 */
class ScanActionDataBean {
    var uuid: String? = null
    var id: String? = null
    var mac: String? = null
    var token: String? = null
    var productId: String? = null
    var pin: String? = null
    var hotspotName: String? = null
    var productSchemeData: CategoryLevelThirdBean? = null
    var wgList: List<CategoryLevelThirdBean>? = null

    override fun toString(): String {
        return "ScanActionDataBean(uuid=$uuid, id=$id, mac=$mac, productId=$productId, hotspot=$hotspotName, " +
            "product=${productSchemeData?.pid}, gateways=${wgList?.size})"
    }
}
