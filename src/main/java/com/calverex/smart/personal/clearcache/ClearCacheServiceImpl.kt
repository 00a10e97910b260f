/*
 * Clears app caches by deleting files under a lazily built list of cache directories, then asks
 * the mini-app and RN container clear-cache services to clear their own data. clearCache runs this
 * work on an IO thread and clearCacheSync runs it on the caller's thread; both do nothing for a
 * null context. Files whose path contains a panel pid or uiid from AbsPanelTabService are kept.
 * getCacheSize measures the same directory list that clearing walks.
 */
package com.calverex.smart.personal.clearcache

import android.content.Context
import android.os.Build
import android.os.Environment
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppClearCacheService
import com.calverex.smart.android.common.utils.FileUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.clearcache.api.ClearCacheService
import com.calverex.smart.panelapi.AbsRNContainerClearCacheService
import com.calverex.smart.rntab.api.AbsPanelTabService
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.stencil.utils.StorageUtil
import java.io.File

@ThingService("com.calverex.smart.clearcache.api.ClearCacheService")
class ClearCacheServiceImpl : ClearCacheService() {

    /**
     * Built by the first getCacheDir call that has a context and never rebuilt afterwards; reads
     * and writes happen under getCacheDir's lock.
     */
    private var mCacheDirList: MutableList<String>? = null

    /**
     * Recursively deletes files; files whose path contains any entry of [intercept] are kept.
     */
    @Throws(SecurityException::class)
    private fun deleteFile(file: File?, intercept: List<String>) {
        if (null != file && file.exists()) {
            if (file.isDirectory) {
                val children = file.listFiles()
                // An empty or unlistable directory is deleted itself, while a non-empty one only
                // has its children processed. A directory that had content therefore stays in
                // place even after all its files are gone.
                if (null == children || children.isEmpty()) {
                    FileUtil.deleteFileSafely(file)
                    return
                }
                children.forEach {
                    deleteFile(it, intercept)
                }
            } else {
                var isDelete = true
                // This is a plain substring match. For example, pid "abc" keeps both
                // /cache/h5/abc123/index.js and /cache/abc/x. With an empty intercept list, every
                // file is deleted.
                intercept.forEach {
                    if (file.absolutePath.contains(it)) {
                        isDelete = false
                    }
                }
                if (isDelete) {
                    FileUtil.deleteFileSafely(file)
                }
            }
        }
    }

    private fun doClearCache(context: Context?) {
        val pids: MutableList<String> = ArrayList()
        val tabService: AbsPanelTabService? = MicroServiceManager.getInstance()
            .findServiceByInterface(
                AbsPanelTabService::class.java.name
            )
        if (tabService != null) {
            val pidList = tabService.panelPids
            pids.addAll(pidList)
            val uiidList = tabService.panelUiids
            pids.addAll(uiidList)
        }
        val dirs = getCacheDir(context)
        // One exception stops the remaining directories from being processed, but the mini-app and
        // RN services below are still cleared.
        try {
            for (path in dirs) {
                deleteFile(File(path), pids)
            }
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }

        val clearCacheService = MicroContext.findServiceByInterface<AbsMiniAppClearCacheService?>(
            AbsMiniAppClearCacheService::class.java.name
        )
        clearCacheService?.clearCache()

        val rnClearCacheService =
            MicroContext.findServiceByInterface<AbsRNContainerClearCacheService?>(
                AbsRNContainerClearCacheService::class.java.name
            )
        rnClearCacheService?.clearCache()
    }

    @Synchronized
    private fun getCacheDir(context: Context?): MutableList<String> {
        // A null context returns a fresh empty list and leaves mCacheDirList unset, so a later
        // call with a context still builds the cached list.
        context ?: return mutableListOf()
        var mutableListOf = mCacheDirList
        if (mutableListOf == null) {
            mutableListOf = mutableListOf()
            mCacheDirList = mutableListOf
            mutableListOf.add(
                StorageUtil.getThingCacheDirectory() + File.separator + "h5"
            )
            mutableListOf.add(
                StorageUtil.getThingCacheDirectory() + File.separator +
                        "i18n"
            )
            mutableListOf.add(StorageUtil.getThingDeletableCacheDirectory())
            mutableListOf.add(
                StorageUtil.getInternalCacheDirectory(
                    context, null
                ).absolutePath + File.separator + "splash"
            )
            val externalFilesDir: String?
            externalFilesDir = if (Build.VERSION.SDK_INT >= 29 && !Environment.isExternalStorageLegacy()) {
                MicroContext.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.path.orEmpty()
            } else {
                Environment.getExternalStorageDirectory().absolutePath
            }
            mutableListOf.add("$externalFilesDir/Camera/Cache/")

            val clearCacheService =
                MicroContext.findServiceByInterface<AbsMiniAppClearCacheService?>(
                    AbsMiniAppClearCacheService::class.java.name
                )
            // Mini-app cache directories are added only once, when the list is first built,
            // alongside the fixed entries.
            clearCacheService?.cacheDir?.let { mutableListOf.addAll(it) }

        }
        return mutableListOf
    }

    override fun clearCache(context: Context?) {
        context?.let {
            // The work runs fire-and-forget, and no completion is reported to the caller.
            ThreadEnv.io().execute { doClearCache(it) }
        }
    }

    override fun clearCacheSync(context: Context?) {
        context?.let {
            doClearCache(it)
        }
    }

    override fun getCacheSize(context: Context?): String {
        val paths = getCacheDir(context)
        // A null context yields an empty path list, which is then sized as-is.
        return StorageUtil.getStorageSizeForM(paths)
    }

    companion object {
        const val TAG = "ClearCacheServiceImpl"
    }

}
