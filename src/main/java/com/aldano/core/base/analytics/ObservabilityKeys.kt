/*
 * Declares an empty singleton object with no members.
 */
package com.aldano.core.base.analytics

object ObservabilityKeys
