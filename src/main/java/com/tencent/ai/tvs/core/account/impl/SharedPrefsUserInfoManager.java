/*
 * Holds the signed-in user's nickname, avatar URL, sex and phone number, keeping nickname and
 * avatar in a separate private SharedPreferences file per login platform. The platform is read
 * from the AccountInfoManager given to the constructor. At construction it chooses which file to
 * load, and in writeInfo it chooses which file to write. That manager's login state therefore has
 * to be loaded before this one is built.
 */
package com.tencent.ai.tvs.core.account.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.env.ELoginPlatform;

/**
 * 从SharedPreferences实现的用户信息管理器实现；
 */

public final class SharedPrefsUserInfoManager extends UserInfoManager {
    /**
     * Keys carry a platform prefix in addition to being split across two files.
     */
    private SharedPreferences wxPrefs;
    private SharedPreferences qqOpenPrefs;
    private String nickname = "";
    private String headImgUrl = "";
    /**
     * Stays -1 until writeInfo supplies a value. Sex and phone number are never stored, so they
     * reset on each construction.
     */
    private int sex = -1;
    private String phoneNumber = "";
    private final AccountInfoManager accountInfoManager;

    public SharedPrefsUserInfoManager(final Context context, final AccountInfoManager accountInfoManager) {
        DMLog.i("UserInfoManagerImpl", "UserInfoManagerImpl: context = [" + context + "]");
        this.accountInfoManager = accountInfoManager;
        wxPrefs = context.getApplicationContext().getSharedPreferences("wxuserdata", Context.MODE_PRIVATE);
        qqOpenPrefs = context.getApplicationContext().getSharedPreferences("qqopenuserdata", Context.MODE_PRIVATE);
        // With no platform neither branch runs, and nickname and avatar stay empty.
        if (accountInfoManager.getPlatformType() == ELoginPlatform.WX) {
            nickname = wxPrefs.getString("wx_nickname", "");
            headImgUrl = wxPrefs.getString("wx_headimgurl", "");
            DMLog.i("UserInfoManagerImpl", "init: Load from SP: nickname = [" + nickname + "], headImgUrl = [" + headImgUrl + "]");
        }
        if (accountInfoManager.getPlatformType() == ELoginPlatform.QQOpen) {
            nickname = qqOpenPrefs.getString("qqopen_nickname", "");
            headImgUrl = qqOpenPrefs.getString("qqopen_headimgurl", "");
            DMLog.i("UserInfoManagerImpl", "init: Load from SP: nickname = [" + nickname + "], headImgUrl = [" + headImgUrl + "]");
        }
    }

    public void writeInfo(final String newHeadImgUrl, final String newNickname, int newSex, String newPhoneNumber) {
        DMLog.i("UserInfoManagerImpl", "writeInfo: headImgUrl = [" + newHeadImgUrl + "], nickname = [" + newNickname + "], sex = ["
                + newSex + "], phoneNumber = [" + newPhoneNumber + "]");
        ELoginPlatform platformType = accountInfoManager.getPlatformType();
        DMLog.i("UserInfoManagerImpl", "writeInfo: platform = [" + platformType + "]");
        // Without a signed-in platform the whole call is ignored, including the in-memory sex and
        // phone number.
        if (platformType == null) return;
        headImgUrl = newHeadImgUrl;
        nickname = newNickname;
        sex = newSex;
        phoneNumber = newPhoneNumber;
        // Only nickname and avatar URL are written; any non-WeChat platform goes to the QQ file.
        if (platformType == ELoginPlatform.WX) {
            wxPrefs.edit().putString("wx_headimgurl", headImgUrl)
                    .putString("wx_nickname", nickname)
                    .apply();
        } else {
            qqOpenPrefs.edit().putString("qqopen_headimgurl", headImgUrl)
                    .putString("qqopen_nickname", nickname)
                    .apply();
        }
    }

    /**
     * Blanks nickname and avatar in memory and in both files regardless of platform; sex and phone
     * number keep their values.
     */
    public void clearUserInfo() {
        DMLog.i("UserInfoManagerImpl", "clear");
        nickname = "";
        headImgUrl = "";
        wxPrefs.edit().putString("wx_nickname", nickname)
                .putString("wx_headimgurl", headImgUrl)
                .apply();
        qqOpenPrefs.edit().putString("qqopen_nickname", nickname)
                .putString("qqopen_headimgurl", headImgUrl)
                .apply();
    }

    @Override
    public String getHeadImgUrl() {
        return headImgUrl;
    }

    @Override
    public String getNickname() {
        return nickname;
    }

    @Override
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public int getSex() {
        return sex;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
