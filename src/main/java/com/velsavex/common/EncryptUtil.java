/*
 * Decrypts AES text given as Base64 and returns it as a UTF-8 string.
 */
package com.velsavex.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtil {
    /**
     * 解密服务器下发的配置: Base64 文本, AES/ECB/PKCS5Padding, 密钥为 key 的字节
     */
    public static String aesDecrypt(String base64, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key's UTF-8 bytes must number 16, 24 or 32, or init throws; 16 ASCII characters give
        // AES-128.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // Base64.DEFAULT accepts line breaks; a wrong key or damaged text usually fails the
        // padding check and throws.
        byte[] plain = cipher.doFinal(Base64.decode(base64, Base64.DEFAULT));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
