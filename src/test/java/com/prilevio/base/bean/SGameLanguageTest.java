/*
 * Checks how SGameLanguage maps language codes to its constants and strings, including lookups
 * that depend on the JVM default locale. Tests may change that locale, and the After hook restores
 * it.
 */
package com.prilevio.base.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SGameLanguageTest {

    /**
     * Captured when JUnit creates the instance for each test, before that test changes the locale.
     */
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void lookUpsByTagPrefixAndDeviceScript() {
        // zh_TW and zh_CN by their full tag, everything else by the prefix loop
        assertEquals(SGameLanguage.zh_TW, SGameLanguage.getLanguageWithString("zh_tw"));
        // The device-independent lookup maps "zh_CN" to the constant zh_CH.
        assertEquals(SGameLanguage.zh_CH, SGameLanguage.getLanguageWithString("zh_CN"));
        assertEquals(SGameLanguage.ko, SGameLanguage.getLanguageWithString("ko_KR"));
        // "id_ID" resolves to the constant in.
        assertEquals(SGameLanguage.in, SGameLanguage.getLanguageWithString("id_ID"));
        // Unknown codes and null both fall back to en.
        assertEquals(SGameLanguage.en, SGameLanguage.getLanguageWithString("xx_YY"));
        assertEquals(SGameLanguage.en, SGameLanguage.getLanguageWithString(null));

        // Chinese follows the device's script, whatever region the code names
        Context context = RuntimeEnvironment.getApplication();
        // The Hant script decides, so traditional Chinese wins even though the region is CN.
        Locale.setDefault(Locale.forLanguageTag("zh-Hant-CN"));
        assertEquals(SGameLanguage.zh_TW, SGameLanguage.getLanguageWithTwoLanguageCode(context, "zh_CN"));
        // The same locale makes the plain "zh" code come back as the "zh_TW" string.
        assertEquals("zh_TW", SGameLanguage.getGameLanguageString("zh"));
        Locale.setDefault(Locale.forLanguageTag("zh-HK"));
        // A Hong Kong locale with no script is expected to give traditional Chinese as well.
        assertEquals(SGameLanguage.zh_TW, SGameLanguage.getLanguageWithTwoLanguageCode(context, "zh"));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        // A simplified-Chinese locale overrides an explicit "zh_TW" code.
        assertEquals(SGameLanguage.zh_CH, SGameLanguage.getLanguageWithTwoLanguageCode(context, "zh_TW"));
        // Non-Chinese codes are expected to ignore the device locale.
        assertEquals(SGameLanguage.ja, SGameLanguage.getLanguageWithTwoLanguageCode(context, "ja"));
        assertEquals(SGameLanguage.in, SGameLanguage.getLanguageWithTwoLanguageCode(context, "in_ID"));
    }

    @Test
    public void isSupportLanguageMatchesConstantNamesNotTags() {
        assertTrue(SGameLanguage.isSupportLanguage("en_US"));
        // "zh_CH" is accepted and "zh_CN" refused, because support is matched against constant
        // names.
        assertTrue(SGameLanguage.isSupportLanguage("zh_CH"));
        assertFalse(SGameLanguage.isSupportLanguage("zh_CN"));
        assertEquals("ja_JP", SGameLanguage.getGameLanguageString("ja"));
        // An unsupported code such as "fr" falls back to "en_US".
        assertEquals("en_US", SGameLanguage.getGameLanguageString("fr"));
        // Ten languages besides the default, with "default" expected at index 10 of the prefix
        // list.
        assertEquals(10, SGameLanguage.getSupportLanguageListExceptDefault().size());
        assertEquals("default", SGameLanguage.getSupportLanguagePrefixNameList().get(10));
    }
}
