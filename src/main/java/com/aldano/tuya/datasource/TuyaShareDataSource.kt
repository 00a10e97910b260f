/*
 * Declares suspend operations for listing shared users, reading or renaming a share member by its
 * numeric id, and ending a device's sharing by device id.
 */
package com.aldano.tuya.datasource

import com.calverex.smart.home.sdk.bean.ShareReceivedUserDetailBean
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean

interface TuyaShareDataSource {
    suspend fun getSharedUsers(): List<SharedUserInfoBean>
    suspend fun getShareReceivedUserDetail(memberId: Long): ShareReceivedUserDetailBean?
    suspend fun renameShareMember(memberId: Long, name: String)
    suspend fun unshareDevice(devId: String)
}
