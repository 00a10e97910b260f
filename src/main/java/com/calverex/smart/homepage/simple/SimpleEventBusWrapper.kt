/*
 * Registers this object on the SDK event bus in step with its owner's lifecycle. With
 * longLifecycle true it stays registered from onCreate to onDestroy; otherwise only from onResume
 * to onPause. Each register call has its unregister in the paired callback, so subclasses receive
 * events only inside that window.
 */
package com.calverex.smart.homepage.simple

import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.sdk.ThingSdk

/**
 * <p><b>Description: </b>
 *      事件总线注册封装类
 *      依赖于生命周期操作注册和取消
 */
open class SimpleEventBusWrapper(private val longLifecycle: Boolean = false): SimpleLifecycleWrapper() {

    override fun onCreate(owner: LifecycleOwner) {
        /*
         * 长声明周期，在`onCreate`的时候注册
         */
        if ( longLifecycle ) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        /*
         * 短声明周期，在`onResume`的时候注册
         */
        if ( !longLifecycle ) {
            ThingSdk.getEventBus().register(this)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        /*
         * 短声明周期，在`onPause`的时候反注册
         */
        if ( !longLifecycle ) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        /*
         * 长声明周期，在`onDestroy`的时候反注册
         */
        if ( longLifecycle ) {
            ThingSdk.getEventBus().unregister(this)
        }
    }

}
