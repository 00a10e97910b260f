/*
 * Registers this class as the AbsCameraPanelUiService implementation and chooses which doorbell
 * screen class to open for a message type.
 */
package com.calverex.smart.ipc.camera.panel.ui.service

import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity
import com.calverex.smart.ipc.camera.panel.ui.doorbell.DoorBellCallingActivity
import com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPanelUiService")
class CameraPanelUiService : AbsCameraPanelUiService() {
    override fun getDoorbellActivityClass(msgType:String?): Class<*> {
        // Only the exact string "doorbell" selects the calling screen; null or any other type gets
        // the direct camera screen.
        return if (msgType == "doorbell") DoorBellCallingActivity::class.java else DoorBellDirectCameraActivity::class.java
    }
}
