/*
 * Lets several providers share one provider's slot in a container and shows one of them at a time.
 * onCreate creates each child with a shared MultiContainerProxy and records that child's adapter.
 * replaceProvider then puts the chosen child's adapter in the original provider's place and makes
 * that child current. Reload and bind calls reach only the current child, while every lifecycle
 * callback goes to all children in list order.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

internal class MultiProviderProxyImpl(
    private val originalProvider: AbstractDPCProvider,
    private val originIContainer: IContainer?,
    private val providers: List<AbstractDPCProvider>
) : AbstractMultiProviderProxy() {

    /**
     * Stays null until replaceProvider succeeds, so reloadProvider and bindData do nothing before
     * then.
     */
    private var currentProvider: AbstractDPCProvider? = null

    private val adapters = hashMapOf<AbstractDPCProvider, RecyclerView.Adapter<*>>()

    override fun replaceProvider(newProvider: AbstractDPCProvider) {
        // A provider with no recorded adapter is ignored, leaving the current provider as it was.
        // This covers a provider not in providers, or any call made before onCreate.
        val oldAdapter = adapters[newProvider]
        if (oldAdapter != null) {
            currentProvider = newProvider
            originIContainer?.replaceAdapter(originalProvider, oldAdapter)
        }
    }

    override fun reloadProvider() {
        currentProvider?.reloadProvider()
    }

    override fun reloadProvider(isInit: Boolean) {
        currentProvider?.reloadProvider(isInit)
    }

    override fun bindData() {
        adapters[currentProvider]?.let {
            currentProvider?.bindData(it)
        }
    }

    override fun onStart() {
        providers.forEach {
            it.onStart()
        }
    }

    override fun onResume() {
        providers.forEach {
            it.onResume()
        }
    }

    override fun onPause() {
        providers.forEach {
            it.onPause()
        }
    }

    override fun onStop() {
        providers.forEach {
            it.onStop()
        }
    }

    override fun onDestroy() {
        providers.forEach {
            it.onDestroy()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        providers.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(context: Context?, iContainer: IContainer?, extParam: ExtParam) {
        // Must run first so that the stored context, container and parameters are set.
        super.onCreate(context, iContainer, extParam)
        // One wrapper is shared by all children, so every child's show, hide and refresh requests
        // act on originalProvider.
        val multiContainerProxy = MultiContainerProxy(originalProvider, iContainer)
        providers.forEach {
            it.onCreate(context, multiContainerProxy, extParam)
            // Each adapter is read right after its child's onCreate. A provider listed twice is
            // created twice but keeps one map entry.
            adapters[it] = it.getAdapter()
        }

    }

    override fun onViewCreated() {
        providers.forEach {
            it.onViewCreated()
        }
    }
}
