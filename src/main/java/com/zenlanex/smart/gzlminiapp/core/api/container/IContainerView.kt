package com.zenlanex.smart.gzlminiapp.core.api.container

import android.os.Bundle
import com.zenlanex.smart.gzlminiapp.core.api.bean.GZLBoardItem

/**
 * 小程序容器页面相关操作
 */
interface IContainerView {

    /**
     * 显示导航栏
     */
    fun showStatusBar()

    /**
     * 隐藏导航栏
     */
    fun hideStatusBar()

    /**
     * 显示菜单按钮，隐藏原生导航和菜单，只显示菜单按钮
     */
    fun showMenuButton()

    /**
     * 隐藏菜单按钮，同时显示原生导航和菜单
     */
    fun hideMenuButton()

    /**
     * 重置系统默认菜单,包含CustomMenuItem类型的添加和SystemMenuItem类型的删除处理
     * 在[GzlMiniAppPlugin.onMiniAppOpened] 回调中调用时将会作用于最外层Board
     * 在[GzlMiniAppPlugin.onTabPageLoad] 回调中调用时将会作用于Tab Page的Board
     * @param onlyCurrent 只作用于当前的TabPage
     * @param menus 自定义菜单列表
     */
    fun resetSystemMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    /**
     * 重置Board菜单
     * 在[GzlMiniAppPlugin.onMiniAppOpened] 回调中调用时将会作用于最外层Board
     * 在[GzlMiniAppPlugin.onTabPageLoad] 回调中调用时将会作用于Tab Page的Board
     * @param onlyCurrent 只作用于当前的TabPage
     * @param menus 自定义菜单列表
     */
    fun resetBordMenus(onlyCurrent: Boolean, menus: List<GZLBoardItem>)

    /**
     * 显示红点
     * 在[GzlMiniAppPlugin.onMiniAppOpened] 回调中调用时将会作用于最外层Board
     * 在[GzlMiniAppPlugin.onTabPageLoad] 回调中调用时将会作用于Tab Page的Board
     * @param key Board的key
     * @param onlyCurrent 只作用于当前的TabPage
     */
    fun showRedBot(key: String, onlyCurrent: Boolean)

    /**
     * 隐藏红点
     * 在[GzlMiniAppPlugin.onMiniAppOpened] 回调中调用时将会作用于最外层Board
     * 在[GzlMiniAppPlugin.onTabPageLoad] 回调中调用时将会作用于Tab Page的Board
     * @param key Board的key
     * @param onlyCurrent 只作用于当前的TabPage
     */
    fun hideRedBot(key: String, onlyCurrent:Boolean)

    /**
     * 小程序页面背景为当前小程序生命周期初次传入的值, 如果有生命周期周期内动态变化需求需要通过该接口额外操作
     * 该功能需要在[IMiniAppProcessor.showCustomMiniAppPageLoading]接口实现时候使用，使用时候，必须显示调用[hideCustomMiniAppPageLoading]
     * 否则ScrollContainer的Fragment不会显示内部的Flutter页面，按照正常流程是自定义背景后，收到Flutter初始化完毕的回调，再去隐藏自定义Loading页面,显示Flutter页面
     * 同时如果当前传入的是页面背景自定义的token参数，则会添加Light和Dark的监听，主题切换后自动更换自定义背景
     * @param path 图片路径
     */
    fun setMiniAppPageBackground(path:String?)

    /**
     * Must be called explicitly when a custom loading page is shown. Until then the
     * ScrollContainer fragment keeps its Flutter page hidden. Call it once Flutter reports it has
     * initialised.
     */
    fun hideCustomMiniAppPageLoading()

    /**
     * 显示Board，在[IMiniAppProcessorFactory.hiddenBoard]返回true的证明下，显示Board，隐藏MenuButton
     */
    fun showBoard()

    /**
     * 当前的Fragment对应的小程序envId,在单纯到单纯的Fragment基础默认为空，其余为固定值
     */
    fun getCurrentPageId():String?

    /**
     * 获取当前Fragment对应的参数Bundle
     */
    fun getCurrentBundle():Bundle?
}
