package com.calverex.smart.personal.core.api

/**
 * DIY模式
 *
 */
interface IPersonalDiyHomeCore {
    /**
     * 是否支持家庭模式
     */
    fun isSupportDiyHome(): Boolean

    /**
     * 是否是家庭拥有者
     */
    fun isHomeUser(): Boolean

    /**
     * 刷新家庭拥有者
     */
    fun updateHomeUser(isHomeUser: Boolean)

    /**
     * 是否购买过
     */
    fun isPaid(): Boolean

    /**
     * 刷新购买
     */
    fun updatePaid(isPaid: Boolean)

    /**
     * 获取diy信息
     */
    fun isDiyMode(): Boolean

    /**
     * 刷新房间卡片
     */
    fun updateRoomLightShortcut(isLightShortcut: Boolean)

    /**
     * 增加设备引导到商业模式
     */
    fun updateAddDeviceToHome(isAddDeviceToHome: Boolean)

    /**
     * 刷新DIY商业化开关
     */
    fun updateDiyHomeSwitch(isOpen: Boolean)

    /**
     * 是否显示DIY新品引导
     */
    fun updateHomeNewGuide(isShow: Boolean)

    /**
     * 是否展示DIYhome红点
     */
    fun isDiyHomeRedDotShow(): Boolean

    /**
     * DIYhome 红点 已读
     */
    fun readDiyHomeRedDot()

    /**
     * 获取家庭设备限制
     */
    fun getHomeDeviceLimit(): Map<String, String>?

    /**
     * 刷新家庭设备限制
     */
    fun updateHomeDeviceLimit(limit: Map<String, String>)


}
