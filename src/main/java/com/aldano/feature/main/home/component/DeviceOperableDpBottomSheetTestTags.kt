package com.aldano.feature.main.home.component

/**
 * DeviceOperableDpBottomSheet 테스트 태그
 */
object DeviceOperableDpBottomSheetTestTags
