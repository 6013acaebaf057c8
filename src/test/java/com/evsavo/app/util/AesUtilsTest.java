/*
 * Checks AesUtils against a reference built from JDK classes. jdkAes encrypts with AES in ECB mode
 * with PKCS5 padding and Base64-encodes the result, and each test compares that with AesUtils for
 * one way of handling the key. The cases cover a 16-byte key taken directly, other keys replaced
 * by their MD5 digest, a decode round trip, aesEncodeMd5 using the hex digest text as key, and the
 * lowercase hex form of Md5 and SHA1.
 */
package com.evsavo.app.util;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The cipher as the server computes it with plain JDK classes.
 */
@RunWith(RobolectricTestRunner.class)
public class AesUtilsTest {

    /**
     * ECB has no IV, so the output depends only on key and text, and equal strings mean the same
     * bytes were produced.
     */
    private static String jdkAes(byte[] key, String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void keyOf16BytesIsUsedAsIs() throws Exception {
        String key = "0123456789abcdef";
        String plain = "phone=13800000000&password=e14fcd72fc01736928c70c08a0328de5";
        // 16 UTF-8 bytes make an AES-128 key, so the reference uses the key bytes unchanged.
        assertEquals(jdkAes(key.getBytes(StandardCharsets.UTF_8), plain), AesUtils.aesEncode(key, plain));
    }

    @Test
    public void otherKeyLengthsUseTheMd5DigestOfTheKey() throws Exception {
        // This key is 19 bytes long, not 16, so AesUtils is expected to use its 16-byte MD5 digest
        // instead.
        String key = "AES_KEY_PLACEHOLDER";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        assertEquals(jdkAes(md5, "deviceid=1&language=zh_CN"), AesUtils.aesEncode(key, "deviceid=1&language=zh_CN"));
    }

    @Test
    public void decodeReturnsThePlainText() {
        // A round trip with non-ASCII text, so UTF-8 handling is covered in both directions.
        String cipher = AesUtils.aesEncode("session-key", "message=你好&amount=10");
        assertEquals("message=你好&amount=10", AesUtils.aesDecode("session-key", cipher));
    }

    @Test
    public void encodeMd5UsesTheHexMd5StringAsKey() throws Exception {
        // Md5("k") is 32 hex characters, so its bytes are an AES-256 key
        byte[] key = "8ce4b16b22b58894aa86c421e8759df3".getBytes(StandardCharsets.UTF_8);
        assertEquals(jdkAes(key, "deviceid=1"), AesUtils.aesEncodeMd5("k", "deviceid=1"));
    }

    @Test
    public void digestsAreLowerCaseHex() {
        // Both digests are compared as lowercase hex at full length: 32 characters for MD5, 40 for
        // SHA1.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AesUtils.Md5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", AesUtils.SHA1("abc"));
    }
}
