package com.calverex.smart.scene.model.condition

import java.io.Serializable

/**
 * One offered condition: its entity type and sub id, its name and icon, the enum values it may
 * take (each a [value, name] pair), its comparison operators as a JSON array, and for a value
 * condition its range.
 */
data class ConditionItemDetail(
    var entityType: Int = 0,
    var entitySubId: String? = null,
    var entityName: String? = null,
    var newIcon: String? = null,
    var valueRangeJson: List<List<Any>>? = null,
    var operators: String? = null,
    var property: ConditionProperty? = null
) : Serializable

/** The wrapper of a condition's value range. */
data class ConditionProperty(
    var property: ConditionPropertyValue? = null
) : Serializable

/** A value range: its data point type, unit, bounds and step. */
data class ConditionPropertyValue(
    var type: String? = null,
    var unit: String? = null,
    var min: Int = 0,
    var max: Int = 0,
    var step: Int = 0
) : Serializable
