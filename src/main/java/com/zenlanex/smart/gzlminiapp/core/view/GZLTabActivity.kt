/*
 * Hosts a mini-app's tabbed home page: a ViewPager2 with one GZLInnerFragment per tab, switched by
 * a BottomNavigationView. Intent extras supply the page ids and start path; initData and
 * updateData load them, initViewPager builds the pager and an empty menu, and addObserver binds
 * TabViewModel LiveData (config, selected index, badges, red dots, visibility) to the views.
 * ITabSpec calls only post changes to the view model, so every visible change happens inside an
 * observer. onCreate must create tabViewModel before initData and run initData before
 * initViewPager, because tabSize and the page lists come from initData.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.google.android.material.bottomnavigation.BottomNavigationView
import androidx.viewpager2.widget.ViewPager2
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.ICacheFragmentBundle
import com.zenlanex.smart.gzlminiapp.core.api.tabbar.ITabSpec
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLColorUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageBean
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.TabViewModel
import com.calverex.android.eventbus.ThingLiveBus
import kotlin.math.max

/**
 * Also acts as the ICacheActivityBundle source, so a later instance can restore the tab state
 * saved by getTabBundle.
 */
open class GZLTabActivity : GZLBaseActivity(), ITabSpec, ICacheActivityBundle {
    /**
     * Number of tabs, taken from the size of pageIds in initData. It sets the adapter count, the
     * menu item count, the offscreen limit and the range of the badge loops.
     */
    private var tabSize = 0
    private lateinit var tabViewModel: TabViewModel
    /**
     * Path from the intent's "pagePath" extra. It picks the starting tab and can replace the
     * selected tab's path in createFragment.
     */
    private var url: String? = null
    /**
     * These lazy lookups use !!, so they may only be read after setContentView in onCreate.
     */
    private val viewPager: ViewPager2 by lazy { findViewById<ViewPager2>(R.id.viewPager)!! }
    private val bottom_nav: BottomNavigationView by lazy { findViewById<BottomNavigationView>(R.id.bottom_nav)!! }

    var TAG: String = "GZLTabActivity"

    override fun getPageName(): String {
        return "GZLTabActivity"
    }

    fun getCurrentIndex(): Int{
        return viewPager?.currentItem ?: 0
    }
    /**
     * Returns the fragment that the adapter recorded for the current position. The result is null
     * if that slot has not been filled yet.
     */
    override fun getCurrentFragment(): GZLInnerFragment? {
        return if (viewPager?.currentItem ?: 0 < fragmentList.size) {
            fragmentList[viewPager?.currentItem ?: 0]
        } else {
            null
        }
    }

    /**
     * Every fragment held by the fragment manager is cast to ICacheFragmentBundle, so each one
     * must implement it or the cast throws.
     */
    override fun getPageBeanList(): List<PageBean> {
        return supportFragmentManager.fragments.map {
            PageBean(
                    (it as ICacheFragmentBundle).fragmentPageId,
                    it.fragmentBundle,
                    it.fragmentWebView,
                    it.fragmentWebViewParent
            )
        }
    }

    /**
     * Page ids from the "pageIds" extra, where entry i belongs to tab i. updateData replaces the
     * whole list each time it runs.
     */
    var pageIds: ArrayList<String> = arrayListOf()
        private set

    /**
     * Holds the pagePath of each tab bar entry in order. It is filled only in initData, and
     * switchTab looks up tab indexes in it.
     */
    val pagePaths = arrayListOf<String>()

    /**
     * ICacheActivityBundle
     */
    override fun getTabBundle(): Bundle? {
        // Writes the current index and the view model state into this activity's own intent. The
        // returned extras therefore carry both, along with the original extras; initData reads
        // them back as "tabSelectedIndex" and through restore.
        intent.putExtra("tabSelectedIndex", viewPager.currentItem)
        intent.putExtras(tabViewModel.saveToBundle())
        return intent.extras
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tab_page)
        layoutContainer = findViewById(R.id.miniapp_tab_container)
        tabViewModel = ViewModelProvider(this).get(TabViewModel::class.java)

        // On a theme change, the current tab bar config is posted again so its observer reapplies
        // colors and icons. Nothing is posted when the mini app has no tab bar.
        val ent = ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent()
        ent.observe(this) {
            tabViewModel.postTabBarConfig(miniApp?.config?.tabBar ?: return@observe)
        }

        intent?.let {
            initData(it)
        }
        initViewPager()
        addObserver()

