package com.zenlanex.smart.gzlminiapp.core.api.tabbar

/**
 * The tab bar of a tab page container.
 */
interface ITabSpec {
    fun showTabBar(animation: Boolean?)

    fun hideTabBar(animation: Boolean?)

    fun setTabBarStyle(color: String?, selectedColor: String?, backgroundColor: String?, borderStyle: String?)

    fun setTabBarItem(index: Int?, text: String?, iconPath: String?, selectedIconPath: String?)

    fun showTabBarRedDot(index: Int?)

    fun hideTabBarRedDot(index: Int?)

    fun setTabBarBadge(index: Int?, text: String?)

    fun removeTabBarBadge(index: Int?, text: String?)
}
