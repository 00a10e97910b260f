/*
 * Keeps a page's tab bar state: its config with the selected index, per-tab badge texts, red dots,
 * and whether the native tab bar is shown. Each piece sits in a private field and a LiveData;
 * mutators change it and publish with postValue, so they work from any thread and quick repeats
 * collapse into the last value. postTabBarConfig carries selection, custom flag and tab texts from
 * the old config into a new one, and saveToBundle/restore move the config, both maps and the show
 * flag through a Bundle.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppTabBarConfig

/**
 * TabBar管理类
 * 1.存储数据
 */
class TabViewModel : ViewModel(), ICacheViewModel {
    /**
     * Holds the same instance as _tabBarConfig; color and item updates mutate it in place and
     * re-post it.
     */
    val tabBarConfig = MutableLiveData<MiniAppTabBarConfig>()
    private var _tabBarConfig: MiniAppTabBarConfig? = null
    val tabBarIndex = MutableLiveData<Int>()
    /**
     * Mirrors the last posted index; the selected index itself lives in the config and is saved
     * with it.
     */
    private var _tabBarIndex: Int = 0

    /**
     * 是否正在执行Tabbar动画
     */
    private var _tabBarAnim: Boolean = false

    /**
     * 角标
     */
    private var _mapBadgeView: MutableMap<String, String> = mutableMapOf()
    /**
     * Starts as the same map as _mapBadgeView; keys are tab indexes as strings, values the badge
     * text.
     */
    val mapBadgeView = MutableLiveData<MutableMap<String, String>>(_mapBadgeView)

    /**
     * 小红点
     */
    private var _mapRedDotView: MutableMap<String, String> = mutableMapOf()
    /**
     * Only the presence of a key matters; values are always empty.
     */
    val mapRedDotView = MutableLiveData<MutableMap<String, String>>(_mapRedDotView)

    private var _showTabBar: Boolean = true
    val showTabBar = MutableLiveData<Boolean>()
    /**
     * Drops repeated equal values, so posting true twice notifies its observers once.
     */
    val distinctShowTabBar: LiveData<Boolean> = showTabBar.distinctUntilChanged()

    /**
     * 获取选中的tab index
     *
     * @return index 选中的index，其他为0
     */
    val selectedIndex: Int
        get() {
            // Returns 0 both when no config is held and when index is 0.
            return _tabBarConfig?.index ?: 0
        }

    fun postSelectedIndex(index: Int?) {
        // With no config held, 0 is posted: postSelectedIndex(2) before postTabBarConfig posts 0.
        _tabBarConfig?.index = index ?: 0
        _tabBarIndex = _tabBarConfig?.index ?: 0
        tabBarIndex.postValue(_tabBarIndex)
    }

