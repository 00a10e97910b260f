/*
 * Base container that turns a DSL template into named providers and plugins, drives their
 * lifecycle and reloads, and binds each provider to its adapter once every member has reported
 * back. init resolves each template node through ThingProviderManager into providerConfigMap (page
 * parts and content) or mPluginsMap (plugins). Lifecycle callbacks then fan out to plugins first
 * and providers second, in insertion order. A reload clears the shared data cache and the loaded
 * sets and asks each member to reload; each member answers through refreshProvider, which runs on
 * the main thread and counts answers until the sets match the maps. The reloading and firstLoad
 * flags tie these steps together, so init must run before onCreate and before any reload.
 */
package com.calverex.smart.dpcore.container.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLNodeType
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.core.ThingProviderManager
import com.calverex.smart.dpcore.datasource.AbstractCleanShareDataSource
import com.calverex.smart.dpcore.datasource.AbstractShareDataSource
import com.calverex.smart.dpcore.datasource.DataSourceCache
import com.calverex.smart.dpcore.datasource.DataSourceManager
import com.calverex.smart.dpcore.datasource.IDataSourceManager
import com.calverex.smart.dpcore.plugin.AbstractDPCPlugin
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.AbstractMultiProviderProxy
import com.calverex.smart.dpcore.provider.proxy.MultiProviderProxyImpl
import com.calverex.smart.dpcore.stat.DPCStateEvent
import com.calverex.smart.dpcore.utils.Node
import com.calverex.utilscore.logger.ThingLogUtil
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

abstract class ThingDPCContainer : IContainer, IContainerLifecycle {
    private var containerProxy: ContainerProxy? = null
    /**
     * All refreshProvider work is posted here, so the loaded sets and the binding pass are touched
     * only on the main thread; onDestroy drops whatever is still queued.
     */
    val mHandler = Handler(Looper.getMainLooper())
    val mDatasource = DataSourceCache()
    var mDSLTemplate: DSLTemplate? = null
    var mContext: Context? = null
    var mFragment: Fragment? = null
    /**
     * Returned by getDataSourceManager and built over the same mDatasource cache that reloads and
     * onDestroy clear.
     */
    val mDatasourceManager = DataSourceManager(mDatasource)
    var mHeaderProvider: AbstractDPCProvider? = null
    var mBackgroundProvider: AbstractDPCProvider? = null
    var mEmptyProvider: AbstractDPCProvider? = null
    var mErrorProvider: AbstractDPCProvider? = null
    var mLoadingProvider: AbstractDPCProvider? = null
    var mPullAnimationProvider: AbstractDPCProvider? = null
    var mLoadMoreProvider: AbstractDPCProvider? = null
    var mSkeletonProvider: AbstractDPCProvider? = null

    //默认的内容provider 放在集合中
    var mContentProvider = LinkedList<AbstractDPCProvider>()

    /**
     * 插件列表
     */
    var mPluginsMap = LinkedHashMap<AbstractDPCPlugin, ConfigWrapper>()
    /**
     * Adapter for each provider, used for bindData; a provider with no entry here is skipped
     * without notice when binding.
     */
    val providerMap = HashMap<AbstractDPCProvider, RecyclerView.Adapter<*>>()
    abstract fun getView(): View?
    private val providerConfigMap = LinkedHashMap<AbstractDPCProvider, ConfigWrapper>()
    abstract fun setProviders(node: Node, providers: List<ProviderWrapper>)
    abstract fun setProviders(
        node: Node, providers: List<ProviderWrapper>,
        skipProviders: List<ProviderWrapper>,
    )

