package com.calverex.smart.ipc.panelmore.contract

import android.graphics.Bitmap
import com.calverex.smart.ipc.panelmore.bean.CameraPolygonDetectionAreaBean

/**
 * The out-of-bounds area's screen as its presenter drives it.
 */
interface CameraOutOffBoundsSetContract {
    interface View {
        fun setRenderBitmap(bitmap: Bitmap)

        fun updateItems(items: List<CameraPolygonDetectionAreaBean>)

        fun finish()
    }
}
