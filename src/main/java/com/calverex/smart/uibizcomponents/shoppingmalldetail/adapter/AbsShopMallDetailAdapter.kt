/*
 * Feeds a RecyclerView with mall product cards. updateData replaces the list, picks the
 * describer's layout manager from the item count, then refreshes all rows. Each bind sizes the
 * card from that manager and the feature bean, sets its margins, fills it through
 * ShopMallDetailHolder and wires clicks. Subclasses only supply the card view. The describer is
 * shared state: updateData writes its layoutManager and onBindViewHolder reads it back.
 */
package com.calverex.smart.uibizcomponents.shoppingmalldetail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.uibizcomponents.shoppingmall.api.IThingMallDescriber
import com.calverex.smart.uibizcomponents.shoppingmalldetail.api.IThingMallDetailView
import com.calverex.smart.uibizcomponents.shoppingmalldetail.bean.MallDetailDataBean
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemClickListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.listener.OnShoppingMallItemExposeListener
import com.calverex.smart.uibizcomponents.shoppingmalldetail.util.RVItemExposureListener

abstract class AbsShopMallDetailAdapter(
    var describer: IThingMallDescriber?,
    var context: Context
) :
    RecyclerView.Adapter<ShopMallDetailHolder>() {
    private val dataList = mutableListOf<MallDetailDataBean>()
    private var itemClickListener: OnShoppingMallItemClickListener? = null
    private var itemExposeListener: OnShoppingMallItemExposeListener? = null
    private var itemCreateCallback: ((View) -> Unit)? = null
    /**
     * Built while itemExposeListener is still null; setItemExposeListener replaces it with one
     * built from the given listener.
     */
    private var exposeListener: RVItemExposureListener? =
        describer?.getRVItemExposureListener(itemExposeListener, dataList)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopMallDetailHolder {
        val view = getShopMallDetailView(context)
        // The callback sees each new card view before it is wrapped in a holder, once per created
        // view rather than once per bind.
        itemCreateCallback?.invoke(view.view)
        return ShopMallDetailHolder(view.view)
    }

    override fun onBindViewHolder(holder: ShopMallDetailHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams ?: RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        // GridLayoutManager extends LinearLayoutManager, so the grid branch has to come first or
        // grid cards would get the fixed item width.
        when (describer?.layoutManager) {
            is GridLayoutManager -> {
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT
            }

            is LinearLayoutManager -> {
                // itemW is in dp and converted to px; without it the card wraps its content.
                layoutParams.width = describer?.featureBean?.itemW?.let {
                    ThingThemeUtil.dp2px(context, it)
                } ?: RecyclerView.LayoutParams.WRAP_CONTENT
            }
        }
        val itemSpace = describer?.featureBean?.getInnerSpace(context)
        val itemLeftSpace = describer?.featureBean?.getItemLeftSpace(context) ?: 0
        itemSpace?.let {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                (itemSpace * 1f / 2).toInt().apply {
                    leftMargin = this
                    rightMargin = this
                }
                if (position == 0) {
                    leftMargin = itemLeftSpace
                } else if (position == dataList.size - 1) {
                    rightMargin = itemLeftSpace
                }
            }
        }
        holder.itemView.layoutParams = layoutParams
        holder.update(dataList[position])
        // The listener reports the position captured at this bind.
        holder.itemView.setOnClickListener {
            itemClickListener?.onItemClick(position, dataList[position])
        }
    }

    abstract fun getShopMallDetailView(context: Context): IThingMallDetailView

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setItemClickListener(listener: OnShoppingMallItemClickListener?) {
        itemClickListener = listener
    }

    fun setItemCreateCallback(callback: ((View) -> Unit)?) {
        itemCreateCallback = callback
    }

    fun setItemExposeListener(listener: OnShoppingMallItemExposeListener?) {
        itemExposeListener = listener
        exposeListener = describer?.getRVItemExposureListener(itemExposeListener, dataList)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<MallDetailDataBean>?) {
        dataList.clear()
        exposeListener?.clear()
        if (list != null) {
            dataList.addAll(list)
            //根据当前的商品数量动态设置本地布局，优化小于3个商品，按照3等分填充父布局
            updateRvAdapter(list.size)
        }
        // Runs after updateRvAdapter so rebinding reads the new layout manager; a null list
        // empties the adapter but leaves the manager unchanged.
        notifyDataSetChanged()
    }

    /**
     * 根据商品数据量，重新设置布局
     */
    private fun updateRvAdapter(size: Int) {
        // With calculateCard on, up to three items go into a three-column grid so they share the
        // width, e.g. two items fill two of three equal cells; more items, or calculateCard off or
        // null, use a horizontal list.
        if (size <= 3 && describer?.featureBean?.calculateCard == true) {
            val layoutManager =
                GridLayoutManager(context, 3)
            describer?.layoutManager = layoutManager
        } else {
            describer?.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            }
        }
    }
}
