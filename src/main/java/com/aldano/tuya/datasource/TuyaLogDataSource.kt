package com.aldano.tuya.datasource

/**
 * Tuya SDK 로그 추출을 위한 인터페이스
 */
interface TuyaLogDataSource {
    /**
     * Tuya SDK에서 로그 라인들을 가져옵니다.
     *
     * @return 로그 라인 리스트
     */
    suspend fun getLogLines(): List<String>
}