        // The flag is cleared before use so that later reads of this intent do not close the other
        // pages again.
        if ("closeOthers" == intent?.getStringExtra("closeOthers")) {
            intent.putExtra("closeOthers", "")
            MiniAppStackUtil.instance(miniAppId, extraId).finishOtherActivityByEvent(hashCode())
        }

        // Edge-to-edge drawing is turned on only when the device is not a pad and
        // StatusBarUtil.isDown35 is false. The bars become transparent, and their icons turn light
        // or dark to contrast with the app theme.
        if (!GZLPadUtil.isPad() && !StatusBarUtil.isDown35(this)) {
            layoutContainer?.let {
                WindowCompat.setDecorFitsSystemWindows(window, false);
                window.statusBarColor = Color.TRANSPARENT;
                window.navigationBarColor = Color.TRANSPARENT;
                val isDarkTheme = MiniAppThemeUtil.isAppCurrentDark();
                WindowInsetsControllerCompat(window, window.decorView).apply {
                    isAppearanceLightStatusBars = !isDarkTheme;
                    isAppearanceLightNavigationBars = !isDarkTheme;
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the push done in initData, so this activity leaves the mini app's page stack
        // when it is destroyed.
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    }

    /**
     * Re-lays out the tab container after a short delay so it picks up status bar changes.
     */
    fun requestLayoutWhenStatusBarChange() {
        // Waits 500 ms before re-laying out the tab container.
        findViewById<CardView>(R.id.miniapp_tab_container)!!.postDelayed({
            findViewById<CardView>(R.id.miniapp_tab_container)!!.requestLayout();
        }, 500)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when {
            // Normalizes the path and selects the tab that has it. A path that is not found (-1)
            // or an index at or past tabSize is ignored; with pagePaths [a, b, c] and path b,
            // index 1 is posted.
            intent.hasExtra("switchTab") -> {
                val realPath = GZLMiniAppUtil.getRealPagePath(intent.getStringExtra("pagePath"))
                val index = pagePaths.indexOf(realPath)
                if (index > -1 && index < tabSize) {
                    tabViewModel.postSelectedIndex(index)
                }
            }
            else -> {
                // Any other intent reloads pageIds and url and rebuilds the adapter. pagePaths and
                // tabSize keep the values set in initData.
                updateData(intent)
                initViewPager()
            }
        }
    }

    private fun initData(intent: Intent) {
        updateData(intent)
        // Finds the tab bar entry whose pagePath equals the path part of url. A saved
        // "tabSelectedIndex" extra, when present, overrides the index of that entry.
        val item = miniApp?.config?.tabBar?.list?.firstOrNull() {
            val url = NavigatorDelegate.getPathFromUrl(url)
            it.pagePath == url
        }
        val index = miniApp?.config?.tabBar?.list?.indexOf(item) ?: 0
        tabViewModel.postSelectedIndex(intent.getIntExtra("tabSelectedIndex", index))
        miniApp?.config?.tabBar?.list?.forEach {
            pagePaths.add(it.pagePath)
        }

        // Builds a key from the id plus the list's text form, for example "app/home_tab/[pages/a,
        // pages/b]".
        val key = miniAppId + "/home_tab/" + pagePaths
        // The tab count follows the number of page ids, not the length of the tab bar list.
        tabSize = pageIds.size
        MiniAppStackUtil.instance(miniAppId, extraId).push(pageIds, key, this)
        // State cached from an earlier instance is restored after the initial index is posted.
        val bundle = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.getTabBundle()
        bundle?.let {
            tabViewModel.restore(it)
        }
    }

    /**
     * Holds the fragment created for each pager position, with room for eight.
     */
    private val fragmentList = arrayOfNulls<GZLInnerFragment?>(8)
    private fun initViewPager() {
        // Swiping is turned off, so tabs change only through the nav bar or the view model. The
        // offscreen limit keeps every tab alive and is at least 1; four tabs give a limit of 3.
        viewPager.isUserInputEnabled = false
        viewPager.offscreenPageLimit = max(1, tabSize - 1)

        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = tabSize

            override fun createFragment(position: Int): Fragment {
                // When a list is shorter than the position, pageId becomes null and path becomes
                // "".
                val pageId = if (pageIds.size > position) pageIds[position] else null
                var path: String? = if (pagePaths.size > position) pagePaths[position] else ""
                // If the selected tab's path is contained in url, the full url is opened instead.
                // For tab "pages/home" and url "pages/home?id=3", the fragment gets
                // "pages/home?id=3".
                if (position == tabViewModel.selectedIndex && !TextUtils.isEmpty(url) && path?.let {
                            url?.contains(
                                    it
                            )
                        } == true) {
                    path = url
                }
                NavigatorSpecImp.getBundle(miniAppId, extraId, pageId, path).let {
                    val fragment = GZLInnerFragment().apply {
                        arguments = it
                    }
                    // Recorded so getCurrentFragment can find the fragment. The slot is
                    // overwritten whenever the adapter creates this position again.
                    fragmentList[position] = fragment
                    return fragment
                }
            }
        }
        viewPager.setCurrentItem(tabViewModel.selectedIndex, false)

        // The nav bar is hidden when there is only one tab. Its items are added with empty titles,
        // and the tabBarConfig observer later fills in titles and icons.
        bottom_nav.visibility = if (tabSize > 1) View.VISIBLE else View.GONE
        bottom_nav.menu.clear()
        for (i in 1..tabSize) {
            bottom_nav.menu.add("")
        }
        // Clearing the tint lets icon drawables keep their own colors.
        bottom_nav.itemIconTintList = null
        // onSwitchTab fires only when the tab really changes. Returning false stops the nav bar
        // from checking the item itself; the tabBarIndex observer does that after
        // postSelectedIndex.
        bottom_nav.setOnNavigationItemSelectedListener {
            bottom_nav.menu.children.indexOf(it)?.also { i ->
                if (viewPager.currentItem != i) {
                    miniApp?.onSwitchTab(pageIds[i], pagePaths[i])
                }
                tabViewModel.postSelectedIndex(i)
                viewPager.setCurrentItem(i, false)
            }
            return@setOnNavigationItemSelectedListener false
        }
    }

    private fun updateData(intent: Intent) {
        // Falls back to an empty list when the extra is missing or cannot be read.
        pageIds = try {
            intent.getStringArrayListExtra("pageIds")
        } catch (e: Exception) {
            arrayListOf()
        } ?: arrayListOf()
        url = intent.getStringExtra("pagePath")
        miniApp?.config?.tabBar?.let {
            tabViewModel.postTabBarConfig(it)
        }
    }

    private fun addObserver() {
        // Keys are tab indexes as strings. The dot is added as the item's last child and tagged,
        // and the tag on the last child prevents a second dot. An absent key removes the dot, and
        // the catch inside the loop lets the remaining tabs still update.
        tabViewModel.mapRedDotView.observe(this, {
            val tabMenuView = bottom_nav.getChildAt(0) as BottomNavigationMenuView
            for (index in 0 until tabSize) {
                try {
                    val itemView = tabMenuView.getChildAt(index) as BottomNavigationItemView
                    val countView = itemView.getChildAt(itemView.childCount - 1)
                    if (it.containsKey(index.toString())) {
                        if ("MiniAppTabDotView" != countView.tag) {
                            val dotView: View = LayoutInflater.from(this).inflate(R.layout.gzl_layout_badge_dot_view, tabMenuView, false)
                            dotView.tag = "MiniAppTabDotView"
                            itemView.addView(dotView)
                        }
                    } else {
                        if ("MiniAppTabDotView" == countView.tag) {
                            itemView.removeView(countView)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // An existing badge view is reused when the last child carries its tag; otherwise a new
        // one is inflated and added.
        tabViewModel.mapBadgeView.observe(this, {
            val tabMenuView = bottom_nav.getChildAt(0) as BottomNavigationMenuView
            for (index in 0 until tabSize) {
                try {
                    val itemView = tabMenuView.getChildAt(index) as BottomNavigationItemView
                    val countView = itemView.getChildAt(itemView.childCount - 1)
                    if (it.containsKey(index.toString())) {
                        val textView = if ("MiniAppTabBadgeView" != countView.tag) {
                            val countView: View = LayoutInflater.from(this).inflate(R.layout.gzl_layout_badge_view, tabMenuView, false)
                            countView.tag = "MiniAppTabBadgeView"
                            itemView.addView(countView)
                            countView.findViewById<TextView>(R.id.tv_badge)
                        } else {
                            countView.findViewById<TextView>(R.id.tv_badge)
                        }
                        val text = it[index.toString()]
                        /**
                         * Tab bar 的气泡数字, 最多显示三位数字，超过显示 "..."
                         */
                        if (text?.length!! >= 4) {
                            textView?.text = "..."
                        } else {
                            textView?.text = text
                        }
                    } else {
                        if ("MiniAppTabBadgeView" == countView.tag) {
                            itemView.removeView(countView)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        // Applies colors, then for each menu item sets a selected/unselected icon and a title from
        // the config entry at the same index. Finally it checks and shows config.index, and an
        // out-of-range index is caught.
        tabViewModel.tabBarConfig.observe(this, { config ->
            bottom_nav.setBackgroundColor(GZLColorUtil.parseColorInt(config.backgroundColor))
            bottom_nav.itemTextColor = GZLColorUtil.getColorStateList(GZLColorUtil.parseColorInt(config.color), GZLColorUtil.parseColorInt(config.selectedColor))

            val menuSize = bottom_nav.menu.size()
            for (index in 0 until menuSize) {
                val item = bottom_nav.menu.getItem(index)
                item.iconTintList = null
                item.iconTintMode = null
                config.list?.get(index)?.let {
                    item.icon = DrawableUtil.getSelectorDrawableByPath(this, it.iconPath, it.selectedIconPath, miniApp)
                    item.title = it.getText(miniApp)
                }
            }
            val selectIndex = config.index
            try {
                bottom_nav.menu.getItem(selectIndex).isChecked = true
                viewPager.setCurrentItem(selectIndex, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })

        // Checks the item and moves the pager, then sets the orientation from the current
        // fragment's page config. The page's orientation is used when the parent's is empty or
        // differs from it; otherwise the parent's is used, which then matches it.
        tabViewModel.tabBarIndex.observe(this, {
            try {
                bottom_nav.menu.getItem(it).isChecked = true
                viewPager.setCurrentItem(it, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val fragment = getCurrentFragment()
            val parentVMOrientation = parentVM.pageOrientation
            val pageOrientation = miniApp?.config?.pages?.get(GZLMiniAppUtil.getRealPagePath(fragment?.pageViewModel?.pagePath))?.pageOrientation
            setPageOrientation(when {
                TextUtils.isEmpty(parentVMOrientation) || !TextUtils.equals(parentVMOrientation, pageOrientation) -> {
                    pageOrientation
                }
                else -> {
                    parentVMOrientation
                }
            })
        })

        // When shown, the bar becomes visible at the end of the slide-in, or at once without
        // animation. It is brought to the front so it draws over the pager. When hidden, it is set
        // to GONE right after the slide-out starts.
        tabViewModel.distinctShowTabBar.observe(this@GZLTabActivity, {
            if (it) {
                if (tabViewModel.isTabBarAnim) {
                    AnimationUtils.loadAnimation(this, R.anim.gzl_miniapp_translate_bottom_in).also { hyperspaceJumpAnimation ->
                        hyperspaceJumpAnimation.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {
                            }

                            override fun onAnimationEnd(animation: Animation) {
                                bottom_nav.visibility = View.VISIBLE
                            }

                            override fun onAnimationRepeat(animation: Animation) {
                            }
                        })
                        bottom_nav.startAnimation(hyperspaceJumpAnimation)
                    }
                } else {
                    bottom_nav.visibility = View.VISIBLE
                }
                bottom_nav.bringToFront()
            } else {
                if (tabViewModel.isTabBarAnim) {
                    AnimationUtils.loadAnimation(this, R.anim.gzl_miniapp_translate_bottom_out).also { hyperspaceJumpAnimation ->
                        bottom_nav.startAnimation(hyperspaceJumpAnimation)
                    }
                }
                bottom_nav.visibility = View.GONE
            }
        })
    }

    /**
     * Forwards the call to every GZLInnerFragment in the fragment manager.
     */
    override fun stopPullDownRefresh(miniAppId: String?) {
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            if (it is GZLInnerFragment) {
                it.stopPullDownRefresh(miniAppId)
            }
        }
    }

    override fun showTabBar(animation: Boolean?) {
        // A null animation flag means no animation.
        tabViewModel.postShowTabBar(true, animation ?: false)
    }

    override fun hideTabBar(animation: Boolean?) {
        tabViewModel.postShowTabBar(false, animation ?: false)
    }

    override fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?) {
        tabViewModel.updateTabBarConfig(color, selectedColor, backgroundColor, borderStyle)
    }

    override fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?) {
        tabViewModel.updateTabBarItem(index, text, iconPath, selectedIconPath)
    }

    /**
     * The red dot and the badge both take the item's last-child slot, so the badge is removed
     * before the dot is added. setTabBarBadge does the reverse.
     */
    override fun showTabBarRedDot(index: Int?) {
        tabViewModel.removeBadgeView(index)
        tabViewModel.addRedDot(index)
    }

    override fun removeTabBarBadge(index: Int?, text: String?) {
        // Only the index is used; text is ignored.
        tabViewModel.removeBadgeView(index)
    }

    override fun setTabBarBadge(index: Int?, text: String?) {
        tabViewModel.removeRedDot(index)
        tabViewModel.addBadgeView(index, text)
    }

    override fun hideTabBarRedDot(index: Int?) {
        tabViewModel.removeRedDot(index)
    }
}
