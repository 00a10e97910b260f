/*
 * Shows the current home's automation scenes as a grid in one RecyclerView whose ConcatAdapter
 * stacks an optional filter row, the automation cards, an empty placeholder, an invalid-scene tip
 * and any rows the home-page extension adds. onCreate must run first, because it fixes
 * isSupportWholeHouse and the extension, and both decide the adapter layout built in
 * onViewCreated. onViewCreated collects view-model flows that feed the adapters. Those flows also
 * keep the collect and recommend flags current, which resizePadding uses to set the empty view's
 * padding. SpanCountResolver rebuilds the same row order from view-model values so that header,
 * placeholder and tip rows span the full width.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.home.adv.api.service.AbsSearchConditionUIService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService
import com.calverex.smart.scene.business.ISceneHomePageExt
import com.calverex.smart.scene.business.extensions.validateGeoFencing
import com.calverex.smart.scene.business.service.SceneRecommendService
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OptimizeOnItemExposeExtListener
import com.calverex.smart.scene.business.util.PadSceneUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.core.generateBuryingPointData
import com.calverex.smart.scene.home.automation.AutomationListViewModel
import com.calverex.smart.scene.home.automation.NormalAutomationAdapter
import com.calverex.smart.scene.home.automation.NormalAutomationViewHolder
import com.calverex.smart.scene.home.automation.OnAutomationClickListener
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeAutomationListFragment : Hilt_OptimizeAutomationListFragment() {

    companion object {
        const val TAG = "OptimizeAutomationListFragment"
        /**
         * Tag for the logs written when a list is submitted to the invalid-tip adapter.
         */
        const val TAG_SUBMIT = "$TAG-submit"
    }

    /**
     * Resolved on first use; the nullable cast plus the ?. calls mean a missing service just
     * leaves sceneHomePageExt null.
     */
    private val recommendService by lazy {
        MicroContext.findServiceByInterface(SceneRecommendService::class.java.name) as SceneRecommendService?
    }

    /**
     * Resolved when the fragment is constructed, unlike recommendService, so it is ready before
     * onCreate reads it.
     */
    private val wholeHouseService = MicroContext
        .findServiceByInterface(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?

    override fun getPageName(): String = TAG

    /**
     * Assigned in onCreateView; resizePadding and the flow collectors read it, so none of them may
     * run before the view exists.
     */
    private lateinit var binding: OptimizeLinkageListFragmentBinding
    private var sceneHomePageExt: ISceneHomePageExt? = null

    private val viewModel: AutomationListViewModel by viewModels()
    private var filterAdapter: LinkageFilterAdapter? = null
    /**
     * Fixed once in onCreate. When true, the filter row takes position 0 and every later row moves
     * down by one.
     */
    private var isSupportWholeHouse = false

    private var emptyAdapter: EmptyAdapter? = null
    /**
     * The last requested flags, kept so that the attach callback and a change to only one flag can
     * reapply the full state.
     */
    private var showCollectView = false
    private var showRecommendView = false

    /**
     * Also passed as a function reference to SplitLayoutObserver, so that a grid rebuilt in split
     * mode gets the same full-width rules.
     */
    private fun createSpanCountResolver(spanCount: Int): SpanCountResolver = SpanCountResolver(spanCount)

    private fun resizePadding(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        // This holds the requested state.
        val lastShowNormalConfigs = showCollectView || showRecommendView
        // The fields are stored before the early returns, so a request made while the placeholder
        // is not bound still applies later through the attach listener.
        this.showCollectView = showCollectView
        this.showRecommendView = showRecommendView

        // Nothing to resize when the empty adapter has no row.
        if ((this.emptyAdapter?.itemCount ?: 0) == 0) {
            return
        }

        // Looks for the placeholder where it expects it when the automation list is empty: index 1
        // behind the filter row, otherwise index 0. The as? cast yields null if that slot holds
        // another holder or is not laid out.
        val emptyViewHolder = binding.rvNormalLinkage
            .findViewHolderForAdapterPosition(if (isSupportWholeHouse) 1 else 0) as? EmptyViewHolder
        val emptyView = emptyViewHolder?.itemView as? LinearLayout

        if (emptyView == null) {
            return
        }

        L.d(TAG, "emptyView.h: ${emptyView.measuredHeight}")

        // 空布局尚未测量, 等待一次布局完成后再调整
        if (emptyView.measuredHeight <= 0) {

            // The observer is captured so the same instance can be asked whether it is alive and
            // the listener can be removed from it.
            val viewTreeObserver = emptyView.viewTreeObserver

            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removing the listener makes the padding apply only once; a dead observer can
                    // no longer be changed, so it is skipped.
                    if (viewTreeObserver.isAlive) {
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                    // Uses the flag captured when the listener was added. A change that arrives
                    // before layout finishes goes through its own call.
                    ViewUtil.resizePadding(requireActivity(), emptyView, lastShowNormalConfigs, isSupportWholeHouse)
                }
            })
        } else {
            ViewUtil.resizePadding(requireActivity(), emptyView, lastShowNormalConfigs, isSupportWholeHouse)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extension is created and initialised before the view exists, because onCreateView
        // hands it the RecyclerView.
        sceneHomePageExt = recommendService?.provideSceneHomePageImpl()
        sceneHomePageExt?.onInit(this, SceneType.SCENE_TYPE_AUTOMATION.type)
        isSupportWholeHouse = wholeHouseService?.isSupportWholeHouse() == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)

        sceneHomePageExt?.onListRvCreate(binding.rvNormalLinkage)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sceneHomePageExt?.onViewCreated(view, savedInstanceState)

        if (isSupportWholeHouse) {
            // The filter row exists only when the whole-house service supports it. Its click opens
            // the condition dialog with the current selection, and the dialog's callback writes
            // the new selection back to the view model.
            filterAdapter = LinkageFilterAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnFilterClickListener {
                override fun launchFilter() {
                    getService(AbsSearchConditionUIService::class)?.apply {
                        showSearchConditionDialog(
                            requireActivity(),
                            RelationUtil.activeRelationId,
                            3,
                            viewModel.selectedConditionsBean.value,
                            { viewModel.selectedConditionsBean.value = it }
                        )
                    }
                }

            })
        }

        val normalAutomationAdapter = NormalAutomationAdapter(object : OnAutomationClickListener {
            override fun launchAutomationDetail(sceneId: String) {
                val normalSceneList = viewModel.combineSelectionNormalAutomationList.value

                // The index only feeds the click event. If no scene matches, scene stays null and
                // no event is sent, but the detail page still opens.
                var findIndex = 0
                var scene: NormalScene? = null
                if (normalSceneList != null) {
                    for ((index, item) in normalSceneList.withIndex()) {
                        if (item.id == sceneId) {
                            findIndex = index
                            scene = item
                            break
                        }
                    }
                }
                scene?.let {
                    // 点击数据上报
                    AnalysisUtil.eventMap("thing_30yzvtxylnfse4b1iyojsnni17enkbxz", it.generateBuryingPointData(findIndex))
                }

                viewModel.launchSceneDetail(sceneId)
            }

            override fun switchEnable(sceneId: String) {
                val normalSceneList = viewModel.combineSelectionNormalAutomationList.value
                // Toggling goes ahead only when the scene is in the current list and its
                // conditions pass the geofencing check; otherwise the tap does nothing.
                normalSceneList?.firstOrNull { it.id == sceneId }?.let {
                    if (it.conditions.validateGeoFencing(requireActivity())) {
                        viewModel.validateSwitchEnable(sceneId)
                    }
                }
            }
        })
        // Scrolls to the top whenever cards are inserted. A batch, such as a first load of 5,
        // jumps straight there, while a single new card scrolls smoothly.
        normalAutomationAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                L.d(TAG, "NormalAutomationAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount.")
                if (itemCount > 1) {
                    binding.rvNormalLinkage.scrollToPosition(0)
                } else {
                    binding.rvNormalLinkage.smoothScrollToPosition(0)
                }
            }
        })

        emptyAdapter = EmptyAdapter(
            SceneType.SCENE_TYPE_AUTOMATION.type,
            object : OnSceneAddClickListener {
                override fun launchAddScene() {
                    AnalysisUtil.eventMap("thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre", mutableMapOf<String, String>().apply {
                        put("tab_from", "4")
                        put("homeId", RelationUtil.activeRelationId.toString())
                        put("position", "mainButton")
                    })
                    MicroServiceUtil.getConstructService()?.launchConstructGuideActivity(requireContext())
                }
            },
            object : View.OnAttachStateChangeListener {
                // Covers the case where resizePadding returned early because the placeholder had
                // not been bound yet, by reapplying the stored flags once it attaches.
                override fun onViewAttachedToWindow(v: View) {
                    // 空布局附着到界面上时调整内边距
                    resizePadding(showCollectView, showRecommendView)
                }

                override fun onViewDetachedFromWindow(v: View) {
                }

            })

        val invalidTipAdapter = InvalidTipAdapter(SceneType.SCENE_TYPE_AUTOMATION.type, object : OnInvalidTipClickListener {
            override fun launchSceneInvalidDialogActivity() {
                SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(activity, false)
            }
        })

        // This order sets absolute positions: automation cards, then placeholder, then tip.
        // SpanCountResolver assumes the same order, so reordering here means changing it there
        // too.
        val adapter = ConcatAdapter(
            normalAutomationAdapter,
            emptyAdapter!!,
            invalidTipAdapter
        )

        if (isSupportWholeHouse) {
            // Inserted at the front so the filter sits above the cards at position 0.
            adapter.addAdapter(0, filterAdapter!!)
        }

        // Extension adapters are appended after the tip; their span sizes are left to the
        // extension's onSpanSizeLookup.
        sceneHomePageExt?.onListRvConfig(binding.rvNormalLinkage)?.run {
            forEach {
                adapter.addAdapter(it)
            }
        }
        // GridLayoutManager supports use as a LayoutManager for a RecyclerView. It lays out each item in a grid like fashion similar to a GridView.
        // Each item occupies 1 span by default but if you want to change it, you can provide different values from SpanSizeLookup.
        val spanCount = PadSceneUtil.getSpanCount(
            PadWrapperUtil.isPadMode(),
            requireActivity(),
            true,
            "homepage_scene_auto_card_span_count")

        binding.rvNormalLinkage.apply {
            // Without an item animator, list updates redraw rows at once.
            itemAnimator = null

            // Each grid row holds spanCount cells; the resolver makes some rows take all of them.
            layoutManager = GridLayoutManager(requireActivity(), spanCount).apply {
                // 当占满一行
                spanSizeLookup = createSpanCountResolver(spanCount)
            }

            // The card gap is 20dp in pad mode and 10dp otherwise.
            addItemDecoration(
                SceneGridItemDecoration(
                    requireActivity(),
                    UIUtil.dp2px(requireActivity(), if (PadWrapperUtil.isPadMode()) 20F else 10F)
                )
            )

            this.adapter = adapter

            // 分屏模式
            if (PadWrapperUtil.isSplitMode(requireContext())) {
                // In split mode the layout is watched so the span count can be re-read with the
                // same settings key and resolver factory.
                this.viewTreeObserver.addOnGlobalLayoutListener(
                    SplitLayoutObserver(
                        requireActivity(),
                        this,
                        "homepage_scene_auto_card_span_count",
                        this@OptimizeAutomationListFragment::createSpanCountResolver))
            }
        }

        ExposeUtil().setRecyclerItemExposeListener(binding.rvNormalLinkage, object: OptimizeOnItemExposeExtListener{

            override fun onItemViewVisibleExt(logicVisible: Boolean, position: Int, visibleView: View) {
                val viewHolder = binding.rvNormalLinkage.getChildViewHolder(visibleView)

                if (viewHolder is NormalAutomationViewHolder) {
                    // bindingAdapterPosition is relative to the automation adapter, so it indexes
                    // currentList directly. With the filter present, the card at absolute position
                    // 3 has binding position 2. The range check drops -1 and stale indexes.
                    val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                    L.d(TAG, "position: $position viewHolder is NormalAutomationViewHolder, and bindingAdapterPosition: $bindingAdapterPosition, absoluteAdapterPosition: ${viewHolder.absoluteAdapterPosition}")
                    val items = normalAutomationAdapter.currentList
                    if (bindingAdapterPosition in 0 until items.size) {
                        items[bindingAdapterPosition].let {
                            AnalysisUtil.eventMap(
                                "thing_f9grd52o3xis1ppvnixe526ydk1mu1ce",
                                it.generateBuryingPointData(bindingAdapterPosition)
                            )
                        }
                    }
                }
            }
        })

        // Null values are skipped. A non-empty list becomes a single tip item holding its size, so
        // 4 invalid scenes submit listOf(4).
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshInvalidAutomationCount.collect {
                it?.run {
                    if (isEmpty()) {
                        invalidTipAdapter.submitList(emptyList())
                        L.d(TAG_SUBMIT, "invalidTipAdapter submit emptyList.")
                    } else {
                        invalidTipAdapter.submitList(listOf(size))
                        L.d(TAG_SUBMIT, "invalidTipAdapter submit num: $size.")
                    }

                    // The invalid tip counts as a collect view here.
                    resizePadding(!isEmpty(), showRecommendView)
                }
            }
        }

        // The placeholder flag is only updated for a non-null list, so a null value leaves the
        // placeholder unchanged.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.combineSelectionNormalAutomationList.collect {
                normalAutomationAdapter.submitList(it)
                if (it != null) emptyAdapter?.showEmpty(it.isEmpty())
            }
        }

        // Navigation runs only while the view is resumed, with child fragments hosted by this
        // fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.navigationActions.collect {
                it.navigation(requireActivity(), childFragmentManager)
            }
        }

        // A non-empty recommend list sets the recommend flag and leaves the collect flag as it
        // was.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.recommendAutomationList.collect {
                resizePadding(showCollectView, it.isNotEmpty())
            }
        }
    }

    /**
     * Works out full-width positions from view-model list sizes instead of asking the adapters.
     * With whole-house support, 3 cards and 2 invalid scenes, the filter is at 0, the cards at 1
     * to 3 and the tip at 4, which is autoListCount + 1. With no cards, the placeholder is at 1
     * and the tip at 2.
     */
    inner class SpanCountResolver(private val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int {
            val autoListCount = viewModel.combineSelectionNormalAutomationList.value?.size ?: 0
            val invalidCount = viewModel.refreshInvalidAutomationCount.value?.size ?: 0

            val invalidTipPosition: Int? = if (invalidCount > 0) {
                if (autoListCount > 0) {
                    if (isSupportWholeHouse) autoListCount + 1 else autoListCount
                } else {
                    if (isSupportWholeHouse) 2 else 1
                }
            } else null

            // The placeholder only takes a position when there are no cards.
            val emptyAdapterPosition: Int? = if (autoListCount == 0) if (isSupportWholeHouse) 1 else 0 else null
            val filterPosition: Int? = if (isSupportWholeHouse) 0 else null

            val spanCountStyle = when {
                invalidTipPosition != null && position == invalidTipPosition -> true
                emptyAdapterPosition != null && position == emptyAdapterPosition -> true
                filterPosition != null && position == filterPosition -> true
                else -> {
                    // Any other position is a card or an extension row; the extension decides, and
                    // without an extension it gets one cell.
                    sceneHomePageExt?.onSpanSizeLookup(
                        position,
                        spanCount,
                        autoListCount,
                        invalidCount
                    ) ?: false
                }
            }
            return if (spanCountStyle) spanCount else 1
        }
    }
}
