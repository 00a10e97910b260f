/*
 * Classifies activity class names by substring: isIpcPanel checks the package prefix, and
 * panelKind maps name segments to a kind label or null.
 */
package com.aldano.tuya.camdiag

// 카메라 패널 액티비티의 클래스명으로 패널 종류를 가립니다.

internal object CameraPanelActivities {
    fun isIpcPanel(className: String): Boolean =
        className.startsWith("com.calverex.smart.ipc.")

    fun panelKind(className: String): String? {
        // The first match wins, so a name containing both .rnpanel. and .panel. is rn.
        return when {
            ".rnpanel." in className -> "rn"
            ".playback." in className -> "playback"
            ".multi." in className -> "multi"
            ".panel." in className -> "native"
            "RemoteUnlock" in className -> null
            ".doorbellpanel." in className -> if ("PlayBack" in className) "playback" else "doorbell"
            ".tocopanel." in className -> "toco"
            else -> null
        }
    }
}
