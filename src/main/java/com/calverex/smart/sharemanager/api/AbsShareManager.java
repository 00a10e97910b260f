package com.calverex.smart.sharemanager.api;

import android.app.Activity;
import android.content.Context;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sharemanager.constant.ShareType;

/**
 * The app's sharing service: text, files and images handed to WeChat, SMS, e-mail, the clipboard
 * or the system's share sheet.
 */
public abstract class AbsShareManager extends MicroService {

    public abstract String getWxAppId();

    public abstract void initWxShare(String appId);

    public abstract boolean isWxInstalled();

    public abstract void doShareByWeChat(String shareContent);

    public abstract void doShareByEmail(Context context, String shareContent);

    public abstract void doShareByEmail(Activity context, String shareTitle, String shareContent, String emailUrl);

    public abstract void doShareBySms(Context context, String shareContent);

    public abstract void doShareBySms(Context context, String shareContent, String phones);

    public abstract void doShareBySystemDefault(Context context, String shareContent);

    public abstract String getEmailPackage();

    public abstract boolean checkEmailApkExist(String emailPackageName);

    public abstract void doShareByCopy(String shareContent);

    public abstract void doShareByFile(Activity context, String filePath);

    public abstract void doShareByImage(Activity context, String imagePath);

    public abstract void doShareByText(Activity context, String shareContent);

    public abstract void launchSharePlatform(Activity context, ShareType selectType, String shareContent);
}
