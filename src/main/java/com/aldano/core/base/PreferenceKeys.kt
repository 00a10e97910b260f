/*
 * Declares PreferenceKeys as an object singleton that has no members.
 */
package com.aldano.core.base

object PreferenceKeys
