/*
 * Supplies two preview lambdas that render DeviceOperableDpBottomSheet with fixed sample data. One
 * has four entries and the other has six, so the sheet can be seen at both sizes.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import com.aldano.core.model.ui.HOperableDp

internal object ComposableSingletonsDeviceOperableDpBottomSheetPreviewKt {

    /**
     * Only the first entry passes true as its fourth argument. Each entry's last argument is a
     * distinct string, 101 to 104.
     */
    val previewLambdaFour: @Composable () -> Unit = {
        val listListOf = listOf(
            HOperableDp("상태표시등", "켜짐", "icon-dp_light2", true, "101"),
            HOperableDp("프라이빗", "꺼짐", "icon-dp_eye", false, "102"),
            HOperableDp("모션감지", "꺼짐", "icon-yundong", false, "103"),
            HOperableDp("소리감지", "꺼짐", "icon-gaodiyin", false, "104"),
        )
        DeviceOperableDpBottomSheet("preview_dev", listListOf, remember { mutableStateMapOf() }, {}, {})
    }

    /**
     * The map is wrapped in remember, so it keeps its contents across recompositions of this
     * preview. Both trailing callbacks are empty, so nothing the sheet reports is acted on.
     */
    val previewLambdaSix: @Composable () -> Unit = {
        val listListOf = listOf(
            HOperableDp("탭1", "꺼짐", "icon-dp_light2", false, "201"),
            HOperableDp("탭2", "꺼짐", "icon-dp_eye", false, "202"),
            HOperableDp("탭3", "꺼짐", "icon-yundong", false, "203"),
            HOperableDp("탭4", "꺼짐", "icon-gaodiyin", false, "204"),
            HOperableDp("탭5", "꺼짐", "icon-dp_power", false, "205"),
            HOperableDp("탭6", "꺼짐", "icon-dp_notice", false, "206"),
        )
        DeviceOperableDpBottomSheet("preview_dev", listListOf, remember { mutableStateMapOf() }, {}, {})
    }
}
