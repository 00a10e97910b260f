package com.calverex.smart.scene.construct.extension

/**
 * Implemented by the activity that hosts [SceneExtensionInfoFragment]: told when the settings
 * were confirmed with auto close requested, and asked to confirm a delete.
 */
interface CloseDialogCallback {
    fun callBack(isClose: Boolean, data: Any?)

    fun showDeleteDialog()
}
