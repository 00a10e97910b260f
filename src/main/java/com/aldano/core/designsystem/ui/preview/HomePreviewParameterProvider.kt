/*
 * Supplies Compose previews with one list of four HHomeBean samples. Only the first home is filled
 * in: two rooms, four devices and four scenes; the other three have every list empty. The four
 * devices repeat the first four samples of DevicePreviewParameterProvider, built again here rather
 * than shared. The scenes mix automation and manual types with different enable flags, and each
 * carries icon URLs and a trueDescList of image summaries. The getter wraps the homes in a
 * one-element sequence, so a preview using this provider renders once with all four homes.
 */
package com.aldano.core.designsystem.ui.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.aldano.core.model.ui.HDeviceBean
import com.aldano.core.model.ui.HHomeBean
import com.aldano.core.model.ui.HImageSummary
import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HRoomBean
import com.aldano.core.model.ui.HScene
import com.aldano.core.model.ui.HSceneType
import com.aldano.core.model.ui.HSwitchDp
import com.aldano.core.model.ui.HSwitchType

/**
 * Each element of values becomes one preview variant; this provider yields exactly one.
 */
class HomePreviewParameterProvider : PreviewParameterProvider<List<HHomeBean>> {

    /**
     * Every read rebuilds the devices and homes from scratch, so one preview cannot change data
     * another sees.
     */
    override val values: Sequence<List<HHomeBean>>
        get() {
            // HDeviceBean 샘플 데이터
            val switchDeviceFromServer = HDeviceBean(
                online = true,
                deviceId = "eb4cf9337dbcf3ccb99xce",
                name = "플러그 Mini",
                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/e7b5e1059c216ff37ab2320eb82c597d.png",
                productId = "cz",
                switchDp = HSwitchDp(type = HSwitchType.NORMAL, state = true, dpId = "1"),
                operableDps = emptyList()
            )

            // Offline, with no switchDp and no operable controls; its roomName matches home 1's
            // room with roomId 1L, so it is the sample that falls into that room by name.
            val switchDeviceFromNative = HDeviceBean(
                online = false,
                deviceId = "eb7d14a4gkhfdlwc",
                name = "Tapo Mini Plug",
                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/bay17289578568037AkA/18ced25fb3137f67b0d88013f949751b.png",
                productId = "qt",
                roomName = "테스트 방",
                operableDps = emptyList()
            )

            // Online with a switchDp that is off and three operableDps, two with switchValue true
            // and one false; no roomName is passed, like the first sample.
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

            // Longest device name in this home, with four operableDps; its roomName matches home
            // 1's room with roomId 2L.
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

            // Home 1 has two scenes of SCENE_TYPE_AUTOMATION with type 3, the second with
            // isConfigEnable, isExecuable and isEnable all false. It also has two of
            // SCENE_TYPE_MANUAL with types 1 and 3, so the Int type does not follow the enum one
            // to one. themeColor is hex without '#', while HImageSummary colour carries '#'.
            // trueDescList sizes run 3, 3, 2, 3. The unnamed emptyList() after shareDevice fills
            // the parameter in that position. Homes 2 to 4 share role, happenWeather and
            // isSnapshot values with home 1. Home 3's name equals room 1's name.
            return sequenceOf(
                listOf(
                    HHomeBean(
                        homeId = 1L,
                        name = "우리집",
                        role = true,
                        inviteName = "inviteName",
                        happenWeather = 1,
                        isSnapshot = 1,
                        gpsEntityList = listOf(
                            HRoomBean(
                                roomId = 1L,
                                name = "테스트 방"
                            ),
                            HRoomBean(
                                roomId = 2L,
                                name = "android"
                            ),
                        ),
                        shareDevice = listOf(
                            switchDeviceFromServer,
                            switchDeviceFromNative,
                            cameraDevice,
                            longNameCameraDevice
                        ),
                        emptyList(),
                        scenes = listOf(
                            HScene(
                                id = "NUKzakNcYfNFJRge",
                                sceneType = HSceneType.SCENE_TYPE_AUTOMATION,
                                themeColor = "7F4ACA",
                                name = "고급 레시피 테스트 1",
                                type = 3,
                                isConfigEnable = true,
                                isExecuable = true,
                                isEnable = true,
                                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/rule/glyphicons/position_60_new.png",
                                trueDescList = listOf(
                                    HImageSummary(
                                        imageUrl = "https://images.tuyaus.com/smart/rule/env/_new.png"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://images.tuyaus.com/smart/rule/app_default/ty_scene_arrow_new.png",
                                        colour = "#6E6E6E"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/d7b071b43314d5b9608e936e5f12ae11.png"
                                    )
                                )
                            ),
                            HScene(
                                id = "NUKzakNcYfNFJRgf",
                                sceneType = HSceneType.SCENE_TYPE_AUTOMATION,
                                themeColor = "23AFA9",
                                name = "고급 레시피  테스트 2",
                                type = 3,
                                isConfigEnable = false,
                                isExecuable = false,
                                isEnable = false,
                                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/rule/glyphicons/position_60_new.png",
                                trueDescList = listOf(
                                    HImageSummary(
                                        imageUrl = "https://images.tuyaus.com/smart/rule/env/_new.png"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://images.tuyaus.com/smart/rule/app_default/ty_scene_arrow_new.png",
                                        colour = "#6E6E6E"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/d7b071b43314d5b9608e936e5f12ae11.png"
                                    )
                                )
                            ),
                            HScene(
                                id = "NUKzakNcYfNFJRgg",
                                sceneType = HSceneType.SCENE_TYPE_MANUAL,
                                themeColor = "3C95CC",
                                name = "카메라 표시등 끄기",
                                type = 1,
                                isConfigEnable = true,
                                isExecuable = true,
                                isEnable = true,
                                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/rule/glyphicons/holiday_60_new.png",
                                trueDescList = listOf(
                                    HImageSummary(
                                        imageUrl = "https://images.tuyaus.com/smart/rule/app_default/ty_scene_arrow_new.png",
                                        colour = "#6E6E6E"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/d7b071b43314d5b9608e936e5f12ae11.png"
                                    )
                                )
                            ),
                            HScene(
                                id = "hDIVI1vjy94bzktg",
                                sceneType = HSceneType.SCENE_TYPE_MANUAL,
                                themeColor = "50657A",
                                name = "플러그 on/off 두번",
                                type = 3,
                                isConfigEnable = true,
                                isExecuable = true,
                                isEnable = true,
                                iconUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/rule/glyphicons/light_60_new.png",
                                trueDescList = listOf(
                                    HImageSummary(
                                        imageUrl = "https://images.tuyaus.com/smart/rule/app_default/ty_scene_arrow_new.png",
                                        colour = "#6E6E6E"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/e7b5e1059c216ff37ab2320eb82c597d.png"
                                    ),
                                    HImageSummary(
                                        imageUrl = "https://d1448c85ulz2o4.cdn5th.com/smart/icon/ay1533809247096g0Mi4/e7b5e1059c216ff37ab2320eb82c597d.png"
                                    )
                                )
                            )
                        )
                    ),
                    HHomeBean(
                        homeId = 2L, name = "FW test yo", role = true, inviteName = "inviteName",
                        happenWeather = 1, isSnapshot = 1,
                        gpsEntityList = emptyList(), shareDevice = emptyList(), emptyList(),
                        scenes = emptyList()
                    ),
                    HHomeBean(
                        homeId = 3L, name = "테스트 방", role = true, inviteName = "inviteName",
                        happenWeather = 1, isSnapshot = 1,
                        gpsEntityList = emptyList(), shareDevice = emptyList(), emptyList(),
                        scenes = emptyList()
                    ),
                    HHomeBean(
                        homeId = 4L, name = "지하102호", role = true, inviteName = "inviteName",
                        happenWeather = 1, isSnapshot = 1,
                        gpsEntityList = emptyList(), shareDevice = emptyList(), emptyList(),
                        scenes = emptyList()
                    )
                )
            )
        }
}
