package com.tencent.ai.tvs.env;

/**
 * Server environment of the kit; the order is kept in preferences (ordinal).
 */
public enum ELoginEnv {
    FORMAL,
    TEST,
    EX,
    INNER_DEV
}
