/*
 * Bottom navigation bar for the lounge, drawn over a blurred copy of the activity's content.
 * setTabItems builds one custom tab item view per screen type and keeps them in a map keyed by
 * type. setSelectedTabIconColor and showBadge act only on the views in that map, so they do
 * nothing until setTabItems has run. setPage then selects a tab by index, and each selection is
 * forwarded to the listener's callback. When attached, the bar grows by the bottom system-bar
 * inset so its tabs stay clear of the system navigation area.
 */
package io.channel.plugin.android.feature.lounge.navigation

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.android.material.tabs.TabLayout
import com.dordavel.channel.plugin.android.databinding.ChViewLoungeNavigationTabBinding

import io.channel.libs.blurview.RenderScriptBlur
import io.channel.plugin.android.base.view.BaseView
import io.channel.plugin.android.feature.lounge.screens.LoungeScreenType
import io.channel.plugin.android.model.color.ColorSpec

import kotlin.jvm.JvmOverloads

internal class LoungeNavigationTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseView<ChViewLoungeNavigationTabBinding>(context, attrs, defStyleAttr) {
    override fun initBinding(): ChViewLoungeNavigationTabBinding {
        return ChViewLoungeNavigationTabBinding.inflate(LayoutInflater.from(context), this, true)
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Variables
    ////////////////////////////////////////////////////////////////////////////////

    private val tabItemViews = mutableMapOf<LoungeScreenType, LoungeNavigationTabItemView>()

    private var appliedBottomInset = 0

    ////////////////////////////////////////////////////////////////////////////////
    // Init
    ////////////////////////////////////////////////////////////////////////////////

    init {
        // The context must be an Activity, because it is cast to find the window's content root,
        // which the background blurs with radius 8 and keeps refreshing.
        binding.chViewNavigationBackground
            .setupWith((context as Activity).findViewById(android.R.id.content))
            .setBlurAlgorithm(RenderScriptBlur(context))
            .setBlurRadius(8f)
            .setBlurAutoUpdate(true)
            .setHasFixedTransformationMatrix(true)
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Override functions
    ////////////////////////////////////////////////////////////////////////////////

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // If ViewCompat.getRootWindowInsets returns null, the height and padding stay as laid out.
        val rootInsets = ViewCompat.getRootWindowInsets(this) ?: return
        val insets = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The same insets.bottom is applied once to both the background height and the tab's bottom padding.
        // The background grows by that amount, and the tab content sits above the added area.
        val addedInset = insets.bottom - appliedBottomInset
        appliedBottomInset = insets.bottom
        binding.chViewNavigationBackground.layoutParams =
            binding.chViewNavigationBackground.layoutParams.apply {
                height += addedInset
            }

        binding.chNavigationTab.setPadding(
            binding.chNavigationTab.paddingLeft,
            binding.chNavigationTab.paddingTop,
            binding.chNavigationTab.paddingRight,
            binding.chNavigationTab.paddingBottom + addedInset
        )
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Internal functions
    ////////////////////////////////////////////////////////////////////////////////

    private fun createTabItem(customView: View): TabLayout.Tab {
        return binding.chNavigationTab.newTab().setCustomView(customView)
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Public functions
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * 선택된 탭 변화에 대한 리스너 지정
     */
    fun setOnTabPositionSelectedListener(onPositionSelect: (position: Int) -> Unit) {
        binding.chNavigationTab.addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The position comes from the TabLayout, not the tab argument. Each call adds
                    // another listener rather than replacing the earlier one.
                    val position = binding.chNavigationTab.selectedTabPosition
                    onPositionSelect(position)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) { }
                override fun onTabReselected(tab: TabLayout.Tab?) { }
            }
        )
    }

    /**
     * 페이지 지정
     */
    fun setPage(page: Int) {
        // An index with no tab yields null from getTabAt and is ignored.
        binding.chNavigationTab.getTabAt(page)?.select()
    }

    /**
     * 선택된 탭 아이템의 icon 색상 변경
     */
    fun setSelectedTabIconColor(selectedIconColor: ColorSpec) {
        // Only item views currently in the map are recolored. Items created by a later setTabItems
        // call do not get this color.
        tabItemViews.forEach {
            it.value.setSelectedIconColor(selectedIconColor)
        }
    }

    /**
     * 탭 아이템 설정
     */
    fun setTabItems(screenTypes: List<LoungeScreenType>) {
        // The map and the tabs are both cleared first, so each call fully replaces the previous
        // set.
        tabItemViews.clear()
        binding.chNavigationTab.removeAllTabs()

        // If a screen type appears twice, both tabs are added, but the map keeps only the later
        // view. Badges and colors then reach only that later view.
        screenTypes
            .map {
                LoungeNavigationTabItemView(context, it).also { view ->
                    tabItemViews[it] = view
                }
            }
            .map { createTabItem(it) }
            .forEach {
                binding.chNavigationTab.addTab(it)
            }
    }

    fun showBadge(alert: Int, unread: Int, screenType: LoungeScreenType) {
        // A screen type with no tab item is ignored.
        tabItemViews[screenType]
            ?.showBadge(alert, unread)
    }
}
