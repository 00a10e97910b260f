package com.calverex.smart.ipc.camera.clouddisk.model

import com.calverex.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean

/** A camera's recording to the disk was switched: arg1 2 with the bean, 1 on failure. */
const val MSG_SET_CLOUD_DISK_PROPERTY = 30005

/** The loading indicator: arg1 1 shows it, 0 hides it. */
const val MSG_SHOW_LOADING = 30006

interface ICameraCloudDiskModel {
    fun getCloudDiskCapacity()

    fun getCloudDiskProperty()

    fun getCloudDiskServiceStatus()

    fun getCloudStorageUrl()

    fun setCloudDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean, openStatus: Boolean)

    fun onDestroy()
}
