package com.calverex.smart.family.roomwithtag.iview

/**
 * One entry of a tag's options menu: its text, text colour, text size (px) and action.
 */
class TagManagerHubItem(
    val title: String,
    val textColor: Int,
    val textSize: Int,
    val action: () -> Unit,
)
