/*
 * Declares the image preview view and presenter interfaces: storage permission checking and
 * picture download.
 */
package com.calverex.smart.gallery.preview.contract

import android.content.Context

object ImagePreviewContract {
    interface View {

    }

    interface Presenter {

        fun checkSelfPermission(context: Context): Boolean

        fun downloadPicture(url: String)
    }
}
