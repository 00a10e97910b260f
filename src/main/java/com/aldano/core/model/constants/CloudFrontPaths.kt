/*
 * Declares a member-less singleton object; it carries no values or behavior.
 */
package com.aldano.core.model.constants

object CloudFrontPaths
