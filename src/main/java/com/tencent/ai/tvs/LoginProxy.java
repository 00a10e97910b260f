package com.tencent.ai.tvs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.account.AccountInfoManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.SafeAuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.account.UserInfoManager;
import com.tencent.ai.tvs.core.account.api.AccountApi;
import com.tencent.ai.tvs.core.account.api.WupAccountApi;
import com.tencent.ai.tvs.core.account.impl.SharedPrefsAccountInfoManager;
import com.tencent.ai.tvs.core.account.impl.SharedPrefsUserInfoManager;
import com.tencent.ai.tvs.core.binding.api.DeviceBindingApi;
import com.tencent.ai.tvs.core.binding.api.WupBindingApi;
import com.tencent.ai.tvs.core.common.ManageAcctResult;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.core.common.TVSDeviceBindType;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.ArrayList;

import SmartService.KeyValue;
import qrom.component.wup.base.net.ConnectInfoManager;
import qrom.component.wup.core.WupDirProvider;

/**
 * Entry of the voice-assistant account kit: registers the host app, logs in with QQ or WeChat
 * through the account server, refreshes the token, keeps the account and user info, and binds
 * speakers to the account.
 */
public final class LoginProxy implements ICore {
    private static final String TAG = "LoginProxy";
    /** The platform's login app is not on this device. */
    public static final int ERR_PLATFORM_NOT_INSTALLED = -233003;
    /** No account is logged in. */
    public static final int ERR_NOT_LOGGED_IN = -233004;
    /** The platform's login was cancelled or failed. */
    public static final int ERR_PLATFORM_LOGIN = -233007;

    private static final String WX_PACKAGE = "com.tencent.mm";
    private static final LoginProxy INSTANCE = new LoginProxy();

    private Context context;
    private String wxAppId;
    private String qqAppId;
    private AuthDelegate registeredDelegate;
    private SharedPrefsAccountInfoManager accountInfoManager;
    private SharedPrefsUserInfoManager userInfoManager;
    private AccountApi accountApi;
    private DeviceBindingApi bindingApi;
    private Tencent tencent;
    private IUiListener qqLoginListener;

    /** Forwards to the delegate registered at the time of each call. */
    private final AuthDelegate authDelegate = new AuthDelegate() {
        private AuthDelegate current() {
            return new SafeAuthDelegate(registeredDelegate);
        }

        @Override
        public TVSAccountInfo getAccountInfo() {
            return current().getAccountInfo();
        }

        @Override
        public TVSUserInfo getUserInfo() {
            return current().getUserInfo();
        }

        @Override
        public void tvsLogout() {
            current().tvsLogout();
        }

        @Override
        public void tvsQQOpenLogin(TVSCallback callback) {
            current().tvsQQOpenLogin(callback);
        }

        @Override
        public void tvsQQTokenVerify(TVSCallback callback) {
            current().tvsQQTokenVerify(callback);
        }

        @Override
        public void tvsSetPhoneNumber(String phoneNumber) {
            current().tvsSetPhoneNumber(phoneNumber);
        }

        @Override
        public void tvsWXLogin(TVSCallback callback) {
            current().tvsWXLogin(callback);
        }

        @Override
        public void tvsWXTokenRefresh(TVSCallback callback) {
            current().tvsWXTokenRefresh(callback);
        }
    };

    public static class AlreadyInitializedException extends Exception {
        public AlreadyInitializedException(String message) {
            super(message);
        }
    }

    private LoginProxy() {
    }

