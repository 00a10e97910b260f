package com.calverex.smart.scene.construct.extension.iconstyledialog

/** Gets the icon style dialog's picks on confirm: page index to the value picked on that page. */
interface SceneSceneDialogChooseReturnListener {
    fun onChange(map: Map<Int, String>)
}
