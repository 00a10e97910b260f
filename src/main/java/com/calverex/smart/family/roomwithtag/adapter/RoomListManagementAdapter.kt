/*
 * Turns a list of room groups (tags) into flat RecyclerView rows and shows them with an optional
 * trailing footer; each group becomes a header row followed by one row per room. setData rebuilds
 * the row list from the groups and refreshes the whole list. getItemCount adds the footer only
 * when RoomUtils.isSupportRoom returns true, and getItemViewType and onBindViewHolder both treat
 * the position equal to the row list size as that footer. onCreateViewHolder picks a binding and
 * holder for each view type, and the bind helpers pass clicks on to the itemClick listener. A
 * whole-house flag, read once at construction, decides whether the footer's add-tag button is
 * visible.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.device.list.api.ext.getService
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.RoomlistFooterViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomViewItemBinding
import com.calverex.smart.family.main.view.databinding.RoomlistRoomtagViewItemBinding
import com.calverex.smart.family.utils.RoomUtils
import com.calverex.smart.home.adv.api.service.AbsCustomRoomManagementService
import com.calverex.smart.home.adv.api.service.AbsWholeHouseService

/**
 * 房间与房间标签的列表适配器
 */
class RoomListManagementAdapter(val context: Context, val itemClick: RoomManagementItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept after setData so onRoomTagViewHolder can count how many groups were passed in,
     * including groups that produced no rows.
     */
    private var mRoomGroupBeanList: List<RoomGroupBean> = ArrayList()

    /**
     * Rows built by setData; adapter positions from 0 up to its size minus one index it directly.
     */
    private val mRoomManagerUIItemList = ArrayList<RoomManagerUIItemBean>()

    /**
     * Set only in init, so it keeps the value the service reported when the adapter was created.
     */
    private var isSupportWholeHouse = false

    init {
        // Becomes false when no service is registered under the interface name or the lookup
        // returns null.
        isSupportWholeHouse = (MicroContext.getServiceManager()
            .findServiceByInterface(AbsWholeHouseService::class.java.name) as AbsWholeHouseService?)
            ?.isSupportWholeHouse() ?: false
    }

    /**
     * itemType is the int RecyclerView uses as the view type; onCreateViewHolder sends any type it
     * doesn't match, including 2, to the footer holder.
     */
    enum class RoomManagerUIItemType(val itemType: Int) {
        ROOM_GROUP_ITEM_TYPE(0),
        ROOM_ITEM_TYPE(1),
        ROOM_FOOTER_ITEM_TYPE(2)
    }

    /**
     * One bean shape serves both row kinds: group rows fill only the group id, title and room
     * count, while room rows also carry their room's fields.
     */
    class RoomManagerUIItemBean(itemType: RoomManagerUIItemType) {
        var cItemType: RoomManagerUIItemType = RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE
        var roomGroupId: Long = 0L
        var roomGroupTitle: String = ""
        var roomsNums: Int = 0
        var roomId: Long = 0L
        var roomTitle: String = ""
        var devNum: Int = 0

        init {
            cItemType = itemType
        }
    }

    class RoomViewHolder(itemView: RoomlistRoomViewItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val tvRoomName: TextView = itemView.tvRoomName
        val tvDevNum: TextView = itemView.tvDevNum
    }

    class RoomTagViewHolder(itemView: RoomlistRoomtagViewItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val tvTagTitle: TextView = itemView.tvTagTitle
        val imvEdit: ImageView = itemView.imvEdit
        val tvNoRooms: TextView = itemView.tvNoRooms
    }

    class RoomManagmentFooterViewHolder(itemView: RoomlistFooterViewItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val tvAddRoom: TextView = itemView.tvAddRoom
        val tvAddRoomTag: TextView = itemView.tvAddRoomtag
    }

    /**
     * Both branches set visibility explicitly, so a reused holder never keeps an earlier state.
     */
    private fun onRoomManagmentFooterViewHolder(vh: RoomManagmentFooterViewHolder) {
        vh.tvAddRoom.setOnClickListener { itemClick.onAddRoom() }
        vh.tvAddRoomTag.setOnClickListener { itemClick.onAddRoomTag() }
        if (isSupportWholeHouse) {
            vh.tvAddRoomTag.visibility = View.VISIBLE
        } else {
            vh.tvAddRoomTag.visibility = View.GONE
        }
    }

    /**
     * An empty group title marks untagged rooms. Their header shows the no-tag label only when
     * more than one group was passed to setData, so a single untagged group gets no visible title.
     * Untagged headers also get no edit icon.
     */
    private fun onRoomTagViewHolder(vh: RoomTagViewHolder, dataBean: RoomManagerUIItemBean) {
        if (dataBean.roomGroupTitle.isEmpty()) {
            if (mRoomGroupBeanList.size > 1) {
                vh.tvTagTitle.visibility = View.VISIBLE
                vh.tvTagTitle.text = context.getString(R.string.room_no_tag_room_name)
            } else {
                vh.tvTagTitle.visibility = View.GONE
            }
        } else {
            vh.tvTagTitle.text = dataBean.roomGroupTitle
            vh.tvTagTitle.visibility = View.VISIBLE
        }
        // A count of 0 only reaches here for a named group with no rooms, since setData drops
        // unnamed empty groups.
        if (dataBean.roomsNums > 0) {
            vh.tvNoRooms.visibility = View.GONE
        } else {
            vh.tvNoRooms.visibility = View.VISIBLE
        }
        if (dataBean.roomGroupTitle.isEmpty()) {
            vh.imvEdit.visibility = View.GONE
        } else {
            vh.imvEdit.visibility = View.VISIBLE
            // The listener is attached only while the icon is visible; an untagged header hides
            // the icon instead of clearing a listener left by an earlier bind.
            vh.imvEdit.setOnClickListener {
                itemClick.onRoomTagEdit(dataBean.roomGroupId, dataBean.roomGroupTitle, it)
            }
        }
    }

    private fun onRoomViewHolder(vh: RoomViewHolder, dataBean: RoomManagerUIItemBean) {
        vh.tvRoomName.text = dataBean.roomTitle
        // Read on every bind; when no service is found, device counts are shown.
        val showDeviceInRoomManager = (getService(AbsCustomRoomManagementService::class) as AbsCustomRoomManagementService?)
                ?.showDeviceInRoomManager() ?: true
        // A room with zero devices gets blank text rather than a count of 0.
        if (!showDeviceInRoomManager || dataBean.devNum == 0) {
            vh.tvDevNum.text = ""
        } else {
            vh.tvDevNum.text = context.getString(R.string.homeadv_room_list_item_device_num_des, dataBean.devNum)
        }
        vh.itemView.setOnClickListener {
            itemClick.onRoomClick(dataBean.roomId)
        }
    }

    /**
     * The extra position is the footer, placed after all data rows.
     */
    override fun getItemCount() = if (RoomUtils.isSupportRoom(context)) {
        mRoomManagerUIItemList.size + 1
    } else {
        mRoomManagerUIItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // This position exists only when getItemCount included the footer.
        if (position == mRoomManagerUIItemList.size) {
            return RoomManagerUIItemType.ROOM_FOOTER_ITEM_TYPE.itemType
        }
        return mRoomManagerUIItemList[position].cItemType.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Checked before indexing, because reading the row list at its own size would be out of
        // range.
        if (position == mRoomManagerUIItemList.size) {
            onRoomManagmentFooterViewHolder(holder as RoomManagmentFooterViewHolder)
            return
        }
        val dataItemBean = mRoomManagerUIItemList[position]
        // The cast depends on onCreateViewHolder having built the holder for this same view type.
        if (getItemViewType(position) == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            onRoomTagViewHolder(holder as RoomTagViewHolder, dataItemBean)
            return
        }
        if (getItemViewType(position) == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
            onRoomViewHolder(holder as RoomViewHolder, dataItemBean)
        }
    }

    /**
     * Tag rows inflate with the parent's context, while room and footer rows use the adapter's
     * context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            val tagItemViewBinding: RoomlistRoomtagViewItemBinding = RoomlistRoomtagViewItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
            return RoomTagViewHolder(tagItemViewBinding)
        }
        if (viewType == RoomManagerUIItemType.ROOM_ITEM_TYPE.itemType) {
            val roomItemViewBinding: RoomlistRoomViewItemBinding = RoomlistRoomViewItemBinding.inflate(
                LayoutInflater.from(context), parent, false)
            return RoomViewHolder(roomItemViewBinding)
        }
        val footerViewItemBinding: RoomlistFooterViewItemBinding = RoomlistFooterViewItemBinding.inflate(
            LayoutInflater.from(context), parent, false)
        return RoomManagmentFooterViewHolder(footerViewItemBinding)
    }

    /**
     * Replaces all rows and then calls notifyDataSetChanged. For example, groups [A named with 2
     * rooms, unnamed with 0 rooms, B named with 0 rooms] give rows [A header, A room, A room, B
     * header], plus the footer when rooms are supported.
     */
    fun setData(data: List<RoomGroupBean>) {
        mRoomGroupBeanList = data
        mRoomManagerUIItemList.clear()
        L.d("RoomListManagementAdapter", "   size: ${data.size} ")
        val iterator: Iterator<RoomGroupBean> = mRoomGroupBeanList.iterator()
        while (true) {
            if (iterator.hasNext()) {
                val element = iterator.next()
                val rooms: MutableList<RoomBean>? = element.rooms
                // A null room list counts as zero rooms.
                val size: Int = rooms?.size ?: 0
                L.d("RoomListManagementAdapter", "   size: ${size} tag :${element.roomGroupName}")
                // A group is skipped only when it has both no rooms and an empty name.
                if (size != 0 || element.roomGroupName.isNotEmpty()) {
                    mRoomManagerUIItemList.add(RoomManagerUIItemBean(RoomManagerUIItemType.ROOM_GROUP_ITEM_TYPE).apply {
                        roomGroupId = element.roomGroupId
                        roomGroupTitle = element.roomGroupName
                        roomsNums = size
                    })
                    if (size > 0) {
                        element.rooms?.iterator()?.let {
                            while (it.hasNext()) {
                                val next = it.next()
                                val dataItemBean = RoomManagerUIItemBean(RoomManagerUIItemType.ROOM_ITEM_TYPE)
                                dataItemBean.apply {
                                    // Room rows also repeat their group's id, title and room
                                    // count.
                                    roomGroupId = element.roomGroupId
                                    roomGroupTitle = element.roomGroupName
                                    roomsNums = size
                                    roomTitle = next.roomName
                                    roomId = next.roomId
                                    devNum = next.devSize
                                }
                                mRoomManagerUIItemList.add(dataItemBean)
                            }
                        }
                    }
                } else {
                    L.d("RoomListManagementAdapter", " no tag room size")
                }
            } else {
                // The loop ends only here, once every group has been processed, with a full
                // refresh of the list.
                notifyDataSetChanged()
                return
            }
        }
    }
}