    /**
     * Providers and plugins that have answered the current reload round; their sizes are compared
     * with providerConfigMap and mPluginsMap to decide when the round is done.
     */
    private val providerLoaded = HashSet<AbstractDPCProvider>()
    private val pluginLoaded = HashSet<AbstractDPCProvider>()
    /**
     * True from the start of a reload until refreshProvider sees the round complete. While it is
     * set, further reloadContainer calls return at once, so a member that never calls
     * refreshProvider keeps every later reload blocked.
     */
    val reloading = AtomicBoolean(false)
    /**
     * True until the first round completes; passed to each reloadProvider(Boolean) call and
     * decides whether the skeleton is shown and later swapped for the content view.
     */
    private val firstLoad = AtomicBoolean(true)
    /**
     * Start time per provider from SystemClock.uptimeMillis, set when a reload is requested and
     * read by trackStatisticsTime; plugins get no entry, so they are never timed.
     */
    private var timeStatisticsMap = HashMap<AbstractDPCProvider, Long>()

    /**
     * 显示页面内容
     */
    abstract fun showContentView()
    open fun hideRefreshLoading() {}
    abstract fun getProviders(node: Node): List<ProviderWrapper>
    abstract fun checkSetProviders()

    companion object {
        const val TAG = "TYDPCContainer"
    }

    /**
     * The four share-data-source factories all delegate to mDatasource, whose data reloadContainer
     * clears.
     */
    final override fun <S, F> createShareDataSource(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSource(key, iShareDataSource)
    }

    override fun <S, F> createShareDataSourceToWhiteList(
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSourceToWhiteList(iShareDataSource)
    }

    /**
     * Full reload. On the very first load the skeleton is shown before anything else. Both loaded
     * sets are emptied, so every member has to answer again before any binding happens.
     */
    @CallSuper
    override fun reloadContainer() {
        if (reloading.get()) {
            return
        }
        if (firstLoad.get()) {
            mSkeletonProvider?.let {
                showSkeletonContainer(it)
            }
        }
        reloading.set(true)
        //重新加载数据要重置所有的数据
        mDatasource.cleanData()
        providerLoaded.clear()
        pluginLoaded.clear()
        // Plugins are asked before providers, and both overloads are called in turn; the first
        // receives whether this is still the first load.
        this.mPluginsMap.forEach {
            it.key.reloadProvider(firstLoad.get())
            it.key.reloadProvider()
        }
        this.getProviderConfigMap().forEach {
            timeStatisticsMap[it.key] = SystemClock.uptimeMillis()
            it.key.reloadProvider(firstLoad.get())
            it.key.reloadProvider()
        }
    }

    final override fun <S, F> createShareDataSource(
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSource(iShareDataSource)
    }

    override fun <S, F> createShareDataSourceToWhiteList(
        key: String,
        iShareDataSource: AbstractShareDataSource<S, F>,
    ): AbstractCleanShareDataSource<S, F> {
        return mDatasource.createShareDataSourceToWhiteList(key, iShareDataSource)
    }

    /**
     * Returns the live map, not a copy, so a caller that changes it also changes the target count
     * used in refreshProvider.
     */
    fun getProviderConfigMap(): LinkedHashMap<AbstractDPCProvider, ConfigWrapper> {
        return providerConfigMap
    }

    /**
     * Partial reload: providers in skipList count as already answered and are not asked to reload.
     * pluginLoaded is left as it stands and plugins are not reloaded, so their answers from the
     * previous round still count, and the skeleton is never shown here. For example, with
     * providers A, B, C and skipList [B], providerLoaded starts as {B} and the round ends once A
     * and C call refreshProvider.
     */
    fun reloadContainer(skipList: List<AbstractDPCProvider>) {
        if (reloading.get()) {
            return
        }
        reloading.set(true)
        //重新加载数据要重置所有的数据
        mDatasource.cleanData()
        providerLoaded.clear()
        // skipList should hold only providers registered in providerConfigMap. With providers A,
        // B, C and skipList [B, X], providerLoaded starts as {B, X} and reaches size 3 after A
        // alone, ending the round before C answers.
        providerLoaded.addAll(skipList)
        this.getProviderConfigMap().forEach {
            if (skipList.contains(it.key)) {
                return@forEach
            }
            timeStatisticsMap[it.key] = SystemClock.uptimeMillis()
            it.key.reloadProvider(firstLoad.get())
            it.key.reloadProvider()
        }
    }

