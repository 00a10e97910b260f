package com.calverex.smart.activator.search.result.room

import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.activator.search.result.bean.ThingDisplayActiveBean
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.stencil.base.activity.BaseActivity
import kotlinx.coroutines.launch

/**
 * Puts the sub-devices just added ("display_device_list") into the room the user picks from the
 * current home's rooms.
 */
class SubDeviceSelectRoomActivity : BaseActivity() {

    private val viewModel by viewModels<SubDeviceSelectRoomViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val roomList = RecyclerView(this).apply { layoutManager = LinearLayoutManager(this@SubDeviceSelectRoomActivity) }
        setContentView(roomList)
        @Suppress("UNCHECKED_CAST")
        val devIds = (intent.getSerializableExtra("display_device_list") as? List<ThingDisplayActiveBean>)
            ?.mapNotNull { it.successDevId }.orEmpty()
        lifecycleScope.launch {
            viewModel.getAllRoomLsit().collect { groups ->
                roomList.adapter = RoomAdapter(groups.orEmpty().flatMap { it.rooms }) { moveInto(it, devIds) }
            }
        }
        viewModel.getRoomList()
    }

    private fun moveInto(room: RoomBean, devIds: List<String>) {
        devIds.forEach { devId ->
            ThingHomeSdk.newRoomInstance(room.roomId).addDevice(devId, object : IResultCallback {
                override fun onError(code: String?, error: String?) = loge("add $devId to room ${room.roomId}: $code $error")
                override fun onSuccess() = Unit
            })
        }
        finish()
    }

    override fun getPageName(): String = SubDeviceSelectRoomActivity::class.java.simpleName

    private class RoomAdapter(private val rooms: List<RoomBean>, private val onPick: (RoomBean) -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).apply {
                text = rooms[position].roomName
                setOnClickListener { onPick(rooms[position]) }
            }
        }

        override fun getItemCount() = rooms.size
    }
}
