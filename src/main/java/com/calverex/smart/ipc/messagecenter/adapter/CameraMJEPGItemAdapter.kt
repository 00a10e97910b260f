/*
 * Displays MJPEGInfoItemBean entries as image cards loaded from each bean's local file path, and
 * tracks the selected entry through the beans' isSelected flags. updateList replaces the backing
 * list and rebinds every row. selectItem runs when an image is tapped or is called directly; it
 * flips the flags and posts "selected"/"deSelected" payloads. A payload bind animates the card
 * scale and overlay alpha, while a full bind through ViewHolder.setData applies the same look at
 * once, so both paths must agree on the 1.14 scale and the bottom-centre pivot.
 */
package com.calverex.smart.ipc.messagecenter.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean

import java.io.File

class CameraMJEPGItemAdapter(private val mContext: Context): RecyclerView.Adapter<CameraMJEPGItemAdapter.ViewHolder>() {

    /**
     * Owned by the adapter: updateList copies entries into it, and getDataList returns this same
     * instance rather than a copy.
     */
    private val dataList: MutableList<MJPEGInfoItemBean> = arrayListOf()

    /**
     * While this is null, selections still update but nothing is notified.
     */
    private var onItemClickListener: OnItemClickListener? = null


    interface OnItemClickListener{
        fun onClick(item: MJPEGInfoItemBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.camera_mjepg_item_view, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.setData(item)
        // The click handler is set again on every bind, so it captures the item now at this
        // position and replaces the handler left by a recycled row.
        val sdvItem = holder.itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image)
        sdvItem.setOnClickListener{
            selectItem(item)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any?>) {
        // An empty payload list means a full rebind, and super routes it back to the two-argument
        // onBindViewHolder.
        if(payloads.isEmpty()){
            super.onBindViewHolder(holder, position, payloads)
        }else{
            val clContent = holder.itemView.findViewById<CardView>(R.id.cl_content)
            val viewSelected = holder.itemView.findViewById<View>(R.id.view_selected)
            // Only the first payload is read; any other string matches no branch and leaves the
            // row unchanged.
            when(payloads[0]){
                "selected"->{
                    // The pivot is the bottom centre of the card, so scaling to 1.14 grows it
                    // upward and sideways; for example, a 100x80 card gets pivot (50, 80).
                    clContent.pivotY = clContent.height.toFloat()
                    clContent.pivotX = clContent.width.toFloat() / 2
                    clContent.animate().setDuration(200).scaleY(1.14f).scaleX(1.14f).start()
                    viewSelected.animate().setDuration(200).alpha(1f).start()
                }
                "deSelected"->{
                    clContent.pivotY = clContent.height.toFloat()
                    clContent.pivotX = clContent.width.toFloat() / 2
                    clContent.animate().setDuration(200).scaleY(1f).scaleX(1f)
                    viewSelected.animate().setDuration(200).alpha(0f).start()
                }
            }
        }
    }

    fun getDataList(): List<MJPEGInfoItemBean> {
        return dataList
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Returns the first flagged item, or null when the list is empty or no item is flagged.
     */
    fun getSelectedItem(): MJPEGInfoItemBean?{
        if (dataList.isEmpty()){
            return null
        }
        return dataList.firstOrNull {
            it.isSelected
        }
    }

    fun selectItem(item: MJPEGInfoItemBean?){
        // Selecting the item that is already selected does nothing and does not call the listener;
        // a null item gets past this check and only clears the selection.
        if(item?.isSelected ==true){
            return
        }
        // Captured before the flags are cleared, so its row can be told to animate back.
        val oldSelected = dataList.firstOrNull{
            it.isSelected
        }

        dataList.forEach {
            it.isSelected = false
        }
        oldSelected?.run{
            // The row to refresh is taken from index rather than looked up in dataList, so index
            // must match the item's position for the right row to animate.
            notifyItemChanged(index,"deSelected")
        }
        item?.run {
            isSelected = true
            notifyItemChanged(index,"selected")
            onItemClickListener?.onClick(this)
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener?){
        onItemClickListener = listener
    }

    fun updateList(list: List<MJPEGInfoItemBean>?) {
        // A null list leaves the current data untouched, while an empty list clears it.
        if (list == null){
            return
        }
        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun setData(item: MJPEGInfoItemBean){
            val sdvItem = itemView.findViewById<SimpleDraweeView>(R.id.iv_item_image)
            val clContent =itemView.findViewById<CardView>(R.id.cl_content)
            sdvItem.controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.fromFile(File(item.filePath)))
                .build()
            (sdvItem.hierarchy as GenericDraweeHierarchy).actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            // Applied without animation so that a fresh or recycled row shows its selection state
            // directly, matching the end state of the payload animations.
            itemView.findViewById<View>(R.id.view_selected).alpha = if (item.isSelected) 1f else 0f
            clContent.pivotY = clContent.height.toFloat()
            clContent.pivotX = clContent.width.toFloat() / 2
            clContent.scaleX =  if (item.isSelected) 1.14f else  1f
            clContent.scaleY =  if (item.isSelected) 1.14f else  1f
        }
    }
}
