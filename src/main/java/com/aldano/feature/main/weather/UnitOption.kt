/*
 * Pairs a display label with the integer value it selects.
 */
package com.aldano.feature.main.weather

data class UnitOption(val label: String, val value: Int)
