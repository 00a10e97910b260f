package com.aldano.core.repository

/**
 * 홈 초대 이벤트.
 */
data class HomeInvitationEvent(val homeId: Long, val homeName: String?)
