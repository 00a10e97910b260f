/*
 * Maps each dashboard card kind to its string card ID, held in a mutable property that the
 * constructor sets for each constant.
 */
package com.calverex.smart.intelligence.api.bean

enum class CardType(var cardId: String) {
    ALL_CARD("ty_all_card"),

    //常用设备
    COMMON_CARD("ty_common_card"),

    //环境空间
    WEATHER_CARD("ty_health_space"),

    //低碳用能
    ENERGY_CARD("ty_low_carbon"),

    //特色服务
    FEATURES_CARD("ty_select_service"),

    //多路摄像头
    IPC_CARD("ty_multipath_video"),

    //家庭安防
    SECURITY_CARD("ty_intelligent_security"),

    //运动健康
    SPORT_HEALTH_CARD("ty_sports_health"),

    //动态网关
    GATEWAY_CARD("ty_dynamic_gateway"),

    //灯光情景
    LIGHT_SCENE_CARD("ty_lighting"),

    //桌面组件
    MINI_DPC_WIDGET("miniDPCWidget"),

}
