// Stand-in for the IoT cloud SDK: the account (register, log in, log out, cancel, profile, bindings, domains).
package com.calverex.smart.sdk.api;

import com.calverex.sdk.user.model.IUser;
import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ICheckAccountCallback;
import com.calverex.smart.android.user.api.ICommonConfigCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IReNickNameCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.api.IThingHomeBizCallback;
import com.calverex.smart.android.user.bean.BizDomainBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.interior.api.IUserDomainPlugin;
import com.calverex.smart.sdk.enums.TempUnitEnum;

import java.io.File;
import java.util.List;

public interface IThingUser extends IUser, IUserDomainPlugin {
    User getUser();

    boolean isLogin();

    void saveUser(User user);

    void loginSuccess(User user);

    void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback);

    void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback);

    void registerWithUserName(String userName, String region, String countryCode, String code, String password, IRegisterCallback callback);

    void loginWithUserName(String countryCode, String userName, String password, ILoginCallback callback);

    void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback);

    void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback);

    void loginWithVerifyCode(String countryCode, String userName, String code, ILoginCallback callback);

    void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback);

    void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback);

    void logout(ILogoutCallback callback);

    void cancelAccount(IResultCallback callback);

    void updateUserInfo(IResultCallback callback);

    void updateNickName(String nickName, IReNickNameCallback callback);

    void uploadUserAvatar(File file, IBooleanCallback callback);

    void updateTimeZone(String timezoneId, IResultCallback callback);

    void setTempUnit(TempUnitEnum unit, IResultCallback callback);

    void checkEmailPassword(String password, ICheckAccountCallback callback);

    void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback);

    void sendBindVerifyCodeWithEmail(String countryCode, String email, IResultCallback callback);

    void bindMobile(String countryCode, String phone, String code, IResultCallback callback);

    void bindEmail(String countryCode, String email, String code, String sessionId, IResultCallback callback);

    void changeUserName(String countryCode, String code, String sessionId, String userName, IResultCallback callback);

    void upgradeAlreadyOnlineUser(String phoneCode, String userName, String sid, String regionCode, IResultCallback callback);

    void queryAllBizDomains(IThingHomeBizCallback<List<BizDomainBean>> callback);

    void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback);

    String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key);

    void getCommonServices(ICommonConfigCallback callback);
}
