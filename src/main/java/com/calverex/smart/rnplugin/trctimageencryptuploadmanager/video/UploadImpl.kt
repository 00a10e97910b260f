/*
 * Base for encrypting one file, uploading it with a signed HTTP PUT, and then registering the
 * result with the server. upload reads the URL, keys and headers from a StorageSign and encrypts
 * the source with the local key. Subclasses record the encrypted file and build the request body,
 * and upload then enqueues the request. After a successful PUT, subclasses save the keys and URL,
 * and saveToServer posts metadata once both the video and thumbnail URLs are set. The failure
 * branches end in uploadFail and the success branch in uploadSuccess; each deletes the encrypted
 * files, sends an event and calls manager.finishWork.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.alibaba.fastjson.JSON
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.StorageSign
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EncryptUtils
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.EventHelper
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.utils.UploadHelper
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

abstract class UploadImpl(private val context: ReactApplicationContext, private var deviceId: String, private val videoBean: VideoBean, val manager: UploadVideoManager) {
    /**
     * The setter mirrors the flag into the VideoBean, which FileCompose shares between its image
     * and video parts, so saveToServer and uploadFail see a cancel made through either part.
     */
    var isCancel = false
        set(value) {
            field = value
            videoBean.isCancel = value
        }

    val business = UploadVideoBusiness()

    /**
     * Holds the enqueued request so onDestroy can cancel it while it is in flight.
     */
    private var newCall: Call? = null

    fun onDestroy() {
        business.onDestroy()
        newCall?.let {
            if (!it.isCanceled) {
                it.cancel()
            }
        }
        UploadHelper.deleteVideoThumbFile(context, videoBean.videoThumb.imageUri)
    }

    /**
     * 加密后的文件
     */
    abstract fun saveDestFile(file: File)

    abstract fun saveParams(localKey: String, cloudKey: String, url: String)

    abstract fun createRequestBody(contentType: MediaType?, file: File): RequestBody

    /**
     * 初始化任务
     */
    abstract fun startTask()

    /**
     * 删除临时文件
     */
    abstract fun deleteTempFile()

    /**
     * On a null fileDir this reports a failure and returns.
     */
    fun upload(fileDir: File?, originFile: File, sign: StorageSign) {
        // A missing output directory fails at once, before anything is encrypted or sent.
        if (fileDir == null) {
            uploadFail(videoBean)
            return
        }
        var url = ""
        var contentType = ""
        var xmsDate = ""
        var xmsBlobType = ""
        var date = ""
        var authorization = ""
        var cloudKey = ""
        var localKey = ""
        // A header absent from the map becomes an empty string. For example, with no Authorization
        // entry, authorization is "" and that header is skipped below.
        sign.let {
            url = it.url ?: ""
            cloudKey = it.headers["cloudKey"] as String? ?: ""
            localKey = it.headers["localKey"] as String? ?: ""
            contentType = it.headers["Content-Type"] as String? ?: ""
            xmsDate = it.headers["x-ms-date"] as String? ?: ""
            xmsBlobType = it.headers["x-ms-blob-type"] as String? ?: ""
            date = it.headers["Date"] as String? ?: ""
            authorization = it.headers["Authorization"] as String? ?: ""
        }

        // 加密
        val destFile = EncryptUtils.encryptFile(localKey, originFile, "${fileDir}${File.separator}${originFile.name}")
        // A null encrypted file also reports a failure.
        if (destFile == null) {
            uploadFail(videoBean)
            return
        }
        destFile?.let { dest ->
            saveDestFile(dest)
            // An empty or unparsable content type yields a null MediaType for the subclass.
            val requestBody = createRequestBody(contentType.toMediaTypeOrNull(), dest)
            val request = Request.Builder().url(url).put(requestBody).run {
                addHeader("Content-Type", contentType)
                addHeader("x-ms-date", xmsDate)
                addHeader("x-ms-blob-type", xmsBlobType)
                addHeader("Date", date)
                // The other four headers are added even when empty; Authorization is added only
                // when it has a value.
                if (!authorization.isNullOrEmpty()) {
                    addHeader("Authorization", authorization)
                }
                build()
            }
            val client = ThingSmartNetWork.newH1OkHttpClient()
            // The call is stored before enqueueing, so a later onDestroy can cancel it.
            newCall = client.newCall(request)
            newCall?.enqueue(object : okhttp3.Callback {
                override fun onFailure(call: Call, e: IOException) {
                    videoBean.error.errorMsg = "OSS-onFailure-${e.message}"
                    uploadFail(videoBean)
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful) {
                        // 成功调用后续操作
                        synchronized(videoBean) {
                            saveParams(localKey, cloudKey, url)
                            saveToServer()
                        }
                    } else {
                        // A non-success status records its code and message before reporting
                        // failure.
                        videoBean.error.errorCode = response.code.toString()
                        videoBean.error.errorMsg = "OSS-onResponse-${response.message}"
                        uploadFail(videoBean)
                    }
                }
            })
        }
    }

    fun uploadFail(videoBean: VideoBean) {
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)

        val event = EventHelper()
        // Event code 3 marks a cancelled bean and 2 any other failure.
        event.sendEvent(context, videoBean, if (videoBean.isCancel) 3 else 2)
        manager.finishWork()
    }

    fun uploadSuccess(videoBean: VideoBean) {
        UploadHelper.deleteFile(videoBean.videoThumb.destFile)
        UploadHelper.deleteFile(videoBean.destFile)

        val event = EventHelper()
        // Event code 0 marks success; like a failure, it also releases the manager through
        // finishWork.
        event.sendEvent(context, videoBean, 0)
        manager.finishWork()
    }

    /**
     * 保存
     */
    private fun saveToServer() {
        // While either URL is still empty, or the bean is cancelled, this returns with no event
        // and no finishWork call.
        if (videoBean.videoUrl.isNotEmpty() && videoBean.videoThumb.imageUrl.isNotEmpty() && !videoBean.isCancel) {
            val imagePramMap = HashMap<String, Any?>()
            imagePramMap["cloudKey"] = videoBean.videoThumb.cloudKey
            imagePramMap["localKey"] = videoBean.videoThumb.localKey
            // The thumbnail size is 0 when there is no thumbnail file.
            imagePramMap["size"] = videoBean.videoThumb.videoThumbFile?.length() ?: 0L
            val imageInfo: String = JSON.toJSONString(imagePramMap)

            val videoPramMap = HashMap<String, Any?>()
            videoPramMap["cloudKey"] = videoBean.cloudKey
            videoPramMap["localKey"] = videoBean.localKey
            videoPramMap["size"] = videoBean.size
            videoPramMap["duration"] = videoBean.duration
            // Width and height are nested as videoRange inside the video JSON.
            val videoRangeMap = HashMap<String, Any?>()
            videoRangeMap["width"] = videoBean.videoWidth
            videoRangeMap["height"] = videoBean.videoHeight
            videoPramMap["videoRange"] = videoRangeMap
            val videoInfo: String = JSON.toJSONString(videoPramMap)
            business.saveToServer(deviceId, videoBean.name, imageInfo, videoInfo, object : Business.ResultListener<String> {
                override fun onFailure(bizResponse: BusinessResponse?, businessResponse: String?, apiName: String?) {
                    if (bizResponse != null) {
                        videoBean.error = bizResponse
                    } else {
                        videoBean.error.errorCode = ""
                        videoBean.error.errorMsg = "interface (thing.m.photo.file.add)-onFailure"
                    }
                    uploadFail(videoBean)
                }

                override fun onSuccess(bizResponse: BusinessResponse?, businessResponse: String?, apiName: String?) {
                    // fileId is set only when a response object is present; success is reported
                    // either way.
                    if (bizResponse != null) {
                        videoBean.fileId = bizResponse.result.toLong()
                    }
                    uploadSuccess(videoBean)
                }
            })
        }
    }
}
