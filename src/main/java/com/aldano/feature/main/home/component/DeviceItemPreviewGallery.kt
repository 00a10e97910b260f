/*
 * Builds a Compose preview that shows DeviceItem cards in a range of states, stacked on a
 * 360dp-wide light grey background. Six sample HDeviceBean values are built first. They are then
 * composed into eight cards inside the app theme, and two of those cards are made by copying a
 * sample and changing a few fields. Nothing here is wired to data or actions, and every callback
 * passed to a card is an empty lambda.
 */
package com.aldano.feature.main.home.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.aldano.core.designsystem.theme.AldaNoTheme
import com.aldano.core.model.ui.DeviceAbility
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HDisplayDp

/**
 * 디바이스 카드 컴포넌트 갤러리 미리보기
 */
@Preview(showBackground = true, backgroundColor = 0xFFF5F5F5, widthDp = 360)
@Composable
private fun DeviceItemPreviewGallery() {
    // The Column below reads these samples by index, so order matters: reordering or removing an
    // entry changes which card each devices[n] shows, and an index past 5 would throw. The samples
    // vary isOnline, isPoweredOn, ability and displayDps. The light-switch samples share switchKey
    // "switch_led", while the UNKNOWN-ability samples have an empty switchKey. Sample 2 is offline
    // yet powered on, and sample 4 is offline with no display values. HDisplayDp is built with
    // positional arguments, so their meaning follows its parameter order.
    val devices = listOf(
        // 0. 전등 스위치 - 켜짐
        HDeviceBean(
            id = "1",
            name = "거실 메인등",
            ability = DeviceAbility.LIGHT_SWITCH,
            isOnline = true,
            isPoweredOn = true,
            switchKey = "switch_led",
            displayDps = emptyList(),
            remark = "",
            exDps = null,
            roomName = "안방"
        ),
        // 1. 전등 스위치 - 꺼짐
        HDeviceBean(
            id = "2",
            name = "안방 침대등",
            ability = DeviceAbility.LIGHT_SWITCH,
            isOnline = true,
            isPoweredOn = false,
            switchKey = "switch_led",
            displayDps = emptyList(),
            remark = "",
            exDps = null,
            roomName = "안방"
        ),
        // 2. 전등 스위치 - 오프라인
        HDeviceBean(
            id = "3",
            name = "스마트 램프",
            ability = DeviceAbility.LIGHT_SWITCH,
            isOnline = false,
            isPoweredOn = true,
            switchKey = "switch_led",
            displayDps = emptyList(),
            remark = "",
            exDps = null,
            roomName = "거실"
        ),
        // 3. 공기질 센서 - 온라인
        HDeviceBean(
            id = "4",
            name = "실내 공기질 센서",
            ability = DeviceAbility.UNKNOWN,
            isOnline = true,
            isPoweredOn = false,
            switchKey = "",
            displayDps = listOf(
                HDisplayDp("현재습도", "60%", "%", "icon-hd", "1"),
                HDisplayDp("현재온도", "23.5°C", "°C", "icon-wd", "2"),
            ),
            remark = "",
            exDps = null,
            roomName = "거실"
        ),
        // 4. 공기질 센서 - 오프라인
        HDeviceBean(
            id = "5",
            name = "사무실 공기질 센서",
            ability = DeviceAbility.UNKNOWN,
            isOnline = false,
            isPoweredOn = false,
            switchKey = "",
            displayDps = emptyList(),
            remark = "",
            exDps = null,
            roomName = "안방"
        ),
        // 5. 센서 디바이스 (배터리)
        HDeviceBean(
            id = "6",
            name = "문/창 센서",
            ability = DeviceAbility.UNKNOWN,
            isOnline = true,
            isPoweredOn = false,
            switchKey = "",
            displayDps = listOf(
                HDisplayDp("배터리", "85%", "%", "icon-electric", "3")
            ),
            remark = "",
            exDps = null,
            roomName = "거실"
        )
    )

    // DeviceItem is composed inside AldaNoTheme so it picks up the design-system theme in the
    // preview.
    AldaNoTheme {
        // Stacks the cards full width with 12dp gaps, centered horizontally. Cards 0 to 5 show the
        // samples unchanged; only card 4 adds an onLongClick handler and only card 5 sets
        // isBatteryLow = true. Card 6 copies sample 3, keeping id "4" and its online state, sets
        // roomName to the same "거실" it already had, and replaces its two display values. Card 7
        // copies sample 0 with a new name and isGroup = true, so it keeps id "1", LIGHT_SWITCH and
        // the powered-on state.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 0. 전등 스위치 - 온
            DeviceItem(
                device = devices[0],
                onToggleClick = {},
                onDpValueChange = {}
            )

            // 1. 전등 스위치 - 오프
            DeviceItem(
                device = devices[1],
                onToggleClick = {},
                onDpValueChange = {}
            )

            // 2. 전등 스위치 - 오프라인
            DeviceItem(
                device = devices[2],
                onToggleClick = {},
                onDpValueChange = {}
            )

            // 3. 공기질 센서 - 온라인
            DeviceItem(
                device = devices[3],
                onToggleClick = {},
                onDpValueChange = {}
            )

            // 4. 공기질 센서 - 오프라인
            DeviceItem(
                device = devices[4],
                onToggleClick = {},
                onDpValueChange = {},
                onLongClick = {}
            )

            // 5. 센서 디바이스
            DeviceItem(
                device = devices[5],
                onToggleClick = {},
                onDpValueChange = {},
                isBatteryLow = true
            )

            // 6. 공기질 센서 - 습도/온도 표시
            DeviceItem(
                device = devices[3].copy(
                    roomName = "거실",
                    displayDps = listOf(
                        HDisplayDp("현재습도", "55%", "%", "icon-sd", "19"),
                        HDisplayDp("현재온도", "24.5°C", "°C", "icon-wd", "18"),
                    )
                ),
                onToggleClick = {},
                onDpValueChange = {}
            )

            // 7. 그룹 디바이스
            DeviceItem(
                device = devices[0].copy(name = "거실 조명 그룹"),
                onToggleClick = {},
                onDpValueChange = {},
                isGroup = true
            )
        }
    }
}
