package com.calverex.smart.multimedia.qrcode.api.bean

import android.content.Context
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity

/**
 * One action below the scanner's viewfinder (album, torch, keyboard): its icon, its title and
 * what a tap does with the scanning screen.
 */
class ScanActionItem(
    val iconRes: Int,
    val titleRes: Int,
    val onClick: (Context, ScanActionItem) -> Unit
) {
    /** A title given by the caller, shown instead of [titleRes]. */
    var title: String? = null

    object Builder {
        /** Picks a picture from the album and decodes it. */
        @JvmStatic
        fun albumItem(): ScanActionItem =
            ScanActionItem(R.drawable.scan_action_album, R.string.scan_action_album) { context, _ ->
                (context as? BaseCaptureActivity)?.choosePic()
            }

        /** Switches the camera's torch. */
        @JvmStatic
        fun torchItem(): ScanActionItem =
            ScanActionItem(R.drawable.scan_action_torch, R.string.scan_action_torch) { context, _ ->
                (context as? BaseCaptureActivity)?.switchFlashLight()
            }

        /** Leaves the camera for typing the code; the caller says where that goes. */
        @JvmStatic
        fun keyboardItem(onClick: (Context, ScanActionItem) -> Unit): ScanActionItem =
            ScanActionItem(R.drawable.scan_action_keyboard, R.string.scan_action_keyboard, onClick)
    }
}