    /**
     * Elapsed time since the provider's last reload request. Integer division means it is reported
     * only from 6000 ms up: 5999 ms gives 5 and is only logged, while 6000 ms gives 6 and is
     * reported under the provider's config name, or an empty name if none is stored. Nothing
     * happens when no start time was recorded.
     */
    private fun trackStatisticsTime(provider: AbstractDPCProvider) {
        timeStatisticsMap[provider]?.let {
            val time = SystemClock.uptimeMillis() - it
            if (time / 1000 > 5) DPCStateEvent.trackPerformanceProvider(
                getProviderConfigMap()[provider]?.name ?: "",
                time
            )
            ThingLogUtil.i(TAG, "加载耗时 $time ms reloadProvider=$provider")
        }
    }

    /**
     * Stores the fragment, then creates plugins and providers in that order with the context and
     * proxy set in init; if init has not run, both are null. A node without extParam gets a fresh
     * ExtParam.
     */
    @CallSuper
    override fun onCreate(fragment: Fragment) {
        mFragment = fragment
        mPluginsMap.forEach {
            it.key.onCreate(
                mContext,
                containerProxy,
                it.value.extParam ?: ExtParam()
            )
        }

        this.providerConfigMap.forEach {
            it.key.onCreate(
                mContext,
                containerProxy,
                it.value.extParam ?: ExtParam()
            )
        }
    }

    @CallSuper
    override fun onViewCreated() {
        mPluginsMap.forEach { it.key.onViewCreated() }
        this.providerConfigMap.forEach { it.key.onViewCreated() }
    }

