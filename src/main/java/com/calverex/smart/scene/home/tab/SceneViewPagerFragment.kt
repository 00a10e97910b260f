/*
 * Builds the scene home screen: a toolbar that shows either the family name or the user avatar, a
 * tab strip bound to a ViewPager of scene lists, and guide, mask and advertisement popups over
 * them. onCreateView inflates the binding, links page changes to the view model and the tab
 * strip's more icon, resolves the tab and nav delegates and applies the theme. onViewCreated then
 * registers the event bus and toolbar observer, starts view-model loading and collects its flows
 * into toolbar, guide-banner and status-bar updates. The host drives onTabEnter and onTabLeave,
 * whose mTabSelected flag, together with resume state and isCheckedShowSceneGuide, decides when
 * the mask and advertisement may appear.
 */
package com.calverex.smart.scene.home.tab

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.facebook.common.util.UriUtil
import com.facebook.drawee.generic.RoundingParams
import com.calverex.smart.activitypush.api.AbsActivityAdPushService
import com.calverex.smart.activitypush.api.AdTabEnum
import com.calverex.smart.advertisement.api.AbsAdvertisementService
import com.calverex.smart.advertisement.api.view.IADDialog
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.api.family.OnFamilyUpdateToolBarObserver
import com.calverex.smart.homepage.mask.GuideMaskLayer
import com.calverex.smart.homepage.mask.GuideView
import com.calverex.smart.homepage.mask.Priority
import com.calverex.smart.homepage.mask.api.MaskContract
import com.calverex.smart.scene.business.eventbus.FilterCompleteModel
import com.calverex.smart.scene.business.eventbus.IFilterCompleteEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadEvent
import com.calverex.smart.scene.business.eventbus.ToolBarHeadModel
import com.calverex.smart.scene.business.util.AnalysisUtil
import com.calverex.smart.scene.business.util.ConfigUtil
import com.calverex.smart.scene.business.util.HomeThemeUtil
import com.calverex.smart.scene.business.util.MicroServiceUtil
import com.calverex.smart.scene.business.util.PadWrapperUtil
import com.calverex.smart.scene.business.util.RelationUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.business.util.UIUtil
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.aircraft.SceneHomePlugUtil
import com.calverex.smart.scene.home.databinding.SceneViewPagerFragmentBinding
import com.calverex.smart.scene.home.exposure.SceneListExposureLifecycleObserver
import com.calverex.smart.scene.home.sort.SceneSortActivity
import com.calverex.smart.scene.home.widget.SceneFamilyNameAdjustor
import com.calverex.smart.scene.home.widget.guidewindow.GuideLayerDialog
import com.calverex.smart.scene.home.widget.theme.SceneStatusBarTransformer
import com.calverex.smart.scene.home.widget.theme.SceneTransparentTransformer
import com.calverex.smart.scene.list.plug.api.home.bean.DropdownMenuData
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneDropDownContainer
import com.calverex.smart.scene.list.plug.api.home.protocol.ISceneTabContainer
import com.calverex.smart.scene.model.constant.SceneType
import com.calverex.smart.scene.model.ext.GuideBanner
import com.calverex.smart.scene.model.home.DropdownMenuType
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.theme.dynamic.resource.api.AbsDynamicDrawableService
import com.calverex.smart.uibizcomponents.home.nav.api.IThingSceneNav
import com.calverex.smart.uibizcomponents.iconfonts.setIconfont
import com.calverex.smart.uibizcomponents.scenesTab.IThingSceneScenesTab
import com.calverex.smart.uibizcomponents.scenesTab.bean.ThingSceneScenesTabFeatureBean
import com.calverex.stencil.event.PersonalInfoEvent
import com.calverex.stencil.event.type.PersonalInfoEventModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * Hilt-injected fragment that also serves as the guide-mask view, the personal-info and
 * toolbar-head event receiver, and the filter-complete event receiver; the event callbacks arrive
 * only between the event-bus register in onViewCreated and the unregister in onDestroyView.
 */
