/*
 * Copies the functional package of an offline mini program into its resource directory and saves
 * its info to storage, reusing the flow of GZLOfflineMiniProgram. The copy runs when no functional
 * record exists for appId, or when the program is offline-only and has the same non-empty
 * randomNumber as the stored record.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp

class GZLOfflineFunction(appId: String, offline: GZLOfflineInfoBean): GZLOfflineMiniProgram(appId, offline) {
    override fun sourceAssetsPath(): String {
       return offlineMiniProgram?.functional?.sourcePath?:""
    }

    override fun destPath(): String {
      // Without miniAppInfo the destination is empty, which makes the base copySource skip.
      return  GZLSandboxMiniApp.getInstance().getResourceDirByPkgType(ResourceDownloadType.FUNCTIONAL, miniAppInfo?:return "", miniAppInfo?.functionalInfoVO?.randomNumber?:"")
    }

    override fun updateInfo() {
        GZLStorageManager.saveMiniAppInfo(ResourceDownloadType.FUNCTIONAL, this.miniAppInfo)
    }

    override fun shouldCopySource(): Boolean {
        val dbInfo = GZLStorageManager.getMiniAppInfoWithoutVersion(ResourceDownloadType.FUNCTIONAL, appId)
        if(dbInfo == null){
            return true
        }

        // 仅离线加载且随机数与本地记录相同时重新拷贝
        if( true == offlineMiniProgram?.isOnlyLoadOffline &&
            (!miniAppInfo?.functionalInfoVO?.randomNumber.isNullOrEmpty()) &&
            miniAppInfo?.functionalInfoVO?.randomNumber == dbInfo.functionalInfoVO?.randomNumber){
            return true
        }

        return false
    }
}
