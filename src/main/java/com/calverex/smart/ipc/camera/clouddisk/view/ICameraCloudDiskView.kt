package com.calverex.smart.ipc.camera.clouddisk.view

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/** The cloud disk page: the service's state, its capacity and the cameras recording to it. */
interface ICameraCloudDiskView {
    fun showFailureCloudDisk()

    fun showUnOpenedCloudDisk()

    fun showActivationCloudDisk()

    fun showActivationCloudDiskCapacity(usedCapacity: String, capacity: String, serviceName: String, expireData: String)

    fun showExpiredCloudDisk()

    fun setDiskStatus(success: Boolean, diskSubIdPropertyBean: DiskSubIdPropertyBean)

    fun showActivationCloudDiskProperty(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>)

    fun showOverLimitDialog()

    fun showLoading()

    fun hideLoading()
}
