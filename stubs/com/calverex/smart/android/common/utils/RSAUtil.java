// Stand-in for the IoT cloud SDK's RSA helper: builds a public key from "modulus\nexponent"
// (decimal) and encrypts with it, Base64 out.
package com.calverex.smart.android.common.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public final class RSAUtil {
    private static PublicKey publicKey;

    private RSAUtil() {
    }

    public static void generateRSAPublicKey(String alias, String key) throws Exception {
        String[] parts = key.split("\n");
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[0].trim()), new BigInteger(parts[1].trim()));
        publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
    }

    public static String encrypt(String transformation, String data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
