/*
 * Feeds the scope list into a RecyclerView and renders each row according to a mode flag. View
 * mode shows the scope's icon tinted with a theme color. Manage mode shows a delete icon. A row
 * click reports the row's current adapter position to the listener. The activity then reads the
 * row through getItemData and drops it with remove.
 */
package com.zenlanex.smart.gzlminiapp.core.more

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.GZLAuthScopeInfoListBean
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

class GZLMoreAuthInfoDetailAdapter(
    val miniApp: MiniApp?,
    val listener: OnItemClickListner? = null
) :
    RecyclerView.Adapter<GZLMoreAuthInfoDetailAdapter.GZLMoreAuthInfoDetailVH>() {

    /**
     * Starts as true, matching the view model's initial value, so rows first render in view mode.
     */
    private var mIsInfoMode: Boolean = true

    fun changeMode(isInfoMode: Boolean) {
        mIsInfoMode = isInfoMode
        // A full rebind is needed because every visible row's icon changes with the mode.
        notifyDataSetChanged()
    }

    private val mData = mutableListOf<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GZLMoreAuthInfoDetailVH {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_miniapp_setting_authinfo_list, parent, false)
        return GZLMoreAuthInfoDetailVH(view)
    }

    override fun onBindViewHolder(holder: GZLMoreAuthInfoDetailVH, position: Int) {
        val miniApp = this.miniApp
        holder.render(miniApp,mData[position], mIsInfoMode)
        // The click listener is installed only when a listener was supplied; each bind replaces
        // the previous one on a recycled view.
        listener?.run {
            holder.itemView.setOnClickListener {
                // the bound position goes stale after items are removed
                val currentPosition = holder.adapterPosition
                // During a removal animation the holder can report NO_POSITION, and such clicks
                // are ignored.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    onItemClick(currentPosition)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    fun getItemData(position: Int): GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean {
        return mData[position]
    }

    /**
     * The position must be within mData. notifyItemRemoved shifts the later rows up, so their
     * adapterPosition values drop by one.
     */
    fun remove(position: Int) {
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    class GZLMoreAuthInfoDetailVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mIcon = itemView.findViewById<SimpleDraweeView>(R.id.miniapp_iv_authinfo_list_item_icon)!!

        private val mTitle = itemView.findViewById<TextView>(R.id.miniapp_tv_authinfo_list_item_content)!!

        /**
         * In view mode, a null icon clears the image. Manage mode clears the tint first so the
         * delete drawable keeps its own colors. The title is set only when i18nCode is non-null.
         */
        fun render(miniApp: MiniApp?,data: GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean, isInfoMode: Boolean) {
            if (isInfoMode) {
                data.icon?.run {
                    mIcon.setImageURI(this)
                    mIcon.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(itemView.context, R.color.wrapper_theme_color_b1_n1)
                    )
                } ?: mIcon.setImageURI(null as String?)
            } else {
                mIcon.imageTintList = null
                mIcon.setActualImageResource(R.drawable.ic_miniapp_authinfo_del)
            }
            data.i18nCode?.run {
                mTitle.text = GZLMiniAppUtil.getLangStringByKey(miniApp,this)
            }

        }
    }

    interface OnItemClickListner {
        fun onItemClick(position: Int)
    }

    /**
     * Copies the caller's list into mData, so later changes to that list do not change the rows.
     */
    fun updateData(list: List<GZLAuthScopeInfoListBean.GZLAuthScopeInfoBean>) {
        mData.clear()
        mData.addAll(list)
        notifyDataSetChanged()
    }
}