    /**
     * Called by a member when its data is ready; the body runs later on the main thread. When the
     * loaded sets already match the maps, no round is open and only this provider is rebound.
     * Otherwise the caller is marked as answered, and the answer that completes the round binds
     * the whole set.
     */
    override fun refreshProvider(provider: AbstractDPCProvider) {
        mHandler.post {
            //如果所有的 provider 数量已经全部确定
            if (providerLoaded.size == providerConfigMap.size && pluginLoaded.size == mPluginsMap.size) {
                ThingLogUtil.i(TAG, "单刷 refreshed Provider=$provider")
                ThingLogUtil.i(TAG, "绑定 bindData adapter Provider=$provider")
                providerMap[provider]?.let { adapter -> provider.bindData(adapter) }
                return@post
            }

            // The contains checks keep a duplicate answer from counting twice; a caller found in
            // neither map changes nothing and only leads to the logs below.
            if (providerConfigMap.containsKey(provider) && !providerLoaded.contains(provider)) {
                //收到了刷新通知
                providerLoaded.add(provider)
                ThingLogUtil.i(TAG, "全刷 refreshed Provider=$provider")
                trackStatisticsTime(provider)
            }
            if (mPluginsMap.containsKey(provider) && !pluginLoaded.contains(provider)) {
                pluginLoaded.add(provider)
                ThingLogUtil.i(TAG, "全刷 plugin plugin=$provider")
            }

            ThingLogUtil.i(
                TAG, "pluginLoaded.size= ${pluginLoaded.size} mPluginsMap.size=${mPluginsMap.size} unRefresh=${
                    mPluginsMap.filterNot { return@filterNot pluginLoaded.contains(it.key) }
                        .map { it.key.javaClass.simpleName }
                }"
            )
            ThingLogUtil.i(
                TAG, "providerLoaded.size= ${providerLoaded.size} providerConfigMap.size=${providerConfigMap.size} unRefresh=${
                    providerConfigMap.filterNot { return@filterNot providerLoaded.contains(it.key) }
                        .map { it.key.javaClass.simpleName }
                }"
            )
            //如果所有的刷新通知收到
            if (providerLoaded.size == providerConfigMap.size && pluginLoaded.size == mPluginsMap.size) {
                // Runs once per round, on the answer that completes it. Every provider in
                // providerConfigMap that has an adapter is bound in map order, not only the
                // caller. Then reloading is cleared so the next reloadContainer can run.
                hideRefreshLoading()
                ThingLogUtil.i(TAG, "=========== Provider bindData ==============")
                providerConfigMap.forEach { provider ->
                    ThingLogUtil.i(
                        TAG,
                        "绑定 bindData providerMap[${provider.key}] = ${providerMap[provider.key]}"
                    )
                    providerMap[provider.key]?.let { adapter ->
                        ThingLogUtil.i(TAG, "绑定 bindData adapter Provider=${provider.key}")
                        provider.key.bindData(adapter)
                    }
                }
                ThingLogUtil.i(TAG, "================================")
                reloading.set(false)
                // Only the first completed round switches to the content view and hides the
                // skeleton; firstLoad stays false afterwards, so later rounds pass false to
                // reloadProvider.
                if (firstLoad.get()) {
                    firstLoad.set(false)
                    showContentView()
                    mSkeletonProvider?.let {
                        hideSkeletonContainer(it)
                    }
                }
                // Called after every completed round, whether it is the first or not.
                checkSetProviders()
            } else {
                return@post
            }

        }
    }

    /**
     * Reloads the first provider whose config name matches (TextUtils.equals also treats two nulls
     * as equal) and restarts its timer. It does not touch reloading or the loaded sets, so when no
     * round is open its later refreshProvider takes the single-bind branch. An unknown name does
     * nothing.
     */
    fun reloadProviderByName(name: String) {
        providerConfigMap.filter { TextUtils.equals(name, it.value.name) }.keys.firstOrNull()?.let {
            timeStatisticsMap[it] = SystemClock.uptimeMillis()
            it.reloadProvider(firstLoad.get())
            it.reloadProvider()
        }
    }

    /**
     * Each lifecycle callback from here through onPause forwards to all plugins first and then to
     * all providers, in map order.
     */
    @CallSuper
    override fun onResume() {
        mPluginsMap.forEach { entry -> entry.key.onResume() }
        providerConfigMap.forEach { entry -> entry.key.onResume() }
    }

    @CallSuper
    override fun onStart() {
        mPluginsMap.forEach { entry -> entry.key.onStart() }
        providerConfigMap.forEach { entry -> entry.key.onStart() }
    }

    @CallSuper
    override fun onStop() {
        mPluginsMap.forEach { entry -> entry.key.onStop() }
        providerConfigMap.forEach { entry -> entry.key.onStop() }
    }

    @CallSuper
    override fun onPause() {
        mPluginsMap.forEach { entry -> entry.key.onPause() }
        providerConfigMap.forEach { entry -> entry.key.onPause() }
    }

    /**
     * After the members are destroyed, the data cache, the adapter map and the provider map are
     * cleared. Any refreshProvider block still queued on mHandler is dropped, so it cannot bind
     * after destruction.
     */
    @CallSuper
    override fun onDestroy() {
        mPluginsMap.forEach { entry -> entry.key.onDestroy() }
        providerConfigMap.forEach { provider -> provider.key.onDestroy() }
        mDatasource.clean()
        providerMap.clear()
        providerConfigMap.clear()
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun getDataSourceManager(): IDataSourceManager {
        return mDatasourceManager
    }

    open fun showLoadMoreLoading() {
    }

    override fun hideLoadMoreLoading() {
    }

    override fun createMultiProviderProxy(
        originalProvider: AbstractDPCProvider,
        originalContainer: IContainer,
        providers: List<AbstractDPCProvider>,
    ): AbstractMultiProviderProxy {
        return MultiProviderProxyImpl(originalProvider, originalContainer, providers)
    }

    @CallSuper
    override fun initSystemBarColor(statusBarColor: Int) {
    }

    override fun getFragment(): Fragment? {
        return mFragment
    }

    open fun showRefreshLoading() {
    }

    /**
     * Finishes only when the stored context is an Activity; any other context is ignored.
     */
    @CallSuper
    override fun closeContainer() {
        (mContext as? Activity)?.finish()
    }

    fun createProvider(name: String): AbstractDPCProvider? {
        return ThingProviderManager.getInstance().findProviderByName(name)
    }

    /**
     * Must run before onCreate and any reload. Each fixed page part is looked up by its node name
     * and, if found, registered with a ConfigWrapper built from the node's name, config,
     * cloudConfig and the node itself. The order set here is also the order of lifecycle calls and
     * binding: header, background, empty, error, loading, pull animation, load more, skeleton,
     * then content in template order.
     */
    @CallSuper
    open fun init(mContext: Context, mDSLTemplate: DSLTemplate) {
        containerProxy = ContainerProxy(this)
        this.mContext = mContext
        this.mDSLTemplate = mDSLTemplate
        DPCStateEvent.trackInitContainer()
        this.mHeaderProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.header?.name)
        this.mHeaderProvider?.let {
            this.getProviderConfigMap()[it] =
                ConfigWrapper(
                    mDSLTemplate.header?.name,
                    ExtParam(mDSLTemplate.header?.config, mDSLTemplate.header?.cloudConfig),
                    mDSLTemplate.header
                )
        }
        this.mBackgroundProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.background?.name)
        this.mBackgroundProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.background?.name,
                ExtParam(mDSLTemplate.background?.config, mDSLTemplate.background?.cloudConfig),
                mDSLTemplate.background
            )
        }
        // For the empty, error and loading parts, if lookup by the template's name gives null, the
        // providers named DPCEmpty, DPCError and DPCLoading are used instead. The ConfigWrapper
        // still takes the template node, which may be null.
        this.mEmptyProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.emptyPage?.name)
                ?: ThingProviderManager.getInstance().findProviderByName("DPCEmpty")

        this.mEmptyProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.emptyPage?.name,
                ExtParam(mDSLTemplate.emptyPage?.config, mDSLTemplate.emptyPage?.cloudConfig),
                mDSLTemplate.emptyPage
            )
        }

        this.mErrorProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.errorPage?.name)
                ?: ThingProviderManager.getInstance().findProviderByName("DPCError")

        this.mErrorProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.errorPage?.name,
                ExtParam(mDSLTemplate.errorPage?.config, mDSLTemplate.errorPage?.cloudConfig),
                mDSLTemplate.errorPage
            )
        }

        this.mLoadingProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.loadingPage?.name)
                ?: ThingProviderManager.getInstance().findProviderByName("DPCLoading")

        this.mLoadingProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.loadingPage?.name,
                ExtParam(mDSLTemplate.loadingPage?.config, mDSLTemplate.loadingPage?.cloudConfig),
                mDSLTemplate.loadingPage
            )
        }

        this.mPullAnimationProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.pullAnimation?.name)
        this.mPullAnimationProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.pullAnimation?.name,
                ExtParam(mDSLTemplate.pullAnimation?.config, mDSLTemplate.pullAnimation?.cloudConfig),
                mDSLTemplate.pullAnimation
            )
        }

        this.mLoadMoreProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.loadMore?.name)

        this.mLoadMoreProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.loadMore?.name,
                ExtParam(mDSLTemplate.loadMore?.config, mDSLTemplate.loadMore?.cloudConfig),
                mDSLTemplate.loadMore
            )
        }

        this.mSkeletonProvider =
            ThingProviderManager.getInstance().findProviderByName(mDSLTemplate.skeleton?.name)

        this.mSkeletonProvider?.let {
            this.getProviderConfigMap()[it] = ConfigWrapper(
                mDSLTemplate.skeleton?.name,
                ExtParam(mDSLTemplate.skeleton?.config, mDSLTemplate.skeleton?.cloudConfig),
                mDSLTemplate.skeleton
            )
        }

        // A content node whose name finds no provider is logged and skipped. A found provider goes
        // both into mContentProvider and into providerConfigMap, so it takes part in the load
        // count.
        mDSLTemplate.content?.forEach {
            val provider = ThingProviderManager.getInstance().findProviderByName(it.name)
            if (provider == null) {
                ThingLogUtil.w(TAG, "not found provider by name : ${it.name}")
                return@forEach
            }
            mContentProvider.add(provider)
            // The map is keyed by instance. If a lookup yields an instance that is already
            // registered, its config is replaced but it keeps its first position, so the map ends
            // up one entry shorter than the node list.
            this.getProviderConfigMap()[provider] = ConfigWrapper(
                it.name,
                ExtParam(it.config, it.cloudConfig),
                it
            )
        }

        // Plugins go into mPluginsMap instead. The cast requires the found provider to be an
        // AbstractDPCPlugin; any other type makes it throw ClassCastException.
        mDSLTemplate.plugin?.forEach {
            val provider = ThingProviderManager.getInstance()
                .findProviderByName(it.name) as AbstractDPCPlugin?
            if (provider == null) {
                ThingLogUtil.w(TAG, "not found plugin by name : ${it.name}")
                return@forEach
            }
            mPluginsMap[provider] = ConfigWrapper(
                it.name,
                ExtParam(it.config, it.cloudConfig),
                it
            )
        }

        ThingLogUtil.i(TAG, "======== plugin init ======== ")
        // Plugins get init(context) here, before onCreate; providers get no call at this point.
        mPluginsMap.forEach {
            ThingLogUtil.i(TAG, "init pluginName =${it.value.name} plugin=${it.key}")
            it.key.init(mContext)
        }

        ThingLogUtil.i(TAG, "================================")

        ThingLogUtil.i(TAG, "======== loaded provider ======== ")
        getProviderConfigMap().forEach {
            ThingLogUtil.i(TAG, "load providerName=${it.value.name} provider=${it.key}")
        }

        ThingLogUtil.i(TAG, "================================")
    }

    @CallSuper
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mPluginsMap.forEach { it.key.onActivityResult(requestCode, resultCode, data) }
        providerConfigMap.forEach { it.key.onActivityResult(requestCode, resultCode, data) }
    }

    /**
     * Every type except CONTENT reads the shared template and ignores the provider argument, and a
     * null template yields null for them. CONTENT returns the node stored for that provider, or
     * null when the provider is not registered.
     */
    override fun getDSLNode(type: DSLNodeType, provider: AbstractDPCProvider): DSLTemplate.Config? {
        return when (type) {
            DSLNodeType.HEADER -> mDSLTemplate?.header?.clone()
            DSLNodeType.CONTENT -> providerConfigMap[provider]?.node?.clone()
            DSLNodeType.CONTAINER -> mDSLTemplate?.container?.clone()
            DSLNodeType.BACKGROUND -> mDSLTemplate?.background?.clone()
            DSLNodeType.EMPTY_PAGE -> mDSLTemplate?.emptyPage?.clone()
            DSLNodeType.ERROR_PAGE -> mDSLTemplate?.errorPage?.clone()
            DSLNodeType.LOADING_PAGE -> mDSLTemplate?.loadingPage?.clone()
            DSLNodeType.PULL_ANIMATION -> mDSLTemplate?.pullAnimation?.clone()
            DSLNodeType.LOAD_MORE -> mDSLTemplate?.loadMore?.clone()
            DSLNodeType.SKELETON -> mDSLTemplate?.skeleton?.clone()
        }
    }
}
