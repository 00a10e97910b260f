/*
 * Turns platform audio device type codes, plus call, SCO and speakerphone flags, into short route
 * strings such as bt_a2dp, wired or speaker. typeToRoute is the shared mapping, and
 * pickCurrentRoute and resolveRoute each apply their own priority rules on top of it. None of
 * these functions reads or changes the audio system themselves; they only compute from their
 * arguments.
 */
package com.aldano.tuya.camdiag

import android.media.AudioDeviceInfo

/**
 * Pure audio-route decisions, kept apart from the SDK-bound caller.
 */
object CameraAudioRoute {

    /**
     * Picks the current route: A2DP outranks the first listed output; when [added], a
     * non-null [currentOutput] wins. An empty output list yields null (= "unknown").
     */
    fun pickCurrentRoute(
        added: Boolean,
        types: List<Int>,
        currentOutput: () -> String?,
    ): String? {
        if (types.isEmpty()) return null
        // Example: types [TYPE_BUILTIN_SPEAKER, TYPE_BLUETOOTH_A2DP] gives bt_a2dp even though the
        // speaker is listed first, while [TYPE_WIRED_HEADSET, TYPE_BUILTIN_SPEAKER] gives wired.
        val best = if (AudioDeviceInfo.TYPE_BLUETOOTH_A2DP in types) "bt_a2dp"
        else typeToRoute(types.first())
        // currentOutput is called only when added is true, and a null result falls back to best.
        return if (added) currentOutput() ?: best else best
    }

    /**
     * Category-priority reducer over the connected outputs: SCO wins, then
     * bt_a2dp > bt_le > wired > usb, else receiver during a call without speakerphone,
     * else speaker.
     */
    fun resolveRoute(
        outputTypes: Collection<Int>,
        scoOn: Boolean,
        speakerOn: Boolean,
        inCall: Boolean,
    ): String {
        // The SCO flag is checked before the list, so bt_hfp wins even when no SCO device appears
        // in outputTypes.
        if (scoOn) return "bt_hfp"
        // Collapsing to a set of categories makes order and duplicates in outputTypes irrelevant.
        // Types mapped to other, car, receiver, speaker or bt_hfp are never picked from the list,
        // so e.g. [TYPE_BUILTIN_EARPIECE] with inCall false still yields speaker.
        val routes = outputTypes.map(::typeToRoute).toSet()
        return listOf("bt_a2dp", "bt_le", "wired", "usb").firstOrNull { it in routes }
            ?: if (inCall && !speakerOn) "receiver" else "speaker"
    }

    /**
     * Maps a platform audio device type to a route category; anything else collapses
     * to `other`.
     */
    fun typeToRoute(type: Int): String = when (type) {
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_LINE_ANALOG, AudioDeviceInfo.TYPE_LINE_DIGITAL,
        AudioDeviceInfo.TYPE_AUX_LINE -> "wired"
        AudioDeviceInfo.TYPE_BLUETOOTH_A2DP -> "bt_a2dp"
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> "bt_hfp"
        AudioDeviceInfo.TYPE_BLE_HEADSET, AudioDeviceInfo.TYPE_BLE_SPEAKER,
        AudioDeviceInfo.TYPE_BLE_BROADCAST -> "bt_le"
        AudioDeviceInfo.TYPE_BUILTIN_EARPIECE -> "receiver"
        AudioDeviceInfo.TYPE_BUILTIN_SPEAKER, AudioDeviceInfo.TYPE_BUILTIN_SPEAKER_SAFE -> "speaker"
        AudioDeviceInfo.TYPE_BUS -> "car"
        AudioDeviceInfo.TYPE_USB_ACCESSORY, AudioDeviceInfo.TYPE_USB_DEVICE,
        AudioDeviceInfo.TYPE_USB_HEADSET -> "usb"
        else -> "other"
    }
}
