/*
 * Declares a base type whose subclasses turn an untyped value into a T, or null.
 */
package com.zenlanex.smart.gzlminiapp.miniapp_rnbridge.extractor

abstract class ArgumentExtractor<T> {
    abstract fun extractArgument(obj: Any?): T?
}