    fun postTabBarConfig(config: MiniAppTabBarConfig) {
        // On the first call there is no old config, and the new one is kept as given.
        _tabBarConfig?.let {
            //从旧配置中，恢复index、isCustom
            config.index = it.index
            config.isCustom = it.isCustom
            //从旧数据中，恢复原始的tabBarText
            val tabList = it.list
            tabList?.let { forEachList ->
                val forSize = forEachList.size
                // The old tab count drives the loop: with 4 old tabs and 3 new ones, i = 3 throws
                // and is caught, so 3 texts are restored.
                for (i in 0 until forSize) {
                    try {
                        config.list[i].setText(forEachList[i].originText)
                    } catch (e: IndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        _tabBarConfig = config
        tabBarConfig.postValue(config)

        // Shown only when isCustom is exactly false; true or null hides it.
        _showTabBar = _tabBarConfig?.isCustom == false
        showTabBar.postValue(_showTabBar)
    }

    /**
     * TabBar Anim state
     */
    val isTabBarAnim: Boolean
        get() {
            return _tabBarAnim
        }

    fun addBadgeView(index: Int?, text: String?) {
        index?.let { it1 ->
            mapBadgeView.value?.put(it1.toString(), text ?: "")
            // Re-posts the same mutated map; observers are notified even though the reference is
            // unchanged.
            mapBadgeView.postValue(mapBadgeView.value)
        }
    }

    fun removeBadgeView(index: Int?) {
        index?.let {
            mapBadgeView.value?.remove(index.toString())
            mapBadgeView.postValue(mapBadgeView.value)
        }
    }

    /**
     * Marking an index twice leaves a single entry.
     */
    fun addRedDot(index: Int?) {
        index?.let {
            mapRedDotView.value?.put(it.toString(), "")
            mapRedDotView.postValue(mapRedDotView.value)
        }
    }

    fun removeRedDot(index: Int?) {
        index?.let {
            mapRedDotView.value?.remove(index.toString())
            mapRedDotView.postValue(mapRedDotView.value)
        }
    }

    fun postShowTabBar(show: Boolean, anim: Boolean) {
        _showTabBar = show
        // Kept as the inverse of show, so a later postTabBarConfig, which copies isCustom, and
        // saveToBundle keep this state.
        _tabBarConfig?.isCustom = !show
        // Only read through isTabBarAnim; it is neither saved nor restored.
        _tabBarAnim = anim
        showTabBar.postValue(_showTabBar)
    }

    /**
     * 更新TabBar配置
     *
     * @param color             底部tab的默认文字颜色
     * @param selectedColor     底部tab的选中文字颜色
     * @param backgroundColor   底部tab的背景色
     * @param borderStyle       tabbar上边框的样式
     */
    fun updateTabBarConfig(
        color: String?,
        selectedColor: String?,
        backgroundColor: String?,
        borderStyle: String?
    ) {
        // Null arguments leave that attribute unchanged; without a config nothing is changed or
        // posted.
        _tabBarConfig?.let { conf ->
            color?.let {
                conf.color = it
            }
            selectedColor?.let {
                conf.selectedColor = it
            }

            backgroundColor?.let {
                conf.backgroundColor = it
            }
            borderStyle?.let {
                conf.borderStyle = it
            }
            tabBarConfig.postValue(conf)
        }
    }


    /**
     * 更新TabBarItem配置
     *
     * @param index             底部tab的序列
     * @param text              底部tab的按钮文字
     * @param iconPath          底部tab的默认图标路径
     * @param selectedIconPath  底部tab的选中图标路径
     */
    fun updateTabBarItem(
        index: Int?,
        text: String?,
        iconPath: String?,
        selectedIconPath: String?
    ) {
        index?.let {
            _tabBarConfig?.let { conf ->
                val item = conf.list?.get(it)
                // text is passed on even when null, while icon paths change only when non-null.
                item?.setText(text)
                iconPath?.let { dest ->
                    item?.iconPath = dest
                }
                selectedIconPath?.let { dest ->
                    item?.selectedIconPath = dest
                }
                conf.list?.set(it, item)
                tabBarConfig.postValue(conf)
            }
        }
    }

    override fun restore(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        if (bundle.containsKey("_tabBarConfig")) {
            // The selected index returns inside the config, but tabBarIndex is not re-posted.
            _tabBarConfig = bundle.getSerializable("_tabBarConfig") as MiniAppTabBarConfig?
            _tabBarConfig?.let {
                tabBarConfig.postValue(it)
            }
        }

        if (bundle.containsKey("_mapBadgeView")) {
            // Maps travel as JSON text; the parsed map replaces the field and is posted, so the
            // LiveData holds it too.
            _mapBadgeView =
                JSON.parseObject(bundle.getString("_mapBadgeView")) as MutableMap<String, String>
            mapBadgeView.postValue(_mapBadgeView)
        }

        if (bundle.containsKey("_mapRedDotView")) {
            _mapRedDotView =
                JSON.parse(bundle.getString("_mapRedDotView")) as MutableMap<String, String>
            mapRedDotView.postValue(_mapRedDotView)
        }

        if (bundle.containsKey("_showTabBar")) {
            _showTabBar = bundle.getBoolean("_showTabBar")
            showTabBar.postValue(_showTabBar)
        }
    }

    /**
     * pageType is ignored here.
     */
    override fun saveToBundle(pageType: String?): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("_tabBarConfig", _tabBarConfig)
        bundle.putString("_mapBadgeView", JSON.toJSONString(_mapBadgeView))
        bundle.putString("_mapRedDotView", JSON.toJSONString(_mapRedDotView))
        bundle.putBoolean("_showTabBar", _showTabBar)

        return bundle
    }

}
