/*
 * Declares an empty object with no members in the crashlytics package.
 */
package com.aldano.core.firebase.crashlytics

object ErrorContexts
