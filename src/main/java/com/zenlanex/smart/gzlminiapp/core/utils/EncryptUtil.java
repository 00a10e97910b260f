package com.zenlanex.smart.gzlminiapp.core.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.bean.CheckInfo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Digests and the signature check of downloaded packages.
 */
public class EncryptUtil {
    private static final String TAG = "EncryptUtil";

    private EncryptUtil() {
    }

    public static String toMd5(String text) {
        return MD5Utils.md5(text);
    }

    /**
     * True when the package file carries a valid SHA256withRSA signature: checkInfo.sign (Base64)
     * over the file bytes followed by checkInfo.randomNumber, made with the private key of
     * checkInfo.publicKey (Base64 X.509).
     */
    public static boolean isLegalBundle(String miniAppId, CheckInfo checkInfo, String bundleFilePath) {
        if (checkInfo == null || TextUtils.isEmpty(bundleFilePath)
                || TextUtils.isEmpty(checkInfo.getSign()) || TextUtils.isEmpty(checkInfo.getPublicKey())) {
            return false;
        }
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(checkInfo.getPublicKey(), Base64.NO_WRAP)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
            try (InputStream in = new FileInputStream(bundleFilePath)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    signature.update(buffer, 0, read);
                }
            }
            if (checkInfo.getRandomNumber() != null) {
                signature.update(checkInfo.getRandomNumber().getBytes("UTF-8"));
            }
            return signature.verify(Base64.decode(checkInfo.getSign(), Base64.NO_WRAP));
        } catch (Exception e) {
            GZLLog.e(TAG, "package " + miniAppId + " signature check failed: " + e);
            return false;
        }
    }
}
