package com.tencent.ai.tvs.tskm.thirdpartyauth;

/**
 * Content providers whose accounts can be bound to the assistant's skills.
 */
public enum ThirdPartyCp {
    QQ_MUSIC
}
