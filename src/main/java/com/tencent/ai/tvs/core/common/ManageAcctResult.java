/*
 * Plain data holder for the result of an account query: public mutable fields carry identity,
 * token, profile and bound phone data, and toString renders them for logs. Nothing here validates
 * or fills the fields; whoever builds the result sets them directly.
 */
package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

/**
 * 获取账户信息结果
 */

public class ManageAcctResult {
    /**
     * 操作类型
     */
    public String operType;
    /**
     * TVS ID
     */
    public String tvsID;
    /**
     * openID
     */
    public String openID;
    /**
     * access token 值
     */
    public String accessToken;
    /**
     * token 过期时间
     */
    public long expireTime;

    /**
     * 刷新码
     */
    public String refreshToken;

    /**
     * unionid
     */
    public String unionID;

    /**
     * 头像地址
     */
    public String headImgUrl;

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 性别
     */
    public int sex;

    /**
     * 账号类型
     */
    public int idType;

    /**
     * 绑定的手机号。
     */
    public String phoneNumber;

    @Override
    @NonNull
    public String toString() {
        // Leaves out accessToken and refreshToken, so only the other ten fields appear in the log
        // text; a null string prints as null inside the quotes.
        return "ManageAcctResult{" +
                "operType='" + operType + '\'' +
                ", tvsID='" + tvsID + '\'' +
                ", openID='" + openID + '\'' +
                ", expireTime=" + expireTime +
                ", unionID='" + unionID + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", idType=" + idType +
                ", phoneNumber='" + phoneNumber + '\'' +
                '}';
    }
}
