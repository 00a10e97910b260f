package com.calverex.smart.plugin.tuniutilsmanager.utils

import com.calverex.android.universal.base.TUNIResultUtil
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniutilsmanager.bean.FilePathBean
import com.calverex.smart.plugin.tuniutilsmanager.bean.ImageDownLoadBean

import java.io.File
import java.io.IOException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Writes the downloaded image into the manager's folder and answers the call with its path.
 */
class ImageDownLoadCallback(private val bean: ImageDownLoadBean, private val manager: ImageDownLoadManager) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        TUNIResultUtil.error(bean.fail, TUNIPluginError.NETWORK_REQUEST_ERROR, e.toString())
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!it.isSuccessful) {
                TUNIResultUtil.error(bean.fail, TUNIPluginError.NETWORK_REQUEST_ERROR, it.code.toString(), it.message)
                return
            }
            val name = it.request.url.pathSegments.lastOrNull { segment -> segment.isNotEmpty() }
                ?.let { segment -> File(segment).name }
                ?.takeIf { segment -> segment.isNotEmpty() && segment != "." && segment != ".." }
                ?: "${System.currentTimeMillis()}.jpg"
            try {
                val file = File(manager.parentDir, name)
                file.parentFile?.mkdirs()
                file.outputStream().use { out -> it.body!!.byteStream().copyTo(out) }
                TUNIResultUtil.success(bean.success, FilePathBean(file.absolutePath))
            } catch (e: IOException) {
                TUNIResultUtil.error(bean.fail, TUNIPluginError.BASEKIT_WRITE_FILE_ERROR, e.toString())
            }
        }
    }
}
