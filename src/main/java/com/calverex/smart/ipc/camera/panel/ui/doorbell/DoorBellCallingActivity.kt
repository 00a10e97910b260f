package com.calverex.smart.ipc.camera.panel.ui.doorbell

import com.calverex.smart.ipc.camera.doorbellpanel.activity.DoorBellDirectCameraActivity

/**
 * The calling page of a "doorbell" message: the doorbell's call screen (ring, answer, reject,
 * talk), which reads the call's message type from the extras.
 */
class DoorBellCallingActivity : DoorBellDirectCameraActivity()
