package com.calverex.smart.scene.construct.detail

/**
 * Clicks on a row of the scene detail's condition or action list, by the row's adapter position.
 */
interface OnSceneDetailClickListener {
    fun onConditionClick(index: Int)

    fun onActionClick(index: Int)
}
