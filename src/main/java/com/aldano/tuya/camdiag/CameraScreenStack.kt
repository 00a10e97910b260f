/*
 * Mirrors open activities from oldest to newest, with camera, panel and message-center flags taken
 * from their class names. The queries read either the whole list or the trailing run of camera
 * screens.
 */
package com.aldano.tuya.camdiag

internal class CameraScreenStack {

    class Screen(
        val id: Int,
        val camera: Boolean,
        val panel: Boolean,
        val messageCenter: Boolean
    )

    private val screens = mutableListOf<Screen>()

    fun push(id: Int, className: String) {
        val isCameraScreen = CameraPanelActivities.isIpcPanel(className)
        screens.add(
            Screen(
                id = id,
                camera = isCameraScreen,
                panel = isCameraScreen && CameraPanelActivities.panelKind(className) != null,
                messageCenter = className.startsWith("com.calverex.smart.message.")
            )
        )
    }

    /** 스택에 카메라 패널 화면이 하나라도 있는지. */
    fun hasMessageCenter(): Boolean = screens.any { it.panel }

    /** 카메라 화면을 뺀 맨 위 화면이 메시지센터인지. */
    fun isTopPanel(): Boolean {
        // Camera screens are skipped; an empty or all-camera stack gives false.
        val top = screens.lastOrNull { !it.camera }
        return top != null && top.messageCenter
    }

    /** 맨 위에서부터 이어지는 카메라 화면이 이 화면 하나뿐인지. */
    fun isOnlyScreen(id: Int): Boolean {
        // True when the top screen has this id and is the only camera screen above a non-camera
        // one or the bottom of the stack.
        val tail = getNonCameraTail()
        return tail.size == 1 && tail[0].id == id
    }

    /**
     * True when the stack is empty or its top screen is not a camera screen.
     */
    fun isEmpty2(): Boolean = getNonCameraTail().isEmpty()

    /** id로 화면을 빼고, 그 화면이 카메라였는지 돌려준다. */
    fun popById(id: Int): Boolean {
        // An unknown id returns false, the same as a non-camera screen.
        val index = screens.indexOfFirst { it.id == id }
        if (index < 0) return false
        return screens.removeAt(index).camera
    }

    /** 스택 맨 위에서부터 이어지는 카메라 화면들. */
    private fun getNonCameraTail(): List<Screen> = screens.takeLastWhile { it.camera }

    companion object
}
