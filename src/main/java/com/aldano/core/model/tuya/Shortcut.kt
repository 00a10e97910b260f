/*
 * Pairs a URL string with an Android Bundle of extra values; equality on the Bundle field is by
 * reference.
 */
package com.aldano.core.model.tuya

import android.os.Bundle

data class Shortcut(val url: String, val extra: Bundle)
