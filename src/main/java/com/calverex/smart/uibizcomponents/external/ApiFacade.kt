/*
 * Creates the component lazily on the first getValue call and caches it. A service found through
 * MicroContext is asked first for a component of the requested interface under componentName. Only
 * when that yields nothing is nativeImplCreator used.
 */
package com.calverex.smart.uibizcomponents.external

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.logger.LogUtil
import com.calverex.smart.uibizcomponents.FacadeUiConfigLoader
import kotlin.reflect.KClass

/**
 * 由组件主体、Facade、Creator 三部分组成：
 * 1. 组件主体为实际实现组件功能的实例，
 * 2. Facade 用于上层对组件的操作。
 * 3. Creator是外部用于新建组件主体的工具。
 * 组件的创建有兼容逻辑，详见 [getValue]。
 */
class ApiFacade<VA : Any>(
    private val context: Context,
    private val componentName: String,
    private val viewApiClass: KClass<VA>,
    private val nativeImplCreator: ((Context, AttributeSet?, Int) -> VA)? = null
) : Facade<VA> {

    /**
     * A null result is never cached, so each later getValue retries both creation paths until one
     * yields an object.
     */
    private var component: VA? = null

    override fun getValue(): VA? {

        return component ?: run {
            var c: Any? = null
            c = MicroContext.findServiceByInterface<AbsUiBizCmpService>(
                AbsUiBizCmpService::class.java.name
            )?.newUiBizComponent(context, componentName, viewApiClass.java)
            c =
                c ?: run run2@{
                    nativeImplCreator?.run {
                        LogUtil.i(
                            "ApiFacade",
                            "component: $componentName use nativeImplCreator. return ${viewApiClass.java.name}"
                        )
                        // The native creator gets no attribute set and a default style of 0.
                        return@run2 nativeImplCreator.invoke(context, null, 0).also {
                            // A NativeCmpBaseContainer is marked empty and hidden when the loader
                            // reports no specified style for this component name.
                            if (FacadeUiConfigLoader.isUnSpecifiedStyleComp(componentName) && it is NativeCmpBaseContainer) {
                                it.isEmptyView = true
                                it.visibility = View.GONE
                            }
                        }
                    }
                }
            c as VA?
        }.also {
            component = it as VA?
        }
    }

    override fun isInitialized(): Boolean {
        return component != null
    }
}
