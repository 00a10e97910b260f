package com.calverex.smart.camera.audiomanager.network

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.camera.audiomanager.show.bean.AudioBean
import java.io.File

/** Uploads a recorded audio into a device's voice library of the cloud ("thing.m.ipc.audio.upload"). */
class UploadHelper(private val context: Context) {
    class AudioUploadParams(val file: File, val devId: String, val bizCode: String?, val name: String)

    class AudioBeanResult(val isSuccess: Boolean, val audioBean: AudioBean?)

    /** An upload's outcome as a panel hears it: the stored audio's address and id, or the error. */
    class AudioUploadData(val isSuccess: Boolean, val url: String?, val id: Int, val errMsg: String?, val errCode: Int)

    private val main = Handler(Looper.getMainLooper())
    @Volatile
    private var destroyed = false

    /** Results that come after this are dropped. */
    fun onDestroy() {
        destroyed = true
    }

    @JvmName("uploadForData")
    fun upload(params: AudioUploadParams, onProgress: (Int) -> Unit, onData: (AudioUploadData) -> Unit) {
        upload(params, onProgress, { result: AudioBeanResult ->
            if (!destroyed) {
                val bean = result.audioBean
                onData(AudioUploadData(result.isSuccess, bean?.url, (bean?.id ?: 0L).toInt(),
                    if (result.isSuccess) null else "upload failed", if (result.isSuccess) 0 else -1))
            }
        })
    }

    fun upload(params: AudioUploadParams, onProgress: (Int) -> Unit, onResult: (AudioBeanResult) -> Unit) {
        Thread {
            val api = ApiParams("thing.m.ipc.audio.upload", "1.0")
            api.putPostData("devId", params.devId)
            api.putPostData("bizCode", params.bizCode)
            api.putPostData("name", params.name)
            api.putPostData("path", params.file.absolutePath)
            Business().asyncRequest(api, AudioBean::class.java, object : Business.ResultListener<AudioBean> {
                override fun onFailure(response: BusinessResponse?, bean: AudioBean?, apiName: String?) {
                    main.post { if (!destroyed) onResult(AudioBeanResult(false, null)) }
                }

                override fun onSuccess(response: BusinessResponse?, bean: AudioBean?, apiName: String?) {
                    main.post {
                        if (!destroyed) {
                            onProgress(100)
                            onResult(AudioBeanResult(true, bean))
                        }
                    }
                }
            })
        }.start()
    }
}
