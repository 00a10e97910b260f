package com.calverex.smart.family.roomwithtag.presenter

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.bean.TRoomBean
import com.calverex.smart.family.roomwithtag.iview.IRoomsListManagementFragment
import com.calverex.smart.family.roomwithtag.viewmodel.RoomManagerViewModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.RoomBean
import com.calverex.smart.home.sdk.callback.IThingRoomResultCallback
import com.calverex.smart.sdk.api.IResultCallback

/**
 * The room list page's work: loads the home's rooms (through the shared view model), adds rooms,
 * manages room tags and opens a room's settings.
 */
class RoomListManagementPresenter(
    owner: LifecycleOwner,
    private var view: IRoomsListManagementFragment?,
    private val viewModel: RoomManagerViewModel,
) {
    private val business = Business()

    /** The tags of the last loaded list, the untagged group included. */
    var roomTagList: List<RoomGroupBean> = emptyList()
        private set

    init {
        viewModel.roomGroups.observe(owner) { groups ->
            roomTagList = groups
            view?.hideLoadingDialog()
            view?.updateData(groups)
        }
        viewModel.error.observe(owner) { err ->
            if (err != null) {
                view?.hideLoadingDialog()
                view?.showErrorMsg(err)
            }
        }
    }

    /** Starts loading the rooms; the list arrives through updateData. */
    fun getRoomlist() {
        view?.showLoadingDialog()
        viewModel.getRoomList()
    }

    fun addRoom(name: String) {
        view?.showLoadingDialog()
        ThingHomeSdk.newHomeInstance(viewModel.homeId).addRoom(name, object : IThingRoomResultCallback {
            override fun onSuccess(bean: RoomBean) {
                viewModel.isRoomUpdate = true
                viewModel.getRoomList()
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                view?.hideLoadingDialog()
                view?.showErrorMsg(errorMsg.orEmpty())
            }
        })
    }

    /** Adds the room and binds it to the tag. */
    fun addRoom(tagId: Long, name: String) {
        view?.showLoadingDialog()
        ThingHomeSdk.newHomeInstance(viewModel.homeId).addRoom(name, object : IThingRoomResultCallback {
            override fun onSuccess(bean: RoomBean) {
                viewModel.isRoomUpdate = true
                tagRequest("m.life.room.group.bind", mapOf("roomGroupId" to tagId, "roomIds" to listOf(bean.roomId)))
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                view?.hideLoadingDialog()
                view?.showErrorMsg(errorMsg.orEmpty())
            }
        })
    }

    fun addRoomTag(name: String) {
        view?.showLoadingDialog()
        tagRequest("m.life.room.group.add", mapOf("name" to name))
    }

    fun removeRoomTag(id: Long) {
        view?.showLoadingDialog()
        tagRequest("m.life.room.group.remove", mapOf("roomGroupId" to id))
    }

    fun updateRoomTagName(id: Long, name: String) {
        view?.showLoadingDialog()
        tagRequest("m.life.room.group.name.update", mapOf("roomGroupId" to id, "name" to name))
    }

    fun deleteRoom(roomId: Long) {
        view?.showLoadingDialog()
        ThingHomeSdk.newHomeInstance(viewModel.homeId).removeRoom(roomId, object : IResultCallback {
            override fun onSuccess() {
                viewModel.isRoomDelete = true
                view?.hideLoadingDialog()
                view?.deleteRoomUpdate(roomId)
            }

            override fun onError(code: String?, error: String?) {
                view?.hideLoadingDialog()
                view?.showErrorMsg(error.orEmpty())
            }
        })
    }

    /**
     * Saves the order of the sort page: the rooms of the tags in [tags] order, then the rooms
     * without a tag, as the home's room order; the tags' order and rooms go to the cloud's room
     * groups when there are tags. The page closes once it is saved.
     */
    fun updateSortRoomListWithTag(tags: List<String>, sort: Map<String, MutableList<String>>) {
        view?.showLoadingDialog()
        val groups = tags + sort.keys.filter { it !in tags }
        val roomIds = groups.flatMap { sort[it].orEmpty() }.map { it.toLong() }
        ThingHomeSdk.newHomeInstance(viewModel.homeId).sortRoom(roomIds, object : IResultCallback {
            override fun onSuccess() {
                viewModel.isRoomUpdate = true
                if (tags.isEmpty()) {
                    viewModel.getRoomList()
                    view?.hideLoadingDialog()
                    view?.closePage()
                } else {
                    tagRequest("m.life.room.group.sort", mapOf("roomGroupIds" to tags, "roomGroupRooms" to sort.filterKeys { it in tags }))
                }
            }

            override fun onError(code: String?, error: String?) {
                view?.hideLoadingDialog()
                view?.showErrorMsg(error.orEmpty())
            }
        })
    }

    fun goToRoomSetting(context: Context?, roomId: Long) {
        val room = roomTagList.flatMap { it.rooms.orEmpty() }.firstOrNull { it.roomId == roomId } ?: return
        val bundle = Bundle()
        bundle.putSerializable("roomBean", TRoomBean(room.roomId, room.roomName))
        bundle.putLong("homeId", viewModel.homeId)
        bundle.putBoolean("isFamilyManagerPower", viewModel.familyBean?.isFamilyManagerPower ?: viewModel.isHomeAdmin)
        val builder = UrlBuilder(context, "room_setting")
        builder.params = bundle
        UrlRouter.execute(builder)
    }

    fun onDestroy() {
        business.onDestroy()
        view = null
    }

    /** A room tag change on the cloud, then the list is loaded again. */
    private fun tagRequest(api: String, data: Map<String, Any>) {
        val params = ApiParams(api, "1.0")
        params.setGid(viewModel.homeId)
        data.forEach { (key, value) -> params.putPostData(key, value) }
        business.asyncRequestBoolean(params, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                view?.hideLoadingDialog()
                view?.showErrorMsg(bizResponse?.errorMsg.orEmpty())
                viewModel.getRoomList()
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                viewModel.getRoomList()
                if (api == "m.life.room.group.sort") {
                    view?.hideLoadingDialog()
                    view?.closePage()
                }
            }
        })
    }
}
