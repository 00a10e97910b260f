package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/**
 * How a product's pairing guide looks in each link mode: tips, icons, videos, buttons and help links.
 */
open class DeviceTypeConfigBean : Serializable {
    var apHelpUrl: String? = null
    var apStatusIconUrl: String? = null
    var apStatusTitle: String? = null
    var apTip: String? = null
    var apTipIconUrl: String? = null
    var apVideoUrl: String? = null
    var btHelpUrl: String? = null
    var btTip: String? = null
    var btTipIconUrl: String? = null
    var btVideoUrl: String? = null
    var ezHelpUrl: String? = null
    var ezStatusIconUrl: String? = null
    var ezStatusTitle: String? = null
    var ezTip: String? = null
    var ezTipIconUrl: String? = null
    var ezVideoUrl: String? = null
    var gprsHelpUrl: String? = null
    var gprsTip: String? = null
    var gprsTipIconUrl: String? = null
    var gprsVideoUrl: String? = null
    var guideConfirm: String? = null
    var guideNextStep: String? = null
    var guidePreStep: String? = null
    var guideTopTitle: String? = null
    var nbHelpUrl: String? = null
    var nbTip: String? = null
    var nbTipIconUrl: String? = null
    var nbVideoUrl: String? = null
    var qcHelpUrl: String? = null
    var qcTip: String? = null
    var qcTipIconUrl: String? = null
    var qcVideoUrl: String? = null
    var qccellularHelpUrl: String? = null
    var qccellularTip: String? = null
    var qccellularTipIconUrl: String? = null
    var qccellularVideoUrl: String? = null
    var qrHelpUrl: String? = null
    var qrTip: String? = null
    var qrTipIconUrl: String? = null
    var qrVideoUrl: String? = null
    var radioViewDetail: String? = null
    var routerHelpUrl: String? = null
    var routerTip: String? = null
    var routerTipIconUrl: String? = null
    var singleStepHelpTip: String? = null
    var sub433HelpUrl: String? = null
    var sub433Tip: String? = null
    var sub433TipIconUrl: String? = null
    var sub433VideoUrl: String? = null
    var thing4GGatewayHelpUrl: String? = null
    var thing4GGatewayTip: String? = null
    var thing4GGatewayTipIconUrl: String? = null
    var thing4GGatewayVideoUrl: String? = null
    var waTip: String? = null
    var waTipIconUrl: String? = null
    var wcHelpUrl: String? = null
    var wcTip: String? = null
    var wcTipIconUrl: String? = null
    var wcVideoUrl: String? = null
    var wifiIconUrl: String? = null
    var wifiTitle: String? = null
    var wifiContent: String = ""
    var zigsubHelpUrl: String? = null
    var zigsubTip: String? = null
    var zigsubTipIconUrl: String? = null
    var zigsubVideoUrl: String? = null
    var apAddBtText: String? = null
    var apTipConfirm: String? = null
    var btAddBtText: String? = null
    var ezAddBtText: String? = null
    var ezTipConfirm: String? = null
    var gprsAddBtText: String? = null
    var nbAddBtText: String? = null
    var qcAddBtText: String? = null
    var qcTipConfirm: String? = null
    var qccellularAddBtText: String? = null
    var qccellularTipConfirm: String? = null
    var qrAddBtText: String? = null
    var routerAddBtText: String? = null
    var wcAddBtText: String? = null
    var wcTipConfirm: String? = null
    var zigsubAddBtText: String? = null
    var sub433AddBtText: String? = null
    var bt_qrAddBtText: String? = null
    var thing4GGatewayAddBtText: String? = null
    var bt_qrTipIconUrl: String? = null
    var bt_qrTip: String? = null
    var bt_qrVideoUrl: String? = null
    var bt_qrHelpUrl: String? = null
}
