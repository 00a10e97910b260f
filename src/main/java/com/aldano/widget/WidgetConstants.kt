/*
 * Declares a singleton object with no members.
 */
package com.aldano.widget

object WidgetConstants
