/*
 * Runs the scene-creation screen: a two-page guide pager sits above a bottom sheet that lists
 * recommended scene templates. onCreate inflates the binding, asks the view model to load the
 * create limit, wires the guide and the template sheet, and, when edge-to-edge is forced, applies
 * system-bar insets to the toolbar and the template list. Two view-model flows drive the screen:
 * editScene can hand off to the scene detail screen and close this one, and recommendList fills
 * the sheet's four concatenated adapters and collapses it to its peek height. Each expand or
 * collapse of the sheet switches the grey layer, the list's top padding and the exposure observer.
 */
package com.calverex.smart.scene.construct.guide

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.base.utils.ThingBarUtils
import com.calverex.smart.jsbridge.utils.DefaultPadStyleAdapter
import com.calverex.smart.scene.business.eventbus.CloseConstructModel
import com.calverex.smart.scene.business.eventbus.IcloseConstructEvent
import com.calverex.smart.scene.business.util.ExposeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.OnItemExposeListener
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.construct.R
import com.calverex.smart.scene.construct.databinding.ConstructGuideActivityBinding
import com.calverex.smart.scene.construct.exposure.RecommendTemplateExposureLifecycleObserver
import com.calverex.smart.scene.construct.widget.ConstructRecommendAdapter
import com.calverex.smart.scene.model.RecommendScene
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.ThingTheme
import com.calverex.stencil.base.activity.PadStyleAdapter
import com.calverex.stencil.utils.Api35E2EUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ConstructGuideActivity : Hilt_ConstructGuideActivity(), IcloseConstructEvent {

    private val viewModel : ConstructGuideViewModel by viewModels()

    private lateinit var binding: ConstructGuideActivityBinding

    /**
     * Assigned in initTemplateView before the recommendList collector starts, so templatePeek, the
     * drag-hint click and the exposure predicate always see it initialised.
     */
    private lateinit var behavior: BottomSheetBehavior<ConstraintLayout>

    private lateinit var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback

    /**
     * Nullable because it is created after the bottom-sheet callback is registered; the callback
     * reaches it through safe calls.
     */
    private var templateExposureLifecycleObserver: RecommendTemplateExposureLifecycleObserver? =
        null

    private lateinit var pageChangeCallback: ViewPager2.OnPageChangeCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy.
        ThingSdk.getEventBus().register(this)
        binding = ConstructGuideActivityBinding.inflate(layoutInflater)
        // Both -1 values are MATCH_PARENT, so the root fills the window.
        setContentView(binding.root, ViewGroup.LayoutParams(-1, -1))
        viewModel.loadSceneCreateLimit()
        initGuideView()
        // Must run after initGuideView's binding is ready and before the layout pass below, which
        // sizes the container this sets up as a bottom sheet.
        initTemplateView()
        if (Api35E2EUtil.forceEdge2Edge(application)) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.layoutGuide.toolbar) { v, insets ->
                val bar =  insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.updatePadding(top = bar.top)
                L.d(TAG, "toolbar OnApplyWindowInsetsListener, t: ${bar.top}")
                WindowInsetsCompat.CONSUMED
            }
            // The list takes both system-bar and display-cutout insets, so content stays clear of
            // a notch in landscape.
            ViewCompat.setOnApplyWindowInsetsListener(binding.layoutTemplate.rvRecommendList) { v, insets ->
                val bar =  insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                // A side padding already set above zero is kept, and the inset is used only where
                // that side is still zero.
                v.updatePadding(
                    if (v.paddingLeft > 0) v.paddingLeft else bar.left,
                    bar.bottom,
                    if (v.paddingRight > 0) v.paddingRight else bar.right,
                    bar.bottom
                )
                L.d(TAG, "rvRecommendList OnApplyWindowInsetsListener, t: ${bar.top}, b: ${bar.bottom}")
                WindowInsetsCompat.CONSUMED
            }
        }
        // Runs once after the first layout, when the toolbar height is known; without removing
        // itself it would reset the height on every layout pass.
        binding.layoutGuide.toolbar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The sheet fills the screen below the status bar and toolbar, for example 2400 -
                // 80 - 150 = 2170 px; a missing inner toolbar counts as zero height.
                binding.layoutTemplate.clRecommendTemplate.layoutParams.height =
                    UIUtil.getScreenHeight(this@ConstructGuideActivity) - UIUtil.getStatusBarHeight() - (binding.layoutGuide.toolbar.toolbar?.height ?: 0)
                L.d(TAG, "onGlobalLayout, clRecommendTemplate height: ${binding.layoutTemplate.clRecommendTemplate.layoutParams.height}")
                binding.layoutGuide.toolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * 初始化引导
     */
    private fun initGuideView() {
        binding.layoutGuide.apply {
            toolbar.hideTitleBarLine()
                .setTitle(R.string.scene_create_smart)
                .addBackAction { onBackPressed() }
            // Swiping can't change the guide page; only code that sets currentItem can.
            vpConstructGuide.isUserInputEnabled = false
            vpConstructGuide.adapter = ConstructPagerAdapter(this@ConstructGuideActivity)

            // Collection pauses while the activity is stopped and resumes when it starts again.
            lifecycleScope.launchWhenStarted {
                viewModel.editScene.collect {
                    L.d(TAG, "editScene collect, ${JSON.toJSONString(it)}")
                    // A scene with conditions but no actions is routed to the detail screen,
                    // carrying the biz_type and action extras from the launching intent.
                    if (it != null && it.actions.isNullOrEmpty() && !it.conditions.isNullOrEmpty()) {
                        L.i(TAG,"condition construct, launch SceneDetailActivity")
                        MicroServiceUtil.getConstructService()?.launchBizSceneDetailActivity(this@ConstructGuideActivity, null,
                            intent.getStringExtra("biz_type"), intent.getStringExtra("action"))
                        // Called even when the construct service is null and nothing was launched.
                        finish()
                    }
                }
            }
        }
    }

    private fun colorProgress(isCondition: Boolean) {
        binding.layoutGuide.apply {
            ivProgressIconLeft.setColorFilter(
                if(isCondition) ThingTheme.getM3() else ThingTheme.B1().getN6(),
                PorterDuff.Mode.SRC_IN
            )
            tvSetCondition.setTextColor(
                if(isCondition) ThingTheme.B1().getN1() else ThingTheme.B1().getN6()
            )
            ivProgressIconRight.setColorFilter(
                if(isCondition) ThingTheme.B1().getN6() else ThingTheme.getM3(),
                PorterDuff.Mode.SRC_IN
            )
            tvSetAction.setTextColor(
                if(isCondition) ThingTheme.B1().getN6() else ThingTheme.B1().getN1()
            )
        }
    }

    /**
     * 初始化模版推荐
     */
    private fun initTemplateView() {
        bottomSheetCallback = object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                L.d(TAG, "onSlide, slideOffset: $slideOffset")
            }

            // Only the collapsed and expanded states change anything; dragging and settling states
            // are ignored.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                L.d(TAG, "onStateChanged, newState: $newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.layoutTemplate.ivDragIcon.setImageResource(R.drawable.scene_ic_template_up)
                        // Collapsed restores the list's top padding to the navigation-bar height,
                        // and expanded drops it to zero.
                        val top = ThingBarUtils.getNavBarHeight()
                        L.d(TAG, "recover paddingTop: $top")
                        binding.layoutTemplate.rvRecommendList.updatePadding(
                            top = top
                        )
                        removeGreyLay()
                        L.i(
                            "SceneTemplateExposure",
                            "stop expose on page collapsed"
                        )
                        // Exposure reporting runs only while the sheet is open, and collapsing
                        // stops it.
                        templateExposureLifecycleObserver?.exposureTaskOnStop()
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.layoutTemplate.ivDragIcon.setImageResource(R.drawable.scene_ic_template_down)
                        binding.layoutTemplate.rvRecommendList.updatePadding(
                            top = 0
                        )
                        // The grey layer is skipped when the pad is shown as a normal layout.
                        if(!PadWrapperUtil.showAsNormalPad()) addGreyLay()
                        L.i(
                            "SceneTemplateExposure",
                            "expose on page expanded"
                        )
                        templateExposureLifecycleObserver?.exposureTaskOnStart()
                    }
                    else -> {
                    }
                }
            }
        }
        behavior = BottomSheetBehavior.from(binding.layoutTemplate.clRecommendTemplate)
        behavior.addBottomSheetCallback(bottomSheetCallback)
        // Toggles between the two states: expanded goes to collapsed, and any other state goes to
        // expanded.
        binding.layoutTemplate.tvDragHint.setOnClickListener {
            behavior.setState(if (behavior.getState() == STATE_EXPANDED) STATE_COLLAPSED else STATE_EXPANDED)
        }

        // The predicate lets the observer check at any time whether the sheet is expanded.
        lifecycle.addObserver(
            RecommendTemplateExposureLifecycleObserver(binding.layoutTemplate.rvRecommendList) {
                behavior.getState() == STATE_EXPANDED
            }.also { templateExposureLifecycleObserver = it }
        )

        // Each adapter is null if the recommend service isn't available.
        val recommendAutomationTitleAdapter: ListAdapter<String, out RecyclerView.ViewHolder>? = MicroServiceUtil.getRecommendService()?.providerAutomationTitleAdapter(14)
        val recommendAutomationAdapter: ListAdapter<RecommendScene, out RecyclerView.ViewHolder>? = MicroServiceUtil.getRecommendService()?.providerRecommendAutomationAdapter(this)
        val recommendManualTitleAdapter: ListAdapter<String, out RecyclerView.ViewHolder>? = MicroServiceUtil.getRecommendService()?.providerManualTitleAdapter(14)
        val recommendManualAdapter: ListAdapter<RecommendScene, out RecyclerView.ViewHolder>? = MicroServiceUtil.getRecommendService()?.providerRecommendManualAdapter(this)

        // Rows come in this order: manual title, manual templates, automation title, automation
        // templates.
        val recommendAdapter = ConcatAdapter(
            // 一键执行
            recommendManualTitleAdapter, recommendManualAdapter,
            // 自动化
            recommendAutomationTitleAdapter, recommendAutomationAdapter)
        ExposeUtil().setRecyclerItemExposeListener(binding.layoutTemplate.rvRecommendList, object:
            OnItemExposeListener{
            // With one manual title, three manual rows, one automation title and two automation
            // rows, position 5 drops by 1, then 3, then 1 to reach local 0 in the automation list,
            // so its first scene is exposed.
            override fun onItemViewVisible(isVisible: Boolean, lastPosition: Int) {
                // The position is mapped through the combined list; title rows and positions
                // outside it are ignored, so no exposure is sent for them.
                var local = lastPosition
                if (local < 0) return
                for (wrapped in recommendAdapter.adapters) {
                    if (local < wrapped.itemCount) {
                        val scene = when (wrapped) {
                            recommendManualAdapter -> recommendManualAdapter?.currentList?.getOrNull(local)
                            recommendAutomationAdapter -> recommendAutomationAdapter?.currentList?.getOrNull(local)
                            else -> null
                        }
                        scene?.let { MicroServiceUtil.getRecommendService()?.exposeTemplateRecommend(it) }
                        return
                    }
                    local -= wrapped.itemCount
                }
            }
        })
        binding.layoutTemplate.rvRecommendList.apply {
            // With no item animator, rows aren't animated when submitted lists change.
            itemAnimator = null
            adapter = recommendAdapter
            addItemDecoration(ConstructRecommendAdapter(this@ConstructGuideActivity))
        }
        // New recommendation lists are applied only while the activity is resumed.
        lifecycleScope.launchWhenResumed {
            viewModel.recommendList.collect {

                val showTemplateList = it
                // A null or empty list hides the sheet, and any other list shows it.
                val isClRecommendTemplateVisible = !showTemplateList.isNullOrEmpty()
                L.d(TAG, "clRecommendTemplate.isVisible?, ${isClRecommendTemplateVisible}")

                // templatePeek posts its work, so it runs after the visibility change below has
                // taken effect.
                if (isClRecommendTemplateVisible) {
                    templatePeek()
                }

                binding.layoutTemplate.clRecommendTemplate.visibility =
                    if (isClRecommendTemplateVisible) View.VISIBLE else View.GONE

                // When the list is null, both filters give null and the template adapters keep
                // their old content, while both title adapters receive empty lists.
                val manualTemplateList = it?.filter {
                    it.sceneType() == SceneType.SCENE_TYPE_MANUAL
                }
                val automationTemplateList = it?.filter {
                    it.sceneType() == SceneType.SCENE_TYPE_AUTOMATION
                }
                automationTemplateList?.let { templates -> recommendAutomationAdapter?.submitList(templates) }
                // A section's title holds one string when that section has templates and is empty
                // otherwise, so the header disappears along with its rows.
                recommendAutomationTitleAdapter?.submitList(
                    if (!automationTemplateList.isNullOrEmpty()) listOf(getString(R.string.thing_automatic)) else listOf()
                )
                manualTemplateList?.let { templates -> recommendManualAdapter?.submitList(templates) }
                recommendManualTitleAdapter?.submitList(
                    if (!manualTemplateList.isNullOrEmpty()) listOf(
                        getString(R.string.scene_ui_one_click_excute)
                    ) else listOf()
                )
            }
        }
    }

    /**
     * Sets the collapsed peek height from the drag icon after layout and moves the sheet to
     * collapsed; without an explicit bottom, the navigation-bar height is used.
     */
    private fun templatePeek(bottom: Int? = null) {
        binding.layoutTemplate.clRecommendTemplate.post {

            var dragH = binding.layoutTemplate.ivDragIcon.measuredHeight
            L.d(TAG, "dragH: $dragH")
            // An unmeasured icon falls back to the thing_dp_60 dimension, for example 180 px.
            dragH = if (dragH == 0) resources.getDimensionPixelSize(R.dimen.thing_dp_60) else dragH
            // In forced edge-to-edge with a visible navigation bar, the bar height is added so the
            // peek clears it, for example 180 + 126 = 306 px.
            if(Api35E2EUtil.forceEdge2Edge(application) && ThingBarUtils.isNavBarVisible(this)) {
                dragH += (bottom ?: ThingBarUtils.getNavBarHeight())
                L.i(TAG, "e2e peekHeight: $dragH")
                behavior.setPeekHeight(dragH)
                behavior.setState(STATE_COLLAPSED)
                return@post
            }
            dragH = if (dragH == 0) resources.getDimensionPixelSize(R.dimen.thing_dp_60) else dragH
            L.i(TAG, "peekHeight: $dragH")
            behavior.setPeekHeight(dragH)
            behavior.setState(STATE_COLLAPSED)
        }
    }

    /**
     * Returns false, so the base activity's system-bar padding option is turned off here.
     */
    override fun isSystemBarsPadding(): Boolean {
        return false;
    }

    fun addGreyLay() {
        // The grey layer is shown by colouring it and hidden by making it transparent; its
        // visibility isn't changed.
        binding.viewGreyLayer.setBackgroundColor(ThingTheme.B1().getN8())
    }

    fun removeGreyLay() {
        binding.viewGreyLayer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
    }

    /**
     * Supplies the default pad style only when the pad is shown as a normal layout, and null
     * otherwise.
     */
    override fun getCustomPadStyleAdapter(): PadStyleAdapter? {
        return if(PadWrapperUtil.showAsNormalPad())  DefaultPadStyleAdapter() else null
    }

    override fun initSystemBarColor() {
        UIUtil.initSystemBarColor(
            this,
            ContextCompat.getColor(this, R.color.thing_theme_color_b1)
        )
    }

    override fun onBackPressed() {
        // On the second guide page, back clears the edit state in the view model instead of
        // leaving the activity.
        if (binding.layoutGuide.vpConstructGuide.currentItem == 1) {
            viewModel.clearEdit()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        ThingSdk.getEventBus().unregister(this)
        super.onDestroy()
    }

    /**
     * Any close event finishes the screen, whatever the model carries.
     */
    override fun onEvent(model: CloseConstructModel) {
        finish()
    }

    companion object {

        const val TAG = "ConstructGuideActivity"

        /**
         * The activity starts only from inside the callback passed to adminWithRestrictionCheck,
         * and the given bundle's extras are copied onto the intent when it isn't null.
         */
        fun launchConstructGuide(context: Context, bundle: Bundle?) {
            RelationUtil.adminWithRestrictionCheck(context) {
                val intent = Intent(context, ConstructGuideActivity::class.java)
                bundle?.let { intent.putExtras(it) }
                context.startActivity(intent)
            }
        }
    }
}
