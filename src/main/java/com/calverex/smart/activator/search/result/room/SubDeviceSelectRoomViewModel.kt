/*
 * Holds the list of room groups for one home as a StateFlow. getRoomList first publishes a value
 * from the local cache. If the cache is empty, it publishes a single group built from the current
 * home's rooms instead. It then asks for the full list asynchronously: a successful result
 * replaces the published value, and an error republishes the local cache only if that cache is
 * non-empty. The home id is read from the family service at construction, and setHomeId must be
 * called before getRoomList to query another home.
 */
package com.calverex.smart.activator.search.result.room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.RoomBean
import com.calverex.smart.family.bean.RoomGroupBean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SubDeviceSelectRoomViewModel(application: Application) :
    AndroidViewModel(application) {

    /**
     * The initial null means nothing has been published yet, whereas an empty list means a load
     * ran but found no rooms.
     */
    private val _allRoomLsit = MutableStateFlow<List<RoomGroupBean>?>(null)

    /**
     * This is a var so setAllRoomLsit can swap it, and after a swap getAllRoomLsit returns the
     * replacement and no longer shows values written to the backing flow.
     */
    private var allRoomLsit: StateFlow<List<RoomGroupBean>?> = _allRoomLsit.asStateFlow()

    private var mAbsFamilyService =
        MicroContext.getServiceManager().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)

    /**
     * Read once here, and 0 when the service lookup returned null.
     */
    private var homeId: Long = mAbsFamilyService?.currentHomeId ?: 0

    // Fallback: wraps the current home's rooms into a single group
    private fun getCommonRooms(): ArrayList<RoomGroupBean> {

        val homeBean = mAbsFamilyService?.currentHomeBean

        return when {

            homeBean == null -> ArrayList()

            homeBean.rooms.isNullOrEmpty() -> ArrayList()

            else -> {

                val bean = RoomGroupBean()

                bean.rooms = ArrayList()

                for (bean1 in homeBean.rooms) {
                    // Each room keeps only its id and name, and the third argument is always 0.
                    val roomBean =
                        RoomBean(
                            bean1.roomId,
                            bean1.name,
                            0
                        )

                    bean.rooms.add(roomBean)
                }

                // For example, a home with rooms A and B yields one group holding two RoomBeans.
                arrayListOf(bean)
            }
        }
    }



    private fun getRoomListLocal(): List<RoomGroupBean> {

        return FamilyManagerCoreKit.getRoomTagUseCase().getAllRoomsListFromLocal(homeId)
    }

    fun getAllRoomLsit(): StateFlow<List<RoomGroupBean>?> = allRoomLsit

    fun getHomeId(): Long = homeId


    /**
     * The synchronous cache emission happens before the request, so observers see data at once and
     * may see it replaced when the callback arrives.
     */
    fun getRoomList(){

        getRoomListLocal().let {
            if(it.isNotEmpty()) {
                _allRoomLsit.value = roomGroupFilter(it)
            }else{
                _allRoomLsit.value = getCommonRooms()
            }
        }

        FamilyManagerCoreKit.getRoomTagUseCase().getAllRoomLists(
            homeId,
            object : IResponse<ArrayList<RoomGroupBean>> {
                override fun onSuccess(result: ArrayList<RoomGroupBean>) {
                    _allRoomLsit.value=roomGroupFilter(result)
                }

                // On error the home-based fallback is not used, so an empty cache leaves the
                // earlier value in place.
                override fun onError(errorCode: String?, errorMessage: String?) {

                    getRoomListLocal().let {
                        if(!it.isNullOrEmpty()){
                            _allRoomLsit.value = roomGroupFilter(it)
                        }
                    }
                }
            }
        )
    }



    // Keeps only the groups that contain rooms
    fun roomGroupFilter(groups: List<RoomGroupBean>): List<RoomGroupBean> {

        val list: MutableList<RoomGroupBean> = ArrayList()

        for (bean in groups) {
            // For example, groups with 2, 0 and 1 rooms yield two groups, keeping their order.
            if (bean.rooms.isNotEmpty()) {
                list.add(bean)
            }
        }

        return list
    }


    fun setAllRoomLsit(allRoomLsit: StateFlow<List<RoomGroupBean>?>) {
        this.allRoomLsit = allRoomLsit
    }

    /**
     * This does not reload, and only later getRoomList calls use the new id.
     */
    fun setHomeId(homeId: Long) {
        this.homeId = homeId
    }

}
