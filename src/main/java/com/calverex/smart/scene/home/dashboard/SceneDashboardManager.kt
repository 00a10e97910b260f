/*
 * Connects a dashboard fragment to a shared scene view model. It forwards the model's flows to the
 * callback, to toasts and to navigation, refreshes when the relation id changes, and builds the
 * controller that turns clicks and activity results into model calls. The flows are only collected
 * once init has resolved the model.
 */
package com.calverex.smart.scene.home.dashboard

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.scene.business.SceneDsl
import com.calverex.smart.scene.business.api.ITapToFeelOpenApiService
import com.calverex.smart.scene.business.dpc.ISceneDashboardCallBack
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewController
import com.calverex.smart.scene.business.dpc.ISceneDashboardViewManager
import com.calverex.smart.scene.business.util.DpcUtil
import com.calverex.smart.scene.business.util.RouterManager
import com.calverex.smart.scene.home.R
import com.calverex.smart.scene.home.exposure.SceneDashboardExposureManager
import com.calverex.smart.widget.common.action_sheet.ThingCommonActionSheet
import com.calverex.smart.uispecs.component.toast.ThingToast
import kotlinx.coroutines.flow.collectLatest

class SceneDashboardManager : ISceneDashboardViewManager {
    /**
     * Null until init resolves a model of this type, and null again after onDestroy; every call
     * below goes through a safe call, so a missing model turns them into no-ops.
     */
    private var viewModel: SceneDashboardDPCViewModel? = null
    override fun init(mFragment: Fragment, mContext: Context, callBack: ISceneDashboardCallBack) {
        // If the service is absent or returns another type, the cast yields null and none of the
        // collectors below receive anything.
        viewModel = DpcUtil.getSceneTabViewModelService()?.getViewModel(mFragment, mContext) as? SceneDashboardDPCViewModel
        // The model is read when this block runs, not when init is called, so an onDestroy before
        // the fragment starts leaves this collector with nothing.
        mFragment.lifecycleScope.launchWhenStarted {
            L.d(TAG, "launchWhenStarted, collect relationId.")
            // 家庭切换的时候刷新数据列表
            viewModel?.relationId?.collectLatest{ id ->
                L.i(TAG, "on collect relationId: $id")
                // An id of 0 never triggers a refresh.
                if (id != 0L) {
                    // refreshData would itself do nothing here, since it also reads the null
                    // model.
                    if (viewModel == null) {
                        refreshData()
                    }else{
                        // Refreshes only on a new id: if the last refresh used 5, an emitted 7
                        // reloads both lists and a repeated 5 is skipped; collectLatest cancels
                        // unfinished work for an older id.
                        if (viewModel!!.lastRefreshRelationId.get() != id) {
                            L.d(TAG, "relationId changed, refresh data")
                            refreshData()
                        }
                    }
                }
            }
        }
        // Collected from CREATED rather than STARTED, so list updates reach the callback before
        // the fragment is visible.
        mFragment.lifecycleScope.launchWhenCreated {
            L.d(TAG, "launchWhenCreated, collect dashboardManualList")
            viewModel?.dashboardManualList?.collect { list ->
                L.d(TAG, "on collect dashboardManualList, size:" + list.size)
                callBack.manualSceneListChanged(list)
            }
        }
        mFragment.lifecycleScope.launchWhenCreated {
            L.d(TAG, "launchWhenCreated, collect dashboardRecommendList")
            viewModel?.dashboardRecommendList?.collect { list ->
                L.d(TAG, "on collect dashboardRecommendList, size:" + list.size)
                // The recommend list is passed as a fresh ArrayList, not as the list the flow
                // emitted.
                callBack.recommendSceneListChanged(ArrayList(list))
            }
        }
        mFragment.lifecycleScope.launchWhenStarted {
            viewModel?.navigationActions?.collect{
                when (it) {
                    is SceneDashboardDPCViewModel.ContactWithCustomerService -> {
                        SceneDsl.toCustomerService(mFragment)
                    }
                    // Finishes the host activity only if the fragment is still attached to one.
                    SceneDashboardDPCViewModel.DismissDashboard -> mFragment.activity?.finish()
                    SceneDashboardDPCViewModel.NavigateToSmartScene -> RouterManager.launchSceneTab(mContext)
                    SceneDashboardDPCViewModel.ToAdvanceSetting -> DpcUtil.getOpenApiService()
                            .goTapToFeel(mContext, "", ITapToFeelOpenApiService.ENTRANCE_SCENE, R.drawable.scene_guide_bg)
                }
            }
        }
        mFragment.lifecycleScope.launchWhenStarted {
            // Only the success message differs from the collector below; both flows emit the same
            // result type, and a failure shows the message it carries.
            viewModel?.unlikeRecommendResult?.collect{
                when (it) {
                    is SceneDashboardDPCViewModel.UnlikeRecommendResult.Fail -> {
                        ThingToast.error(
                                mContext,
                                it.failMsg
                        )
                    }
                    is SceneDashboardDPCViewModel.UnlikeRecommendResult.Success -> {
                        ThingToast.info(
                                mContext,
                                mContext.getString(R.string.scene_dpc_dislike_tip),
                                Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }
        mFragment.lifecycleScope.launchWhenStarted {
            viewModel?.dislikeRecommendResult?.collect{
                when (it) {
                    is SceneDashboardDPCViewModel.UnlikeRecommendResult.Fail -> {
                        ThingToast.error(
                                mContext,
                                it.failMsg
                        )
                    }
                    is SceneDashboardDPCViewModel.UnlikeRecommendResult.Success -> {
                        ThingToast.info(
                                mContext,
                                mContext.getString(R.string.scene_dpc_never_show_dislike_tip),
                                Toast.LENGTH_SHORT
                        )
                    }
                }
            }
        }

    }

    /**
     * Loads the manual and recommend lists together; neither call waits for the other.
     */
    override fun refreshData() {
        L.i(TAG, "try refreshData, manual list & recommend list")
        viewModel?.refreshManualList()
        viewModel?.loadDashboardRecommendList()
    }

    override fun onDestroy() {
        viewModel?.onDestroy()
        // Dropping the reference makes later refreshData, dialog and click calls do nothing.
        viewModel = null
    }

    /**
     * The options in arr must keep this order: index 0 dislikes the given recommendation, index 1
     * hides the scene for good, and any other index does nothing.
     */
    internal fun showBottomDialog(mContext: Context, arr: List<String>, recommendId: String, recommendSource: String) {
        ThingCommonActionSheet.Builder(mContext)
                .setOptionsAllCaps(false)
                .setOptions(arr) { _, index, _ ->
                    when(index) {
                        0 -> {
                            viewModel?.dislikeRecommendScene(recommendId, recommendSource)
                        }
                        1 -> {
                            viewModel?.neverShowScene()
                        }
                    }
                }
                .show()
    }

    /**
     * The activity-result launcher is registered here, and AndroidX only allows this early in the
     * fragment's lifecycle, so the controller should be built while the fragment is being set up.
     */
    override fun getSceneDashboardController(
            mContext: Context,
            mFragment: Fragment
    ): ISceneDashboardViewController {
        // The click handler ignores index: it validates and runs the item by id with the "home"
        // source, then records a click exposure.
        return SceneDashBoardController(
                clickHandler = { item, index ->
                    viewModel?.validateExecuteData(mContext, item.id, "home")
                    SceneDashboardExposureManager.getInstance().clickToExpose(item)
                },
                createResultHandler = mFragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // A successful creation reloads recommendations and opens the scene tab.
                        viewModel?.loadDashboardRecommendList()
                        RouterManager.launchSceneTab(mContext)
                    }else if (result.resultCode == 1) {
                        // Result code 1 clears the recommend list, and any other code is ignored.
                        viewModel?.emptyDashboardRecommendList()
                    }
                },
                null,
                callback = DashboardControllerCallback(mContext, this)
        )
    }

    companion object {
        /**
         * Log tag for every message in this class.
         */
        const val TAG = "SceneDashboardManager"
    }
}
