package com.calverex.smart.camera.panelimpl.base.util

import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.camera.devicecontrol.bean.CameraUpgradeInfoBean

/** The camera's view of one firmware's upgrade information. */
fun UpgradeInfoBean.transform(): CameraUpgradeInfoBean =
    CameraUpgradeInfoBean.Builder()
        .lastUpgradeTime(lastUpgradeTime)
        .currentVersion(currentVersion)
        .version(version)
        .desc(desc)
        .firmwareDeployTime(firmwareDeployTime)
        .build()
        .also { it.setInfoBean(this) }
