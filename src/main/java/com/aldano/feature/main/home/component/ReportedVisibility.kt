/*
 * Holds a single mutable visibility flag, false until set.
 */
package com.aldano.feature.main.home.component

private class ReportedVisibility {
    var visible: Boolean = false
}
