package com.calverex.smart.camera.skt.impl

import com.calverex.smart.camera.skt.impl.office.AsyncOffice
import com.calverex.smart.camera.skt.impl.office.SyncOffice

/**
 * A camera's two post offices: one runs its events one after another, the other as they come.
 */
internal class CameraInfo(devId: String) {
    val syncOffice: IPostOffice = SyncOffice(devId)
    val asyncOffice: IPostOffice = AsyncOffice(devId)
}
