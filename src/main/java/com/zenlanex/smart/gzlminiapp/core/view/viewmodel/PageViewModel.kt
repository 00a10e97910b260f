/*
 * Holds one mini-app page's display state as private fields mirrored into LiveData for views to
 * observe. Setters store the private field first and then publish it, so saveToBundle writes the
 * latest value even before a posted update is delivered. restore reads a Bundle from saveToBundle
 * and replays the observable values through those same setters, so observers get them like live
 * updates.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.uiconfig.GZLUIConfigManager

/**
 * 1.应用的页面页面管理类
 * 2.存储页面数据
 */

class PageViewModel : ViewModel(), ICacheViewModel {
    /**
     * 页面配置
     */
    private var _pageConfig: MiniAppPageConfig? = null

    /**
     * 左侧工具条菜单类型
     */
    private var _leftMenuType: LeftToolbarMenuType? = null
    /**
     * Published with setValue in postPageConfig but with postValue elsewhere, so postPageConfig
     * must run on the main thread.
     */
    val pageConfig = MutableLiveData<MiniAppPageConfig>()
    val leftMenuType = MutableLiveData<LeftToolbarMenuType>()
    var pageId: String? = null
    var pagePath: String? = null

    /**
     * 是否允许触发web层分级逻辑
     */
    var isEnableDiffLayer: Boolean? = false

    /**
     * 页面默认初始化方向
     */
    var pageOrientation: String? = null

    /**
     * 状态栏显示状态
     */
    private var isShowStatusBar = true

    /**
     * 胶囊
     */
    //是否显示胶囊按钮(全局)
    var menuButtonStatus = if (GZLUIConfigManager.instance().hideCapsule) View.GONE else View.VISIBLE
    /**
     * Starts at the global capsule setting: GONE when hideCapsule is set, otherwise VISIBLE.
     */
    val menuButtonLive = MutableLiveData<Int>(menuButtonStatus)

    val statusBarLive = MutableLiveData<Boolean>(isShowStatusBar)

    /**
     * 部分参数更新
     */
    fun postBackground(
        backgroundColor: String?
    ) {
        // A null color changes nothing, and without a held config nothing is posted.
        backgroundColor?.let {
            _pageConfig?.backgroundColor = it
            _pageConfig?.let { dest ->
                pageConfig.postValue(dest)
            }
        }
    }

    fun postLeftMenuType(type: LeftToolbarMenuType) {
        _leftMenuType = type
        type.let { leftMenuType.postValue(type) }
    }

    fun postPageConfig(config: MiniAppPageConfig) {
        //通过JSON序列化复制一份配置
        val dest = JSON.parseObject(JSON.toJSONString(config), MiniAppPageConfig::class.java)
        // A JSON round-trip copy, so later in-place edits never reach the caller's object.
        _pageConfig = dest
        pageConfig.value = _pageConfig
    }

    override fun restore(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        if (bundle.containsKey("_pageConfig")) {
            // A null config saved under this key comes back as null, and nothing is published.
            _pageConfig = bundle.getSerializable("_pageConfig") as MiniAppPageConfig?
            _pageConfig?.let { postPageConfig(it) }
        }
        if (bundle.containsKey("_leftMenuType")) {
            // A null menu type becomes LeftToolbarMenuType.NULL, so a type is always posted once
            // the key exists.
            _leftMenuType = bundle.getSerializable("_leftMenuType") as LeftToolbarMenuType? ?: LeftToolbarMenuType.NULL
            _leftMenuType?.let { postLeftMenuType(it) }
        }
        if (bundle.containsKey("_isEnableDiffLayer")) {
            isEnableDiffLayer = bundle.getBoolean("_isEnableDiffLayer", false)
        }
        if (bundle.containsKey("_pageOrientation")) {
            // A null orientation saved by saveToBundle comes back as an empty string.
            pageOrientation = bundle.getString("_pageOrientation", "")
        }
        if (bundle.containsKey("_menuButtonStatus")) {
            menuButtonStatus = bundle.getInt("_menuButtonStatus", View.VISIBLE)
            setMenuButtonVisibility(menuButtonStatus)
        }
        if (bundle.containsKey("_isShowStatusBar")) {
            isShowStatusBar = bundle.getBoolean("_isShowStatusBar", true)
            setStatusBarVisibility(isShowStatusBar)
        }
    }

    /**
     * pageType is stored but never read by restore; every other key is always written.
     */
    override fun saveToBundle(pageType: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("pageType", pageType)
        bundle.putSerializable("_pageConfig", _pageConfig)
        bundle.putSerializable("_leftMenuType", _leftMenuType)
        // A null isEnableDiffLayer is saved as false.
        bundle.putBoolean("_isEnableDiffLayer", isEnableDiffLayer ?: false)
        bundle.putString("_pageOrientation", pageOrientation)
        bundle.putInt("_menuButtonStatus", menuButtonStatus)
        bundle.putBoolean("_isShowStatusBar", isShowStatusBar)

        return bundle
    }

    /**
     * 设置胶囊显示
     */
    fun setMenuButtonVisibility(visibility: Int?) {
        // A null visibility throws here.
        menuButtonStatus = visibility!!
        menuButtonLive.postValue(menuButtonStatus)
    }

    /**
     * 设置状态栏显示
     */
    fun setStatusBarVisibility(isShow: Boolean) {
        isShowStatusBar = isShow
        statusBarLive.postValue(isShow)
    }

    /**
     * 更新导航栏样式
     *
     * @param frontColor            前景色
     * @param navBackgroundColor    背景色
     */
    fun updateNavigatorStyle(frontColor: String?, navBackgroundColor: String?) {

        // Edits the held config in place and posts nothing; without a config the call does
        // nothing.
        frontColor?.let {
            _pageConfig?.navigationBarTextStyle = frontColor
        }
        navBackgroundColor?.let {
            _pageConfig?.navigationBarBackgroundColor = navBackgroundColor
        }
    }

    /**
     * 动态更新导航栏标题
     */
    fun updateTitle(title: String?) {
        title?.let {
            _pageConfig?.navigationBarTitleText = title
        }
    }

}
