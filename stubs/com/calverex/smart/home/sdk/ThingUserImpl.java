// Stand-in for the IoT cloud SDK: the account of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.text.TextUtils;

import com.calverex.sdk.user.bean.BizCodeDomainBean;
import com.calverex.smart.android.common.utils.L;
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
import com.calverex.smart.android.user.bean.CommonConfigBean;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.enums.TempUnitEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ThingUserImpl implements IThingUser {
    static final int CODE_REGISTER = 1;
    static final int CODE_LOGIN = 2;
    static final int CODE_RESET = 3;
    /** The purpose the app's bind and change flows send: the code goes to an address not yet in use. */
    static final int CODE_BIND = 0;

    private final LocalCloud cloud = LocalCloud.get();

    @Override
    public User getUser() {
        return cloud.currentUser();
    }

    @Override
    public boolean isLogin() {
        return cloud.currentUser() != null;
    }

    @Override
    public void saveUser(User user) {
        synchronized (cloud) {
            LocalCloud.Account a = cloud.currentAccount();
            if (a != null && user != null && user != a.user) {
                copyProfile(user, a.user);
            }
        }
    }

    @Override
    public void loginSuccess(User user) {
        synchronized (cloud) {
            LocalCloud.Account a = user == null ? null : cloud.findAccount(user.getPhoneCode(), user.getUsername());
            if (a != null) cloud.setCurrent(a.user);
        }
        if (isLogin()) UserEvents.INSTANCE.loggedIn();
    }

    private static void copyProfile(User from, User to) {
        to.setNickName(from.getNickName());
        to.setHeadPic(from.getHeadPic());
        to.setTimezoneId(from.getTimezoneId());
        to.setTempUnit(from.getTempUnit());
        to.setDomain(from.getDomain());
        to.setExtras(from.getExtras());
    }

    private static boolean fail(IResultCallback cb, String code, String msg) {
        if (cb != null) cb.onError(code, msg);
        return false;
    }

    @Override
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        if (TextUtils.isEmpty(userName)) {
            fail(callback, LocalCloud.ERR_PARAM, "user name is empty");
            return;
        }
        boolean exists = cloud.findAccount(countryCode, userName) != null;
        if (type == CODE_REGISTER && exists) {
            fail(callback, "USER_NAME_IS_EXIST", "the account already exists");
            return;
        }
        if (type != CODE_REGISTER && type != CODE_BIND && !exists) {
            fail(callback, "USER_NOT_EXISTS", "the account does not exist");
            return;
        }
        cloud.issueCode(countryCode, userName, type);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void checkCodeWithUserName(String userName, String region, String countryCode, String code, int type, IResultCallback callback) {
        if (cloud.checkCode(countryCode, userName, type, code, false)) {
            if (callback != null) callback.onSuccess();
        } else {
            fail(callback, "APP_CHECK_CODE_FAILED", "the verification code is wrong or expired");
        }
    }

    @Override
    public void registerWithUserName(String userName, String region, String countryCode, String code, String password, IRegisterCallback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "user name and password are needed");
            return;
        }
        User user;
        synchronized (cloud) {
            if (cloud.findAccount(countryCode, userName) != null) {
                if (callback != null) callback.onError("USER_NAME_IS_EXIST", "the account already exists");
                return;
            }
            if (!cloud.checkCode(countryCode, userName, CODE_REGISTER, code, true)) {
                if (callback != null) callback.onError("APP_CHECK_CODE_FAILED", "the verification code is wrong or expired");
                return;
            }
            user = cloud.newUser(countryCode, userName);
            cloud.accounts.put(LocalCloud.accountKey(countryCode, userName), new LocalCloud.Account(user, password));
            cloud.setCurrent(user);
        }
        L.i(LocalCloud.TAG, "registered " + userName);
        UserEvents.INSTANCE.loggedIn();
        if (callback != null) callback.onSuccess(user);
    }

    private void login(String countryCode, String userName, String password, ILoginCallback callback) {
        User user;
        synchronized (cloud) {
            LocalCloud.Account a = cloud.findAccount(countryCode, userName);
            if (a == null) {
                if (callback != null) callback.onError("USER_NOT_EXISTS", "the account does not exist");
                return;
            }
            if (a.lockCode() != null) {
                if (callback != null) callback.onError(a.lockCode(), "the account is locked for a while");
                return;
            }
            if (password == null || !password.equals(a.password)) {
                String[] error = a.wrongPassword();
                if (callback != null) callback.onError(error[0], error[1]);
                return;
            }
            a.wrongPasswords = 0;
            if (LocalMfa.required(a)) {
                if (callback != null) callback.onError("MFA_NEED_SEND_CODE", "the account asks for a second factor");
                return;
            }
            cloud.setCurrent(a.user);
            user = a.user;
        }
        L.i(LocalCloud.TAG, "logged in " + userName);
        UserEvents.INSTANCE.loggedIn();
        if (callback != null) callback.onSuccess(user);
    }

    @Override
    public void loginWithUserName(String countryCode, String userName, String password, ILoginCallback callback) {
        login(countryCode, userName, password, callback);
    }

    @Override
    public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        login(countryCode, email, password, callback);
    }

    @Override
    public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
        login(countryCode, phone, password, callback);
    }

    @Override
    public void loginWithVerifyCode(String countryCode, String userName, String code, ILoginCallback callback) {
        User user;
        synchronized (cloud) {
            LocalCloud.Account a = cloud.findAccount(countryCode, userName);
            if (a == null) {
                if (callback != null) callback.onError("USER_NOT_EXISTS", "the account does not exist");
                return;
            }
            if (!cloud.checkCode(countryCode, userName, CODE_LOGIN, code, true)) {
                if (callback != null) callback.onError("APP_CHECK_CODE_FAILED", "the verification code is wrong or expired");
                return;
            }
            cloud.setCurrent(a.user);
            user = a.user;
        }
        UserEvents.INSTANCE.loggedIn();
        if (callback != null) callback.onSuccess(user);
    }

    private void reset(String countryCode, String account, String code, String newPassword, IResetPasswordCallback callback) {
        synchronized (cloud) {
            LocalCloud.Account a = cloud.findAccount(countryCode, account);
            if (a == null) {
                if (callback != null) callback.onError("USER_NOT_EXISTS", "the account does not exist");
                return;
            }
            if (!cloud.checkCode(countryCode, account, CODE_RESET, code, true)) {
                if (callback != null) callback.onError("APP_CHECK_CODE_FAILED", "the verification code is wrong or expired");
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the new password is empty");
                return;
            }
            a.password = newPassword;
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
        reset(countryCode, email, code, newPassword, callback);
    }

    @Override
    public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
        reset(countryCode, phone, code, newPassword, callback);
    }

    @Override
    public void logout(ILogoutCallback callback) {
        if (!isLogin()) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        cloud.clearCurrent();
        UserEvents.INSTANCE.loggedOut();
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void cancelAccount(IResultCallback callback) {
        LocalCloud.Account a = cloud.currentAccount();
        if (a == null) {
            fail(callback, LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        cloud.removeAccount(a);
        cloud.clearCurrent();
        UserEvents.INSTANCE.cancelled();
        if (callback != null) callback.onSuccess();
    }

    private User requireUser(IResultCallback cb) {
        User u = cloud.currentUser();
        if (u == null) fail(cb, LocalCloud.ERR_SESSION, "not logged in");
        return u;
    }

    @Override
    public void updateUserInfo(IResultCallback callback) {
        if (requireUser(callback) != null && callback != null) callback.onSuccess();
    }

    @Override
    public void updateNickName(String nickName, IReNickNameCallback callback) {
        User u = cloud.currentUser();
        if (u == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "the nickname is empty");
            return;
        }
        u.setNickName(nickName);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        User u = cloud.currentUser();
        if (u == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (file == null || !file.isFile()) {
            if (callback != null) callback.onError(LocalCloud.ERR_PARAM, "no such file: " + file);
            return;
        }
        u.setHeadPic(file.toURI().toString());
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        User u = requireUser(callback);
        if (u == null) return;
        if (TextUtils.isEmpty(timezoneId)) {
            fail(callback, LocalCloud.ERR_PARAM, "the time zone is empty");
            return;
        }
        u.setTimezoneId(timezoneId);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void setTempUnit(TempUnitEnum unit, IResultCallback callback) {
        User u = requireUser(callback);
        if (u == null) return;
        u.setTempUnit(unit == TempUnitEnum.Fahrenheit ? 2 : 1);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void checkEmailPassword(String password, ICheckAccountCallback callback) {
        LocalCloud.Account a = cloud.currentAccount();
        if (a == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
        } else if (password != null && password.equals(a.password)) {
            if (callback != null) callback.onSuccess();
        } else {
            if (callback != null) callback.onError("USER_PASSWD_WRONG", "the password is wrong");
        }
    }

    @Override
    public void sendBindVerifyCode(String countryCode, String phone, IResultCallback callback) {
        if (requireUser(callback) == null) return;
        cloud.issueCode(countryCode, phone, -1);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void sendBindVerifyCodeWithEmail(String countryCode, String email, IResultCallback callback) {
        if (requireUser(callback) == null) return;
        cloud.issueCode(countryCode, email, -1);
        if (callback != null) callback.onSuccess();
    }

    private boolean rebind(String countryCode, String account, String code, IResultCallback callback, boolean email) {
        synchronized (cloud) {
            LocalCloud.Account a = cloud.currentAccount();
            if (a == null) return fail(callback, LocalCloud.ERR_SESSION, "not logged in");
            LocalCloud.Account other = cloud.findAccount(countryCode, account);
            if (other != null && other != a) return fail(callback, "USER_NAME_IS_EXIST", "the account is used by another user");
            if (!cloud.checkCode(countryCode, account, -1, code, true)) {
                return fail(callback, "APP_CHECK_CODE_FAILED", "the verification code is wrong or expired");
            }
            if (email) a.user.setEmail(account); else a.user.setMobile(account);
            cloud.accounts.put(LocalCloud.accountKey(countryCode, account), a);
        }
        if (callback != null) callback.onSuccess();
        return true;
    }

    @Override
    public void bindMobile(String countryCode, String phone, String code, IResultCallback callback) {
        rebind(countryCode, phone, code, callback, false);
    }

    @Override
    public void bindEmail(String countryCode, String email, String code, String sessionId, IResultCallback callback) {
        rebind(countryCode, email, code, callback, true);
    }

    @Override
    public void changeUserName(String countryCode, String code, String sessionId, String userName, IResultCallback callback) {
        boolean email = userName != null && userName.contains("@");
        if (rebind(countryCode, userName, code, null, email)) {
            User u = cloud.currentUser();
            if (u != null) u.setUsername(userName);
            if (callback != null) callback.onSuccess();
        } else {
            fail(callback, "APP_CHECK_CODE_FAILED", "the account could not be changed");
        }
    }

    @Override
    public void upgradeAlreadyOnlineUser(String phoneCode, String userName, String sid, String regionCode, IResultCallback callback) {
        User u = requireUser(callback);
        if (u == null) return;
        if (sid == null || !sid.equals(u.getSid())) {
            fail(callback, LocalCloud.ERR_SESSION, "the session does not match");
            return;
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void queryAllBizDomains(IThingHomeBizCallback<List<BizDomainBean>> callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        // This machine's cloud serves no business domains.
        if (callback != null) callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void queryDomainByBizCodeAndKey(String bizCode, String key, IQurryDomainCallback callback) {
        String d = queryDomainByBizCodeAndKeyFromCache(bizCode, key);
        if (callback == null) return;
        if (d == null) callback.onError("DOMAIN_NOT_FOUND", "no domain for " + bizCode + "/" + key);
        else callback.onSuccess(d);
    }

    @Override
    public String queryDomainByBizCodeAndKeyFromCache(String bizCode, String key) {
        return null;
    }

    @Override
    public Map<String, List<BizCodeDomainBean>> queryAllBizDomainsFromCache() {
        synchronized (cloud) {
            return new HashMap<>(cloud.bizDomains);
        }
    }

    @Override
    public void getCommonServices(ICommonConfigCallback callback) {
        if (cloud.currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (callback != null) callback.onSuccess(new CommonConfigBean());
    }
}
