/*
 * Holds shared string keys for scene routing, router parameters, scene creation types and
 * extraProperty lookups, plus two helpers that test for and strip the "mini_" source prefix.
 */
package com.calverex.smart.scene.business.extensions

// Router command constants
const val DEVICE_CHOOSE_CONDITION = "conditionDevice"
const val STRUCT_CONDITION = "struct"
const val TIMER_CONDITION = "schedule"
const val ROUTER_EDIT_AUTOMATION = "editSmartScene"
const val ROUTER_EDIT_MANUAL = "editScene"
const val ROUTER_CREATE_AUTOMATION_WITH_CONDITION = "createAutoWithCondition"
const val ROUTER_LOG_EXECUTE_FAILURE = "executeFail"
const val ROUTER_LOG_LIST = "scene_log_list"
const val ROUTER_RECOMMEND_DETAIL = "recommend_smart_detail"
const val ROUTER_ADD_SCENE = "addScene"
const val ROUTER_ADD_SCENE_GUIDE = "thing_add_scene"
const val ROUTER_RN_EDIT = "createRNSceneTask"
const val ROUTER_CREATE_AUTOMATION = "createAuto"
const val ROUTER_CREATE_MANUAL = "createSmartScene"
const val ROUTER_CREATE_ZIGBEE_SCENE = "createScene"
const val ROUTER_CREATE_BIZ_SCENE = "createBizScene"
const val ROUTER_DEVICE_SCENES = "devManualAndSmart"
const val ROUTER_CREATE_BIZ_SCENE_2 = "createBizScene2"
const val ROUTER_CREATE_LOCAL_SCENE = "createScene_allDevices"

// Router parameter constants
const val DEVICE_ID = "devId"
const val GROUP_ID = "groupId"
const val EVENT_GLOBAL_USER = "global_user_event"
const val SMART_TYPE_SCENE = "scene"
const val SMART_TYPE_AUTO = "auto"
const val ARMED_ALARM = "alarm"
const val ARMED_SECURITY_CONDITION = "securityCondition"

// Scene type constants
const val CREATE_TYPE_ARMED = "armed"
const val CREATE_TYPE_DELAY = "delay"
const val CREATE_TYPE_DEVICE = "device"
const val CREATE_TYPE_REMIND = "remind"
const val CREATE_TYPE_SCENARIO_LIB = "scenarioLib"
const val CREATE_TYPE_BATCH_CONTROL = "batchControl"
const val CREATE_TYPE_AI_ACTION = "aiAction"
const val CREATE_TYPE_SMART = "smart"
/**
 * Same value as the executor that SceneAction.title matches for light trigger actions.
 */
const val CREATE_TYPE_RULE_LIGHT_TRIGGER = "ruleLightTrigger"



// Scene Company Operation Type
const val ENERGY = "mini_energy"

//mini program source, prefix with mini_
const val UNIFIED_MINIAPP_PREFIX = "mini_"

// extraProperty key for light scene
const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_SOURCE = "lightTrigger"
const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_ICON = "icon"
/**
 * SceneAction.title reads this key from extraProperty and uses it only when it is a non-empty
 * String.
 */
const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_TITLE = "title"
const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_SUBTITLE = "subtitle"
const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_ROOM = "roomID"

//extraProperty key for scenario lib
const val SCENARIO_LIB_EXTRA_PROPERTY_KEY_SCENE_ID = "sceneId"
const val SCENARIO_LIB_EXTRA_PROPERTY_KEY_TYPE = "lightLibraryType"

/**
 * Case-sensitive prefix test, so "MINI_energy" is not a mini-app source.
 */
fun isMiniAppSource(type: String): Boolean = type.startsWith(UNIFIED_MINIAPP_PREFIX)
/**
 * replace removes every "mini_" in the string, not only the leading one, and runs even without the
 * prefix; e.g. "energy" gives (false, "energy").
 */
fun miniAppSourceData(type: String): Pair<Boolean, String> = type.startsWith(UNIFIED_MINIAPP_PREFIX) to type.replace(UNIFIED_MINIAPP_PREFIX,"")//first is whether it is a mini program source ,second is minip name , eg: mini_energy -> energy
