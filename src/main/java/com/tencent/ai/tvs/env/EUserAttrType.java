package com.tencent.ai.tvs.env;

/**
 * Pages of the web user centre.
 */
public enum EUserAttrType {
    HOMEPAGE,
    CPOPERATION,
    INFOSETTING,
    AGREEMENT,
    PRIVACY,
    FEEDBACK,
    RECHARGE,
    AGREEMENT_V1,
    AUTH,
    QQ_MUSIC,
    IOT,
    TSKAUTHMGR,
    QQMUSIC_QRLOGIN,
    MUSIC_CTRL,
    MUSIC_CTRL_MUSICACCTEXPIRE
}
