package com.calverex.smart.rnplugin.trctscenepanelmanager.bean

/**
 * One run of a scene in the panel's log list.
 */
class SceneLog {
    var eventId: String? = null
    var ruleId: String? = null
    var ruleName: String? = null
    var ownerId: String? = null
    var uid: String? = null
    var execResult: Int = 0
    var execResultMsg: String? = null
    var failureCode: Int = 0
    var failureCause: String? = null
    var execTime: Long = 0
    var sceneType: Int = 0
}
