package com.calverex.share.core.model;

/**
 * The platforms the share sheet offers.
 */
public enum SharePlatform {
    WECHAT_SESSION,
    WECHAT_TIMELINE,
    QQ,
    QZONE,
    SMS,
    COPY
}
