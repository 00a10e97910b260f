/*
 * Holds one diagnostic action with value equality, so bundles holding equal action lists compare
 * equal.
 */
package com.aldano.core.base.diag

/**
 * 진단 액션 1건 — [type] 태그 문자열, [level] 등급, [attributes] 속성 맵.
 */
class CameraDiagAction(
    val type: String,
    val level: CameraDiagLevel,
    val attributes: Map<String, Any>,
) {
    /**
     * Attributes compare by map content, so separately built maps with identical entries still
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraDiagAction) return false
        if (type != other.type) return false
        if (level != other.level) return false
        if (attributes != other.attributes) return false
        return true
    }

    /**
     * Combines the same three fields that equals checks, keeping hashes consistent with equality.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + level.hashCode()
        result = 31 * result + attributes.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraDiagAction(type=$type, level=$level, attributes=$attributes)"
    }
}
