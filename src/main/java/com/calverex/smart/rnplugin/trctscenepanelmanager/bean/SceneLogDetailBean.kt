package com.calverex.smart.rnplugin.trctscenepanelmanager.bean

/**
 * How one action of a scene run went, with its sub-details, for the panel's log detail.
 */
class SceneLogDetailBean {
    var actionId: String? = null
    var actionEntityId: String? = null
    var actionEntityName: String? = null
    var actionExecutor: String? = null
    var actionEntityUrl: String? = null
    var executeTime: Long = 0
    var errorCode: String? = null
    var execStatus: Int = 0
    var errorMsg: String? = null
    var detail: List<Detail>? = null

    class Detail {
        var detailId: String? = null
        var detailName: String? = null
        var status: Int? = null
        var code: String? = null
        var msg: String? = null
        var icon: String? = null
    }
}
