/*
 * Declares an empty final class with no fields or methods.
 */
package com.aldano.feature.main.home.performance;

public final class PerformancePlaceholder {
}
