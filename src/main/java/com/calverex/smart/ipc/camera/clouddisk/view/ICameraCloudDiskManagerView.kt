package com.calverex.smart.ipc.camera.clouddisk.view

/** The cloud disk's service page: its name, state (a string resource) and expiry date. */
interface ICameraCloudDiskManagerView {
    fun showCloudDiskService(serviceStatus: Int, serveName: String, expiredTime: String)

    fun showFailureCloudDisk()
}
