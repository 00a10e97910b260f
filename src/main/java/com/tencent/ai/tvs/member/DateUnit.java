package com.tencent.ai.tvs.member;

/**
 * Unit of a membership's length.
 */
public enum DateUnit {
    MONTH,
    YEAR
}
