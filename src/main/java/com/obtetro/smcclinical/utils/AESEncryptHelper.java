/*
 * Encrypts and decrypts with AES in CBC mode with PKCS5 padding, taking the key and IV as strings.
 * Each method turns its inputs into UTF-8 bytes, fits the key and IV to 16 bytes, runs one Cipher
 * pass and returns the raw result, or null when any step throws.
 */
package com.obtetro.smcclinical.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptHelper {

    @Nullable
    public static byte[] aesEncryptCbc(@NonNull String sKey,@NonNull String sText,@Nullable String sInitVector){
        byte[] encrypted = null;
        try {
            // Arrays.copyOf fits the key to 16 bytes, giving AES-128: a 3-byte key such as "abc"
            // gets 13 zero bytes appended, and a 20-byte key keeps only its first 16.
            byte[] key = Arrays.copyOf(sKey.getBytes("UTF-8"), 16);
            byte[] text = sText.getBytes("UTF-8");
            if(sInitVector!=null){
                // The IV is fitted to 16 bytes the same way, matching the AES block size that CBC
                // needs.
                byte[] iv = Arrays.copyOf(sInitVector.getBytes("UTF-8"), 16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec ips = new IvParameterSpec(iv);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), ips);
                encrypted = cipher.doFinal(text);
            }else{
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                encrypted = cipher.doFinal(text);
            }
        }catch (Exception e){
        }

        // Still null if any exception was caught above, so callers must check for null.
        return encrypted;
    }

    @Nullable
    public static byte[] aesDecryptCbc(@NonNull String sKey, @NonNull String sText, @Nullable String sInitVector){
        byte[] encrypted = null;
        try {
            byte[] key = Arrays.copyOf(sKey.getBytes("UTF-8"), 16);
            // The input is taken as the UTF-8 bytes of the string, so doFinal only succeeds when
            // those bytes form whole AES blocks with valid padding.
            byte[] text = sText.getBytes("UTF-8");
            if(sInitVector!=null){
                byte[] iv = Arrays.copyOf(sInitVector.getBytes("UTF-8"), 16);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec ips = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), ips);
                encrypted = cipher.doFinal(text);
            }else{
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
                encrypted = cipher.doFinal(text);
            }
        }catch (Exception e){
        }
        if(encrypted!=null){
            return encrypted;
        }else{
            return null;
        }

    }
}
