/*
 * Brings the JS SDK framework files bundled in the offline package into the local framework
 * directory by overriding the hooks of AbsGZLOfflineSourceManager. The framework info JSON is
 * parsed once, lazily, from the offline root directory. That single parsed object serves three
 * purposes: it picks the destination directory, it is compared against the stored local framework
 * info, and it is saved back afterwards. Copying is put off while a framework download is in
 * progress.
 */
package com.zenlanex.smart.gzlminiapp.core.offline

import com.alibaba.fastjson.JSONReader
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo
import com.zenlanex.smart.gzlminiapp.core.bean.offline.GZLOfflineInfoBean
import com.zenlanex.smart.gzlminiapp.core.db.GZLStorageManager
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import java.io.File

class GZLOfflineJSSDKSource(
    offline: GZLOfflineInfoBean
) : AbsGZLOfflineSourceManager(offline) {
    /**
     * The infoPath is resolved against the offline root directory. The value is null if there is
     * no jssdk entry or infoPath, or if reading or parsing throws; such errors are logged, not
     * rethrown.
     */
    private val frameworkinfo: MiniAppFrameworkInfo? by lazy {
        try {
            offline.jssdk?.infoPath?.let {
                JSONReader(
                    File(GZLSandboxMiniApp.getInstance().offlineSandboxManager.offlineRootDir, it).reader()
                ).use { reader -> reader.readObject(MiniAppFrameworkInfo::class.java) }
            }
        } catch (e: Exception) {
            GZLLog.e(
                "AbsGZLOfflineSourceManager",
                "js sdk info read failed " + e.message
            )
            null
        }
    }

    // While the framework is still downloading, copy only once the download has finished
    @Throws(GZLOfflineException::class)
    override fun copySource() {
        // While a download is running, the base copy is handed to the download callback, which
        // ignores its argument. The early return stops a second copy from running now.
        if (GZLFrameworkManager.getDownloadStatus() == GZLFrameworkManager.DOWNLOAD_ING) {
            GZLFrameworkManager.setDownloadCallback { _ ->
                super.copySource()
            }
            return
        }
        super.copySource()
    }

    override fun sourceAssetsPath(): String {
        // This is empty when the offline bean has no jssdk entry or sourcePath.
        return offline.jssdk?.sourcePath ?: ""
    }

    override fun destPath(): String {
        // The directory is derived from the parsed framework info, which may be null. The path
        // falls back to an empty string.
        return GZLFrameworkManager.getLocalFrameworkDirPath(frameworkinfo) ?: ""
    }

    override fun shouldCopySource(): Boolean {
        // A copy is needed if no framework download has happened yet, or if the bundled
        // randomNumber is non-empty and differs from the stored one. For example, stored "a" with
        // bundled "b" gives true, while an empty bundled value leaves only the download check.
        if (GZLFrameworkManager.getDownloadStatus() == GZLFrameworkManager.DOWNLOAD_NOT
            || (!frameworkinfo?.randomNumber.isNullOrEmpty()
            && GZLStorageManager.getLocalFrameworkInfo()?.randomNumber != frameworkinfo?.randomNumber)
        ) {
            return true
        }
        return false
    }

    override fun updateInfo() {
        // The stored framework info may be set to null when parsing failed.
        GZLStorageManager.setLocalFrameworkInfo(frameworkinfo)
    }
}
