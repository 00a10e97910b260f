package com.calverex.smart.social.auth.manager.api

/**
 * Results come back through the callback. cb may be null when the caller does not need the result.
 */
interface ISocialAuthManager {

    /**
     * 解除授权
     *
     * @param clientType 平台类型
     * @param cb 回调
     */
    fun deAuthorizePlatform(clientType: String, cb: ResultCallback<Boolean>?)


    /**
     * 获取授权状态
     *
     * @param clientType 开放平台
     * @param cb 回调
     */
    fun getPlatformsAuthStatus(clientType: String, cb: ResultCallback<Int>?)
}
