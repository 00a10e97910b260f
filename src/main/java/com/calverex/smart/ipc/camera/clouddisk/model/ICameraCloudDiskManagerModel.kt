package com.calverex.smart.ipc.camera.clouddisk.model

interface ICameraCloudDiskManagerModel {
    fun getCloudDiskServiceStatus()

    fun getCloudStorageUrl(param: String)

    fun onDestroy()
}
