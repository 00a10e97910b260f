/*
 * Supplies a ViewPager2 with one page per entry in guideList, each page built as an
 * AssistGuideStepFragment from the entry at that position.
 */
package com.calverex.smart.activator.device.guide.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.device.guide.ui.fragment.AssistGuideStepFragment

class AssistGuideStepAdapter(
    fragmentActivity: FragmentActivity,
    private val guideList: List<GuideListItemBean>
) : FragmentStateAdapter(fragmentActivity) {
    /**
     * The page count comes straight from guideList, so the pager asks only for positions that
     * index into it.
     */
    override fun getItemCount(): Int = guideList.size

    override fun createFragment(position: Int): Fragment =
        AssistGuideStepFragment.newInstance(guideList[position])
}
