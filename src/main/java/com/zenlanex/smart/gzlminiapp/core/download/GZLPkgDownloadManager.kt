/*
 * Downloads a mini-app package archive, verifies its signature and unpacks it into a sandbox
 * resource directory, returning an error code instead of throwing. The Builder takes the download
 * URL, sign and random number from the MiniAppInfo section that matches the package type, and
 * rejects empty values. downloadPkg runs innerDownload, which fetches the archive into a temporary
 * directory and passes the returned path to check. check verifies before extracting, then deletes
 * the archive whatever the outcome.
 */
package com.zenlanex.smart.gzlminiapp.core.download

import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.CheckExtraUtils
import com.zenlanex.smart.gzlminiapp.core.constant.GZLConstants
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

/**
 * Function:包下载管理
 */
class GZLPkgDownloadManager private constructor(
    private val pkgType: ResourceDownloadType,
    private val miniAppInfo: MiniAppInfo,
    private val codeDownloadUrl: String,
    private val sign: String,
    private val randomNumber: String
) {

    /**
     * Returns OK, ERROR_PAC_VERIFY_FAIL or ERROR_PAC_UNZIP_FAIL. The sandbox resolves the
     * extraction directory from pkgType, miniAppInfo and randomNumber.
     */
    private fun check(absZipFilePath: String): Int {
        // 校验 & 解压
        val resourceDir = GZLSandboxMiniApp.getInstance()
            .getResourceDirByPkgType(pkgType, miniAppInfo, randomNumber)

        // 如果不是合法的文件，则为校验错误
        val code = if (!GZLMiniAppDownloader.isLegalEncrypt(
                miniAppInfo.miniProgramId,
                CheckInfo(randomNumber, sign, miniAppInfo.checkInfoVO.publicKey),
                absZipFilePath
            ) && !GZLMiniAppManager.isIsCloseVerifySign()
        ) {
            // A failed signature check only counts when verification is not switched off through
            // GZLMiniAppManager. With it off, an unverified archive still goes on to extraction.
            GZLConstants.ErrorCode.ERROR_PAC_VERIFY_FAIL
        } else if (GZLWrapper.unTargzFile(absZipFilePath, resourceDir)) {
            CheckExtraUtils.checkLog("check package success for $absZipFilePath")
            GZLConstants.ErrorCode.OK
        } else {
            GZLConstants.ErrorCode.ERROR_PAC_UNZIP_FAIL
        }

        // 无论结果如何，删除压缩包（不删除解压的目录）
        GZLFileUtils.deleteFile(absZipFilePath)
        return code
    }

    private fun innerDownload(): Int {
        // The version type, together with the mini-program id, picks the temporary download
        // directory.
        val versionType = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo)
        // The current time in milliseconds, with a leading space, is passed as the downloader's
        // third argument.
        val filePostUrl = " ${System.currentTimeMillis()}"
        // 存放资源文件的临时目录
        val tempDir = GZLSandboxMiniApp.getInstance()
            .getResourceTempDir(miniAppInfo.miniProgramId, versionType)
        CheckExtraUtils.checkLog("download " + miniAppInfo.miniProgramId + " tempDir " + tempDir)

        // 下载到临时目录
        val downloadImageSuccess: String? = try {
            // Any exception thrown by the download is logged and turned into null, so it surfaces
            // below as ERROR_PAC_DOWNLOAD_FAIL instead of propagating.
            GZLMiniAppDownloader.download(codeDownloadUrl, tempDir, filePostUrl)
        } catch (e: Exception) {
            CheckExtraUtils.checkLog("download failed: ${e.message}")
            null
        }
        CheckExtraUtils.checkLog("download success $downloadImageSuccess")
        // Both null and an empty string mean there is no archive to check.
        if (downloadImageSuccess.isNullOrEmpty()) return GZLConstants.ErrorCode.ERROR_PAC_DOWNLOAD_FAIL

        // The string returned by the downloader is used as the archive's absolute path for
        // verification, extraction and deletion.
        return check(downloadImageSuccess)
    }

    /**
     * Public entry point, which returns a GZLConstants.ErrorCode value.
     */
    fun downloadPkg(): Int {
        return innerDownload()
    }

    /**
     * pkgType defaults to MINIAPP. The fluent setters are internal, so only the same module can
     * configure a builder through them.
     */
    data class Builder(
        var miniAppInfo: MiniAppInfo? = null,
        var pkgType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
    ) {
        internal fun miniAppInfo(miniAppInfo: MiniAppInfo?) = apply { this.miniAppInfo = miniAppInfo }
        internal fun pkgType(pkgType: ResourceDownloadType) = apply { this.pkgType = pkgType }

        @Throws(RuntimeException::class)
        fun build(): GZLPkgDownloadManager {
            // miniProgramId and versionCode are required for every package type, even though only
            // the fields of the selected section go into the instance.
            if (miniAppInfo == null || miniAppInfo?.miniProgramId.isNullOrEmpty() || miniAppInfo?.versionCode.isNullOrEmpty()
            ) throw RuntimeException("params is empty")

            // Example: with pkgType WIDGET, the URL, sign and random number come from
            // widgetInfoVO. If widgetInfoVO is null, all three are null and the check below
            // throws. Any type not listed also yields three nulls.
            val (codeDownloadUrl, sign, randomNumber) = when (pkgType) {
                ResourceDownloadType.MINIAPP -> {
                    Triple(
                        miniAppInfo?.codeDownloadUrl,
                        miniAppInfo?.checkInfoVO?.sign,
                        miniAppInfo?.checkInfoVO?.randomNumber
                    )
                }

                ResourceDownloadType.FUNCTIONAL -> {
                    Triple(
                        miniAppInfo?.functionalInfoVO?.codeDownloadUrl,
                        miniAppInfo?.functionalInfoVO?.sign,
                        miniAppInfo?.functionalInfoVO?.randomNumber
                    )
                }

                ResourceDownloadType.WIDGET -> {
                    Triple(
                        miniAppInfo?.widgetInfoVO?.codeDownloadUrl,
                        miniAppInfo?.widgetInfoVO?.sign,
                        miniAppInfo?.widgetInfoVO?.randomNumber
                    )
                }

                else -> Triple(null, null, null)
            }

            // An empty or null value aborts the build, so the private constructor only receives
            // non-empty strings.
            if (codeDownloadUrl.isNullOrEmpty() || sign.isNullOrEmpty() || randomNumber.isNullOrEmpty())
                throw RuntimeException("params is empty")

            // The !! relies on the null check of miniAppInfo at the start of build.
            return GZLPkgDownloadManager(
                pkgType,
                miniAppInfo!!,
                codeDownloadUrl,
                sign,
                randomNumber
            )
        }
    }
}
