package com.calverex.smart.activator.panel.search.lightning.model

import com.calverex.smart.activator.ui.kit.bean.DeviceScanConfigBean

/** A device on the bind page: what the search found, and whether it joined (null: still binding). */
class LightningBindUiBean(val bean: DeviceScanConfigBean, var success: Boolean? = null)
