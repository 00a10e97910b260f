/*
 * Gathers log file paths from the log data source, zips them into a temporary file in the app
 * cache directory, and uploads that zip with an auth key fetched for the given uid, returning the
 * server's response. Progress is reported through onProgress in a fixed order: Collecting,
 * Compressing, Uploading(0f), then byte-fraction updates during transfer. Text files are scrubbed
 * as they are written into the zip, while binary files are copied byte for byte. The zip file is
 * removed when building it fails, and again after the upload attempt whether that attempt succeeds
 * or throws.
 */
package com.aldano.core.repository.impl

import android.content.Context
import com.aldano.core.model.applog.AppLogResponse
import com.aldano.core.model.applog.LogUploadProgress
import com.aldano.core.network.RestApiClient
import com.aldano.core.repository.AppLogRepository
import com.aldano.core.repository.log.LogScrubber
import com.aldano.tuya.datasource.TuyaLogDataSource
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.BufferedOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton

@Suppress("TooGenericExceptionThrown")
@Singleton
class AppLogRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val restApiClient: RestApiClient,
    private val tuyaLogDataSource: TuyaLogDataSource
) : AppLogRepository {

    override suspend fun upload(
        uid: String,
        appVersion: String?,
        deviceModel: String?,
        appOsVersion: String?,
        platform: String?,
        packageName: String?,
        onProgress: (LogUploadProgress) -> Unit
    ): AppLogResponse {
        onProgress(LogUploadProgress.Collecting)
        Timber.d("Log upload stage: collecting")
        val logPaths = tuyaLogDataSource.getLogLines()
        // Fails before any zip is created, so this path leaves nothing behind to clean up.
        if (logPaths.isEmpty()) {
            throw IllegalStateException("업로드할 로그가 없습니다.")
        }

        onProgress(LogUploadProgress.Compressing)
        Timber.d("Log upload stage: compressing (%d files)", logPaths.size)
        // Zipping reads and writes files, so it runs on the IO dispatcher instead of the caller's
        // context.
        val zippedFile = withContext(Dispatchers.IO) {
            zipLogs(logPaths)
        }

        // Everything after the zip exists sits inside this try, so an auth key failure or upload
        // failure still reaches the delete in finally.
        try {
            onProgress(LogUploadProgress.Uploading(0f))
            Timber.d("Log upload stage: uploading (zip=%d bytes)", zippedFile.length())
            // getOrThrow turns a failed Result into an exception that propagates out of upload to
            // the caller.
            val token = restApiClient.fetchAuthKey(uid).getOrThrow()
            return uploadAppLog(
                token,
                uid,
                zippedFile,
                appVersion,
                deviceModel,
                appOsVersion,
                platform,
                packageName
            ) { uploaded, total ->
                if (total > 0) {
                    // A total of zero or less is skipped to avoid dividing by zero; for example,
                    // 512 of 2048 bytes reports 0.25.
                    onProgress(LogUploadProgress.Uploading(uploaded.toFloat() / total.toFloat()))
                }
            }
        } finally {
            zippedFile.delete()
        }
    }

    private suspend fun uploadAppLog(
        apiKey: String,
        uid: String,
        file: File,
        appVersion: String?,
        deviceModel: String?,
        osVersion: String?,
        platform: String?,
        appId: String?,
        onProgress: ((uploaded: Long, total: Long) -> Unit)?
    ): AppLogResponse {
        return restApiClient.uploadAppLog(
            apiKey,
            uid,
            file,
            appVersion,
            deviceModel,
            osVersion,
            platform,
            appId,
            onProgress
        ).getOrThrow()
    }

    /**
     * 로그 파일을 [ZipOutputStream] 에 추가. 마스킹은 *텍스트 파일에만* 적용한다.
     *
     * 텍스트/바이너리 판별: 처음 8000바이트 안에서 zero-byte를 하나라도 발견하면 binary로 간주하고
     * 마스킹을 건너뛰고 원본 바이트 그대로 zip에 작성한다. 이렇게 하면 바이너리 덤프를
     * String 디코딩/재인코딩으로 손상시키지 않는다.
     *
     * 텍스트 파일은 [LogScrubber] 를 통과한 결과를 작성하므로 디스크의 로그 파일은 변경되지
     * 않는다 — zip 출력만 마스킹된다.
     */
    private fun appendFileToZip(file: File, zos: ZipOutputStream) {
        val rawBytes = file.readBytes()
        // take returns at most the first 8000 bytes, so a shorter file is checked in full, and an
        // empty file counts as text.
        val isBinary = rawBytes.take(BINARY_SNIFF_PREFIX_BYTES).any { it == 0.toByte() }
        if (isBinary) {
            zos.write(rawBytes)
            return
        }
        // The scrubbed copy is written to the zip only; the bytes on disk are left as read.
        val scrubbed = LogScrubber.scrub(String(rawBytes, Charsets.UTF_8))
        zos.write(scrubbed.toByteArray(Charsets.UTF_8))
    }

    private companion object {
        const val BINARY_SNIFF_PREFIX_BYTES = 8000
    }

    private fun zipLogs(logPaths: List<String>): File {
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // The name changes only once per second, because the timestamp goes down to seconds.
        val zipFile = File(context.cacheDir, "hejhome_logs_$timestamp.zip")

        try {
            // Entries are keyed by bare file name, so when two paths in different directories
            // share a name, only the first is zipped; ZipOutputStream rejects duplicate entry
            // names.
            val usedEntryNames = linkedSetOf<String>()
            ZipOutputStream(BufferedOutputStream(zipFile.outputStream())).use { zos ->
                for (path in logPaths) {
                    val file = File(path)
                    // Paths that no longer exist are skipped without a warning, so the zip can end
                    // up with no entries even though logPaths was not empty.
                    if (file.exists()) {
                        if (!usedEntryNames.add(file.name)) {
                            Timber.w("Skipping duplicate log entry: %s", path)
                            continue
                        }
                        zos.putNextEntry(ZipEntry(file.name))
                        appendFileToZip(file, zos)
                        zos.closeEntry()
                    }
                }
            }
        } catch (e: Exception) {
            // Removes the partly written zip before rethrowing, so a failed compression leaves no
            // file in the cache.
            zipFile.delete()
            throw e
        }
        return zipFile
    }
}
