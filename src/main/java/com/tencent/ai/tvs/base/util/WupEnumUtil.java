/*
 * Maps a login platform to two integer codes, a token type and an id type. Only QQOpen, WX and
 * ThirdParty have codes. Null and any other platform get -1 for the token type and 0 for the id
 * type.
 */
package com.tencent.ai.tvs.base.util;

import com.tencent.ai.tvs.env.ELoginPlatform;

public class WupEnumUtil {
    public static int toTokenTypeEnum(ELoginPlatform eLoginPlatform) {
        if (eLoginPlatform == null) {
            return -1;
        }

        int ret;
        switch (eLoginPlatform) {
            case QQOpen:
                ret = 7;
                break;
            case WX:
                ret = 2;
                break;
            case ThirdParty:
                ret = 9;
                break;
            default:
                ret = -1;
                break;

        }
        return ret;
    }

    /**
     * Covers the same platforms as toTokenTypeEnum, but only WX has the same code in both tables.
     */
    public static int toIdTypeEnum(ELoginPlatform eLoginPlatform) {
        if (eLoginPlatform == null) {
            return 0;
        }

        int ret;
        switch (eLoginPlatform) {
            case QQOpen:
                ret = 4;
                break;
            case WX:
                ret = 2;
                break;
            case ThirdParty:
                ret = 3;
                break;
            default:
                ret = 0;
                break;

        }
        return ret;
    }
}
