/*
 * Reads the activator category currently held in ActivatorContext.targetActivatorCategory and
 * turns a config-mode integer into the reset-guide content for that mode: button text, icons,
 * descriptions, video and help URLs, and lead steps taken from the category's linkModes. No method
 * caches anything, so each call reads the shared category at that moment, and callers must set it
 * before asking. When the category, its display or a field is missing, most methods fall back to
 * EMPTY_STRING, an empty list, null or false. The Wi-Fi helpers scan linkModes for EZ and AP
 * entries.
 */
package com.calverex.smart.activator.ui.kit.utils.fileprovider

import android.text.TextUtils
import com.calverex.smart.activator.core.kit.bean.LinkModeBean
import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext

/**
 * @description The reset data provider for network-related device
 */
class NetworkResetDataProvider : ResetDataProvider {
    /**
     * Shared fallback value that the accessors below return when the category, display or field is
     * absent.
     */
    companion object {
        const val EMPTY_STRING = ""
    }

    /**
     * Returns a two-slot flag array in which slot 0 means some link mode is EZ and slot 1 means
     * some link mode is AP; repeated entries just set the same slot again, and a missing category
     * or linkModes leaves both false.
     */
    private fun containWifi(): Array<Boolean> {
        val isContainEz = false
        val isContainAP = false
        // arrayOf copies the two false values into a new array, so only the array's slots are set
        // below and the locals stay false.
        val booleans = arrayOf(isContainEz, isContainAP)
        ActivatorContext.targetActivatorCategory?.let { category ->
            category.linkModes?.forEach {
                if (it.linkMode == ConfigModeEnum.EZ.type) {
                    booleans[0] = true
                }
                if (it.linkMode == ConfigModeEnum.AP.type) {
                    booleans[1] = true
                }
            }
        }

        return booleans
    }

    /**
     * True only when the link modes include both EZ and AP, in any order.
     */
    fun containsEzAndAp(): Boolean {
        val booleans = containWifi()
        return booleans[0] && booleans[1]
    }

    /**
     * True when at least one link mode is EZ or AP.
     */
    fun containsEzOrAp(): Boolean {
        val booleans = containWifi()
        return booleans[0] || booleans[1]
    }

    /**
     * Because && binds tighter than ||, this reads as (two modes and both EZ and AP) or (one mode
     * that is EZ or AP); for example [EZ, AP] and [AP] give true, while [EZ, BT] and [EZ, EZ] give
     * false, since neither has both kinds.
     */
    fun onlySupportWifi(): Boolean {
        ActivatorContext.targetActivatorCategory?.linkModes?.takeIf {
            it.size == 2 && containsEzAndAp() || it.size == 1 && containsEzOrAp()
        }?.let {
            return true
        }
        return false
    }

