/*
 * Empty final class with no members that cannot be subclassed.
 */
package com.aldano.base;

public final class BaseEmptyMarker {}
