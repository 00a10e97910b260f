package com.zenlanex.smart.gzlminiapp.core.constant;

/**
 * navigationStyle of a page: the default bar, a custom (page drawn) bar, or both mixed.
 */
public enum GZLNavigationStyle {
    DEFAULT,
    CUSTOM,
    MIXED
}
