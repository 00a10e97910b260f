package com.calverex.smart.iap.google.api

import android.app.Activity
import com.calverex.smart.iap.google.api.bean.PaymentParams
import com.calverex.smart.iap.google.api.bean.ProductDetails
import com.calverex.smart.iap.google.api.bean.ProductType

/**
 * Google billing plugin, define basic billing interface, user needs inherit this interface.
 * <br/>Google billing plugin，定义基本计费接口，用户需要继承该接口。
 */
interface GoogleBillingPlugin {

    /**
     * Initializing the iap plugin resource.
     * <br/>初始化iap插件资源
     */
    fun initialize()

    /**
     * Check to see if iap is supported.
     * <br/>检查是否支持iap
     * @return
     *
     * @formatter:off
     *  <ul>
     *  <li>true: support iap      <br/>支持iap
     *  <li>false: NOT support iap.       <br/>不支持iap
     *  </ul>
     *
     * @formatter:on
     */
    fun supportIap(): Boolean

    /**
     * Check if billing is available,plz pay product Type as param.
     * <br/> 检测计费是否可用，请传入商品类型
     *
     * @param productType product type <br/> 商品类型
     * @return whether billing is ready <br/> 计费是否可用
     */
    fun checkBillingReady(productType: ProductType): Boolean

    /**
     * Register preference callbacks for payment results.
     * <br/> 注册计费结果的偏好回调。
     *
     * @param listener payment callback <br/> 计费回调
     */
    fun registerPurchaseUpdateListener(listener: OnPurchaseChangedListener)

    /**
     * Unregister the callback for the payment result.
     * <br/> 取消注册支付结果的回调。
     *
     * @param listener payment callback <br/> 计费回调
     */
    fun unregisterPurchaseUpdateListener(listener: OnPurchaseChangedListener)

    /**
     * Query the product details information of the goods.
     * <br/> 查询商品信息的详细信息。
     *
     * @param sku product sku           <br/> 产品 sku
     * @param productType product type  <br/> 商品类型
     * @param callback query details callback<br/> 查询详情回调
     */
    fun getAvailableProductDetails(
        sku: String,
        productType: ProductType,
        callback: IPaymentCallback<ProductDetails>
    )

    /**
     * Launches a payment process and starts a Google payment flow.
     * <br/> 启动付款流程并启动谷歌付款流。
     *
     * @param activity component activity        <br/> activity
     * @param params launch billing flow params. <br/> 启动计费流程参数。
     */
    fun launchPayment(activity: Activity, params: PaymentParams)

    /**
     * Destroy plugin resources.
     * <br/> 销毁插件资源。
     */
    fun onDestroy()

    /**
     * Get a single token as a unique identifier for the logged-in user.
     * <br/> 获取单个令牌作为登录用户的唯一标识符。
     *
     * @return unique identifier     <br/> 唯一标识符
     */
    fun getUserUniqueId(): String

    /**
     * Whether user choice billing is enabled.
     * <br/> 是否启用用户选择计费。
     * @return
     *
     *  @formatter:off
     *  <ul>
     *  <li>false: does not support user choice billing.           <br/>不支持用户选择计费。
     *  <li>true: support user choice billing.           <br/>支持用户选择计费。
     *  </ul>
     *
     *  @formatter:on
     */
    fun isEnableUserChoiceBilling(): Boolean

    /**
     *  Retrieve all uncompleted orders for the current user.
     *  <br/> 检索当前用户的所有未完成订单。
     */
    fun dealWithMissingOrders()

}
