/*
 * Shows the manual scenes of the active home as a grid and keeps that grid in step with the view
 * model. onCreate resolves the scene home-page extension and the whole-house flag, and
 * onViewCreated then builds the rows into one ConcatAdapter: an optional filter row first, then
 * the scenes, the empty row, the invalid-tip row, and any extension adapters. Flows from
 * ManualListViewModel feed the scene and invalid-tip adapters and the padding of the empty view.
 * SpanCountResolverM rebuilds the same row order from view-model values, so that only scene cells
 * share a row.
 */
package com.calverex.smart.scene.home.optimize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.calverex.smart.scene.home.databinding.OptimizeLinkageListFragmentBinding
import com.calverex.smart.scene.home.invalid.SceneInvalidDialogActivity
import com.calverex.smart.scene.home.manual.ManualListViewModel
import com.calverex.smart.scene.home.manual.NormalManualAdapter
import com.calverex.smart.scene.home.manual.NormalManualViewHolder
import com.calverex.smart.scene.home.manual.OnManualClickListener
import com.calverex.smart.scene.home.util.ViewUtil
import com.calverex.smart.scene.home.widget.padAdapter.SceneGridItemDecoration
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.constant.SceneType
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OptimizeManualListFragment : Hilt_OptimizeManualListFragment() {

    /**
     * Assigned in onCreateView, so resizePadding and the adapter observers must not run before the
     * view exists.
     */
    private lateinit var binding: OptimizeLinkageListFragmentBinding

    internal val viewModel: ManualListViewModel by viewModels()

    /**
     * Set in onCreate from the recommend service. When the service or its implementation is absent
     * it stays null, and every extension hook below is skipped through the safe calls.
     */
    private var sceneHomePageExt: ISceneHomePageExt? = null

    private val recommendService: SceneRecommendService? by lazy { MicroServiceUtil.getRecommendService() }

    /**
     * Read by resizePadding, which treats a null adapter as having zero items.
     */
    internal var emptyAdapter: EmptyAdapter? = null

    /**
     * Created only when isSupportWholeHouse is true, and then always placed at adapter position 0.
     */
    internal var filterAdapter: LinkageFilterAdapter? = null

    /**
     * Looked up once, when the fragment instance is built. A missing service gives null, and
     * whole-house support then counts as off.
     */
    private val wholeHouseService: AbsWholeHouseService? = MicroContext.findServiceByInterface(
        AbsWholeHouseService::class.java.name
    ) as AbsWholeHouseService?

    internal var isSupportWholeHouse: Boolean = false

    override fun getPageName(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // also lets the extension receive onInit with the manual scene type before the reference
        // is stored in the field.
        sceneHomePageExt = recommendService?.provideSceneHomePageImpl().also {
            it?.onInit(this@OptimizeManualListFragment, SceneType.SCENE_TYPE_MANUAL.type)
        }
        // The comparison with true maps a null service to false. This must run before
        // onViewCreated, because the flag decides whether a filter row exists and so shifts every
        // later row position by one.
        isSupportWholeHouse = wholeHouseService?.isSupportWholeHouse == true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OptimizeLinkageListFragmentBinding.inflate(inflater, container, false)
        // Hands the RecyclerView to the extension before the view is returned.
        sceneHomePageExt?.onListRvCreate(binding.rvNormalLinkage)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sceneHomePageExt?.onViewCreated(view, savedInstanceState)
        if (isSupportWholeHouse) {
            filterAdapter =
                LinkageFilterAdapter(SceneType.SCENE_TYPE_MANUAL.type, object : OnFilterClickListener {
                    override fun launchFilter() {
                        val absSearchConditionUIService =
                            getService(AbsSearchConditionUIService::class)
                        // The current selected conditions are passed in so the dialog opens with
                        // them, and LaunchFilterCallback receives the result.
                        absSearchConditionUIService?.showSearchConditionDialog(
                            requireActivity(),
                            RelationUtil.activeRelationId,
                            3,
                            viewModel.selectedConditionsBean.value,
                            LaunchFilterCallback(this@OptimizeManualListFragment)
                        )
                    }

                })
        }
        val normalManualAdapter = NormalManualAdapter(object : OnManualClickListener {
            override fun executeManual(sceneId: String) {
                // withIndex keeps the scene's list position for the analytics data. The result is
                // null when the list is null or has no scene with this id.
                val pair =
                    viewModel.combineSelectionNormalManualList.value?.withIndex()
                        ?.firstOrNull { manual ->
                            manual.value.id == sceneId
                        }
                // Only the analytics event depends on finding the scene; clickScene below runs
                // either way.
                if (pair != null) {
                    AnalysisUtil.eventMap(
                        "thing_30yzvtxylnfse4b1iyojsnni17enkbxz",
                        pair.value.generateBuryingPointData(pair.index)
                    )
                }
                viewModel.clickScene(
                    requireActivity(),
                    sceneId,
                    "smart"
                )
            }

            override fun launchManualDetail(sceneId: String) {
                viewModel.launchSceneDetail(sceneId)
            }
        }).also {
            // Scrolls back to the top whenever scenes are inserted: it jumps straight there when
            // more than one row arrives, for example five rows, and scrolls smoothly when just one
            // row arrives.
            it.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    L.d(
                        TAG,
                        "NormalManualAdapter onItemRangeInserted, posStart: $positionStart, itemCount: $itemCount."
                    )
                    if (itemCount > 1) binding.rvNormalLinkage.scrollToPosition(0) else
                        binding.rvNormalLinkage.smoothScrollToPosition(0)
                }
            })
        }
        // The attach listener re-applies the padding with the stored flags once the empty row's
        // view is attached. Until then resizePadding may have found no view holder to adjust.
        emptyAdapter =
            EmptyAdapter(
                SceneType.SCENE_TYPE_MANUAL.type,
                object : OnSceneAddClickListener {
                    override fun launchAddScene() {
                        val argsMap = LinkedHashMap<String, String>()
                        argsMap["tab_from"] = "4"
                        argsMap["homeId"] = RelationUtil.activeRelationId.toString()
                        argsMap["position"] = "mainButton"
                        AnalysisUtil.eventMap(
                            "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                            argsMap
                        )
                        MicroServiceUtil.getConstructService()
                            ?.launchConstructGuideActivity(requireContext())
                    }
                },
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        resizePadding(showCollectView, showRecommendView)
                    }

                    override fun onViewDetachedFromWindow(v: View) {

                    }
                },
            )
        // This adapter's list holds at most one Int, the number of invalid scenes, so it shows
        // either no row or one.
        val invalidTipAdapter =
            InvalidTipAdapter(SceneType.SCENE_TYPE_MANUAL.type,
                object : OnInvalidTipClickListener {
                    override fun launchSceneInvalidDialogActivity() {
                        SceneInvalidDialogActivity.launchSceneInvalidDialogActivity(
                            activity,
                            true
                        )
                    }
                }
            )
        // The row order is scenes, empty row, invalid tip, with the filter inserted at 0 and
        // extension adapters appended last. SpanCountResolverM and resizePadding compute positions
        // from this exact order.
        val adapter =
            ConcatAdapter(
                normalManualAdapter,
                emptyAdapter!!,
                invalidTipAdapter,
            ).also { adp ->
                if (isSupportWholeHouse) adp.addAdapter(0, filterAdapter!!)
                sceneHomePageExt?.onListRvConfig(binding.rvNormalLinkage)?.let { list ->
                    for (extAdapter in list) {
                        adp.addAdapter(extAdapter)
                    }
                }
            }
        val spanCount = PadSceneUtil.getSpanCount(
            PadWrapperUtil.isPadMode(),
            requireActivity(),
            true,
            "homepage_scene_one_click_span_count"
        )
        binding.rvNormalLinkage.run {
            // With no item animator, list updates apply without animated moves or fades.
            itemAnimator = null
            layoutManager = GridLayoutManager(requireActivity(), spanCount).also {
                it.spanSizeLookup = createSpanCountResolver(spanCount)
            }
            // Spacing between grid cells is 20 dp in pad mode and 10 dp otherwise, converted to
            // pixels for this activity.
            addItemDecoration(
                SceneGridItemDecoration(
                    requireActivity(),
                    UIUtil.dp2px(
                        requireActivity(),
                        if (PadWrapperUtil.isPadMode()) 20f else 10f
                    )
                )
            )
            this@run.adapter = adapter
            // In split mode, a global-layout observer tracks later layout changes and is given a
            // factory that builds a span lookup for whatever span count it passes in.
            if (PadWrapperUtil.isSplitMode(requireContext()))
                viewTreeObserver.addOnGlobalLayoutListener(
                    SplitLayoutObserver(
                        requireActivity(),
                        this@run,
                        "homepage_scene_one_click_span_count"
                    ) { createSpanCountResolver(it) }
                )
        }
        ExposeUtil().setRecyclerItemExposeListener(binding.rvNormalLinkage,
            object : OptimizeOnItemExposeExtListener {
                override fun onItemViewVisibleExt(
                    logicVisible: Boolean,
                    position: Int,
                    visibleView: View
                ) {
                    // Only scene cells are reported. Filter, empty, tip and extension rows have
                    // other view holder types and are ignored.
                    val viewHolder = binding.rvNormalLinkage.getChildViewHolder(visibleView)
                    if (viewHolder is NormalManualViewHolder) {
                        // bindingAdapterPosition is relative to normalManualAdapter and not to the
                        // ConcatAdapter, so it indexes currentList directly even when a filter row
                        // sits above.
                        val bindingAdapterPosition = viewHolder.bindingAdapterPosition
                        L.d(
                            TAG,
                            "position: $position viewHolder is NormalManualViewHolder, and bindingAdapterPosition: $bindingAdapterPosition, absoluteAdapterPosition: ${viewHolder.absoluteAdapterPosition}"
                        )
                        val list = normalManualAdapter.currentList
                        // The bounds check also rejects -1, the position a holder reports when it
                        // is no longer bound.
                        if (bindingAdapterPosition >= 0 && bindingAdapterPosition < list.size) {
                            val normalScene = list[bindingAdapterPosition] as NormalScene
                            val argsMap = normalScene.generateBuryingPointData(bindingAdapterPosition)
                            AnalysisUtil.eventMap("thing_f9grd52o3xis1ppvnixe526ydk1mu1ce", argsMap)
                        }
                    }
                }
            })
        // A null value is skipped. An empty list clears the tip row, and otherwise the tip row
        // gets the list size, for example three invalid scenes submit listOf(3).
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshInvalidManualCount.collect { manualCount ->
                if (manualCount != null) {
                    if (manualCount.isEmpty()) {
                        invalidTipAdapter.submitList(emptyList())
                        L.d(TAG_SUBMIT, "invalidTipAdapter submit emptyList.")
                    } else {
                        invalidTipAdapter.submitList(listOf(manualCount.size))
                        L.d(TAG_SUBMIT, "invalidTipAdapter submit num: ${manualCount.size}.")
                    }
                    // A non-empty invalid list turns on the collect flag, while the recommend flag
                    // keeps its last stored value.
                    resizePadding(
                        showCollectView = manualCount.isNotEmpty(),
                        showRecommendView = showRecommendView
                    )
                }
            }
        }
        // The combined scene list goes to the scene adapter through combineSelectionCollector.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.combineSelectionNormalManualList
                .collect(
                    combineSelectionCollector(
                        this@OptimizeManualListFragment,
                        normalManualAdapter
                    )
                )
        }
        // Navigation actions are collected only while the view is at least resumed, so none are
        // handled while the fragment is paused.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.navigationActions.collect(
                navigationActionCollector(this@OptimizeManualListFragment)
            )
        }
        // Recommendations change only the recommend flag; the collect flag is carried over from
        // the last call.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.recommendManualList.collect { recommends ->
                resizePadding(
                    showCollectView = showCollectView,
                    showRecommendView = recommends.isNotEmpty()
                )
            }
        }
    }

    /**
     * These flags remember the last state passed to resizePadding. Each caller changes one flag
     * and passes the stored value of the other.
     */
    private var showCollectView: Boolean = false
    private var showRecommendView: Boolean = false

    /**
     * Both flags default to false, so a call that omits one resets it. Padding is enabled when
     * either flag is true.
     */
    private fun resizePadding(showCollectView: Boolean = false, showRecommendView: Boolean = false) {
        val enabled = showCollectView || showRecommendView
        this.showCollectView = showCollectView
        this.showRecommendView = showRecommendView
        // The empty row exists only when emptyAdapter has items. It sits at position 1 behind the
        // filter row, or at 0 without one.
        if ((emptyAdapter?.itemCount ?: 0) != 0) {
            (binding.rvNormalLinkage.findViewHolderForAdapterPosition(if (isSupportWholeHouse) 1 else 0) as? EmptyViewHolder)?.itemView?.let { emptyView ->
                val linearLayout = emptyView as? LinearLayout ?: return
                L.d(TAG, "emptyView.h: ${linearLayout.measuredHeight}")
                // An unmeasured view has height 0. The work is then handed to a one-shot layout
                // listener that applies the same enabled value after layout, and this call returns
                // early.
                if (linearLayout.measuredHeight <= 0) {
                    with(linearLayout.viewTreeObserver) {
                        addOnGlobalLayoutListener(
                            ResizePaddingGlobalLayoutListener(
                                observer = this,
                                owner = this@OptimizeManualListFragment,
                                targetView = linearLayout,
                                enabled = enabled
                            )
                        )
                        return@resizePadding
                    }
                }
                // Reached only when the empty view already has a measured height.
                ViewUtil.resizePadding(
                    requireActivity(),
                    linearLayout,
                    enabled,
                    isSupportWholeHouse
                )
            }
        }
    }

    /**
     * Used both for the initial layout manager and by the split-mode observer whenever the span
     * count changes.
     */
    internal fun createSpanCountResolver(spanCount: Int): SpanCountResolverM =
        SpanCountResolverM(spanCount)

    // Filter, empty and invalid-tip rows take the full row width.
    inner class SpanCountResolverM(private val spanCount: Int) :
        GridLayoutManager.SpanSizeLookup() {
        // Positions are derived from the current view-model values and not from adapter contents.
        // Example: with the filter row, three scenes and two invalid scenes, the filter is at 0,
        // the scenes at 1 to 3 and the tip at 3 + 1 = 4, with no empty row. With no scenes, the
        // empty row is at 1 and the tip at 2.
        override fun getSpanSize(position: Int): Int {
            val selectedManualCount =
                viewModel.combineSelectionNormalManualList.value?.size ?: 0
            val invalidCount = viewModel.refreshInvalidManualCount.value?.size ?: 0
            val posInvalidTipAdapter = when {
                invalidCount > 0 -> {
                    // With no scenes, the extra 1 counts the empty row that then sits before the
                    // tip.
                    if (selectedManualCount > 0) selectedManualCount + (if (isSupportWholeHouse) 1 else 0) else 1 + (if (isSupportWholeHouse) 1 else 0)
                }
                else -> null
            }
            val posEmptyAdapter = if (selectedManualCount == 0) 0 + (if (isSupportWholeHouse) 1 else 0) else null
            val posFilterAdapter = if (isSupportWholeHouse) 0 else null
            return when {
                posInvalidTipAdapter != null && position == posInvalidTipAdapter -> spanCount
                posEmptyAdapter != null && position == posEmptyAdapter -> spanCount
                posFilterAdapter != null && position == posFilterAdapter -> spanCount
                // Any other position may be claimed as full width by the extension, for example
                // for its appended rows. Otherwise it is a single scene cell taking one span.
                sceneHomePageExt?.onSpanSizeLookup(
                    position,
                    spanCount,
                    selectedManualCount,
                    invalidCount
                ) == true -> spanCount
                else -> 1
            }
        }
    }

    companion object {

        /**
         * Also returned as the page name and used as the general log tag.
         */
        const val TAG = "OptimizeManualListFragment"

        /**
         * Separate log tag for invalid-tip list submissions.
         */
        const val TAG_SUBMIT = "OptimizeManualListFragment-submit"

    }
}
