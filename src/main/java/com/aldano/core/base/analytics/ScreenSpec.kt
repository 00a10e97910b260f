package com.aldano.core.base.analytics

/**
 * 화면 식별 정보.
 *
 * @property name 화면 이름.
 * @property id 화면 식별자.
 * @property category 화면 분류 태그.
 * @property displayName 사용자 친화적 라벨. 지정하지 않으면 [name] 과 같다.
 */
data class ScreenSpec(
    val name: String,
    val id: String,
    val category: ScreenCategory,
    val displayName: String = name,
)
