/*
 * Pairs an image upload and a video upload for one VideoBean, both built with the same context,
 * device id, bean and manager. startWork starts both tasks and then hands the bean's task id,
 * thumb URI, video URI, duration and size to the bean's callback. cancelTask flags both parts as
 * cancelled and then tears them down through onDestroy, which stops their work and deletes their
 * temporary files.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.bean.VideoBean
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl.ImageUploadImpl
import com.calverex.smart.rnplugin.trctimageencryptuploadmanager.video.impl.VideoUploadImpl

class FileCompose(private var context: ReactApplicationContext, val taskId: String, private val deviceId: String, private val videoBean: VideoBean, val manager: UploadVideoManager) {
    private var imageUploadImpl: ImageUploadImpl = ImageUploadImpl(context, deviceId, videoBean, manager)

    private var videoUploadImpl: VideoUploadImpl = VideoUploadImpl(context, deviceId, videoBean, manager)

    fun cancelTask() {
        imageUploadImpl.isCancel = true
        videoUploadImpl.isCancel = true
        this.onDestroy()
    }

    fun isCancel(): Boolean {
        // Reports cancelled only when both parts are flagged; cancelTask always sets the two flags
        // together.
        return imageUploadImpl.isCancel && videoUploadImpl.isCancel
    }

    fun onDestroy() {
        imageUploadImpl.onDestroy()
        videoUploadImpl.onDestroy()
        imageUploadImpl.deleteTempFile()
        videoUploadImpl.deleteTempFile()
    }

    fun startWork() {
        // If either part is flagged, the whole pair is skipped and the callback is not invoked.
        if (imageUploadImpl.isCancel || videoUploadImpl.isCancel){
            // 已被取消 进行下一个
            return
        }

        imageUploadImpl.startTask()
        videoUploadImpl.startTask()

        val params = Arguments.createMap().apply {
            putString("batchTaskId", videoBean.taskId)
            putString("videoThumbUri", videoBean.videoThumb.imageUri)
            putString("videoUri", videoBean.videoUri)
            putInt("duration", videoBean.duration)
            putInt("size", videoBean.size)
        }
        // The callback runs right after both startTask calls return.
        videoBean.callBack.invoke(params)
    }
}
