package com.tencent.ai.tvs.env;

/**
 * The account platform a user logs in with; the server's account type number is the internal
 * enum. The order is kept in preferences (ordinal).
 */
public enum ELoginPlatform {
    WX(3),
    QQOpen(2),
    ThirdParty(9);

    private final int internal;

    ELoginPlatform(int internal) {
        this.internal = internal;
    }

    /** 0 when there is no platform. */
    public static int toInternalEnum(ELoginPlatform platform) {
        return platform == null ? 0 : platform.internal;
    }

    public static ELoginPlatform fromInternalEnum(int value) {
        for (ELoginPlatform platform : values()) {
            if (platform.internal == value) {
                return platform;
            }
        }
        return null;
    }
}
