package com.aldano.feature.setting.laboratory.logcat

/**
 * 포맷된 logcat 출력의 한 줄.
 * 예: `06-19 12:34:56.789 12345 67890 D Tuya/Geo: registered fence`
 */
data class LogLine(
    val id: Long = 0,
    val timestamp: String,
    val level: Char,
    val tag: String,
    val message: String,
) {

    companion object {
        /**
         * Groups: timestamp, level, tag up to the first colon, then message; both numbers after
         * the timestamp are dropped.
         */
        private val linePattern = Regex("""^(\d{2}-\d{2}\s+\d{2}:\d{2}:\d{2}\.\d{3})\s+\d+\s+\d+\s+([VDIWEF])\s+([^:]+):\s?(.*)$""")

        /** 매칭되는 포맷 라인이면 [LogLine], 아니면 null(예: `--------- beginning of ...`). */
        fun parse(raw: String): LogLine? {
            val m = linePattern.matchEntire(raw) ?: return null
            // id keeps its default 0 here.
            return LogLine(
                timestamp = m.groupValues[1],
                level = m.groupValues[2].first(),
                tag = m.groupValues[3].trim(),
                message = m.groupValues[4],
            )
        }
    }
}
