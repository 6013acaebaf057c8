/*
 * Pins down StringUtils' input checks with edge cases: blank text, mobile numbers, password length
 * and characters, and password confirmation.
 */
package com.evsavo.app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The checks that login, register and password changes rest on.
 */
public class StringUtilsTest {

    @Test
    public void blankTextIsEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        // Whitespace-only text counts as empty, while a letter with spaces around it does not.
        assertTrue(StringUtils.isEmpty(" \t\n"));
        assertFalse(StringUtils.isEmpty(" a "));
    }

    @Test
    public void mobileNumberIsElevenDigitsStartingWith13To19() {
        assertTrue(StringUtils.isMobileNO("13800000000"));
        // A 12 prefix fails, as do ten digits and a trailing letter.
        assertFalse(StringUtils.isMobileNO("12800000000"));
        assertFalse(StringUtils.isMobileNO("1380000000"));
        assertFalse(StringUtils.isMobileNO("1380000000a"));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(StringUtils.isPasswordNO("abc123"));
        // The bounds: 6 and 16 characters pass, 5 and 17 fail, and a space fails even at 7
        // characters.
        assertTrue(StringUtils.isPasswordNO("abcdefgh12345678"));
        assertFalse(StringUtils.isPasswordNO("abc12"));
        assertFalse(StringUtils.isPasswordNO("abcdefgh123456789"));
        assertFalse(StringUtils.isPasswordNO("abc 123"));
    }

    @Test
    public void passwordsMatchOnlyWhenEqual() {
        assertTrue(StringUtils.isNewpwdNO("abc123", "abc123"));
        assertFalse(StringUtils.isNewpwdNO("abc123", "abc124"));
        // Two nulls do not match, so a missing confirmation never passes.
        assertFalse(StringUtils.isNewpwdNO(null, null));
    }
}
