package com.calverex.smart.group.view

import java.util.HashSet

/**
 *    desc   : 家庭房间选择监听器
 */
interface IRoomSelectedListener {
    /**
     * 已经选择的房间
     */
    fun selectedRooms(selectedRooms: HashSet<Long>)
}
