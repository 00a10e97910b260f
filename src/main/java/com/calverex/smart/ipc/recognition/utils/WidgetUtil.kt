package com.calverex.smart.ipc.recognition.utils

import android.net.Uri
import android.text.TextUtils
import com.calverex.drawee.view.DecryptImageView
import com.calverex.imagepipeline.okhttp3.DecryptImageRequest
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder

/** Shows a person's face picture; an encrypted one is loaded with its key. */
object WidgetUtil {
    @JvmStatic
    fun setDecryptImage(item: FaceDetectItem, view: DecryptImageView) {
        val url = item.faceUrl
        if (TextUtils.isEmpty(url)) return
        val builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        val request = if (TextUtils.isEmpty(item.encryption)) builder.build()
        else DecryptImageRequest(builder, "AES", "AES/CBC/PKCS5Padding", item.encryption.toByteArray())
        view.controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(view.controller).build()
    }
}
