/*
 * Hosts a page built from pluggable providers inside an inflated base layout: a pull-to-refresh
 * and load-more frame, a header list, a background list, a content area built by the subclass, and
 * overlay lists for skeleton, empty, loading and error states. init inflates the layout, getView
 * builds each area from whichever providers are set, and onViewCreated starts the first reload.
 * Header and content providers are tracked in mConcatMap against the ConcatAdapter that holds
 * their adapters, so hiding, showing or replacing one swaps adapters inside that ConcatAdapter at
 * a fixed slot. An overlay panel is hidden only when every provider that asked for it has released
 * it. The content provider list can be replaced at runtime, and a request that arrives during a
 * reload is held until checkSetProviders runs.
 */
package com.calverex.smart.dpcore.container.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.dpcore.R
import com.calverex.smart.dpcore.bean.CheckSetProviderWrapper
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.bean.DSLTemplate
import com.calverex.smart.dpcore.bean.ExtParam
import com.calverex.smart.dpcore.bean.ProviderWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.provider.proxy.Adapter
import com.calverex.smart.dpcore.utils.Node
import com.calverex.smart.uispecs.component.SwipeToLoadLayout
import java.util.LinkedList

/**
 * Provider slots such as mHeaderProvider and mContentProvider, along with providerMap,
 * providerConfigMap, reloadContainer and getReloading, are inherited rather than declared here. A
 * subclass implements initContentLayout and binds its content RecyclerView through
 * bindContentListToConcat.
 */
abstract class ViewDPCContainer : ThingDPCContainer() {

    //主容器View
    var mView: ViewGroup? = null

    //Loading容器View组合
    //loading岛页面区域
    private var mLoadingView: View? = null

    //内容区域
    private var mContentView: View? = null

    //空白容器View组合
    //空白岛页面区域
    var mEmptyView: View? = null

    //错误容器View组合
    //错误岛页面区域
    private var mErrorView: View? = null

    //骨架屏容器View组合
    //骨架屏岛页面区域
    private var mSkeletonView: View? = null

    //Header容器View组合
    //Header岛页面区域
    private var mHeaderView: RecyclerView? = null

    //Content容器View组合
    //内容岛页面区域
    var mSwipeToLoadLayout: SwipeToLoadLayout? = null

    //内容区域
    private var mContentRVList: RecyclerView? = null

    //Loading容器Set
    private val loadingSet = hashSetOf<AbstractDPCProvider>()

    //空白岛容器Set
    private val emptySet = hashSetOf<AbstractDPCProvider>()

    //错误岛容器Set
    private val errorSet = hashSetOf<AbstractDPCProvider>()

    //骨架屏岛容器Set
    private val skeletonSet = hashSetOf<AbstractDPCProvider>()

    /**
     * Set only by bindContentListToConcat. addProvider reads it through getContentConcatPair, so
     * adding content providers at runtime needs that binding to have happened first.
     */
    private var mContentConcatAdapter: ConcatAdapter? = null

    /**
     * Holds at most one deferred setProviders request: a newer request made during the same reload
     * overwrites it, and checkSetProviders consumes and clears it.
     */
    private var checkSetProviderWrapper: CheckSetProviderWrapper? = null

    /**
     * 是否禁止加载更多
     */
    var mDisableLoadMore: Boolean = false

    /**
     * 与插件相关联的UI容器
     * <插件,该插件所在的ConcatAdapter和RecyclerView>
     */
    var mConcatMap = HashMap<AbstractDPCProvider, Pair<ConcatAdapter, RecyclerView>>()

    /**
     * 拿到内容Concat和RecyclerView
     */
    private fun getContentConcatPair(): Pair<ConcatAdapter, RecyclerView> {
        // Both !! operators throw if bindContentListToConcat has not run yet.
        return Pair(mContentConcatAdapter!!, mContentRVList!!)
    }

    fun getContentView(): View? {
        return mContentView
    }

    override fun getAttachView(provider: AbstractDPCProvider): View {
        // Only header and content providers get mConcatMap entries (from initHeaderLayout,
        // bindContentListToConcat and addProvider), so asking for the attach view of a background,
        // pull-animation or overlay provider throws on the !!.
        return mConcatMap[provider]!!.second
    }

