/*
 * Stores and reads string values in global preferences, keyed per product by appending a cell type
 * to a product id. Extension functions on DeviceBean and GroupBean serialize values with fastjson
 * before writing. Three of the four extension functions first check a boolean OEM config flag,
 * read through TangramApiService on every call, and skip the preference access when it is off.
 */
package com.calverex.smart.device_detail.utils

import com.alibaba.fastjson.JSON
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.thingtangramapi.TangramApiService
import com.calverex.stencil.utils.PreferencesGlobalUtil

object CacheUtil {

    @JvmStatic val DEVICE_EVALUATION_KEY = "device_evaluation"
    @JvmStatic val DEVICE_FROM_KEY = "device_from"
    @JvmStatic val SHOW_INFRARED_GATEWAY_SUB_DEVICE = "show_infrared_gateway_sub_device"

    @JvmStatic val OFF_LINE_WARN: String = "off_line_warn"
    @JvmStatic val CHECK_FIRMWARE_UPDATE = "check_firmware_update"

    @JvmStatic val PRODUCT_INSTRUCTION: String = "product_instruction"
    /**
     * 设备面板推荐商品
     */
    @JvmStatic val RECOMMEND_PRODUCTS = "recommend_products"

    @JvmStatic val SUB_DEVICE_MIGRATE: String = "sub_device_migrate"

    @JvmStatic val THIRD_PARTY_CONTROL = "third-party_control"

    /**
     * Private raw reader; outside callers read through the extension functions below, which add
     * the enable check.
     */
    private fun getCache(key: String): String = PreferencesGlobalUtil.getString(key)

    fun setCache(key: String, value: String?) {
        PreferencesGlobalUtil.set(key,value)
    }

    /**
     * The key is productId followed by cellType, so every device of one product shares an entry:
     * productId "p1" with cellType "recommend_products" gives "p1recommend_products". An empty
     * string is stored as-is, and a non-empty string is stored as a quoted JSON string. Nothing is
     * written while caching is disabled.
     */
    fun DeviceBean.setCache(cellType: String, value: Any) {
        if (!getCacheEnable()) return
        this@CacheUtil.setCache(this.productId + cellType, when(value) {
            is String -> if (value.isEmpty()) "" else JSON.toJSONString(value)
            else -> JSON.toJSONString(value)
        })
    }

    /**
     * Returns an empty string without touching preferences while caching is disabled.
     */
    fun DeviceBean.getCache(cellType: String): String {
        if (!getCacheEnable()) return ""
        return this@CacheUtil.getCache(this.productId + cellType)
    }

    fun GroupBean.getCache(cellType: String): String {
        if (!getCacheEnable()) return ""
        return this@CacheUtil.getCache(this.productId + cellType)
    }

    /**
     * Writes even when getCacheEnable is false, and also passes strings through JSON, so an empty
     * string is stored in its JSON form.
     */
    fun GroupBean.setCache(cellType: String, value: Any) {
        this@CacheUtil.setCache(this.productId + cellType, JSON.toJSONString(value))
    }

    /**
     * Reads devicedetail_cache_enable under the oem:config path. It defaults to true when the key
     * is absent.
     */
    fun getCacheEnable() : Boolean {
        return (MicroContext.getServiceManager().findServiceByInterface<MicroService>(
            TangramApiService::class.java.name
        ) as TangramApiService)
            .path("oem:config")
            .valueBoolean("devicedetail_cache_enable", true)
    }
}
