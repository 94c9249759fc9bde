/*
 * Builds the DES key and IV once and creates a fresh Cipher for every call, so no cipher state
 * carries over from one call to the next.
 */
package com.fenritec.common.utils;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC 加解密, 密文为 Base64 文本 (接口数据的传输格式)
 */
public class DesUtil2 {
    private final Key key;
    private final IvParameterSpec iv;

    public DesUtil2(String key, String iv) throws Exception {
        // DESKeySpec reads the first 8 bytes and throws if the key has fewer than 8.
        this.key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8)));
        // The IV must be 8 bytes, the DES block size, or cipher init throws.
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 加密, Base64 不换行
     */
    public String encodeByNoWrap(String data) throws Exception {
        // PKCS5 padding rounds up to whole 8-byte blocks: 5 input bytes give 8 cipher bytes, which
        // is 12 Base64 characters.
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 解密
     */
    public String decode(String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }
}