    /**
     * 初始化骨架屏容器的布局
     */
    private fun initSkeletonLayout() {
        // Each init*Layout step is skipped when its provider slot is empty. The matching view then
        // stays null, and later show or hide calls on it do nothing through ?.
        if (mSkeletonProvider == null || mContext == null) {
            return
        }
        // The four overlays and the content view are all added full size to the same swipe_target
        // RelativeLayout, and later children draw above earlier ones. Because of getView's call
        // order, error sits on top, then loading, empty and skeleton, with content at the bottom.
        val relSkeletonContainer: RelativeLayout? = mView?.findViewById(R.id.swipe_target)
        mSkeletonView = RecyclerView(mContext!!)
        // Overlay adapters are registered in providerMap but not wrapped in a ConcatAdapter or
        // added to mConcatMap, so hideProvider, showProvider and replaceAdapter return early for
        // them.
        providerMap[mSkeletonProvider!!] = mSkeletonProvider!!.adapter
        (mSkeletonView as RecyclerView)
            .apply {
                itemAnimator = null
                layoutManager = LinearLayoutManager(mContext)
                adapter = providerMap[mSkeletonProvider]
            }
        relSkeletonContainer?.addView(
            mSkeletonView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 初始化空容器
     */
    private fun initEmptyLayout() {
        if (mEmptyProvider == null || mContext == null) {
            return
        }
        val relSkeletonContainer: RelativeLayout? = mView?.findViewById(R.id.swipe_target)
        mEmptyView = RecyclerView(mContext!!)
        providerMap[mEmptyProvider!!] = mEmptyProvider!!.adapter
        (mEmptyView as RecyclerView)
            .apply {
                itemAnimator = null
                layoutManager = LinearLayoutManager(mContext)
                adapter = providerMap[mEmptyProvider]
            }
        relSkeletonContainer?.addView(
            mEmptyView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The empty panel starts hidden until a provider asks for it, unless there is no content.
        mEmptyView!!.visibility = if (mContentProvider.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 初始化错误容器
     */
    private fun initErrorLayout() {
        if (mErrorProvider == null || mContext == null) {
            return
        }
        val relSkeletonContainer: RelativeLayout? = mView?.findViewById(R.id.swipe_target)
        mErrorView = RecyclerView(mContext!!)
        providerMap[mErrorProvider!!] = mErrorProvider!!.adapter
        (mErrorView as RecyclerView)
            .apply {
                itemAnimator = null
                layoutManager = LinearLayoutManager(mContext)
                adapter = providerMap[mErrorProvider]
            }
        relSkeletonContainer?.addView(
            mErrorView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Error and loading panels start hidden and appear only through showErrorContainer and
        // showLoadingContainer.
        mErrorView!!.visibility = View.GONE
    }

    /**
     * 初始化Loading容器
     */
    private fun initLoadingLayout() {
        if (mLoadingProvider == null || mContext == null) {
            return
        }
        val relSkeletonContainer = mView?.findViewById(R.id.swipe_target) as RelativeLayout?
        mLoadingView = RecyclerView(mContext!!)
        providerMap[mLoadingProvider!!] = mLoadingProvider!!.adapter
        (mLoadingView as RecyclerView)
            .apply {
                itemAnimator = null
                layoutManager = LinearLayoutManager(mContext)
                adapter = providerMap[mLoadingProvider]
            }
        relSkeletonContainer?.addView(
            mLoadingView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        mLoadingView!!.visibility = View.GONE
    }

    /**
     * 初始化背景容器
     */
    private fun initBackgroundLayout() {
        if (mBackgroundProvider == null || mContext == null) {
            return
        }
        // The background list is inserted into rootView at child index 0, so it draws beneath
        // every other child of that FrameLayout.
        val relBackgroundContainer = mView?.findViewById(R.id.rootView) as FrameLayout?
        val backgroundRecyclerView = RecyclerView(mContext!!)
        providerMap[mBackgroundProvider!!] = mBackgroundProvider!!.adapter
        backgroundRecyclerView.apply {
            itemAnimator = null
            layoutManager = LinearLayoutManager(mContext)
            adapter = providerMap[mBackgroundProvider]
        }
        relBackgroundContainer?.addView(
            backgroundRecyclerView, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * 初始化头部容器
     */
    private fun initHeaderLayout() {
        if (mHeaderProvider == null || mContext == null) {
            return
        }
        val llHeaderContainer: LinearLayout? = mView?.findViewById(R.id.contentView)
        mHeaderView = RecyclerView(mContext!!)
        providerMap[mHeaderProvider!!] = mHeaderProvider!!.adapter
        // Wrapping the single header adapter in a ConcatAdapter lets hideProvider and showProvider
        // swap it with Adapter.empty and back without replacing the RecyclerView's adapter.
        val concatAdapter: ConcatAdapter =
            ConcatAdapter(providerMap[mHeaderProvider] as RecyclerView.Adapter<RecyclerView.ViewHolder?>)
        mConcatMap[mHeaderProvider!!] = Pair(concatAdapter, mHeaderView!!)
        mHeaderView?.apply {
            adapter = concatAdapter
            itemAnimator = null
            layoutManager = LinearLayoutManager(mContext)
        }
        // Inserted as the first child of contentView with wrap-content height, so the header comes
        // before the other children and takes only the height its items need.
        llHeaderContainer?.addView(
            mHeaderView, 0, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    /**
     * 初始化继承类的内容容器
     */
    abstract fun initContentLayout(): View

    /**
     * 初始化内部容器
     */
    private fun initInternalContentLayout() {
        // With no content providers, the empty panel is the one meant to show. On the getView path
        // this is applied by initEmptyLayout, which runs after this method.
        if (mContentProvider.isNullOrEmpty() || mContext == null) {
            mEmptyView?.visibility = View.VISIBLE
            return
        }
        // Adapters must be in providerMap before initContentLayout runs, because a subclass builds
        // its ConcatAdapter from getContentAdapters, which drops providers that have no entry.
        for (provider in mContentProvider) {
            providerMap[provider] = provider.adapter
        }
        val internalContentLayout = initContentLayout()
        // Content starts hidden and is revealed only by showContentView.
        internalContentLayout.visibility = View.GONE
        val internalContentContainer: RelativeLayout? = mView?.findViewById(R.id.swipe_target)
        internalContentContainer?.addView(
            internalContentLayout, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        mContentView = internalContentLayout
    }

    /**
     * 给list里每项绑定对应的ConcatAdapter和RecyclerView
     * @param contents <与RecyclerView对应 的Item> ，在[initContentLayout]要将Adapter中将所有的[AbstractDPCProvider.getAdapter]放进去
     */
    fun bindContentListToConcat(contents: List<AbstractDPCProvider>, mContentRVList: RecyclerView) {
        // The cast throws unless the subclass has already set a ConcatAdapter on the list. Every
        // provider passed in shares this one pair, and show, hide and replace treat a provider's
        // index in mContentProvider as its index in this ConcatAdapter.
        mContentConcatAdapter = mContentRVList.adapter as ConcatAdapter
        this.mContentRVList = mContentRVList
        for (provider in contents) {
            mConcatMap[provider] = Pair(mContentConcatAdapter!!, mContentRVList)
        }
    }

    /**
     * 取出已有Adapter的内容provider对应的Adapter列表
     */
    fun getContentAdapters(contents: List<AbstractDPCProvider>): List<RecyclerView.Adapter<*>> {
        // Example: for [A, B, C] where B has no registered adapter, the result is [a, c].
        return contents.filter { providerMap[it] != null }
            .map { providerMap[it] as RecyclerView.Adapter<*> }
    }

    /**
     * 初始化刷新容器
     */
    private fun initRefreshLayout() {
        mSwipeToLoadLayout = mView?.findViewById(R.id.swipeLayoutContainer)
        if (mPullAnimationProvider != null) {
            providerMap[mPullAnimationProvider!!] = mPullAnimationProvider!!.adapter
            // The refresh header is the itemView of a viewType-0 holder that is created from the
            // pull-animation adapter with the swipe layout as parent; this code never binds that
            // holder.
            val pullAnimation: View? = (providerMap[mPullAnimationProvider] as RecyclerView.Adapter<*>?)
                ?.onCreateViewHolder(mSwipeToLoadLayout!!, 0)?.itemView
            mSwipeToLoadLayout?.isRefreshEnabled = true
            mSwipeToLoadLayout?.setRefreshHeaderView(pullAnimation)
        } else {
            mSwipeToLoadLayout?.isRefreshEnabled = false
        }
        // Pulling to refresh always reloads the whole container, whether or not a pull-animation
        // provider exists.
        mSwipeToLoadLayout?.setOnRefreshListener { reloadContainer() }
        if (mLoadMoreProvider != null) {
            providerMap[mLoadMoreProvider!!] = mLoadMoreProvider!!.adapter
            val loadMoreView: View? = (providerMap[mLoadMoreProvider] as RecyclerView.Adapter<*>?)
                ?.onCreateViewHolder(mSwipeToLoadLayout!!, 0)?.itemView
            mSwipeToLoadLayout?.isLoadMoreEnabled = true
            mSwipeToLoadLayout?.setLoadMoreFooterView(loadMoreView)
            val mutableList = arrayListOf<AbstractDPCProvider>()
            mutableList.addAll(getSupportLoadMoreList())
            // Load more is switched off at once when a footer exists but no registered provider
            // currently supports it.
            if (mutableList.isEmpty()) {
                disableLoadMore()
            }
        } else {
            mSwipeToLoadLayout?.isLoadMoreEnabled = false
        }
        // Only the first supporting provider, in providerConfigMap key order, is asked to load
        // more. If none supports it at that moment, the footer is disabled instead.
        mSwipeToLoadLayout?.setOnLoadMoreListener {
            getSupportLoadMoreList()
                .run {
                    if (isNotEmpty()) {
                        this[0].loadMoreProvider()
                    } else {
                        disableLoadMore()
                    }
                }
        }

    }

    private fun getSupportLoadMoreList(): List<AbstractDPCProvider> {
        // This list is rebuilt on every call from providerConfigMap, so providers added or removed
        // by setProviders change the answer immediately.
        return providerConfigMap.keys.filter { it.isSupportLoadMore() }
    }

    fun disableLoadMore() {
        // mDisableLoadMore mirrors whichever of disableLoadMore or enableLoadMore ran last.
        mDisableLoadMore = true
        mSwipeToLoadLayout?.isLoadMoreEnabled = false
    }

    fun enableLoadMore() {
        mDisableLoadMore = false
        mSwipeToLoadLayout?.isLoadMoreEnabled = true
    }

    override fun getView(): View? {
        // This call order sets the stacking inside swipe_target. It also depends on init having
        // inflated mView: before that, the context is null and each findViewById lookup yields
        // null, so nothing is attached.
        initRefreshLayout()
        initHeaderLayout()
        initBackgroundLayout()
        initInternalContentLayout()
        initSkeletonLayout()
        initEmptyLayout()
        initLoadingLayout()
        initErrorLayout()
        return mView
    }

    override fun init(mContext: Context, mDSLTemplate: DSLTemplate) {
        super.init(mContext, mDSLTemplate)
        // Inflating with a null parent ignores the root's XML layout_ attributes, so match-parent
        // params are set here by hand.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_container, null) as ViewGroup
        mView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        reloadContainer()
    }

    override fun hideEmptyContainer(provider: AbstractDPCProvider) {
        // Hiding is counted per provider. If A and B both show the empty panel, hiding A leaves
        // {B} and the panel stays; hiding B empties the set and the panel is posted GONE. The set
        // ignores duplicates, so showing twice and then hiding once still releases the panel.
        emptySet.remove(provider)
        if (emptySet.isEmpty()) {
            mView?.post { mEmptyView?.visibility = View.GONE }
        }
    }

    override fun hideErrorContainer(provider: AbstractDPCProvider) {
        errorSet.remove(provider)
        if (errorSet.isEmpty()) {
            mView?.post { mErrorView?.visibility = View.GONE }
        }
    }

    override fun hideHeaderContainer() {
        // Header show and hide are not counted per provider; the last posted call wins.
        mView?.post { mHeaderView?.visibility = View.GONE }
    }

    override fun hideLoadMoreLoading() {
        // After a load-more finishes, the footer stays enabled only while some provider still
        // supports load more.
        mSwipeToLoadLayout?.isLoadingMore = false
        if (getSupportLoadMoreList().isEmpty()) {
            disableLoadMore()
        }
    }

    override fun hideLoadingContainer(provider: AbstractDPCProvider) {
        // The loading panel is counted the same way as the empty panel, so it stays until every
        // provider that requested it has hidden it.
        loadingSet.remove(provider)
        if (loadingSet.isEmpty()) {
            mView?.post { mLoadingView?.visibility = View.GONE }
        }
    }

    override fun hideProvider(provider: AbstractDPCProvider) {
        mView?.post {
            // All of this work is posted, so the lookups and early returns use the state at the
            // time the runnable runs. A provider whose adapter is already out of its ConcatAdapter
            // is left as it is.
            val adapter = providerMap[provider] as RecyclerView.Adapter<*>? ?: return@post
            val pair = mConcatMap[provider] ?: return@post
            val data = pair.first
            val adapters = data.adapters
            if (!adapters.contains(adapter)) {
                return@post
            }
            when {
                // The header ConcatAdapter is built holding only this adapter, so appending the
                // placeholder after removing it keeps exactly one item source.
                provider == mHeaderProvider -> {
                    data.apply {
                        removeAdapter(adapter)
                        addAdapter(Adapter.empty)
                    }
                }
                mContentProvider.contains(provider) -> {
                    // Content slots are positional. With mContentProvider [A, B, C] and adapters
                    // [a, b, c], hiding B gives [a, empty, c], which keeps index 1 reserved so
                    // showProvider and replaceAdapter can put an adapter back at
                    // mContentProvider.indexOf(B).
                    val index = mContentProvider.indexOf(provider)
                    data.apply {
                        removeAdapter(adapter)
                        addAdapter(index, Adapter.empty)
                    }
                }
            }
        }
    }

    override fun hideRefreshLoading() {
        // When refresh is disabled, it is briefly enabled so the refreshing flag can be cleared,
        // then disabled again. A null layout makes the != false check true, and the ?. call in
        // that branch then does nothing.
        if (mSwipeToLoadLayout?.isRefreshEnabled != false) {
            mSwipeToLoadLayout?.isRefreshing = false
        } else {
            mSwipeToLoadLayout?.isRefreshEnabled = true
            mSwipeToLoadLayout?.isRefreshing = false
            mSwipeToLoadLayout?.isRefreshEnabled = false
        }
        val mutableList = arrayListOf<AbstractDPCProvider>()
        mutableList.addAll(getSupportLoadMoreList())
        // Finishing a refresh enables load more again whenever any provider supports it, even if
        // disableLoadMore was called earlier.
        if (mutableList.isNotEmpty()) {
            enableLoadMore()
        }
    }

    override fun hideSkeletonContainer(provider: AbstractDPCProvider) {
        skeletonSet.remove(provider)
        if (skeletonSet.isEmpty()) {
            mView?.post { mSkeletonView?.visibility = View.GONE }
        }
    }

    override fun isProviderVisible(provider: AbstractDPCProvider): Boolean {
        // A provider counts as visible when its current providerMap adapter is inside its
        // ConcatAdapter; a hidden slot holds Adapter.empty instead. Providers without a mConcatMap
        // entry always report false.
        val adapter = providerMap[provider] as RecyclerView.Adapter<*>? ?: return false
        val pair = mConcatMap[provider] ?: return false
        val data = pair.first
        val adapters = data.adapters
        return adapters.contains(adapter)
    }

    override fun replaceAdapter(originalProvider: AbstractDPCProvider, newAdapter: RecyclerView.Adapter<*>) {
        val pair = mConcatMap[originalProvider] ?: return
        val concatAdapter = pair.first
        val recyclerView = pair.second

        val adapters = concatAdapter.adapters
        // Only content providers can be replaced. A newAdapter that is already present is ignored,
        // so repeating the call with the same adapter does nothing.
        if (adapters.contains(newAdapter) || !mContentProvider.contains(originalProvider)) {
            return
        }

        val index = mContentProvider.indexOf(originalProvider)
        val foundAdapter = providerMap[originalProvider] as RecyclerView.Adapter<*>? ?: return

        // If the provider is visible, its adapter is removed and the new one inserted at the same
        // slot. If it is hidden, the placeholder at its mContentProvider index is replaced
        // instead, so replacing a hidden provider also makes it visible.
        if (concatAdapter.adapters.indexOf(foundAdapter) != -1) {
            concatAdapter.apply {
                removeAdapter(foundAdapter)
                addAdapter(index, newAdapter)
            }
        } else {
            concatAdapter.apply {
                removeAdapter(adapters[index])
                addAdapter(index, newAdapter)
            }
        }
        // Updating providerMap makes later hide, show and isProviderVisible calls act on the new
        // adapter rather than the removed one.
        providerMap[originalProvider] = newAdapter
        (recyclerView.layoutManager as? LinearLayoutManager)?.apply {
            // After the remove and insert, the first visible position is re-anchored with offset
            // 0, which puts that item at the top.
            scrollToPositionWithOffset(findFirstVisibleItemPosition(), 0)
        }
    }

    override fun showContentView() {
        mContentView?.visibility = View.VISIBLE
    }

    override fun showEmptyContainer(provider: AbstractDPCProvider) {
        emptySet.add(provider)
        mView?.post { mEmptyView?.visibility = View.VISIBLE }
    }

    override fun showErrorContainer(provider: AbstractDPCProvider) {
        errorSet.add(provider)
        mView?.post { mErrorView?.visibility = View.VISIBLE }
    }

    override fun showHeaderContainer() {
        mView?.post { mHeaderView?.visibility = View.VISIBLE }
    }

    override fun showLoadMoreLoading() {
        mSwipeToLoadLayout?.isLoadingMore = true
    }

    override fun showLoadingContainer(provider: AbstractDPCProvider) {
        loadingSet.add(provider)
        mView?.post {
            // The skeleton check runs inside the posted block, so it sees the skeleton's
            // visibility at that moment. The provider is added to loadingSet even when the spinner
            // is suppressed.
            if (mSkeletonView != null && mSkeletonView!!.visibility == View.VISIBLE) {
                //骨架屏为显示状态时，不显示Loading
            } else {
                mLoadingView?.visibility = View.VISIBLE
            }
        }
    }

    override fun showProvider(provider: AbstractDPCProvider) {
        mView?.post {
            val adapter = providerMap[provider] as RecyclerView.Adapter<*>? ?: return@post
            val pair = mConcatMap[provider] ?: return@post
            val data = pair.first
            val adapters = data.adapters
            // Providers that are already visible are skipped, so repeated calls never insert the
            // same adapter twice.
            if (adapters.contains(adapter)) {
                return@post
            }
            when {
                provider == mHeaderProvider -> {
                    data.apply {
                        removeAdapter(Adapter.empty)
                        addAdapter(adapter)
                    }
                }
                mContentProvider.contains(provider) -> {
                    val index = mContentProvider.indexOf(provider)
                    data.apply {
                        // adapters[index] is whatever occupies this provider's slot, normally the
                        // placeholder left by hideProvider. This relies on slot order still
                        // matching mContentProvider.
                        removeAdapter(adapters[index])
                        addAdapter(index, adapter)
                    }
                }
            }
        }
    }

    override fun showRefreshLoading() {
        mSwipeToLoadLayout?.isRefreshing = true
    }

    override fun showSkeletonContainer(provider: AbstractDPCProvider) {
        skeletonSet.add(provider)
        mView?.post { mSkeletonView?.visibility = View.VISIBLE }
    }

    override fun setProviders(node: Node, list: List<ProviderWrapper>) {
        setProviders(node, list, ArrayList())
    }

    override fun setProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>) {
        // While a reload is in progress, the request is parked instead of applied. Only the latest
        // parked request is kept, and it runs when checkSetProviders is called.
        if (getReloading().get()) {
            checkSetProviderWrapper = CheckSetProviderWrapper(node, list, skipList)
            return
        }
        executeSetProviders(node, list ,skipList)
    }

    /**
     * @param addList 添加的provider列表
     */
    private fun addProvider(addList: List<AbstractDPCProvider>, map: Map<AbstractDPCProvider, ConfigWrapper>) {
        addList.forEach {
            val providerConfigWrapper = map[it]
            // A provider without a config entry gets a default ConfigWrapper and ExtParam, so
            // every added provider has a providerConfigMap key that getSupportLoadMoreList can
            // see.
            providerConfigMap[it] = providerConfigWrapper ?: ConfigWrapper()
            it.onCreate(mContext, this, providerConfigWrapper?.extParam ?: ExtParam())
            // The adapter is read after onCreate and before onViewCreated, then registered and
            // bound to the shared content pair.
            val adapter = it.adapter
            it.onViewCreated()
            providerMap[it] = adapter
            mConcatMap[it] = getContentConcatPair()
        }
    }

    /**
     * @return 返回是否处理了该节点
     */
    private fun adjustProviders(node: Node, list: List<ProviderWrapper>) : Boolean{
        val nodeChange = when (node) {
            Node.CONTENT -> {
                val configMap = mutableMapOf<AbstractDPCProvider, ConfigWrapper>()
                list.forEach {
                    configMap[it.provider] = ConfigWrapper(it.name, it.extParam, it.node)
                }
                val providerList = list.map { it.provider }
                // With current [A, B] and new [B, C], oldProvider is [A] and is removed, and
                // matchProvider is [C] and is added. B keeps its existing adapter and its stored
                // config.
                val matchProvider = providerList.subtract(mContentProvider).toList()
                val oldProvider = mContentProvider.subtract(providerList).toList()
                removeProvider(oldProvider)
                addProvider(matchProvider, configMap)
                mContentProvider.clear()
                // mContentProvider is rebuilt in the new list's order, and that order becomes the
                // slot order used by showProvider, hideProvider and replaceAdapter.
                list.forEach { mContentProvider.add(it.provider) }
                val front = list.firstOrNull()
                if (front != null) {
                    //合并adapter部分
                    val pair = mConcatMap[front.provider]
                    val data = pair?.first
                    // The ConcatAdapter is emptied and refilled in list order, so [B, C] ends as
                    // [b, c]. A provider that was hidden behind Adapter.empty comes back with its
                    // real adapter.
                    data?.adapters?.forEach { data.removeAdapter(it) }
                    list.forEach {
                        val adapter = providerMap[it.provider] as RecyclerView.Adapter<*>? ?: return@forEach
                        data?: return@forEach
                        data.addAdapter(adapter)
                    }
                }
                // Only the CONTENT node is handled; any other node returns false, and no reload
                // follows.
                return true
            }
            else -> {
                false
            }
        }
        return nodeChange
    }

    private fun executeSetProviders(node: Node, list: List<ProviderWrapper>, skipList: List<ProviderWrapper>) {
        if (adjustProviders(node, list)) {
            // The providers in skipList are passed to reloadContainer.
            reloadContainer(skipList.map {
                it.provider
            })
        }
    }

    /**
     * 删除provider
     */
    private fun removeProvider(removeList: List<AbstractDPCProvider>) {
        removeList.forEach {
            // Each provider is dropped from providerMap, providerConfigMap and mConcatMap, and its
            // adapter is taken out of the ConcatAdapter it was mapped to. When no adapter was
            // registered, that removal is skipped and the loop moves to the next provider.
            val adapter = providerMap.remove(it) as RecyclerView.Adapter<*>?
            providerConfigMap.remove(it)
            mConcatMap.remove(it)?.run {
                first.removeAdapter(adapter ?: return@forEach)
            }
        }
    }

    override fun getProviders(node: Node): List<ProviderWrapper> {
        return when (node) {
            Node.CONTENT -> {
                mContentProvider.asSequence().map {
                    val config = providerConfigMap[it]
                    // Wrappers follow mContentProvider order. A provider with no stored config
                    // gets an empty name and a null extParam and node. Other nodes return an empty
                    // list.
                    ProviderWrapper(config?.name?: "", it, config?.extParam, config?.node)
                }.filterNotNull().toList()
            }
            else -> {
                LinkedList()
            }
        }
    }

    override fun checkSetProviders() {
        // The parked request is replayed and then cleared; when nothing is parked, this does
        // nothing.
        checkSetProviderWrapper?.run {
            executeSetProviders(node, list, skipList)
            checkSetProviderWrapper = null
        }
    }
}
