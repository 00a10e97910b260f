/*
 * Empty final class with no members; it cannot be extended.
 */
package com.aldano.base.diag;

public final class DiagnosticsMarkerTwo {}
