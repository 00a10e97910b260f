/*
 * Shows room groups as a reorderable outer list. Each tagged group becomes one row holding a
 * nested list of its rooms, and all untagged rooms go in a single footer row that sits last after
 * update. update fills the row list and a per-group room map, and binding lazily creates and
 * caches one DragRoomTextAdapter per group id. Row moves, drag finishes and deletions all end in
 * notifySortChanged, which reports the current tag order and the room ids of each group to the
 * listener. Once any of these has run, isMoved stays set and later update calls are ignored.
 */
package com.calverex.smart.family.roomwithtag.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.main.view.databinding.RoomSortWithNoTagItemBinding
import com.calverex.smart.family.main.view.databinding.RoomSortWithTagItemBinding
import com.calverex.smart.family.roomwithtag.iview.drag.ItemDragHelper
import com.calverex.smart.family.roomwithtag.iview.drag.OnItemDragListener

class RoomsDragSortAdapter(
    val context: Context,
    val mMenuRecyclerView: RecyclerView,
    val listener: RoomWithTagSortListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by moveDataItem and notifySortChanged and never cleared here, so after a reorder or a
     * deletion, update returns early and incoming data no longer overwrites the local order.
     */
    private var isMoved = false

    private val dataItemList = mutableListOf<RoomTagUIItem>() // 用于展示标签UI和非标签房间item
    /**
     * Holds the lists copied in update. They seed each nested adapter and are the fallback source
     * in notifySortChanged for groups whose adapter doesn't exist yet.
     */
    private val roomItemMap = mutableMapOf<String, List<RoomBean>>() //  key : group_id  value: 房间列表
    /**
     * Filled during binding and reused on rebind, so a group's nested adapter keeps its dragged
     * order across notifyDataSetChanged; only update clears it.
     */
    private val adapterData = mutableMapOf<String,DragRoomTextAdapter>() //  key : group_id  value: 各房间列表的adapter

    /**
     * getItemViewType returns these itemType values, and onCreateViewHolder compares against them
     * to pick the view holder.
     */
    enum class RoomSortUIItemType(val itemType:Int){
        TYPE_ROOM_IN_TAGS_ITEM_TYPE(0),
        TEXT_NO_TAGS_ITEM_TYPE(1)
    }

    /**
     * One outer row: a roomTagId above zero marks a tagged group, while the footer keeps 0 or the
     * untagged group's own id of zero or below.
     */
    class RoomTagUIItem(itemType: RoomSortUIItemType) {
        var cItemType = itemType
        var roomTagName = ""
        var roomTagId = 0L
        var roomNum = 0
    }


    private var isShowNoTagItem = false //是否显示”没有标签“item


    /**
     * rlTouvh is the tap area that moves its row to the top; mRcvList hosts the group's nested
     * room list.
     */
    class RoomWithTagItemViewHolder(itemView: RoomSortWithTagItemBinding) : RecyclerView.ViewHolder(itemView.root) {
        val rlTouvh: RelativeLayout = itemView.rlTouch
        val tvRoomTag: TextView = itemView.tvRoomTag
        val mRcvList: RecyclerView = itemView.mRcvList
    }

    class RoomNoTagFooterViewHolder(itemView:RoomSortWithNoTagItemBinding): RecyclerView.ViewHolder(itemView.root) {
        val tvNoTag: TextView = itemView.tvNoTag
        val mRcvList: RecyclerView = itemView.mRcvList
    }

    /**
     * Walks rows in display order. Tag ids above zero go into list in that order, and every row,
     * footer included, maps its id key to room ids, taken from the cached nested adapter if there
     * is one, else from roomItemMap. Example: rows A(5) with rooms 11 and 12, B(7) with none, and
     * footer(0) with 13 give list ["5","7"] and map {"5":["11","12"],"7":[],"0":["13"]}.
     */
    private fun notifySortChanged(){
        isMoved = true
        val map = mutableMapOf<String, MutableList<String>>()
        val list = mutableListOf<String>()
        dataItemList.forEach {
            val key = it.roomTagId.toString()
            if (it.roomTagId > 0){
                //收集标签id
                list.add(key)
            }
            Log.d("TAG", "onDragFinish all   :${key}," + it.roomTagName)
            val value = mutableListOf<String>()
            val adapter = adapterData[key]
            if (adapter != null) { //value 房间ID列表
                val listData = adapter.getDataList()
                if (listData != null) {
                    for (any in listData) {
                        // Only DragRoomItem entries contribute ids; other entries in the nested
                        // list are skipped.
                        if (any is DragRoomItem){
                            value.add(any.roomId.toString())
                            Log.d(
                                "TAG",
                                "onDragFinish adapterData each   :" + any.roomName
                            )
                        }
                    }
                }
            }else{ //adapter未初始化，直接从map拿数据
                roomItemMap[key]?.forEach {
                    if (it != null){
                        value.add(it.roomId.toString())
                        Log.d(
                            "TAG",
                            "onDragFinish roomItemMap each   :" + it.roomName
                        )
                    }

                }
            }
            map[key] = value
        }
        listener.onSortChanged(list,map)
    }



    /**
     * The type comes from the stored item rather than the position, so the footer keeps its layout
     * wherever it sits.
     */
    override fun getItemViewType(position: Int): Int {
        return dataItemList[position].cItemType.itemType
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE.itemType) {
            val inflaterRoomIn = RoomSortWithTagItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            RoomWithTagItemViewHolder(inflaterRoomIn)
        } else {
            val inflaterNo = RoomSortWithNoTagItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
            RoomNoTagFooterViewHolder(inflaterNo)
        }
    }
    /**
     * The type is read again here to cast holder to the class that onCreateViewHolder built for
     * it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemType = getItemViewType(position)
        if (itemType == RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE.itemType){
            onRoomWithTagItemViewHolder(holder as RoomWithTagItemViewHolder,  dataItemList[position],position)
        } else if (itemType == RoomSortUIItemType.TEXT_NO_TAGS_ITEM_TYPE.itemType){
            onRoomNoTagFooterViewHolder(holder as RoomNoTagFooterViewHolder,  dataItemList[position])
        }
    }


    override fun getItemCount(): Int {
        return dataItemList.size
    }

    /**
     * Each group with id above zero becomes a tagged row in input order, and a group with id zero
     * or below fills the single footer, with a later one overwriting an earlier one. Example: ids
     * 0, 5, 7 give rows [5, 7, footer 0], and the untagged label shows because there are three
     * groups. If no group has id zero or below, the footer still appears, with id 0 and an empty
     * list.
     */
    fun update(data: List<RoomGroupBean>) {
        if(isMoved){
            return
        }
        dataItemList.clear()
        roomItemMap.clear()
        // Dropping the cached adapters makes the next bind build new nested adapters from the
        // fresh lists.
        adapterData.clear()

        val itemRoomNoTag = RoomTagUIItem(RoomSortUIItemType.TEXT_NO_TAGS_ITEM_TYPE)
        itemRoomNoTag.let {
            // The untagged label shows only when more than one group arrives; with a single group
            // the footer shows just its list.
            isShowNoTagItem = data.size > 1
            data.forEach() {
                if (it.roomGroupId <= 0) { //无标签ID的房间数据
                    itemRoomNoTag.roomTagName = it.roomGroupName
                    itemRoomNoTag.roomTagId = it.roomGroupId
                    itemRoomNoTag.roomNum = it.rooms?.size ?: 0

                } else { //有标签ID的房间数据
                    var roomInTagUI = RoomTagUIItem(RoomSortUIItemType.TYPE_ROOM_IN_TAGS_ITEM_TYPE)
                   roomInTagUI.let { inTagUI ->
                       inTagUI.roomTagName = it.roomGroupName
                       inTagUI.roomTagId = it.roomGroupId
                       inTagUI.roomNum = it.rooms?.size ?: 0
                   }
                    dataItemList.add(roomInTagUI)
                }
                // toMutableList gives each group its own mutable list, which deleteRoomUpdate
                // relies on when it casts and removes from it.
                roomItemMap[it.roomGroupId.toString()] = it.rooms?.toMutableList() ?: mutableListOf()
            }
        }
        dataItemList.add(itemRoomNoTag)
        notifyDataSetChanged()
    }

    private var dragHelper: ItemDragHelper? = null

    /**
     * Each nested adapter receives the helper held at its creation, so this should be called
     * before rows bind; cached adapters keep whatever helper they got.
     */
    fun setDragHelper(drag: ItemDragHelper){
        dragHelper = drag
        dragHelper?.setOnItemDragListener(object : OnItemDragListener() {
            override fun onDragFinish(
                recyclerView: RecyclerView?,
                itemRecyclerPos: Int,
                itemPos: Int
            ) {
                super.onDragFinish(recyclerView, itemRecyclerPos, itemPos)
                Log.d(
                    "TAG", "onDragFinish  :" + String.format("拖动起始第%s个列表的第%s项 结束第%s个列表的第%s项 \n\n拖动数据:%s",
                        originalRecyclerPosition,
                        originalItemPosition,
                        itemRecyclerPos,
                        itemPos,
                        dragItemData
                        )
                )
                // Recomputes the whole order from the nested adapters' current lists once the drop
                // has finished.
                notifySortChanged()
            }
        })
    }

    /**
     * Marks the order as changed so update won't overwrite it; callers report the change
     * themselves, as the tap handler does.
     */
    fun moveDataItem(fromPosition: Int, toPosition: Int){
        isMoved = true
        val dataItem = dataItemList.removeAt(fromPosition) //将数据源移除
        dataItemList.add(toPosition, dataItem) //将移除数据放置到目标位置
        notifyDataSetChanged()
    }

    private fun onRoomWithTagItemViewHolder(
        holder :RoomWithTagItemViewHolder,
        item:RoomTagUIItem,
        position: Int
    ){
        holder.tvRoomTag.text = item.roomTagName
        // The first row is already at the top, so its move-to-top control is hidden. Any other row
        // moves to position 0 on tap, using the position captured at this bind.
        if (position == 0) {
            holder.rlTouvh.visibility = View.INVISIBLE
        } else {
            holder.rlTouvh.visibility = View.VISIBLE
            holder.rlTouvh.setOnClickListener {
                moveDataItem(position, 0)
                notifySortChanged()
            }
        }
        // A new LinearLayoutManager is set on every bind, while the adapter is reused from
        // adapterData when this group id already has one.
        holder.mRcvList.layoutManager = LinearLayoutManager(context)
        if (!adapterData.containsKey(item.roomTagId.toString())) {
            // The nested adapter is created and cached only when roomItemMap holds this group's
            // rooms; otherwise the row's list gets no adapter.
            val list = roomItemMap[item.roomTagId.toString()]
            holder.mRcvList.adapter = list?.let { roomList ->
                adapterData[item.roomTagId.toString()] = DragRoomTextAdapter(context, dragHelper, item.roomTagId,roomList,listener)
                adapterData[item.roomTagId.toString()]
            }
        } else {
            holder.mRcvList.adapter = adapterData[item.roomTagId.toString()]
        }
    }

    private fun onRoomNoTagFooterViewHolder(
        holder: RoomNoTagFooterViewHolder,
        item: RoomTagUIItem
    ){
        holder.tvNoTag.visibility = if (isShowNoTagItem) View.VISIBLE else View.GONE
        holder.mRcvList.layoutManager = LinearLayoutManager(context)
        // Unlike a tagged row, the footer always gets an adapter, falling back to an empty list
        // when no untagged group was supplied.
        if (!adapterData.containsKey(item.roomTagId.toString())) {
            val list = roomItemMap[item.roomTagId.toString()]
            adapterData[item.roomTagId.toString()] = DragRoomTextAdapter(context, dragHelper, item.roomTagId,list ?: mutableListOf(),listener)
            holder.mRcvList.adapter = adapterData[item.roomTagId.toString()]
        } else {
            holder.mRcvList.adapter = adapterData[item.roomTagId.toString()]
        }
    }


    /**
     * Removes the room with this id from every nested adapter list and roomItemMap list that holds
     * it, refreshing each changed nested adapter. It then reports the new order, which also sets
     * isMoved.
     */
    fun deleteRoomUpdate(id: Long) {
        dataItemList.forEach {
            val key = it.roomTagId.toString()
            Log.d("TAG", "deleteRoomUpdate all   :${key}," + it.roomTagName)
            adapterData[key]?.getDataList()?.let{
                val find = it.find { data -> (data as DragRoomItem).roomId == id }
                if (find != null) {
                    Log.d("TAG", "deleteRoomUpdate find" + (find as DragRoomItem).roomName)
                    it.remove(find)
                    adapterData[key]?.notifyDataSetChanged()
                }
            }
            roomItemMap[key]?.let {
                Log.d("TAG", "deleteRoomUpdate roomItemMap")
                val find = it.find { data -> data.roomId == id }
                if (find != null) {
                    (it as MutableCollection<RoomBean>).remove(find)
                }
            }
            notifyDataSetChanged()
        }
        notifySortChanged()
    }

}
