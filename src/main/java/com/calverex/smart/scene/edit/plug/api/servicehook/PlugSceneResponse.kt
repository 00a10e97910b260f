package com.calverex.smart.scene.edit.plug.api.servicehook

/**
 * What a plug-in answers when the app hands it a scene request: PROCESSED when it took the request
 * over, UNPROCESSED when the app's own handling goes on.
 */
class PlugSceneResponse<out T> private constructor(private val name: String) {

    override fun toString(): String = name

    companion object {
        @JvmField
        val PROCESSED: PlugSceneResponse<Nothing> = PlugSceneResponse("PROCESSED")

        @JvmField
        val UNPROCESSED: PlugSceneResponse<Nothing> = PlugSceneResponse("UNPROCESSED")
    }
}
