package cn.evmerix.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The mobile number check of sign-up, password reset and withdrawal (and the password rule of login). */
public class RegexUtilsTest {
    @Test
    public void mobileIsElevenDigitsStartingWith13To19() {
        assertTrue(RegexUtils.checkMobile("13800000001"));
        assertTrue(RegexUtils.checkMobile("19912345678"));
        assertFalse(RegexUtils.checkMobile("12800000001"));
        assertFalse(RegexUtils.checkMobile("1380000000"));
        assertFalse(RegexUtils.checkMobile("138000000012"));
        assertFalse(RegexUtils.checkMobile("1380000000a"));
        assertFalse(RegexUtils.checkMobile(null));
    }
}
