package com.calverex.smart.family.roomwithtag.iview

import com.calverex.smart.family.bean.RoomGroupBean

/**
 * The room list page as its presenter drives it.
 */
interface IRoomsListManagementFragment {
    fun closePage()
    fun deleteRoomUpdate(id: Long)
    fun hideLoadingDialog()
    fun showErrorMsg(err: String)
    fun showLoadingDialog()
    fun updateData(data: List<RoomGroupBean>)
}
