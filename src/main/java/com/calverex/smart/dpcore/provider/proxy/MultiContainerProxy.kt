/*
 * Wraps a real container and is handed to child providers in place of it, so that their calls
 * reach that container. showProvider, hideProvider and refreshProvider ignore their argument and
 * always name the original provider, so a child's request acts on the slot the container already
 * knows. The loading, empty, error, skeleton, visibility, attach-view and DSL calls pass the
 * caller's provider through unchanged. Methods returning a non-null value use !! and throw
 * NullPointerException when the container is null. The other methods do nothing or return null in
 * that case.
 */
package com.calverex.smart.dpcore.provider.proxy

import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.container.base.IContainer
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider

internal class MultiContainerProxy(
    private val originalProvider: AbstractDPCProvider,
    private val originalContainer: IContainer?
) : IContainer {
    /**
     * 触发 Container 重新加载
     */
    override fun reloadContainer() {
        originalContainer?.reloadContainer()
    }

    override fun closeContainer() {
        originalContainer?.closeContainer()
    }

    /**
     * Throws NullPointerException if no container was given, as do the four share data source
     * methods below.
     */
    override fun getDataSourceManager(): IDataSourceManager = originalContainer!!.getDataSourceManager()

    override fun <S : Any, F : Any> createShareDataSource(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> = originalContainer!!.createShareDataSource(key, iShareDataSource)

    override fun <S : Any, F : Any> createShareDataSourceToWhiteList(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> = originalContainer!!.createShareDataSourceToWhiteList(iShareDataSource)

    override fun <S : Any, F : Any> createShareDataSource(iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> = originalContainer!!.createShareDataSource(iShareDataSource)

    override fun <S : Any, F : Any> createShareDataSourceToWhiteList(key: String, iShareDataSource: AbstractShareDataSource<S, F>): AbstractCleanShareDataSource<S, F> = originalContainer!!.createShareDataSourceToWhiteList(key, iShareDataSource)

    override fun initSystemBarColor(statusBarColor: Int) {
        originalContainer?.initSystemBarColor(statusBarColor)
    }

    /**
     * Whichever child calls this, the original provider is the one shown.
     */
    override fun showProvider(provider: AbstractDPCProvider) {
        originalContainer?.showProvider(originalProvider)
    }

    /**
     * Like showProvider, this hides the original provider, not the argument.
     */
    override fun hideProvider(provider: AbstractDPCProvider) {
        originalContainer?.hideProvider(originalProvider)
    }

    override fun replaceAdapter(
        originalProvider: AbstractDPCProvider,
        newAdapter: RecyclerView.Adapter<*>
    ) {
        // The parameter named originalProvider shadows the property, so the caller's provider is
        // passed on as given, unlike in showProvider.
        originalContainer?.replaceAdapter(originalProvider, newAdapter)
    }

    /**
     * A child's refresh request always refreshes the original provider.
     */
    override fun refreshProvider(provider: AbstractDPCProvider) {
        originalContainer?.refreshProvider(originalProvider)
    }

    /**
     * Asks about the caller's provider, not the original one, and throws when the container is
     * null.
     */
    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean =
        originalContainer!!.isProviderVisible(provider)

    override fun showHeaderContainer() {
        originalContainer?.showHeaderContainer()
    }

    override fun hideHeaderContainer() {
        originalContainer?.hideHeaderContainer()
    }

    override fun scrollToTop() {
        originalContainer?.scrollToTop()
    }

    /**
     * Also uses the caller's provider and throws when the container is null.
     */
    override fun getAttachView(provider: AbstractDPCProvider): View =
        originalContainer!!.getAttachView(provider)

    /**
     * Returns null when there is no container.
     */
    override fun getFragment(): Fragment? = originalContainer?.getFragment()

    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        originalContainer?.showLoadingContainer(provider)
    }

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideLoadingContainer(provider)
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideEmptyContainer(provider)
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideErrorContainer(provider)
    }

    override fun hideLoadMoreLoading() {
        originalContainer?.hideLoadMoreLoading()
    }

    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        originalContainer?.showEmptyContainer(provider)
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        originalContainer?.showErrorContainer(provider)
    }

    /**
     * Returns null either when there is no container or when the container finds no node.
     */
    override fun getDSLNode(type: DSLNodeType, provider: AbstractDPCProvider): DSLTemplate.Config? =
        originalContainer?.getDSLNode(type, provider)

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        originalContainer?.showSkeletonContainer(provider)
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        originalContainer?.hideSkeletonContainer(provider)
    }

    /**
     * Nesting is left to the real container, so a child can create its own multi-provider proxy.
     * Throws when the container is null.
     */
    override fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        orContainer: IContainer,
        providers: List<AbstractDPCProvider>
    ): AbstractMultiProviderProxy =
        originalContainer!!.createMultiProviderProxy(originalProvider, orContainer, providers)
}
