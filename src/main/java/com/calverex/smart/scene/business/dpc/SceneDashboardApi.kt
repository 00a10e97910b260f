package com.calverex.smart.scene.business.dpc

import android.content.Context
import androidx.fragment.app.Fragment
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.RecommendScene

/** The view model of the scene dashboard (the home page's card of tap-to-run scenes). */
interface ISceneDashboadViewModel

/** Told when the dashboard's scenes or recommendations change. */
interface ISceneDashboardCallBack {
    fun manualSceneListChanged(list: List<NormalScene>)

    fun recommendSceneListChanged(list: ArrayList<RecommendScene>)
}

/** Handles the taps on the dashboard's card. */
interface ISceneDashboardViewController {
    /** A tap-to-run scene at [index] is run. */
    fun onSceneClick(item: NormalScene, index: Int)

    /** A recommended scene is opened. */
    fun onRecommendClick(context: Context, recommend: RecommendScene)

    /** The choices on a recommended scene (dislike it, never show recommendations). */
    fun onRecommendMoreClick(recommend: RecommendScene)
}

/** Drives the dashboard card for a page: loads its lists and tells the page through its callback. */
interface ISceneDashboardViewManager {
    fun init(mFragment: Fragment, mContext: Context, callBack: ISceneDashboardCallBack)

    fun refreshData()

    fun onDestroy()

    fun getSceneDashboardController(mContext: Context, mFragment: Fragment): ISceneDashboardViewController
}

/** Gives the dashboard's manager. */
abstract class AbsSceneDashboardManagerService : MicroService() {
    abstract fun getSceneDashboardViewManager(): ISceneDashboardViewManager?
}

/** Gives the dashboard's view model for a page. */
abstract class AbsSceneDashboardModelService : MicroService() {
    abstract fun getViewModel(mFragment: Fragment, mContext: Context): ISceneDashboadViewModel?
}
