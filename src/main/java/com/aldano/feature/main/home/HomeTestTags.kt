/*
 * Declares an empty singleton object, HomeTestTags, with no members.
 */
package com.aldano.feature.main.home

object HomeTestTags
