/*
 * Finds the container object of type T for the current mini app. If the Activity's class is T or a
 * subtype of T, the Activity itself is returned. Otherwise, for a FragmentActivity, the first
 * attached fragment that implements IUniScrollManagerSpec and reports itself current for the envId
 * is used. Every other case yields null. Both overloads run the same lookup, and one reads the
 * Activity and envId from a TUNIContext.
 */
package com.zenlanex.smart.gzlminiapp.core.api.container

import android.app.Activity
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.calverex.android.universal.base.TUNIContext

/**
 * 工具类，获取当前保存传入的ContainerImp
 * 该类只给插件内部使用
 */
object MiniAppContainerUtil {

    /**
     * 获取当继承[IUniScrollManagerSpec]的到当前Fragment中同时具体类型等于[T]的容器
     * 容器实现有两种
     * 1. 外层Activity，该情况是以[TUNIUniChannelService.launchMiniApp]直接进入首页，此时同时也要实现[IMiniAppProcessor]
     * 2. 通过[TUNIUniChannelService.getProvider]返回的delegate作为ViewPager的Fragment中的容器实现
     */
    @MainThread
    inline fun <reified T : Any>getCurrentContainerImp(pluginUniContext: TUNIContext): T? {
        val context = pluginUniContext.activity
        val envId = pluginUniContext.extraEnv.envId
        if (context == null) return null
        // The reified T lets this test the runtime class, so an Activity that is itself a T is
        // found before any fragment is searched.
        return if (T::class.java.isAssignableFrom(context::class.java)){
            context as T
        }else if (context is FragmentActivity){
            // Only the first matching fragment is cast, so if it is not a T the result is null,
            // even when a later fragment would match.
            context.supportFragmentManager.fragments.find {
                it is IUniScrollManagerSpec && it.isCurrentMiniAppFragment(envId)
            } as? T
        }else null
    }

    /**
     * 获取当继承[IUniScrollManagerSpec]的到当前Fragment中同时具体类型等于[T]的容器
     * 容器实现有两种
     * 1. 外层Activity，该情况是以[TUNIUniChannelService.launchMiniApp]直接进入首页，此时同时也要实现[IMiniAppProcessor]
     * 2. 通过[TUNIUniChannelService.getProvider]返回的delegate作为ViewPager的Fragment中的容器实现
     */
    @MainThread
    inline fun <reified T : Any>getCurrentContainerImp(act: Activity?, envId:String?): T? {
        val context = act ?: return null
        return if (T::class.java.isAssignableFrom(context::class.java)){
            context as T
        }else if (context is FragmentActivity){
            context.supportFragmentManager.fragments.find {
                it is IUniScrollManagerSpec && it.isCurrentMiniAppFragment(envId)
            } as? T
        }else null
    }

}
