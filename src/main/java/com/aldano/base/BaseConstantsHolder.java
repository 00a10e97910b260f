/*
 * Declares an empty final class with no fields, methods or constructors.
 */
package com.aldano.base;

public final class BaseConstantsHolder {
}
