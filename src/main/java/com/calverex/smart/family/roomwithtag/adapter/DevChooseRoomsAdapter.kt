/*
 * Lists rooms grouped by tag for picking one or several, and tracks the choice as room ids in
 * mSelectRoomIdList. setData flattens the groups into one list of title rows and room rows and
 * adds any preset ids. Binding turns that list into views by each item's type. Each room row's
 * check box edits the id list under single- or multi-select rules, then asks the RecyclerView to
 * rebind.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.R
import com.calverex.smart.family.main.view.databinding.DevRoomChooseItemBinding
import com.calverex.smart.family.main.view.databinding.DevRoomChooseTitleItemBinding
import com.calverex.smart.uispecs.component.CheckBoxWithAnim

/**
 * A tap in single-select mode leaves at most one id selected. mustChoose is read only in that
 * mode, where it stops a second tap on the selected room from clearing it.
 */
class DevChooseRoomsAdapter(
    val context: Context,
    val isSingleSelect: Boolean,
    val mustChoose: Boolean
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var mRoomChooseUIItemList = ArrayList<RoomChooseUIItem>()

    /**
     * Ids of the checked rooms. Rows read this list on every bind, so it decides each check box's
     * state.
     */
    var mSelectRoomIdList = ArrayList<Long>()

    private fun onRoomViewHolder(
        roomChooseViewHolder: RoomChooseViewHolder,
        itemData: RoomChooseUIItem,
        position: Int
    ) {
        roomChooseViewHolder.tvRoomName.text = itemData.roomTitle
        val isSelect = mSelectRoomIdList.contains(itemData.roomId)
        L.d(
            "DevChooseRoomsAdapter",
            "onRoomViewHolder" + itemData.roomTitle + ":isSelect:" + isSelect + ",roomChooseViewHolder.checkBox.isChecked:" + roomChooseViewHolder.checkBox.isChecked
        )
        // The check box is set only when it disagrees with the list, so a recycled view takes the
        // right state and a box that already matches is not touched.
        if (isSelect != roomChooseViewHolder.checkBox.isChecked) {
            roomChooseViewHolder.checkBox.isChecked = isSelect
        }
        // A tap anywhere on the row is forwarded to the check box, so both paths run the same
        // click handler.
        roomChooseViewHolder.itemView.setOnClickListener {
            roomChooseViewHolder.checkBox.performClick()
        }
        roomChooseViewHolder.checkBox.setOnClickListener {
            //保持单选状态，清除其他选项，保留当前选项
            if (isSingleSelect) {
                // Example: with [3] selected, tapping room 3 gives [] without mustChoose and [3]
                // with it, while tapping room 5 gives [5]. The whole list is refreshed because the
                // previously checked row must be redrawn unchecked.
                val isContains = mSelectRoomIdList.contains(itemData.roomId)
                mSelectRoomIdList.clear()
                //必选时始终保留当前项；非必选时再次点击已选项会取消选择
                if (mustChoose || !isContains) {
                    mSelectRoomIdList.add(itemData.roomId)
                }
                notifyDataSetChanged()
            } else {
                //多选状态下的默认逻辑
                if (mSelectRoomIdList.contains(itemData.roomId)) {
                    mSelectRoomIdList.remove(itemData.roomId)
                } else {
                    mSelectRoomIdList.add(itemData.roomId)
                }
                // Multi-select changes only this row, so only its position, captured when the row
                // was bound, is rebound.
                notifyItemChanged(position)
            }
        }
    }


    private fun onTitleViewHolder(
        roomChooseTitleViewHolder: RoomChooseTitleViewHolder,
        itemData: RoomChooseUIItem
    ) {
        if (itemData.roomGroupTitle != "") {
            roomChooseTitleViewHolder.tvTitle.text = itemData.roomGroupTitle
            roomChooseTitleViewHolder.tvTitle.visibility = View.VISIBLE
        } else {
            roomChooseTitleViewHolder.tvTitle.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return mRoomChooseUIItemList.size
    }

    override fun getItemViewType(position: Int): Int {
        val cRoomChooseUIItem = mRoomChooseUIItemList[position]
        return cRoomChooseUIItem.cItemType.itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cRoomChooseUIItem = mRoomChooseUIItemList[position]
        // The row kind comes from the item's enum value, so each cast matches the holder that
        // onCreateViewHolder built for the same type.
        if (getItemViewType(position) == RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            onTitleViewHolder(holder as RoomChooseTitleViewHolder, cRoomChooseUIItem)
        } else {
            onRoomViewHolder(holder as RoomChooseViewHolder, cRoomChooseUIItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE.itemType) {
            RoomChooseTitleViewHolder(
                DevRoomChooseTitleItemBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        } else {
            RoomChooseViewHolder(
                DevRoomChooseItemBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * 把空数据过滤一下
     */
    fun setData(mRoomGroupBeanList: List<RoomGroupBean>, defaultRoomIds: List<Long>?) {
        // Groups with null or empty rooms are dropped first, so roomGroupCount counts only groups
        // that will show rows.
        val newRoomGroupList = ArrayList<RoomGroupBean>()
        mRoomGroupBeanList.forEach {
            if (it.rooms != null && it.rooms.isNotEmpty()) {
                newRoomGroupList.add(it)
            }
        }
        val roomGroupCount = newRoomGroupList.size
        mRoomGroupBeanList.forEach {
            if (it.rooms != null && it.rooms.isNotEmpty()) {
                val titleItemInfo = RoomChooseUIItem(RoomChooseUIItemType.ROOM_GROUP_ITEM_TYPE)
                titleItemInfo.roomGroupId = it.roomGroupId
                //分组大于1时才需要显示标记
                titleItemInfo.roomGroupTitle = if (it.roomGroupId.compareTo(0) > 0) {
                    it.roomGroupName
                } else if (roomGroupCount > 1) {
                    context.getString(R.string.room_no_tag_room_name)
                } else ""
                if (titleItemInfo.roomGroupTitle != "") {
                    mRoomChooseUIItemList.add(titleItemInfo)
                }
                it.rooms?.forEach { cRoom ->
                    val itemInfo = RoomChooseUIItem(RoomChooseUIItemType.ROOM_ITEM_TYPE)
                    itemInfo.roomTitle = cRoom.roomName
                    itemInfo.roomId = cRoom.roomId
                    mRoomChooseUIItemList.add(itemInfo)
                }
            }
        }
        //填充默认选项，主要用于roomId！=null且不为空
        if (defaultRoomIds != null && defaultRoomIds.isNotEmpty()) {
            mSelectRoomIdList.addAll(defaultRoomIds)
        }
        notifyDataSetChanged()
    }

    class RoomChooseViewHolder(itemView: DevRoomChooseItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvRoomName: TextView = itemView.tvRoomName
        val checkBox: CheckBoxWithAnim = itemView.checkBox
    }

    class RoomChooseTitleViewHolder constructor(itemView: DevRoomChooseTitleItemBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val tvTitle: TextView = itemView.tvTitle
    }

    /**
     * One row type serves both kinds. Room rows fill roomTitle and roomId, title rows fill
     * roomGroupTitle and roomGroupId, and unset fields stay empty or zero.
     */
    class RoomChooseUIItem constructor(itemType: RoomChooseUIItemType) {
        var roomTitle = ""
        var roomId = 0L
        var roomGroupTitle = ""
        var roomGroupId = 0L
        var cItemType = itemType
    }

    /**
     * The itemType values serve as the RecyclerView view types, so they must stay distinct.
     */
    enum class RoomChooseUIItemType(val itemType: Int) {
        ROOM_GROUP_ITEM_TYPE(0),
        ROOM_ITEM_TYPE(1),
    }
}