    /**
     * For EZ, AP, QC, WN and QC_NO_WIFI a non-empty tip-confirm text replaces the add-button text;
     * for example, ezAddBtText "Next" with ezTipConfirm "Confirmed" yields "Confirmed". Other
     * listed modes use only their add-button text, and a mode with no branch, such as WA, keeps
     * EMPTY_STRING.
     */
    override fun getBtnText(mode: Int): String {
        var target = EMPTY_STRING
        ActivatorContext.targetActivatorCategory?.display?.let {
            when (mode) {
                ConfigModeEnum.EZ.type -> {
                    target = it.ezAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(it.ezTipConfirm)) {
                        target = it.ezTipConfirm ?: EMPTY_STRING
                    }
                }

                ConfigModeEnum.AP.type -> {
                    target = it.apAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(it.apTipConfirm)) {
                        target = it.apTipConfirm ?: EMPTY_STRING
                    }
                }

                ConfigModeEnum.ZIGSUB.type -> {
                    target = it.zigsubAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.QC.type -> {
                    target = it.qcAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(it.qcTipConfirm)) {
                        target = it.qcTipConfirm ?: EMPTY_STRING
                    }
                }

                ConfigModeEnum.NB.type -> {
                    target = it.nbAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.GPRS.type -> {
                    target = it.gprsAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.BT.type -> {
                    target = it.btAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.WN.type -> {
                    target = it.wcAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(it.wcTipConfirm)) {
                        target = it.wcTipConfirm ?: EMPTY_STRING
                    }
                }

                ConfigModeEnum.SUB433.type -> {
                    target = it.sub433AddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.QRCODE.type -> {
                    target = it.qrAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.QC_NO_WIFI.type -> {
                    target = it.qccellularAddBtText ?: EMPTY_STRING
                    if (!TextUtils.isEmpty(it.qccellularTipConfirm)) {
                        target = it.qccellularTipConfirm ?: EMPTY_STRING
                    }
                }

                ConfigModeEnum.ROUTER_BOARDBAND.type -> {
                    target = it.routerAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.BT_QRCODE.type -> {
                    target = it.bt_qrAddBtText ?: EMPTY_STRING
                }

                ConfigModeEnum.THING_4G_GW.type -> {
                    target = it.thing4GGatewayAddBtText ?: EMPTY_STRING
                }
            }
        }
        return target
    }

    /**
     * Maps each listed mode to its tip icon URL; an unmatched mode, a null field or a missing
     * display all fall through the elvis to EMPTY_STRING, so the result is never null.
     */
    override fun getFullIconUrl(mode: Int): String {
        return ActivatorContext.targetActivatorCategory?.display?.let { display ->
            when (mode) {
                ConfigModeEnum.EZ.type -> display.ezTipIconUrl
                ConfigModeEnum.AP.type -> display.apTipIconUrl
                ConfigModeEnum.ZIGSUB.type -> display.zigsubTipIconUrl
                ConfigModeEnum.QC.type -> display.qcTipIconUrl
                ConfigModeEnum.NB.type -> display.nbTipIconUrl
                ConfigModeEnum.GPRS.type -> display.gprsTipIconUrl
                ConfigModeEnum.BT.type -> display.btTipIconUrl
                ConfigModeEnum.WN.type -> display.wcTipIconUrl
                ConfigModeEnum.SUB433.type -> display.sub433TipIconUrl
                ConfigModeEnum.QRCODE.type -> display.qrTipIconUrl
                ConfigModeEnum.QC_NO_WIFI.type -> display.qccellularTipIconUrl
                ConfigModeEnum.WA.type -> display.waTipIconUrl
                ConfigModeEnum.ROUTER_BOARDBAND.type -> display.routerTipIconUrl
                ConfigModeEnum.BT_QRCODE.type -> display.bt_qrTipIconUrl
                ConfigModeEnum.THING_4G_GW.type -> display.thing4GGatewayTipIconUrl
                else -> null
            }
        } ?: EMPTY_STRING
    }

    /**
     * Only EZ and AP have status icons; the early return passes the field through as is, so a null
     * field comes back as null, while any other mode or a missing display gives EMPTY_STRING.
     */
    fun getStatusIconUrl(mode: Int): String? {
        ActivatorContext.targetActivatorCategory?.display?.let { display ->
            when (mode) {
                ConfigModeEnum.EZ.type -> return display.ezStatusIconUrl
                ConfigModeEnum.AP.type -> return display.apStatusIconUrl
            }
        }
        return EMPTY_STRING
    }

    /**
     * Unlike most accessors here, this returns null rather than EMPTY_STRING when the category,
     * display or URL is missing.
     */
    fun getWifiIconUrl(): String? {
        return ActivatorContext.targetActivatorCategory?.display?.wifiIconUrl
    }

    /**
     * Same EZ/AP-only shape as getStatusIconUrl: a matched mode returns its title field, which may
     * be null, and anything else returns EMPTY_STRING.
     */
    fun getStatusTitle(mode: Int): String? {
        ActivatorContext.targetActivatorCategory?.display?.let { display ->
            when (mode) {
                ConfigModeEnum.EZ.type -> return display.ezStatusTitle
                ConfigModeEnum.AP.type -> return display.apStatusTitle
            }
        }
        return EMPTY_STRING
    }

    override fun getElectronicManualUrl(): String {
        return ActivatorContext.targetActivatorCategory?.manualUrl ?: EMPTY_STRING
    }

    /**
     * Mode-to-description lookup; a null field or unmatched mode becomes EMPTY_STRING through the
     * trailing elvis.
     */
    override fun getFullDesc(mode: Int): String {
        return ActivatorContext.targetActivatorCategory?.display?.let { display ->
            when (mode) {
                ConfigModeEnum.EZ.type -> display.ezTip
                ConfigModeEnum.AP.type -> display.apTip
                ConfigModeEnum.ZIGSUB.type -> display.zigsubTip
                ConfigModeEnum.QC.type -> display.qcTip
                ConfigModeEnum.NB.type -> display.nbTip
                ConfigModeEnum.GPRS.type -> display.gprsTip
                ConfigModeEnum.BT.type -> display.btTip
                ConfigModeEnum.WN.type -> display.wcTip
                ConfigModeEnum.SUB433.type -> display.sub433Tip
                ConfigModeEnum.QRCODE.type -> display.qrTip
                ConfigModeEnum.QC_NO_WIFI.type -> display.qccellularTip
                ConfigModeEnum.WA.type -> display.waTip
                ConfigModeEnum.ROUTER_BOARDBAND.type -> display.routerTip
                ConfigModeEnum.BT_QRCODE.type -> display.bt_qrTip
                ConfigModeEnum.THING_4G_GW.type -> display.thing4GGatewayTip
                else -> null
            }
        } ?: EMPTY_STRING
    }

    /**
     * WA and ROUTER_BOARDBAND have no branch here, so they take the else path and end as
     * EMPTY_STRING.
     */
    override fun getVideoUrl(mode: Int): String {
        return ActivatorContext.targetActivatorCategory?.display?.let { display ->
            when (mode) {
                ConfigModeEnum.EZ.type -> display.ezVideoUrl
                ConfigModeEnum.AP.type -> display.apVideoUrl
                ConfigModeEnum.ZIGSUB.type -> display.zigsubVideoUrl
                ConfigModeEnum.QC.type -> display.qcVideoUrl
                ConfigModeEnum.NB.type -> display.nbVideoUrl
                ConfigModeEnum.GPRS.type -> display.gprsVideoUrl
                ConfigModeEnum.BT.type -> display.btVideoUrl
                ConfigModeEnum.WN.type -> display.wcVideoUrl
                ConfigModeEnum.SUB433.type -> display.sub433VideoUrl
                ConfigModeEnum.QRCODE.type -> display.qrVideoUrl
                ConfigModeEnum.QC_NO_WIFI.type -> display.qccellularVideoUrl
                ConfigModeEnum.BT_QRCODE.type -> display.bt_qrVideoUrl
                ConfigModeEnum.THING_4G_GW.type -> display.thing4GGatewayVideoUrl
                else -> null
            }
        } ?: EMPTY_STRING
    }

    /**
     * Walks linkModes in order and returns the singleLead of the first entry whose linkMode equals
     * the argument; later duplicates are never reached, and a match whose singleLead is null also
     * yields null.
     */
    override fun getSingleLead(linkmode: Int): SingleLeadBean? {
        ActivatorContext.targetActivatorCategory?.let { category ->
            category.linkModes?.let {
                for (linkMode: LinkModeBean in it) {
                    if (linkMode.linkMode == linkmode) {
                        return linkMode.singleLead
                    }
                }
            }
        }
        return null
    }

    /**
     * Same first-match search as getSingleLead, but returns that entry's leadList; no category, no
     * linkModes or no match gives an empty list.
     */
    override fun getStepData(linkmode: Int): List<LinkModeStepBean> {
        ActivatorContext.targetActivatorCategory?.let { category ->
            category.linkModes?.let {
                for (linkMode: LinkModeBean in it) {
                    if (linkMode.linkMode == linkmode) {
                        return linkMode.leadList
                    }
                }
            }
        }
        return emptyList()
    }

    /**
     * Here the when has its own else branch returning EMPTY_STRING, and a null help field still
     * becomes EMPTY_STRING through the outer elvis.
     */
    override fun getOldH5Url(mode: Int): String {
        return ActivatorContext.targetActivatorCategory?.display?.let { display ->
            when(mode) {
                ConfigModeEnum.EZ.type -> display.ezHelpUrl
                ConfigModeEnum.AP.type -> display.apHelpUrl
                ConfigModeEnum.ZIGSUB.type -> display.zigsubHelpUrl
                ConfigModeEnum.QC.type -> display.qcHelpUrl
                ConfigModeEnum.NB.type -> display.nbHelpUrl
                ConfigModeEnum.GPRS.type -> display.gprsHelpUrl
                ConfigModeEnum.BT.type -> display.btHelpUrl
                ConfigModeEnum.WN.type -> display.wcHelpUrl
                ConfigModeEnum.SUB433.type -> display.sub433HelpUrl
                ConfigModeEnum.QRCODE.type -> display.qrHelpUrl
                ConfigModeEnum.QC_NO_WIFI.type -> display.qccellularHelpUrl
                ConfigModeEnum.ROUTER_BOARDBAND.type -> display.routerHelpUrl
                ConfigModeEnum.BT_QRCODE.type -> display.bt_qrHelpUrl
                ConfigModeEnum.THING_4G_GW.type -> display.thing4GGatewayHelpUrl
                else -> EMPTY_STRING
            }
        } ?: EMPTY_STRING
    }

    /**
     * True only when a category is set and the first link mode matching the argument has a
     * non-empty lead list.
     */
    override fun isHasStepReset(mode: Int): Boolean {
        return ActivatorContext.targetActivatorCategory?.let {
            getStepData(mode).isNotEmpty()
        } ?: false
    }

    /**
     * Defaults to true when no category is set, which is the opposite default to isHasStepReset.
     * Otherwise it is true when the category's lead flag is off or the mode has no steps; for
     * example, isEnableLead true with two steps gives false.
     */
    override fun isUseFullReset(mode: Int): Boolean {
        return ActivatorContext.targetActivatorCategory?.let { category ->
            !category.isEnableLead||getStepData(mode).isEmpty()
        } ?: true
    }

    /**
     * Returns updatedTag from the first link mode matching the argument; no category, no linkModes
     * or no match gives false.
     */
    override fun isScanActiveShowNewGuideData(mode: Int): Boolean {
        return ActivatorContext.targetActivatorCategory?.let{category ->
            category.linkModes?.firstOrNull { it.linkMode == mode }
        }?.let {
            it.updatedTag
        } ?: false
    }

    /**
     * Uses bit 0 of manualType, but only when manualUrl is non-empty; for example, manualType 3 or
     * 1 gives true and 2 gives false.
     */
    override fun isShowFullPageElectronicManual(): Boolean {
        return ActivatorContext.targetActivatorCategory?.let { category ->
            if (category.manualUrl.isNullOrEmpty()) {
                // Returning null from the let sends control to the elvis, so an empty manual URL
                // always yields false whatever manualType holds.
                return@let null
            }
            (category.manualType and 1) == 1
        } ?: false
    }

    /**
     * Infix calls evaluate left to right, so this is (manualType shr 1) and 1, which tests bit 1;
     * for example, manualType 2 gives 1 and therefore true, and 1 gives 0 and therefore false.
     */
    override fun isShowStepPageElectronicManual(): Boolean {
        return ActivatorContext.targetActivatorCategory?.let { category ->
            if (category.manualUrl.isNullOrEmpty()) {
                return@let null
            }
            (category.manualType shr 1 and 1) == 1
        } ?: false
    }

}
