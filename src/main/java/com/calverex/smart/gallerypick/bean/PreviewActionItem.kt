package com.calverex.smart.gallerypick.bean

import android.app.Activity

/** An action button of the image preview: its icon, title and what a tap on it does. */
class PreviewActionItem(
    var actionResId: Int? = null,
    var actionTitle: String? = null,
    var clickListener: OnItemClickListener? = null
) {
    interface OnItemClickListener {
        fun onActionItemClick(context: Activity, position: Int, photoInfo: PhotoInfo)
    }
}
