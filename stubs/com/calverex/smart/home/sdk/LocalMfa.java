// Stand-in for the IoT cloud's second factor (MFA): the account's MFA switch
// (thing.m.user.mfa.setting, kept in the user's extras as setting.mfa), login tokens with an RSA
// key (thing.m.user.username.token.get), the MFA code sent to the account (written to the log)
// and the password login that carries it.
package com.calverex.smart.home.sdk;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.common.utils.MD5Util;
import com.calverex.smart.android.user.bean.User;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;

final class LocalMfa {
    static final Object NOT_SERVED = new Object();
    /** The purpose under which MFA codes are issued: a login. */
    private static final int CODE_TYPE = ThingUserImpl.CODE_LOGIN;

    private static KeyPair keys;
    private static final Set<String> tokens = new HashSet<>();

    private LocalMfa() {
    }

    /** Whether the account turned the second factor on. */
    static boolean required(LocalCloud.Account a) {
        Object setting = a.user.getExtras() == null ? null : a.user.getExtras().get("setting");
        if (setting == null) return false;
        try {
            JSONObject mfa = new JSONObject(setting.toString()).optJSONObject("mfa");
            return mfa != null && mfa.optInt("personOpen") == 1;
        } catch (org.json.JSONException e) {
            return false;
        }
    }

    static Object answer(String apiName, Map<String, ?> params) throws CloudApis.ApiException, org.json.JSONException {
        LocalCloud cloud = LocalCloud.get();
        switch (apiName) {
            case "thing.m.user.mfa.setting": {
                LocalCloud.Account a = cloud.currentAccount();
                if (a == null) throw new CloudApis.ApiException(LocalCloud.ERR_SESSION, "not logged in");
                JSONObject mfa = new JSONObject().put("appOpen", 1).put("personOpen", Integer.parseInt(String.valueOf(params.get("mfaOn"))));
                a.user.getExtras().put("setting", new JSONObject().put("mfa", mfa).toString());
                return Boolean.TRUE;
            }
            case "thing.m.user.username.token.get": {
                RSAPublicKey key = (RSAPublicKey) keys().getPublic();
                String token = UUID.randomUUID().toString();
                synchronized (tokens) {
                    tokens.add(token);
                }
                return new JSONObject().put("token", token).put("publicKey", key.getModulus().toString())
                        .put("exponent", key.getPublicExponent().toString()).toString();
            }
            case "thing.m.user.username.mfa.code.get": {
                String countryCode = String.valueOf(params.get("countryCode"));
                LocalCloud.Account a = checkPassword(cloud, countryCode, String.valueOf(params.get("username")), params);
                cloud.issueCode(countryCode, String.valueOf(params.get("username")), CODE_TYPE);
                User u = a.user;
                JSONObject sent = new JSONObject();
                if (u.getEmail() != null && !u.getEmail().isEmpty()) sent.put("email", mask(u.getEmail()));
                if (u.getMobile() != null && !u.getMobile().isEmpty()) sent.put("mobile", mask(u.getMobile()));
                return sent.toString();
            }
            case "thing.m.user.email.password.login":
            case "thing.m.user.mobile.passwd.login": {
                String countryCode = String.valueOf(params.get("countryCode"));
                String account = String.valueOf(params.containsKey("email") ? params.get("email") : params.get("mobile"));
                LocalCloud.Account a = checkPassword(cloud, countryCode, account, params);
                String code = new JSONObject(String.valueOf(params.get("options"))).optString("mfaCode");
                if (required(a) && !cloud.checkCode(countryCode, account, CODE_TYPE, code, true)) {
                    throw new CloudApis.ApiException("MFA_CODE_ERROR", "the verification code is wrong or expired");
                }
                return JSON.toJSONString(a.user);
            }
            default:
                return NOT_SERVED;
        }
    }

    private static synchronized KeyPair keys() throws CloudApis.ApiException {
        if (keys == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keys = generator.generateKeyPair();
            } catch (Exception e) {
                throw new CloudApis.ApiException("SYSTEM_ERROR", e.getMessage());
            }
        }
        return keys;
    }

    /** Checks the one-use token and the password (its MD5 Base64 digest, RSA-encrypted when ifencrypt is 1). */
    private static LocalCloud.Account checkPassword(LocalCloud cloud, String countryCode, String account, Map<String, ?> params)
            throws CloudApis.ApiException {
        synchronized (tokens) {
            if (!tokens.remove(String.valueOf(params.get("token")))) {
                throw new CloudApis.ApiException("LOGIN_TOKEN_EXPIRED", "the login token is unknown or used");
            }
        }
        LocalCloud.Account a = cloud.findAccount(countryCode, account);
        if (a == null) throw new CloudApis.ApiException("USER_NOT_EXISTS", "the account does not exist");
        String passwd = String.valueOf(params.get("passwd"));
        if ("1".equals(String.valueOf(params.get("ifencrypt")))) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
                passwd = new String(cipher.doFinal(Base64.decode(passwd, Base64.NO_WRAP)), StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new CloudApis.ApiException("USER_PASSWD_WRONG", "the password is wrong");
            }
        }
        if (a.lockCode() != null) {
            throw new CloudApis.ApiException(a.lockCode(), "the account is locked for a while");
        }
        if (a.password == null || !MD5Util.md5AsBase64(a.password).equals(passwd)) {
            String[] error = a.wrongPassword();
            throw new CloudApis.ApiException(error[0], error[1]);
        }
        a.wrongPasswords = 0;
        return a;
    }

    private static String mask(String address) {
        int at = address.indexOf('@');
        int keep = Math.min(2, at < 0 ? address.length() : at);
        return address.substring(0, keep) + "****" + (at < 0 ? address.substring(Math.max(keep, address.length() - 2)) : address.substring(at));
    }
}
