package com.aldano.tuya.mapper

/**
 * 빠른실행 다이얼로그 행을 만들 때 사용하는 라벨 묶음.
 */
internal data class QuickRecipeStrings(
    val functionLabel: String,
    val turnOn: String,
    val turnOff: String,
    val recipeFallbackName: String,
    val recipeEnable: String,
    val recipeDisable: String,
)
