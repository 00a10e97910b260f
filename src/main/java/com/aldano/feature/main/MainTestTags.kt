/*
 * Declares an empty internal object, visible only within this module.
 */
package com.aldano.feature.main

internal object MainTestTags
