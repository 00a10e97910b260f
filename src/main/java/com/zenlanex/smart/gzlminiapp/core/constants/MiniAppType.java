package com.zenlanex.smart.gzlminiapp.core.constants;

/**
 * Where a mini app runs: its own activity, a tab activity, a tab fragment, or not a mini app.
 */
public enum MiniAppType {
    NORMAL_MINIAPP,
    TAB_MINIAPP,
    TAB_MINIAPP_FRAGMENT,
    NOT_MINIAPP
}
