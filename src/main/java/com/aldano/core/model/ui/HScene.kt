package com.aldano.core.model.ui

/**
 * Leaving out the defaulted fields gives zero counts and order, added to home, and no deleted
 * entities.
 */
data class HScene(
    val id: String,
    val type: HSceneType,
    val displayColor: String,
    val name: String,
    val productCount: Int, //보여질 제품 아이템 갯수
    val actionCount: Int = 0, //보여질 동작 갯수 확인
    val isOnline: Boolean,
    val isAvailable: Boolean,
    val isEnabled: Boolean,
    val coverIcon: String,
    val imageSummaries: List<HImageSummary>,
    val isAddedToHome: Boolean = true, //홈에 추가된 씬 여부
    val hasDeletedEntities: Boolean = false,
    val displayOrder: Int = 0,
)
