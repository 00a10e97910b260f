/*
 * Wraps an AuthDelegate that may be null. Getters return a fresh default object when the delegate
 * is missing or returns null. Action methods do nothing when there is no delegate, and in that
 * case the callbacks passed to them are never called.
 */
package com.tencent.ai.tvs.core.account;

import androidx.annotation.VisibleForTesting;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.core.common.TVSCallback;

/**
 * 防止AuthDelegate返回NULL
 */

public class SafeAuthDelegate implements AuthDelegate {
    /**
     * May be null. Every method checks it before use.
     */
    private final AuthDelegate delegate;

    public SafeAuthDelegate(AuthDelegate delegate) {
        DMLog.i("SafeAuthDelegate", "SafeAuthDelegate: delegate = [" + delegate + "]");
        this.delegate = delegate;
    }

    @Override
    public TVSAccountInfo getAccountInfo() {
        // A null delegate and a null result both fall back to an empty TVSAccountInfo, so callers
        // never receive null.
        TVSAccountInfo accountInfo = delegate != null ?
                delegate.getAccountInfo() : null;
        if (accountInfo == null) {
            accountInfo = new TVSAccountInfo();
        }
        DMLog.i("SafeAuthDelegate", "getAccountInfo: accountInfo = [" + accountInfo + "]");
        return accountInfo;
    }

    /**
     * Returns the raw delegate, which can be null, unlike the values from the wrapped getters.
     */
    @VisibleForTesting
    public AuthDelegate getDelegate() {
        return delegate;
    }

    @Override
    public TVSUserInfo getUserInfo() {
        // The fallback TVSUserInfo has idType -1, sex -1 and empty strings.
        TVSUserInfo userInfo = delegate != null ?
                delegate.getUserInfo() : null;
        if (userInfo == null) {
            userInfo = new TVSUserInfo();
        }
        return userInfo;
    }

    @Override
    public void tvsLogout() {
        if (delegate != null) {
            delegate.tvsLogout();
        }
    }

    @Override
    public void tvsQQOpenLogin(TVSCallback callback) {
        // With no delegate the callback is not called at all.
        if (delegate != null) {
            delegate.tvsQQOpenLogin(callback);
        }
    }

    @Override
    public void tvsQQTokenVerify(TVSCallback callback) {
        if (delegate != null) {
            delegate.tvsQQTokenVerify(callback);
        }
    }

    @Override
    public void tvsSetPhoneNumber(String phoneNumber) {
        if (delegate != null) {
            delegate.tvsSetPhoneNumber(phoneNumber);
        }
    }

    @Override
    public void tvsWXLogin(TVSCallback callback) {
        if (delegate != null) {
            delegate.tvsWXLogin(callback);
        }
    }

    @Override
    public void tvsWXTokenRefresh(TVSCallback callback) {
        if (delegate != null) {
            delegate.tvsWXTokenRefresh(callback);
        }
    }
}
