/*
 * Forwards social authorization calls to the AbsSocialAuthManager service found when the object is
 * built. When no such service is registered, the calls do nothing and the callbacks are never run.
 * The companion provides one shared instance, created from the first Context passed in.
 */
package com.calverex.smart.social.auth.manager.api

import android.content.Context
import com.calverex.smart.api.MicroContext

/**
 *
 * 社交授权的实现类
 *
 */
internal class SocialAuthManagerClientImpl private constructor(val context: Context) : IClient {

    /**
     * Looked up once at construction, so a service registered later is not picked up.
     */
    var socialAuthManager: ISocialAuthManager? = MicroContext.findServiceByInterface<AbsSocialAuthManager>(
        AbsSocialAuthManager::class.java.name
    ) as ISocialAuthManager?

    override fun deAuthorizePlatform(clientType: String, cb: ResultCallback<Boolean>?) {
        socialAuthManager?.deAuthorizePlatform(clientType, cb)
    }

    override fun getPlatformsAuthStatus(clientType: String, cb: ResultCallback<Int>?) {
        socialAuthManager?.getPlatformsAuthStatus(clientType, cb)
    }

    companion object : SingletonHolder<SocialAuthManagerClientImpl, Context>(::SocialAuthManagerClientImpl)
}
