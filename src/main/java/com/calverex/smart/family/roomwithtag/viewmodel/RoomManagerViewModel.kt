package com.calverex.smart.family.roomwithtag.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback

/**
 * State shared by the room manager's pages: the home (its id, the family passed in, whether the
 * user administers it), its rooms grouped by tag, and whether a room changed on the way.
 */
class RoomManagerViewModel : ViewModel() {
    var familyBean: FamilyBean? = null
        private set

    /** The home whose rooms are managed; the current home until a page sets another. */
    var homeId: Long = MicroContext.findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
        ?.currentHomeId ?: 0L

    var isHomeAdmin: Boolean = false
        private set

    var isRoomUpdate: Boolean = false

    var isRoomDelete: Boolean = false

    val roomGroups = MutableLiveData<List<RoomGroupBean>>()
    val error = MutableLiveData<String?>()

    fun setFamilyBean(bean: FamilyBean?) {
        familyBean = bean
        if (bean != null && bean.homeId > 0) homeId = bean.homeId
    }

    /**
     * Loads the home's rooms; the rooms without a tag form the group with the empty name.
     */
    fun getRoomList() {
        ThingHomeSdk.newHomeInstance(homeId).getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                isHomeAdmin = bean.isAdmin
                val rooms = bean.rooms.map { RoomBean(it.roomId, it.name, it.deviceList?.size ?: 0) }
                roomGroups.postValue(listOf(RoomGroupBean(0L, "", rooms.toMutableList())))
            }

            override fun onError(errorCode: String?, errorMsg: String?) {
                error.postValue(errorMsg)
            }
        })
    }
}
