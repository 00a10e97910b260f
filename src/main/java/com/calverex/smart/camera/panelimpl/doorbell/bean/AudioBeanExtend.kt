package com.calverex.smart.camera.panelimpl.doorbell.bean

import com.calverex.smart.ipc.panel.api.doorbell.bean.AudioBean

/** A reply audio of the cloud's play list as the call screen lists it. */
fun com.calverex.smart.camera.audiomanager.show.bean.AudioBean.transform(): AudioBean = AudioBean(id.toString(), name)
