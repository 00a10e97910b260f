/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.aldano.core.base;

public final class CoreBaseConstantsHolder {
}
