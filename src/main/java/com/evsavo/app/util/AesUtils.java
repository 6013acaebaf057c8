package com.evsavo.app.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's cipher and digests, shared with the server:
 * <ul>
 * <li>aesEncode(key, plain) = AES/ECB/PKCS5Padding over the UTF-8 bytes of plain. The AES key is
 * the UTF-8 bytes of key when they are 16, 24 or 32 bytes long, otherwise the 16-byte MD5 digest
 * of those bytes. The output is Base64 (standard alphabet, padded, no line wraps).</li>
 * <li>aesDecode(key, cipher) is its inverse and returns the plain string.</li>
 * <li>aesEncodeMd5(key, plain) = aesEncode(Md5(key), plain).</li>
 * <li>Md5(s) and SHA1(s) are the lower-case hex digests of the UTF-8 bytes of s.</li>
 * </ul>
 */
public class AesUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String aesEncode(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(plain.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Throws IllegalArgumentException when text is not Base64 and IllegalStateException when it
     * does not decrypt with key.
     */
    public static String aesDecode(String key, String text) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(key));
            byte[] out = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String aesEncodeMd5(String key, String plain) {
        return aesEncode(Md5(key), plain);
    }

    public static String Md5(String s) {
        return hex(digest("MD5", s.getBytes(UTF8)));
    }

    public static String SHA1(String s) {
        return hex(digest("SHA-1", s.getBytes(UTF8)));
    }

    private static SecretKeySpec keySpec(String key) {
        byte[] bytes = key.getBytes(UTF8);
        if (bytes.length != 16 && bytes.length != 24 && bytes.length != 32) {
            bytes = digest("MD5", bytes);
        }
        return new SecretKeySpec(bytes, "AES");
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
