package com.calverex.smart.scene.home.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.calverex.smart.scene.home.optimize.OptimizeHomeAutomationListFragment
import com.calverex.smart.scene.home.optimize.OptimizeHomeManualListFragment
import com.calverex.smart.scene.model.constant.SceneType

/**
 * The scenes tab's pages, one per tab of the tab container in its order: the automation list and
 * the tap-to-run list, each titled by the tab's "tabTitle".
 */
class ScenePagerAdapter(private val fragment: SceneViewPagerFragment) :
    FragmentPagerAdapter(fragment.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val tabs: List<Pair<SceneType, Map<String, Any>>> =
        fragment.tabContainer.homeTabs(SceneViewPagerFragment.homeTabConfig)?.toList().orEmpty()

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = when (tabs[position].first) {
        SceneType.SCENE_TYPE_MANUAL -> OptimizeHomeManualListFragment.newInstance()
        else -> OptimizeHomeAutomationListFragment.newInstance()
    }

    override fun getPageTitle(position: Int): CharSequence? = tabs[position].second["tabTitle"] as? String
}
