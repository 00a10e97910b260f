/*
 * Holds string keys for intent extras and screen results used by the device detail screens. It
 * also holds integer event codes that DeviceDetailLogRecorder maps to statistics event ids. Codes
 * 1 to 9 are consecutive. The header-related codes start at 16, and the later ones are derived
 * from it.
 */
package com.calverex.smart.device_detail.utils

import kotlin.jvm.JvmField

/**
 * EVENT_UNBIND, EVENT_PRODUCT_INSTRUCTION and EVENT_PRODUCT_INSTRUCTION_EXPOSURE work out to 17,
 * 18 and 19. DeviceDetailLogRecorder.handleLog has no case for them, so they reach its else
 * branch.
 */
object DeviceDetailConstant {

    /**
     * OTA升级状态
     */
    const val INTENT_KEY_OTA_UPGRADE_STATE = "ota_upgrade_state"
    /**
     * ota升级状态 升级完成
     */
    const val OTA_UPGRADE_FINISHED = 1002

    /**
     * More类型
     */
    val EXTRA_PANEL_MORE_TYPE = "extra_panel_more_type"

    /**
     * 设备的ID
     */
    val EXTRA_PANEL_DEV_ID = "extra_panel_dev_id"

    /**
     * 分组ID
     */
    val EXTRA_PANEL_GROUP_ID = "extra_panel_group_id"

    /**
     * 小程序ID
     */
    val EXTRA_MINI_APP_ID = "extra_miniApp_id"

    /**
     * 设备是否分组
     */
    val EXTRA_IS_GROUP = "extra_is_group"

    /**
     * 名称
     */
    val EXTRA_PANEL_NAME = "extra_panel_name"

    /**
     * 设备信息
     */
    val EXTRA_DATA = "extra_data"

    /**
     * 结果，标题发生改变
     */
    @JvmField
    var EXTRA_RESULT_CHANGE_TITLE = "extra_result_change_title"

    /**
     * 结果，是否需要退出界面
     */
    @JvmField
    var EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit"

    @JvmField
    var NOT_FINISH_BEFORE_ACTIVITY = "not finish before activity"

    /**
     * 设备信息获取失败
     */
    const val DATA_INFO_ERROR = "300000"

    /**
     * 数据处理 意见反馈
     */
    const val EVENT_FEEDBACK = 1

    /**
     * 数据处理 日常和自动化
     */
    const val EVENT_SCENE_AND_AUTOMATION = 2

    /**
     * 数据处理 创建群组
     */
    const val EVENT_CREATE_GROUP = 3

    /**
     * 数据处理 设备分享
     */
    const val EVENT_SHARE_DEVICE = 4

    /**
     * 数据处理 修改房间
     */
    const val EVENT_CHANGE_ROOM = 5

    /**
     * 数据处理 修改设备名字
     */
    const val EVENT_CHANGE_NAME = 6

    /**
     * 数据处理 通过设备图标库修改图标
     */
    const val EVENT_CHANGE_ICON_BY_LIBRARY = 7

    /**
     * 数据处理 通过其他方式修改图标
     */
    const val EVENT_CHANGE_ICON = 8

    /**
     * 数据处理 离线通知
     */
    const val EVENT_OFFLINE_NOTIFICATION = 9

    /**
     * 编辑头部设备信息
     */
    const val EVENT_EDIT_HEADER_INFO = 16

    /**
     * 解绑按钮
     */
    const val EVENT_UNBIND = EVENT_EDIT_HEADER_INFO + 1

    /**
     * 产品说明
     */
    const val EVENT_PRODUCT_INSTRUCTION = EVENT_EDIT_HEADER_INFO + 2

    /**
     * 产品说明曝光
     */
    const val EVENT_PRODUCT_INSTRUCTION_EXPOSURE = EVENT_EDIT_HEADER_INFO + 3
}
