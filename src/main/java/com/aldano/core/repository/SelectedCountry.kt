/*
 * Pairs a country name with its code; the data class gives value equality.
 */
package com.aldano.core.repository

data class SelectedCountry(val name: String, val code: String)
