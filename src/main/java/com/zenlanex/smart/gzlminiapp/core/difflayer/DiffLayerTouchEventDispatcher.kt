/*
 * Decides whether a touch point lands on a native layer or on a web element area, by testing it
 * against rectangles stored per view id. Native areas hold one ElementArea per view id, while web
 * areas hold a list per id. Cover-view regions are stored among the web areas under a "cover_"
 * prefixed id, which keeps them apart from plain view ids. Both hit tests add offsetY to the
 * event's y and divide x and y by sizeRatio before comparing, so stored rectangles are in unscaled
 * coordinates. disableNativeHit forces native hits to false and web hits to true.
 */
package com.zenlanex.smart.gzlminiapp.core.difflayer

import android.text.TextUtils
import android.view.MotionEvent

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.CoverViewHotRegion
import com.zenlanex.smart.gzlminiapp.core.difflayer.bean.ElementArea

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 封装Page的TouchEvent分发器
 * 根据原生图层面积与Web面积判断TouchEvent的落点。
 */
class DiffLayerTouchEventDispatcher constructor(
    val miniApp: MiniApp,
    val pageId: String,
    private var sizeRatio: Double
) {
    /**
     * 计算落点时叠加到TouchEvent Y坐标上的偏移量
     */
    var offsetY = 0

    /** Web面积 */
    private val webElementAreas = ConcurrentHashMap<String, CopyOnWriteArrayList<ElementArea>>()

    /** 原生面积 */
    private val nativeAreas = ConcurrentHashMap<String, ElementArea>()

    /** 禁用原生图层事件拦截分发，所有的TouchEvent都会被Web分发 */
    var disableNativeHit = false

    private fun generateCoverViewId(id: String): String {
        return "cover_$id"
    }

    /**
     * 判断TouchEvent的X、Y点是否落在原生图层上
     */
    fun isHitNativeArea(event: MotionEvent?): Boolean {
        var isInNativeArea = false
        // When native hits are disabled this returns false before the null check. Otherwise a null
        // event counts as a native hit.
        if (disableNativeHit) return isInNativeArea
        if (event == null) {
            return true
        }
        val y = event.y + offsetY
        for ((_, value) in nativeAreas) {
            val top = value.getTop()
            val left = value.getLeft()
            val bottom = top + value.getHeight()
            // Example: event.y 190, offsetY 10 and sizeRatio 2.0 give 100, which hits an area with
            // top 80 and height 40 (bottom 120). Both edges are inclusive.
            val noOffsetY = y / sizeRatio
            val inVerticalRange = top <= noOffsetY && noOffsetY <= bottom
            var inArea = false
            // 符合Y范围时再判断X范围
            if (inVerticalRange) {
                val right = left + value.getWidth()
                val noOffsetX = event.x / sizeRatio
                inArea = left <= noOffsetX && noOffsetX <= right
            }
            // 任一区域命中即视为命中
            isInNativeArea = isInNativeArea or inArea
        }
        return isInNativeArea
    }

    /**
     * 判断TouchEvent的X、Y点是否落在Web面积(包括遮盖区域)上
     */
    fun isHitWebArea(event: MotionEvent?): Boolean {
        // A null event counts as a web hit here, unlike in isHitNativeArea.
        if (disableNativeHit || event == null) {
            return true
        }
        var isInWebElementArea = false
        val y = event.y + offsetY
        for ((_, value) in webElementAreas) {
            for (elementArea: ElementArea in value) {
                val top = elementArea.getTop()
                val left = elementArea.getLeft()
                val bottom = top + elementArea.getHeight()
                val noOffsetY = y / sizeRatio
                val inVerticalRange = top <= noOffsetY && noOffsetY <= bottom
                var inArea = false
                // 符合Y范围时再判断X范围
                if (inVerticalRange) {
                    val right = left + elementArea.getWidth()
                    val noOffsetX = event.x / sizeRatio
                    inArea = left <= noOffsetX && noOffsetX <= right
                }
                // 任一区域命中即视为命中
                isInWebElementArea = isInWebElementArea or inArea
            }
        }
        return isInWebElementArea
    }

    /**
     * Removes the plain id from both maps. A cover region is only removed when its prefixed id is
     * passed.
     */
    fun removeAreasByViewId(viewId: String) {
        webElementAreas.remove(viewId)
        nativeAreas.remove(viewId)
    }

    fun updateCoverViewAreas(area: CoverViewHotRegion?) {
        if (area == null || TextUtils.isEmpty(area.id)) {
            GZLLog.d(TAG, "Try to changeCoverViewAreas, but area is null")
            return
        }
        val id = area.id
        // The non-null assertion relies on the isEmpty check above.
        val viewId = generateCoverViewId(id!!)
        val remove = area.disabled
        // The single region's data becomes a one-element list, so each update replaces the whole
        // area list stored for the cover id.
        val queue = arrayListOf<ElementArea>(area.data)
        if (remove) {
            removeCoverViewAreas(viewId)
        } else {
            updatePageWebArea(viewId, queue)
        }
    }

    /**
     * 删除遮盖层的面积，每个对象会自带一个遮盖层的Id，根据viewId获取面积，并删除掉
     *
     * @param realId 根据实际的Id，获取对应的Cover面积
     * @return 删除是否成功
     */
    private fun removeCoverViewAreas(realId: String): Boolean {
        // 删除WebArea面积
        return webElementAreas.remove(realId) != null
    }

    /**
     * 更新Page内的原生图层面积
     */
    fun updatePageNativeArea(viewId: String, _nativeAreas: ElementArea) {
        GZLLog.d(TAG, "updateNativeAreas === ")
        // Each view id holds one native rectangle, and a new one replaces the previous one.
        this.nativeAreas[viewId] = _nativeAreas
    }

    /**
     * 更新Page下Web的面积数据
     */
    fun updatePageWebArea(viewId: String, areas: List<ElementArea>) {
        // 查询原有数据
        if (webElementAreas.containsKey(viewId) && webElementAreas[viewId] != null) {
            // An existing list is cleared and refilled in place, so the map entry keeps the same
            // list object.
            webElementAreas[viewId]?.run {
                clear()
                addAll(areas)
            }
        } else {
            val list = arrayListOf<ElementArea>()
            list.addAll(areas)
            // The areas are copied into a new CopyOnWriteArrayList, so later changes to the
            // caller's list do not affect the stored areas.
            webElementAreas[viewId] = CopyOnWriteArrayList(list)
        }
    }

    /**
     * 更新Page素材的缩放比
     */
    fun updateSizeRatio(newRatio: Double) {
        // The new ratio is used from the next hit test on.
        sizeRatio = newRatio
    }

    companion object {
        private const val TAG = "GZLTouchEventDispatcher"
    }
}
