/*
 * Empty final class: no fields, no methods, and no subclasses.
 */
package com.aldano.base.diag;

public final class DiagnosticsMarkerOne {}
