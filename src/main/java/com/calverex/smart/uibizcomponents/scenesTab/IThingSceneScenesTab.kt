package com.calverex.smart.uibizcomponents.scenesTab

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.uibizcomponents.scenesTab.bean.ThingSceneScenesTabFeatureBean

/** The scene page's tab bar: one tab per page of its pager, and a "more" icon at its end. */
interface IThingSceneScenesTab {
    fun setViewPager(viewPager: ViewPager)

    fun obtainMoreIcon(): TextView?

    fun setMoreOnClickListener(listener: View.OnClickListener)

    fun getFeature(): ThingSceneScenesTabFeatureBean?
}
