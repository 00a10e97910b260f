/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.aldano.tuya.camdiag;

public final class CamDiagResult {
}
