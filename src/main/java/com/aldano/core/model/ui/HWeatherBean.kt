package com.aldano.core.model.ui

/**
 * 날씨 표시에 필요한 데이터를 담는 UI 모델 클래스.
 */
data class HWeatherBean(
    val condition: String,
    val temp: String,
    val iconUrl: String, // 실외 날씨 이미지 URL
    val inIconUrl: String, // 실내 아이콘 URL
    val dashBoard: List<HDashBoardBean>,
    val mark: WeatherMark? = null,
    val conditionDetail: WeatherCondition? = null // 기상 상태 상세
)
