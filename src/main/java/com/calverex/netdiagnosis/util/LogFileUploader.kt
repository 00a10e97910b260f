/*
 * Sends a log file through the shared file uploader as raw binary, passing business type, file and
 * poll settings to the base class.
 */
package com.calverex.netdiagnosis.util

import androidx.annotation.Keep
import com.calverex.smart.file.uploader.impl.FileUploader
import java.io.File

/**
 * @title: LogFileUploader
 * @description: Log file uploader sending files as binary content
 */
@Keep
class LogFileUploader(
    bizType: String, file: File,
    private val imageDelayTime: Float = 2f,
    private val imagePollMaxCount: Int = 1
) : FileUploader(
    bizType,
    file,
    imageDelayTime,
    imagePollMaxCount
) {

    /**
     * Two-argument calls pick this constructor over the defaulted one, so they poll up to 5 times,
     * not 1.
     */
    constructor(bizType: String, file: File) : this(bizType, file, 2f, 5)

    override fun getContentType(): String {
        return "application/octet-stream"
    }

}