@AndroidEntryPoint
class SceneViewPagerFragment : Hilt_SceneViewPagerFragment(),
    MaskContract.View<MaskContract.Presenter>, PersonalInfoEvent,
    ToolBarHeadEvent, IFilterCompleteEvent {
    /**
     * Scoped to this fragment through viewModels(), so the page adapter's children and this
     * fragment see one instance for the fragment's lifetime.
     */
    internal val viewModel: SceneHomeViewModel by viewModels()
    /**
     * Looked up lazily on first avatar fallback; when the service is absent the default avatar
     * falls back to a plain resource URI from UriUtil.
     */
    private val mAbsDynamicDrawableService by lazy {
        MicroContext.findServiceByInterface<AbsDynamicDrawableService>(
            AbsDynamicDrawableService::class.java.name
        )
    }
    /**
     * True between onTabEnter and onTabLeave; both the new-scene mask and the advertisement
     * require it.
     */
    private var mTabSelected: Boolean = false
    /**
     * Filled on the first showAdvertisement that passes its checks and reused afterwards.
     */
    private var mAbsAdvertisementService: AbsAdvertisementService? = null

    /**
     * Assigned in onCreateView; every method reading it must run after that, or the lateinit
     * access throws.
     */
    internal lateinit var binding: SceneViewPagerFragmentBinding
    /**
     * Created in onViewCreated and added to the fragment lifecycle rather than the view lifecycle,
     * so onDestroyView removes it explicitly before the next view creates a new one.
     */
    private var exposureObserver: SceneListExposureLifecycleObserver? = null

    /**
     * The plugin result is cast when the fragment is constructed; the key order of
     * homeTabs(homeTabConfig) is taken as the pager order, so key index n is page n.
     */
    internal val tabContainer =
        SceneHomePlugUtil.mPlugSceneHomeApi.sceneTabContainer.result as ISceneTabContainer

    /**
     * Set in onCreateView from the toolbar name delegate; setHomeThemeStyle, showFamilyTitle and
     * setHomeStyleStatusColor read it without a check.
     */
    private lateinit var delegateSceneNavI: IThingSceneNav
    private lateinit var delegateSceneNavV: View
    /**
     * Nullable because the tab strip may have no delegate; every use goes through a safe call, so
     * a missing delegate only disables the tab and more-icon behaviour.
     */
    private var delegateSceneTabI: IThingSceneScenesTab? = null
    /**
     * Only set when the tab delegate is a View; setHomeThemeStyle applies the theme to it
     * unconditionally.
     */
    private lateinit var delegateSceneTabV: View

    /**
     * Picks title or avatar in a fixed order: without home-manager support always the avatar; with
     * manage-only config always the title; otherwise a relation id of 0 means the avatar. Example:
     * support on, manage-only off, Pair(0L, "Home") shows the avatar, while Pair(12L, null) shows
     * an empty title.
     */
    internal fun updateFamilyInfo(relationPair: Pair<Long, String?>) {
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            showFamilyIcon()
            return
        }
        if (ConfigUtil.showFamilyManageOnly()) {
            showFamilyTitle(relationPair.second ?: "")
            return
        }
        // The relation id, not the name, decides here; a null name is rendered as an empty title.
        if (relationPair.first != 0L) {
            showFamilyTitle(relationPair.second ?: "")
        } else {
            showFamilyIcon()
        }
    }

    companion object {
        private const val TAG = "SceneViewPagerFragment"
        fun newInstance() = SceneViewPagerFragment()

        /**
         * Tab titles per scene type, resolved from application resources once when the companion
         * is initialised; mapOf keeps insertion order, so automation is listed before manual.
         */
        val homeTabConfig = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf("tabTitle" to MicroContext.getApplication()
                .getString(com.calverex.smart.scene.business.R.string.thing_automatic)),
            SceneType.SCENE_TYPE_MANUAL to mapOf("tabTitle" to MicroContext.getApplication()
                .getString(com.calverex.smart.scene.business.R.string.scene_ui_one_click_excute)),
        )

        /**
         * Empty-state drawable per scene type, keyed the same way as the tab titles.
         */
        val homeEmptyResConfig = mapOf(
            SceneType.SCENE_TYPE_AUTOMATION to mapOf(
                "resEmptyBgId" to R.drawable.scene_smart_empty
            ),
            SceneType.SCENE_TYPE_MANUAL to mapOf(
                "resEmptyBgId" to R.drawable.scene_manual_empty
            ),
        )

        // Unwraps context wrappers until an Activity (or a non-wrapper context) is reached
        fun findActivity(context: Context?): Context? {
            var current = context
            // Activity is itself a ContextWrapper, so the second check stops on it; a null context
            // skips the loop and returns null, and a non-wrapper context is returned as is.
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext
            }
            return current
        }
    }

    /**
     * Pushed by the toolbar family service; true shows the name view and hides the avatar, false
     * shows the avatar loaded from the user's head picture or the default drawable. It touches
     * binding, which is why it is registered in onViewCreated and removed in onDestroyView.
     */
    private val updateToolBarObserver = OnFamilyUpdateToolBarObserver { showName ->
        binding.toolbar.apply {
            if (showName) {
                draweeViewHead.visibility = View.GONE
                navHomeName.visibility = View.VISIBLE
            } else {
                draweeViewHead.visibility = View.VISIBLE
                navHomeName.visibility = View.GONE
                val headPic = RelationUtil.userHeadPic
                if (!headPic.isNullOrEmpty()) {
                    headPic.let { head ->
                        draweeViewHead.setImageURI(head)
                    }
                } else {
                    // Prefers the dynamic drawable service's swapped URI for the default icon so a
                    // theme can replace it; a null result uses the bundled resource.
                    val defaultImg = R.drawable.personal_user_icon_default
                    draweeViewHead.setImageURI(
                        mAbsDynamicDrawableService?.swapRes2Uri(defaultImg)
                            ?: UriUtil.getUriForResourceId(defaultImg)
                    )
                }

            }
        }
    }

    override fun onAttach(context: Context) {
        // findActivity unwraps the context so the identity hash taken belongs to the Activity, not
        // to a wrapper around it.
        L.i(
            TAG, "onAttach, hash: " + Integer.toHexString(
                System.identityHashCode(this)
            ) + ", context(activity): " + Integer.toHexString(
                System.identityHashCode(findActivity(context))
            )
        )
        super.onAttach(context)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        L.e(TAG, "onConfigurationChanged, newConfig: $newConfig")
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)
        // The instance is not retained across configuration changes, so a recreated activity gets
        // a new fragment and new view model scope.
        retainInstance = false
        L.i(
            TAG, "onCreate, hash: " + Integer.toHexString(System.identityHashCode(this)) + ", " +
                    "saveInstanceState is null: ${saveInstanceState == null}"
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        L.i(TAG, "onCreateView, hash: " + Integer.toHexString(System.identityHashCode(this)))
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = SceneViewPagerFragmentBinding.inflate(inflater, container, false)
        binding.vpSceneList.adapter = ScenePagerAdapter(this)
        binding.vpSceneList.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Walks the ordered tab keys and acts only on the key whose index equals the selected
            // page: it stores that type in the view model and sends the analytics event for
            // automation or manual. Example: keys [AUTOMATION, MANUAL] and position 1 select
            // MANUAL. The more icon is refreshed afterwards in every case.
            override fun onPageSelected(position: Int) {
                tabContainer.homeTabs(homeTabConfig)?.keys?.forEachIndexed { index, sceneType ->
                    if (position != index) return@forEachIndexed

                    viewModel.setTabIndex(sceneType)
                    when (sceneType) {
                        SceneType.SCENE_TYPE_AUTOMATION -> AnalysisUtil.eventMap("thing_fi0c6570euysr1ffzl9o0s1mz2pswy3m")
                        SceneType.SCENE_TYPE_MANUAL -> AnalysisUtil.eventMap("thing_b8btizvlkpgrgnp9fi57q9rmittwpp9x")
                        else -> {}
                    }
                }
                setSceneTabsMoreIcon()
            }
        })

        //初始化导航栏TITLE
        if ((binding.tabScene.delegate is View)) {
            binding.tabScene.delegate?.let { delegate ->
                binding.tabScene.setDelegateView(delegate as View)
                delegateSceneTabV = binding.tabScene.delegate as View
            }
        }
        // A non-null delegate is cast to the tabs interface; a null one leaves delegateSceneTabI
        // null and all tab features inactive.
        if (binding.tabScene.delegate != null) {
            delegateSceneTabI = binding.tabScene.delegate as IThingSceneScenesTab
        }
        // Binding the tab strip to the pager is what makes tab taps and swipes stay in step.
        delegateSceneTabI?.setViewPager(binding.vpSceneList)

        // The name delegate is expected to be a View, because setDelegateView right below reads
        // delegateSceneNavV, which is only assigned here.
        if (binding.toolbar.navHomeName.delegate is View) {
            binding.toolbar.navHomeName.delegate?.let { delegate ->
                delegateSceneNavV = delegate as View
            }
        }
        if (binding.toolbar.navHomeName.delegate != null) {
            delegateSceneNavI = binding.toolbar.navHomeName.delegate as IThingSceneNav
        }
        binding.toolbar.navHomeName.setDelegateView(delegateSceneNavV)

        // Every emission of refreshTabMoreIcon rebuilds the more icon for the current page while
        // the view lifecycle is at least CREATED.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.refreshTabMoreIcon.collect {
                setSceneTabsMoreIcon()
            }
        }

        // Must follow the delegate setup above, since it reads delegateSceneNavI and
        // delegateSceneTabV.
        setHomeThemeStyle()

        // Runs before each draw of the root, giving the adjustor the name view and the menu
        // container it must share the toolbar width with.
        binding.root.viewTreeObserver.addOnPreDrawListener(
            SceneFamilyNameAdjustor(
                binding.toolbar.navHomeName,
                listOf(binding.toolbar.menuContainer),
            )
        )

        // Initial toolbar state, the same split as updateToolBarObserver, with one difference:
        // only the avatar branch installs the click that opens personal info.
        binding.root.let { root ->
            binding.toolbar.apply {
                // Circular rounding is set once on the avatar hierarchy; later image changes keep
                // it.
                draweeViewHead.hierarchy.roundingParams = RoundingParams.asCircle()
                val service = RelationUtil.toolBarFamilyService
                // The comparison with true sends a missing family service to the avatar branch.
                if (service?.isToolbarShowFamilyName == true) {
                    draweeViewHead.visibility = View.GONE
                    navHomeName.visibility = View.VISIBLE
                } else {
                    draweeViewHead.visibility = View.VISIBLE
                    navHomeName.visibility = View.GONE
                    val headPic = RelationUtil.userHeadPic
                    if (!headPic.isNullOrEmpty()) {
                        headPic.let { head ->
                            draweeViewHead.setImageURI(head)
                        }
                    } else {
                        val defaultImg = R.drawable.personal_user_icon_default
                        draweeViewHead.setImageURI(
                            mAbsDynamicDrawableService?.swapRes2Uri(defaultImg)
                                ?: UriUtil.getUriForResourceId(defaultImg)
                        )
                    }

                    draweeViewHead.setOnClickListener {
                        RouterManager.launchPersonInfo(requireContext())
                    }
                }
            }
        }
        return binding.root
    }

    /**
     * A null feature bean makes the first comparison null != 0, which is true, so the inner null
     * check is what keeps setBackgroundColor from receiving null. skinSwitch 1 applies the named
     * themes to toolbar and tab strip as they are; any other value applies them through
     * SceneTransparentTransformer.
     */
    private fun setHomeThemeStyle() {
        binding.apply {
            if (delegateSceneNavI.obtainFeatureBean()?.backgroundColor != 0) {
                val color = delegateSceneNavI.obtainFeatureBean()?.backgroundColor
                if (color != null) {
                    toolbar.root.setBackgroundColor(color)
                }
            }
            if (delegateSceneNavI.obtainFeatureBean()?.skinSwitch == 1) {
                HomeThemeUtil.styleService?.applyTheme(
                    toolbar.root, "scene_toolbar"
                )
                HomeThemeUtil.styleService?.applyTheme(
                    delegateSceneTabV,
                    "tabScene"
                )
            } else {
                HomeThemeUtil.styleService?.applyTheme(
                    toolbar.root,
                    "scene_toolbar",
                    SceneTransparentTransformer()
                )
                HomeThemeUtil.styleService?.applyTheme(
                    delegateSceneTabV,
                    "tabScene",
                    SceneTransparentTransformer()
                )
            }
        }
        // The scene-log badge container is shown whatever theme branch ran.
        binding.toolbar.badgeContainerSceneLog.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Resuming retries the advertisement; shouldShowAdvertisement still decides whether it
        // appears.
        showAdvertisement()
    }

    override fun onPause() {
        super.onPause()
        // Pausing hides the current ad dialog without dropping the reference, so the next show
        // fetches a new one.
        hideAdvertisement()
    }

    override fun onDestroyView() {
        L.i(
            TAG,
            "onDestroyView, hash: " + Integer.toHexString(System.identityHashCode(this))
        )
        // Event bus and toolbar observer are released before super so no callback reaches the
        // binding of a destroyed view.
        ThingSdk.getEventBus().unregister(this)
        unregisterHeadTitleBar()
        exposureObserver?.let { lifecycle.removeObserver(it) }
        super.onDestroyView()
    }

    override fun onDestroy() {
        L.i(
            TAG,
            "onDestroy, hash: " + Integer.toHexString(System.identityHashCode(this))
        )
        super.onDestroy()
    }

    override fun onDetach() {
        L.i(
            TAG,
            "onDetach, hash: " + Integer.toHexString(System.identityHashCode(this))
        )
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here pairs with the unregister in onDestroyView, so each view instance is
        // registered exactly once.
        ThingSdk.getEventBus().register(this)
        registerHeadTitleBar()
        // Starts the view model's scene sync, the device-ready listener and the stored tab index
        // before the flows below are collected.
        viewModel.syncSceneData()
        viewModel.registerDeviceBeanReadyListener()
        viewModel.loadTabIndex()
        // Exposure tracking needs the child fragment manager and the pager to find the visible
        // scene list page; onTabEnter and onTabLeave start and stop it.
        exposureObserver =
            SceneListExposureLifecycleObserver(childFragmentManager, binding.vpSceneList)
        lifecycle.addObserver(exposureObserver!!)
        //添加智能
        binding.apply {
            // The add-scene button is guarded against double taps; it sends an analytics event
            // with fixed tab_from and position values plus the current relation id, then opens the
            // construct guide if that service exists.
            UIUtil.preventRepeatedClick(toolbar.ivMenuAddSmart) {
                val params = mutableMapOf<String, String>()
                params["tab_from"] = "4"
                params["homeId"] = RelationUtil.getRelationId().toString()
                params["position"] = "topButton"
                AnalysisUtil.eventMap(
                    "thing_hkb0hxyofprzt0a3kuvh0iiok78r6sre",
                    params
                )
                MicroServiceUtil.getConstructService()
                    ?.launchConstructGuideActivity(requireContext())
            }

            // The log button sends its event and opens the scene log through the log service when
            // present.
            UIUtil.preventRepeatedClick(toolbar.ivMenuSceneLog) {
                AnalysisUtil.eventMap("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
                MicroServiceUtil.getLogService()?.goSceneLogActivity(requireActivity())
            }
        }
        // Each relation pair from the view model re-runs the title-or-avatar decision while the
        // view is at least STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.relationPair.collect { pair ->
                updateFamilyInfo(pair)
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Only a true value switches to the avatar; false emissions leave the toolbar as it
            // is.
            viewModel.showGoogleComment.collect { alreadySet ->
                if (alreadySet) {
                    showFamilyIcon()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Banner lists are passed on only while the fragment has an activity; each emission
            // creates a new collector bound to this fragment.
            viewModel.guideBannerList.collect { list ->
                activity()?.let {
                    GuideBannerCollector(this@SceneViewPagerFragment).emit(list)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.tabIndex.collect {
            }
        }

        lifecycleScope.launch {
            // Each time the view lifecycle reaches CREATED, an adapter with zero pages hides the
            // tab strip; nothing here shows it again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                if (binding.vpSceneList.adapter?.count == 0)
                    binding.tabScene.visibility = View.GONE
            }
        }

        lifecycleScope.launch {
            // The status bar color is reapplied on every return to RESUMED, since other screens
            // may have changed it.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                setHomeStyleStatusColor()
            }
        }
    }

    private fun unregisterHeadTitleBar() {
        RelationUtil.toolBarFamilyService?.run {
            unRegisterFamilyUpdateToolBarObserver(
                updateToolBarObserver
            )
        }
    }

    override fun setPresenter(presenter: MaskContract.Presenter?) {

    }

    /**
     * True when there is no activity or the activity is finishing or destroyed; both the mask and
     * the ad checks use it.
     */
    private fun isFinished(): Boolean {
        return (activity == null
                || (activity != null && (requireActivity().isFinishing || requireActivity().isDestroyed)))
    }

    /**
     * Holds the last ad dialog fetched, so onPause can hide it.
     */
    private var iadDialog: IADDialog? = null
    /**
     * Built once on the first non-empty banner list and reused, so later lists do not change its
     * items.
     */
    private var guideLayerDialog: GuideLayerDialog? = null
    /**
     * Becomes true once the guide banner is shown or the new-scene mask is requested;
     * advertisements wait for it.
     */
    private var isCheckedShowSceneGuide = false

    private fun hideAdvertisement() {
        iadDialog?.hideDialog()
    }

    private fun registerHeadTitleBar() {
        RelationUtil.toolBarFamilyService?.run {
            registerFamilyUpdateToolBarObserver(
                updateToolBarObserver
            )
        }
    }

    /**
     * Makes the more icon open the scene log. Its icon font comes from the SCENE_LOG extra of
     * menuData, cast to String, or falls back to the default log icon name when that entry is
     * missing.
     */
    private fun setSceneLogIcon(
        mFeature: ThingSceneScenesTabFeatureBean?, menuData: DropdownMenuData, curType: SceneType
    ) {
        delegateSceneTabI?.obtainMoreIcon()?.let {
            it.visibility = View.VISIBLE
        }

        delegateSceneTabI?.setMoreOnClickListener {
            AnalysisUtil.eventMap("thing_wqp0kytssrrhfwem5t8110fn19aghkrb")
            MicroServiceUtil.getLogService()?.goSceneLogActivity(requireActivity())
        }
        val iconFont = menuData.extra?.get(DropdownMenuType.SCENE_LOG)?.get(
            "keyDropdownsIconfront"
        )
        if (iconFont != null) {
            delegateSceneTabI?.obtainMoreIcon()?.let {
                it.setIconfont(mFeature?.iconfontStyle, iconFont as String)
            }
        } else {
            delegateSceneTabI?.obtainMoreIcon()?.let {
                it.setIconfont(
                    mFeature?.iconfontStyle, "popover_log_IC3_N1"
                )
            }
        }
    }

    /**
     * Same shape as setSceneLogIcon, but the click opens scene sorting for curType and the
     * fallback icon name is the device one.
     */
    private fun setSceneManageIcon(
        mFeature: ThingSceneScenesTabFeatureBean?, menuData: DropdownMenuData, curType: SceneType
    ) {
        delegateSceneTabI?.obtainMoreIcon()?.let {
            it.visibility = View.VISIBLE
        }

        delegateSceneTabI?.setMoreOnClickListener {
            SceneSortActivity.launchSceneSort(requireActivity(), curType.type)
        }

        val iconFont = menuData.extra?.get(DropdownMenuType.SCENE_MANAGER)?.get(
            "keyDropdownsIconfront"
        )
        if (iconFont != null) {
            delegateSceneTabI?.obtainMoreIcon()?.let {
                it.setIconfont(mFeature?.iconfontStyle, iconFont as String)
            }
        } else {
            delegateSceneTabI?.obtainMoreIcon()?.let {
                it.setIconfont(
                    mFeature?.iconfontStyle, "popover_device_IC3_N1"
                )
            }
        }
    }

    /**
     * Finds the current scene type by matching the pager's current item to the tab key index,
     * defaulting to automation when no key matches. It then builds a menu with every
     * DropdownMenuType and its default extras, lets the drop-down plugin rewrite it if consumed,
     * and picks the icon by option count.
     */
    internal fun setSceneTabsMoreIcon() {
        var curType: SceneType = SceneType.SCENE_TYPE_AUTOMATION
        tabContainer.homeTabs(homeTabConfig)?.keys?.forEachIndexed { index, sceneType ->
            if (binding.vpSceneList.currentItem == index) {
                curType = sceneType
            }
        }

        val dropdowns = DropdownMenuType.values().toList()
        val dropdownsExtra = mutableMapOf(
            DropdownMenuType.SCENE_LOG to mutableMapOf<String, Any>(
                "keyDropdownsIconfront" to "popover_log_IC3_N1",
                "keyDropdownsBgId" to R.drawable.scene_ic_log
            ),
            DropdownMenuType.SCENE_MANAGER to mutableMapOf<String, Any>(
                "keyDropdownsIconfront" to "popover_device_IC3_N1",
                "keyDropdownsBgId" to R.drawable.scene_ic_manager
            ),
        )
        val menuData = DropdownMenuData(
            options = dropdowns, extra = dropdownsExtra
        )
        // When the drop-down plugin has consumed the container, its dropDownOptions result
        // replaces the default menu and may remove or reorder options.
        val menuData2 = if (SceneHomePlugUtil.mPlugSceneHomeApi.sceneDropDownContainer.isConsume
        ) (SceneHomePlugUtil.mPlugSceneHomeApi.sceneDropDownContainer.result as ISceneDropDownContainer).dropDownOptions(
            menuData
        )
        else {
            menuData
        }

        val mFeature = delegateSceneTabI?.getFeature()
        val options = menuData2?.options
        // One option picks its own handler; two options always mean the manage icon, shown only
        // when the current list is not empty; a null or other size hides the icon. Example:
        // options [SCENE_LOG, SCENE_MANAGER] on an empty manual list hide the icon.
        when (options?.size) {
            1 -> {
                when (options!![0]) {
                    DropdownMenuType.SCENE_LOG -> {
                        setSceneLogIcon(mFeature, menuData2!!, curType)
                    }

                    DropdownMenuType.SCENE_MANAGER -> {
                        // Managing needs scenes to sort, so an empty list for the current type
                        // hides the icon instead.
                        if (!viewModel.isSceneListEmpty(curType)) {
                            setSceneManageIcon(mFeature, menuData2!!, curType)
                        } else {
                            delegateSceneTabI?.obtainMoreIcon()?.
                            visibility = View.GONE
                        }

                    }

                    else -> {
                        delegateSceneTabI?.obtainMoreIcon()?.
                        visibility = View.GONE
                    }
                }
            }

            2 -> {
                if (!viewModel.isSceneListEmpty(curType)) {
                    setSceneManageIcon(mFeature, menuData2!!, curType)
                } else {
                    delegateSceneTabI?.obtainMoreIcon()?.
                    visibility = View.GONE
                }
            }

            else -> {
                delegateSceneTabI?.obtainMoreIcon()?.
                visibility = View.GONE
            }

        }
    }

    /**
     * Only loads the avatar image and its click; it leaves the avatar and name visibility as they
     * already are.
     */
    private fun showFamilyIcon() {
        binding.toolbar.apply {
            val headPic = RelationUtil.userHeadPic
            if (!headPic.isNullOrEmpty()) {
                headPic.let { head ->
                    draweeViewHead.setImageURI(head)
                }
            } else {
                val defaultImg = R.drawable.personal_user_icon_default
                draweeViewHead.setImageURI(
                    mAbsDynamicDrawableService?.swapRes2Uri(defaultImg)
                        ?: UriUtil.getUriForResourceId(defaultImg)
                )
            }
            draweeViewHead.setOnClickListener {
                RouterManager.launchPersonInfo(requireContext())
            }
        }

    }

    /**
     * Skipped in pad mode; otherwise it needs a non-empty list and a resumed fragment. The dialog
     * is built once, with a dismiss that requests the new-scene mask, and shown only if not
     * already showing.
     */
    internal fun showGuideBannerLayer(list: List<GuideBanner>) {
        if (PadWrapperUtil.isPadMode()) return
        if (list.isNotEmpty() && isResumed) {
            val guideList = list.map { guideBanner ->
                GuideLayerDialog.GuideItem(guideBanner.context, guideBanner.iconUrl)
            }.toTypedArray()
            if (guideLayerDialog == null) {
                guideLayerDialog =
                    GuideLayerDialog.Builder(requireActivity()).setGuideList(guideList)
                        .setOnDismissListener {
                            showNewSceneMask()
                        }.build()
            }
            if (guideLayerDialog?.isShowing == false) guideLayerDialog?.show()

            isCheckedShowSceneGuide = true
        }
    }

    /**
     * The mask needs the scene tab selected, a resumed fragment and a live activity.
     */
    private fun shouldShowNewScenePreviewMask(): Boolean {
        return mTabSelected && this.isResumed && !isFinished()
    }

    /**
     * Returns an empty map unless the mask may show; otherwise it tags the add-scene button as the
     * anchor, inflates the custom guide view with its button, and highlights the anchor inside a
     * circle at ADD_DEVICE_OR_SCENE priority. LinkedHashMap keeps insertion order for the mask
     * layer.
     */
    override fun anchorViewMap(): Map<GuideView.Builder, Priority> {
        val map: MutableMap<GuideView.Builder, Priority> = LinkedHashMap()
        if (shouldShowNewScenePreviewMask()) {
            val flag = binding.toolbar.ivMenuAddSmart.apply {
                tag = "add_scene_preview_anchor"
            }
            val customInteractionView = LayoutInflater.from(context)
                .inflate(R.layout.scene_guide_mask, null)
            val bracketsLeft = GuideView.Builder.DefaultConfig.with(requireActivity(), flag)
                .setCustomInteractionView(customInteractionView)
                .setPositiveView(customInteractionView.findViewById(R.id.tv_button))
                .setInsideCircleHighlight(true)
            map.put(bracketsLeft, Priority.ADD_DEVICE_OR_SCENE)
        }
        return map
    }

    override fun onGuideClicked(clickedView: View) {
    }

    override fun onShowGuideMaskLayer(guideLayerInteractionView: GuideMaskLayer) {
    }

    /**
     * Passes this fragment as the mask view so anchorViewMap supplies the anchors, records that
     * the guide was shown, and marks the guide step done so ads may follow.
     */
    private fun showNewSceneMask() {
        ConfigUtil.requestGuideMask(this)
        viewModel.writeGuideShownConfig()
        isCheckedShowSceneGuide = true
    }

    /**
     * Does nothing before the fragment is added. Setting mTabSelected first matters, since
     * showAdvertisement and the mask checks read it later in the same call.
     */
    fun onTabEnter() {
        if (!isAdded) {
            return
        }
        mTabSelected = true
        L.i("SceneListExposure", "expose on tab enter")
        exposureObserver?.exposureTaskOnStart()
        viewModel.loadGuideBanner()
        viewModel.checkHasNewSceneLogRedDot()
        L.d(
            TAG,
            "loadNewSceneLogRedDot when tabEnter"
        )
        // The ad push service is told the smart-scene tab is active after the own ad attempt; a
        // missing service is skipped.
        showAdvertisement()
        (MicroContext.findServiceByInterface(AbsActivityAdPushService::class.java.name) as AbsActivityAdPushService?)?.changeTab(
            AdTabEnum.SMART_SCENE, activity
        )

        setHomeStyleStatusColor()

        AnalysisUtil.eventMap("thing_1dj9m7601po4cj529lea1iwj17kk6iz3")
        AnalysisUtil.eventMap("thing_osa9pau0cu3e5j79cevw7ldi41a5hosn")
    }

    /**
     * Clearing the flag blocks later ads and masks; the guide dialog is dismissed and exposure
     * tracking stops.
     */
    fun onTabLeave() {
        mTabSelected = false

        guideLayerDialog?.dismiss()

        L.i("SceneListExposure", "stop expose on tab leave")
        exposureObserver?.exposureTaskOnStop()

    }

    /**
     * All conditions must hold: tab selected, resumed, activity alive, guide step done, and no
     * guide dialog on screen.
     */
    private fun shouldShowAdvertisement() =
        mTabSelected && this.isResumed && !isFinished() && isCheckedShowSceneGuide && (guideLayerDialog == null || guideLayerDialog?.isShowing == false)


    /**
     * Skipped in pad mode. The service is looked up only once, but a new dialog for the smartScene
     * slot is requested and shown on every passing call.
     */
    private fun showAdvertisement() {
        if (PadWrapperUtil.isPadMode()) return
        if (shouldShowAdvertisement()) {
            if (mAbsAdvertisementService == null) {
                mAbsAdvertisementService =
                    MicroContext.findServiceByInterface(AbsAdvertisementService::class.java.name)
            }
            iadDialog = mAbsAdvertisementService?.getADDialogView(
                requireContext(), "smartScene"
            )
            iadDialog?.showDialog()
        }
    }

    /**
     * Personal info changed, so only the avatar image is reloaded; visibility is untouched.
     */
    override fun onEvent(event: PersonalInfoEventModel?) {
        binding.apply {
            toolbar.apply {
                val headPic = RelationUtil.userHeadPic
                if (!headPic.isNullOrEmpty()) {
                    headPic.let { head ->
                        draweeViewHead.setImageURI(head)
                    }
                } else {
                    val defaultImg = R.drawable.personal_user_icon_default
                    draweeViewHead.setImageURI(
                        mAbsDynamicDrawableService?.swapRes2Uri(defaultImg)
                            ?: UriUtil.getUriForResourceId(defaultImg)
                    )
                }
            }
        }
    }

    override fun onEvent(event: ToolBarHeadModel) {
        updateFamilyInfo(event.relationPair)
    }

    /**
     * Sets the family name on the nav delegate and makes a tap open the family list anchored at
     * its name view, which must be non-null when tapped.
     */
    private fun showFamilyTitle(familyName: String) {
        binding.toolbar.apply {
            delegateSceneNavI.homeName = familyName
            delegateSceneNavV.setOnClickListener {
                RelationUtil.showFamilyList(requireActivity(), delegateSceneNavI.obtainHomeNameView()!!)
            }
        }
    }

    override fun activity(): Activity? {
        return activity
    }

    /**
     * requireActivity throws when the fragment is not attached, unlike activity(), which returns
     * null.
     */
    override fun context(): Context {
        return requireActivity()
    }

    override fun fragment(): Fragment {
        return this
    }

    /**
     * Acts only when an activity is attached and the feature bean's color check passes, which a
     * null bean also passes. skinSwitch 1 sets the system bar through SceneStatusBarTransformer;
     * otherwise a non-null color is applied directly.
     */
    fun setHomeStyleStatusColor() {
        if (delegateSceneNavI.obtainFeatureBean()?.backgroundColor != 0) {
            val color = delegateSceneNavI.obtainFeatureBean()?.backgroundColor
            binding.apply {
                if (toolbar != null && activity() != null) {
                    if (delegateSceneNavI.obtainFeatureBean()?.skinSwitch == 1) {
                        HomeThemeUtil.styleService?.initSystemBarColor(
                            "thing_scene",
                            SceneStatusBarTransformer()
                        )
                    } else {
                        if (color != null) {
                            HomeThemeUtil.styleService?.initSystemBarColor(
                                "thing_scene",
                                color
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * After a filter finishes, the status bar color is reapplied.
     */
    override fun onEvent(completeModel: FilterCompleteModel) {
        setHomeStyleStatusColor()
    }

}
