package com.calverex.smart.gallerypick.bean

/** How an image preview opens: its action buttons, drag-to-close, zoom limit, dots and titles. */
class PreviewConfigBean(
    var actionItems: ArrayList<PreviewActionItem>? = null,
    var panToDismiss: Boolean = false,
    var maxZoomScale: Float = 3f,
    var showIndexIndicator: Boolean = true,
    var displayActionTitle: Boolean = false,
    var containActionItem: Boolean = false
)
