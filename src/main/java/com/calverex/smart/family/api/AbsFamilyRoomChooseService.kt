package com.calverex.smart.family.api

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.api.service.MicroService

/**
 * The two overloads are told apart by callback type: RoomSelectCallback gives single choice,
 * RoomCheckCallback gives multiple choice.
 */
abstract class AbsFamilyRoomChooseService : MicroService() {

    /**
     * 展示选择房间弹窗，支持单选
     *
     * @param activity [FragmentActivity]
     * @param mustChoose 是否必须选择，默认 false
     * @param defaultRoomId 默认选中房间ID，可为空
     * @param callback 回调
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        mustChoose: Boolean? = false,
        defaultRoomId: Long? = null,
        callback: RoomSelectCallback
    )

    /**
     * 展示选房间弹窗，支持多选
     *
     * @param activity [FragmentActivity] 弹窗展示Activity
     * @param defaultRoomIds 默认选中房间ID集合，可为空
     * @param callback 回调
     */
    abstract fun showChooseRoomDialog(
        activity: FragmentActivity,
        defaultRoomIds: List<Long>? = null,
        callback: RoomCheckCallback
    )
}