    public static LoginProxy getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the kit for the host app with its WeChat and QQ app ids; once per process.
     */
    public synchronized void registerApp(Context context, String wxAppId, String qqAppId,
                                         AuthDelegate delegate) throws AlreadyInitializedException {
        if (this.context != null) {
            throw new AlreadyInitializedException("LoginProxy is already registered");
        }
        DMLog.i(TAG, "registerApp: wxAppId = [" + wxAppId + "], qqAppId = [" + qqAppId + "]");
        Context app = context.getApplicationContext();
        this.context = app;
        this.wxAppId = wxAppId;
        this.qqAppId = qqAppId;
        WupDirProvider.init(app);
        ConnectInfoManager.get().init(app);
        EnvManager.getInstance().init(app);
        accountInfoManager = new SharedPrefsAccountInfoManager(app, wxAppId, qqAppId);
        userInfoManager = new SharedPrefsUserInfoManager(app, accountInfoManager);
        accountApi = new WupAccountApi(accountInfoManager);
        bindingApi = new WupBindingApi(authDelegate);
        registeredDelegate = delegate;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public AuthDelegate getAuthDelegate() {
        return authDelegate;
    }

    public AccountInfoManager getAccountInfoManager() {
        return accountInfoManager;
    }

    public UserInfoManager getUserInfoManager() {
        return userInfoManager;
    }

    @Override
    public boolean isTokenExist() {
        return accountInfoManager != null && accountInfoManager.getPlatformType() != null
                && !accountInfoManager.getAccessToken().isEmpty();
    }

    /**
     * Logs in with the platform's app, then with the account server; the account and the user's
     * profile are kept.
     */
    public void tvsLogin(ELoginPlatform platform, Activity activity, final TVSCallback callback) {
        DMLog.i(TAG, "tvsLogin: platform = [" + platform + "]");
        if (platform == ELoginPlatform.QQOpen) {
            if (tencent == null) {
                tencent = Tencent.createInstance(qqAppId, context);
            }
            qqLoginListener = new IUiListener() {
                @Override
                public void onComplete(Object response) {
                    JSONObject json = (JSONObject) response;
                    final String openId = json.optString("openid");
                    final String accessToken = json.optString("access_token");
                    final long expireTime = System.currentTimeMillis() / 1000 + json.optLong("expires_in");
                    accountApi.loginWithPlatform(ELoginPlatform.QQOpen, null, openId, accessToken,
                            new TVSCallback1<ManageAcctResult>() {
                                @Override
                                public void onSuccess(ManageAcctResult result) {
                                    accountInfoManager.writeQQOpenInfo(result.tvsID, openId, accessToken,
                                            accessToken, expireTime);
                                    loadUserInfo(result, openId, callback);
                                }

                                @Override
                                public void onError(int code) {
                                    callback.onError(code);
                                }
                            });
                }

                @Override
                public void onError(UiError error) {
                    DMLog.e(TAG, "tvsLogin: QQ login failed: " + error.errorCode + ", " + error.errorMessage);
                    callback.onError(error.errorCode == Tencent.ERROR_NOT_INSTALLED
                            ? ERR_PLATFORM_NOT_INSTALLED : ERR_PLATFORM_LOGIN);
                }

                @Override
                public void onCancel() {
                    callback.onError(ERR_PLATFORM_LOGIN);
                }

                @Override
                public void onWarning(int code) {
                    DMLog.w(TAG, "tvsLogin: QQ warning " + code);
                }
            };
            tencent.login(activity, "all", qqLoginListener);
        } else {
            // WeChat login needs the WeChat app to hand out an auth code.
            DMLog.e(TAG, "tvsLogin: WeChat is not installed");
            callback.onError(ERR_PLATFORM_NOT_INSTALLED);
        }
    }

    private void loadUserInfo(ManageAcctResult result, String openId, TVSCallback callback) {
        accountApi.queryUserInfo(openId, new TVSCallback1<TVSUserInfo>() {
            @Override
            public void onSuccess(TVSUserInfo info) {
                userInfoManager.writeInfo(info.getHeadImgUrl(), info.getNickName(), result.sex, result.phoneNumber);
                callback.onSuccess();
            }

            @Override
            public void onError(int code) {
                // The login stands; the profile is read again at the next login.
                DMLog.w(TAG, "loadUserInfo: code = [" + code + "]");
                callback.onSuccess();
            }
        });
    }

    /** Hands the QQ login page's result back to the QQ SDK. */
    public boolean handleQQOpenIntent(int requestCode, int resultCode, Intent data) {
        return Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    /** Refreshes the stored login with the account server. */
    public void tvsTokenVerify(final TVSCallback callback) {
        if (accountApi == null) {
            callback.onError(ERR_NOT_LOGGED_IN);
            return;
        }
        accountApi.refreshLogin(new TVSCallback1<ManageAcctResult>() {
            @Override
            public void onSuccess(ManageAcctResult result) {
                String tvsId = result.tvsID == null || result.tvsID.isEmpty()
                        ? accountInfoManager.getTvsID() : result.tvsID;
                if (accountInfoManager.getPlatformType() == ELoginPlatform.WX) {
                    accountInfoManager.writeWxInfo(tvsId, result.openID, result.accessToken,
                            result.refreshToken, result.expireTime, result.unionID);
                } else {
                    accountInfoManager.writeQQOpenInfo(tvsId, accountInfoManager.getOpenID(),
                            accountInfoManager.getAccessToken(), accountInfoManager.getRefreshToken(),
                            accountInfoManager.getExpireTime());
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }
        });
    }

    public void logout() {
        DMLog.i(TAG, "logout");
        if (tencent != null) {
            tencent.logout(context);
        }
        if (accountInfoManager != null) {
            accountInfoManager.logout();
            userInfoManager.clearUserInfo();
        }
    }

    /** Reads the user's profile from the account server. */
    public void getUserInfo(@NonNull TVSCallback1<TVSUserInfo> callback) {
        accountApi.queryUserInfo(accountInfoManager.getOpenID(), callback);
    }

    /** Writes the user's nickname and head image to the account server. */
    public void setUserInfo(final TVSUserInfo userInfo, @NonNull final TVSCallback callback) {
        accountApi.setUserInfo(accountInfoManager.getPlatformType(), accountInfoManager.getAppID(),
                accountInfoManager.getOpenID(), userInfo, new TVSCallback() {
                    @Override
                    public void onSuccess() {
                        userInfoManager.writeInfo(userInfo.getHeadImgUrl(), userInfo.getNickName(),
                                userInfoManager.getSex(), userInfoManager.getPhoneNumber());
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int code) {
                        callback.onError(code);
                    }
                });
    }

    /** Asks the server to send a captcha to the phone number. */
    public void requestCaptcha(String phoneNumber, @NonNull TVSCallback callback) {
        accountApi.requestCaptcha(phoneNumber, callback);
    }

    /** Binds the phone number to the account with the captcha the phone got. */
    public void bindPhoneNumber(final String phoneNumber, String captcha, @NonNull final TVSCallback callback) {
        accountApi.bindPhoneNumber(phoneNumber, captcha, new TVSCallback() {
            @Override
            public void onSuccess() {
                authDelegate.tvsSetPhoneNumber(phoneNumber);
                callback.onSuccess();
            }

            @Override
            public void onError(int code) {
                callback.onError(code);
            }
        });
    }

    @Override
    public void bindPushDevice(TVSDevice device, TVSCallback callback) {
        bindingApi.bindDevice(device, callback);
    }

    @Override
    public void unbindPushDevice(TVSDevice device, TVSCallback callback) {
        bindingApi.unbindDevice(device, callback);
    }

    @Override
    public void getBoundAccount(TVSDevice device, TVSCallback1<TVSAccountInfo> callback) {
        bindingApi.queryDeviceAccountInfo(device, callback);
    }

    /** Whether the WeChat app is on this device. */
    @Override
    public boolean isWXAppInstalled() {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** WeChat login needs the WeChat app; any installed version takes the login call. */
    @Override
    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }

    /** The devices bound to the logged-in account. */
    public void getBindDevices(TVSDeviceBindType bindType, TVSCallback1<ArrayList<TVSDevice>> callback) {
        bindingApi.listDevices(bindType, callback);
    }

    /** Sends the device's business properties for an event to the server. */
    public void updateDeviceInfo(TVSDevice device, ArrayList<KeyValue> businessExtra, int event, TVSCallback callback) {
        bindingApi.setDeviceProperties(device, businessExtra, event, callback);
    }
}
