/*
 * Supplies Compose previews with one list of seven sample HDeviceBean values. The samples differ
 * in the fields that vary between devices: online flag, whether a switchDp is given, how many
 * operableDps there are, whether roomName is set, displayableDps and the BLE-only flag. The getter
 * builds every object again on each read and wraps the list in a one-element sequence. A preview
 * using this provider therefore renders once, with all seven devices together.
 */
package com.aldano.core.designsystem.ui.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HDisplayDp
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HSwitchType

/**
 * PreviewParameterProvider requires values as a Sequence; each element becomes one preview
 * variant.
 */
class DevicePreviewParameterProvider : PreviewParameterProvider<List<HDeviceBean>> {

    /**
     * Fresh bean instances are created on every access, so no state is shared between preview
     * renders.
     */
    override val values: Sequence<List<HDeviceBean>>
        get() {
            // Online device with a switchDp that is on (dpId "1") and no operable controls;
            // roomName is not passed, so the constructor default applies.
            val switchDeviceFromServer = HDeviceBean(
                online = true,
                deviceId = "eb4cf9337dbcf3ccb99xce",
                name = "플러그 Mini",
                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/e7b5e1059c216ff37ab2320eb82c597d.png",
                productId = "cz",
                switchDp = HSwitchDp(type = HSwitchType.NORMAL, state = true, dpId = "1"),
                operableDps = emptyList()
            )

            // Offline device with no switchDp argument and no operable controls; its roomName
            // equals the name of room 1 in HomePreviewParameterProvider's first home.
            val switchDeviceFromNative = HDeviceBean(
                online = false,
                deviceId = "eb7d14a4gkhfdlwc",
                name = "Tapo Mini Plug",
                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/bay17289578568037AkA/18ced25fb3137f67b0d88013f949751b.png",
                productId = "qt",
                roomName = "테스트 방",
                operableDps = emptyList()
            )

            // Online device with a switchDp that is off and three operableDps, two with
            // switchValue true and one false; the third argument of each HOperableDp is passed
            // positionally as null.
            val cameraDevice = HDeviceBean(
                online = true,
                deviceId = "eb69c8681181310b1a7w7s",
                name = "홈카메라 Pro+",
                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/21958eae729603753bc5f4dc1e95a142.png",
                productId = "sp",
                switchDp = HSwitchDp(type = HSwitchType.NORMAL, state = false, dpId = "105"),
                operableDps = listOf(
                    HOperableDp(displayName = "상태표시등", stringValue = "켜짐", null, switchValue = true, dpId = "105"),
                    HOperableDp(displayName = "모션 감지", stringValue = "켜짐", null, switchValue = true, dpId = "134"),
                    HOperableDp(displayName = "소리 감지", stringValue = "꺼짐", null, switchValue = false, dpId = "139")
                )
            )

            // Shares the camera sample's productId but has the longest name of the seven and four
            // operableDps, giving a sample for long-text layout; its roomName equals room 2's name
            // in the home preview.
            val longNameCameraDevice = HDeviceBean(
                online = true,
                deviceId = "ebe8ba01844ca4febcdtwo",
                name = "길이 테스트용 스마트 홈카메라 Egg Pro",
                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/c4c1f16bd47d3e2d7eb755fc45764ab5.png",
                productId = "sp",
                roomName = "android",
                switchDp = HSwitchDp(type = HSwitchType.NORMAL, state = false, dpId = "105"),
                operableDps = listOf(
                    HOperableDp(displayName = "상태표시등", stringValue = "켜짐", null, switchValue = true, dpId = "101"),
                    HOperableDp(displayName = "프라이빗 모드", stringValue = "꺼짐", null, switchValue = false, dpId = "105"),
                    HOperableDp(displayName = "모션 감지", stringValue = "켜짐", null, switchValue = true, dpId = "134"),
                    HOperableDp(displayName = "소리 감지", stringValue = "꺼짐", null, switchValue = false, dpId = "139")
                )
            )

            // Only sample with displayableDps: each of its two entries carries a displayValue with
            // the unit already appended plus the unit again in a separate field. iconUrl is empty
            // here.
            val displayableDevice = HDeviceBean(
                online = true,
                deviceId = "preview_thermohygrometer",
                name = "온습도계",
                iconUrl = "",
                productId = "wsdcg",
                roomName = "거실",
                operableDps = emptyList(),
                displayableDps = listOf(
                    HDisplayDp(
                        displayName = "현재습도",
                        displayValue = "55%",
                        unit = "%",
                        icon = "icon-sd",
                        dpCode = "19"
                    ),
                    HDisplayDp(
                        displayName = "현재온도",
                        displayValue = "24.5°C",
                        unit = "°C",
                        icon = "icon-wd",
                        dpCode = "18"
                    )
                )
            )

            // Has no switchDp, operableDps or displayableDps, so only its name, productId and room
            // separate it from the other samples.
            val groupDeviceMockSensor = HDeviceBean(
                online = true,
                deviceId = "preview_group_device", // 프리뷰용 가상 아이디
                name = "거실 조명 그룹",
                iconUrl = "",
                productId = "dj",
                roomName = "거실",
                operableDps = emptyList()
            )

            // Same shape as the group sample except that isBleOnly is set to true, the only sample
            // in this list that sets it.
            val bleOnlySwitchDeviceMock = HDeviceBean(
                online = true,
                deviceId = "preview_ble_only_device", // 프리뷰용 가상 아이디
                name = "스마트 센서",
                iconUrl = "",
                productId = "mcs",
                roomName = "거실",
                operableDps = emptyList(),
                isBleOnly = true // BLE 기기임을 명시
            )

            // The order of this list is the order in which previews receive the devices.
            return sequenceOf(
                listOf(
                    switchDeviceFromServer,
                    switchDeviceFromNative,
                    cameraDevice,
                    longNameCameraDevice,
                    displayableDevice,
                    groupDeviceMockSensor,
                    bleOnlySwitchDeviceMock
                )
            )
        }
}
