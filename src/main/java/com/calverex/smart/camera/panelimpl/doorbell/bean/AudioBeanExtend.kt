package com.calverex.smart.camera.panelimpl.doorbell.bean

import com.calverex.smart.camera.audiomanager.show.bean.AudioInfoBean
import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean

/** A reply audio of the cloud's play list as the call screen lists it. */
fun AudioInfoBean.transform(): AudioBean = AudioBean(id, name)
