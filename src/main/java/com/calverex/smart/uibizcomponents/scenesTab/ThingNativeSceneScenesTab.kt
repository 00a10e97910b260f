package com.calverex.smart.uibizcomponents.scenesTab

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.uibizcomponents.scenesTab.bean.ThingSceneScenesTabFeatureBean
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil

/**
 * The scene page's tab bar built natively: a title per pager page (the chosen one bold, in the
 * theme's main colour; a tap chooses it) and the "more" icon, hidden until the page shows it.
 */
class ThingNativeSceneScenesTab(context: Context) : LinearLayout(context), IThingSceneScenesTab {

    private val titles = LinearLayout(context).apply { orientation = HORIZONTAL }

    private val moreIcon = TextView(context).apply {
        visibility = View.GONE
        gravity = Gravity.CENTER
        setTextColor(ThingTheme.B1().getN1())
    }

    private val featureBean: ThingSceneScenesTabFeatureBean? by lazy {
        UIConfigUtil.getFeatureBean(ThingSceneScenesTab.COMPONENT_NAME, ThingSceneScenesTabFeatureBean::class.java)
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (resources.displayMetrics.density * 16).toInt()
        setPadding(padding, 0, padding, 0)
        addView(titles, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(moreIcon, LayoutParams(padding * 2, padding * 2))
    }

    override fun setViewPager(viewPager: ViewPager) {
        titles.removeAllViews()
        val adapter = viewPager.adapter ?: return
        for (position in 0 until adapter.count) {
            titles.addView(TextView(context).apply {
                text = adapter.getPageTitle(position)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                val padding = (resources.displayMetrics.density * 8).toInt()
                setPadding(0, padding, padding * 2, padding)
                setOnClickListener { viewPager.currentItem = position }
            })
        }
        select(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (index in 0 until titles.childCount) {
            (titles.getChildAt(index) as TextView).apply {
                isSelected = index == position
                typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                setTextColor(if (isSelected) ThingTheme.getM1() else ThingTheme.B1().getN3())
            }
        }
    }

    override fun obtainMoreIcon(): TextView = moreIcon

    override fun setMoreOnClickListener(listener: View.OnClickListener) {
        moreIcon.setOnClickListener(listener)
    }

    override fun getFeature(): ThingSceneScenesTabFeatureBean? = featureBean
}
