/*
 * Gives each item of a ConcatAdapter-backed list the cardPadding of the provider that owns it, so
 * that a provider's items read as one padded card. getItemOffsets finds the owning child adapter
 * from running item counts and pairs it by index with mContentProvider to get its config. It takes
 * padding from the provider config, then the container config, then zero, and trims the inner top
 * and bottom edges.
 */
package com.calverex.smart.dpcore.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.dpcore.bean.ConfigWrapper
import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider
import com.calverex.smart.dpcore.utils.theme.parse.DimenParser
import java.util.LinkedHashMap
import java.util.LinkedList

class PaddingItemDecoration(
    private val containerConfig: JSONObject?,
    private val concatAdapter: ConcatAdapter,
    private val mContentProvider: LinkedList<AbstractDPCProvider>,
    private val providerConfigMap: LinkedHashMap<AbstractDPCProvider, ConfigWrapper>
) : RecyclerView.ItemDecoration() {

    /**
     * Returns the index of the first element at which the predicate, given the running sum, holds,
     * or -1 when none does or the list is empty.
     */
    private inline fun List<Int>.searchIndex(operation: (accumulator: Int, item: Int) -> Boolean): Int {
        var accumulator = 0
        forEachIndexed { index, element ->
            accumulator += element
            if (operation(accumulator, element)) {
                return index
            }
        }
        return -1
    }

    /**
     * Returns null for a null receiver or a missing cardPadding object; a missing side is read as
     * 0 by DimenParser.
     */
    private fun JSONObject?.toPaddingRect(): Rect? {
        this ?: return null
        val paddingObject = this.getJSONObject("cardPadding") ?: return null
        val paddingLeft = DimenParser.getDimen(paddingObject.getString("left"))
        val paddingTop = DimenParser.getDimen(paddingObject.getString("top"))
        val paddingRight = DimenParser.getDimen(paddingObject.getString("right"))
        val paddingBottom = DimenParser.getDimen(paddingObject.getString("bottom"))
        return Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        //当前Item的position
        val currentItemPosition = parent.getChildAdapterPosition(view)
        //获取各adapter的Item数
        val adapterSize = concatAdapter.adapters.map {
            return@map it.itemCount
        }.toList()

        //当前Item最终属于Adapter的position
        val adapterPosition =
            adapterSize.searchIndex { accumulator, _ -> accumulator > currentItemPosition }
        //Adapter越界
        if (adapterPosition == -1) {
            return
        }
        // Assumes mContentProvider lists providers in the same order as concatAdapter.adapters.
        val provider = mContentProvider[adapterPosition]
        //获取provider相关config
        val wrapper = providerConfigMap[provider] ?: return

        //当前Item在Adapter下的Position开始位置
        val itemOffset = adapterSize.subList(0, adapterPosition).sum()
        //当前adapter下Item的总数
        val itemCount = adapterSize[adapterPosition]
        val paddingRect = wrapper.extParam?.config.toPaddingRect()
            ?: containerConfig.toPaddingRect()
            ?: Rect()
        if (itemCount > 1) {
            // With counts [2, 3, 1] and position 4, running sums of 2 then 5 pick adapter 1, whose
            // first position is 2 and whose count is 3, so position 4 is its last item and keeps
            // left, right and bottom. A single-item adapter keeps all four sides.
            when (currentItemPosition) {
                itemOffset -> {
                    paddingRect.bottom = 0
                }

                itemOffset + itemCount - 1 -> {
                    paddingRect.top = 0
                }

                else -> {
                    paddingRect.top = 0
                    paddingRect.bottom = 0
                }
            }
        }
        outRect.set(paddingRect)
    }
}
