/*
 * Single-method callback that reports whether a language package load succeeded.
 */
package com.calverex.smart.dynamic.string.api;

public interface LanguageDownloadCallback {
    boolean onLoadResult(boolean isSuccess);
}
