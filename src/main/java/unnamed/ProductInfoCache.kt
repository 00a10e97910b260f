/*
 * Process-wide in-memory maps from string keys to product info and to success-device details, kept
 * in insertion order.
 */
package unnamed

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.bean.ProductInfoBean
import com.calverex.smart.activator.core.kit.bean.SuccessDeviceMoreInfoBean

/**
 * 产品信息缓存
 */
object ProductInfoCache {
    private val productInfos: MutableMap<String, ProductInfoBean> = LinkedHashMap()
    private val moreInfos: MutableMap<String, SuccessDeviceMoreInfoBean> = LinkedHashMap()

    fun getProductInfo(productId: String?): ProductInfoBean? {
        return if (TextUtils.isEmpty(productId)) null else productInfos[productId]
    }

    /**
     * Null or empty ids are ignored. An id starting with "key" gets the mac appended, so "keyA"
     * with mac "01" is stored under "keyA01". Other ids are stored as given, and a repeat replaces
     * the earlier entry.
     */
    fun putProductInfo(productId: String?, mac: String?, productInfo: ProductInfoBean) {
        if (TextUtils.isEmpty(productId)) return

        var key = productId!!
        if (key.startsWith("key")) key += mac

        productInfos[key] = productInfo
    }

    /**
     * The lookup key is the pid followed by the flag text, for example "p1true".
     */
    fun getSuccessDeviceMoreInfo(pid: String, flag: Boolean): SuccessDeviceMoreInfoBean? {
        return moreInfos["${pid}$flag"]
    }

}
