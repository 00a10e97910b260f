package com.calverex.smart.activator.ui.kit.utils.fileprovider

import com.calverex.smart.activator.core.kit.bean.LinkModeStepBean
import com.calverex.smart.activator.core.kit.bean.SingleLeadBean

/**
 * What the reset-guide pages show for a link mode of the chosen product.
 */
interface ResetDataProvider {
    fun getBtnText(mode: Int): String

    fun getFullIconUrl(mode: Int): String

    fun getElectronicManualUrl(): String

    fun getFullDesc(mode: Int): String

    fun getVideoUrl(mode: Int): String

    fun getSingleLead(linkmode: Int): SingleLeadBean?

    fun getStepData(linkmode: Int): List<LinkModeStepBean>

    fun getOldH5Url(mode: Int): String

    fun isHasStepReset(mode: Int): Boolean

    fun isUseFullReset(mode: Int): Boolean

    fun isScanActiveShowNewGuideData(mode: Int): Boolean

    fun isShowFullPageElectronicManual(): Boolean

    fun isShowStepPageElectronicManual(): Boolean
}
