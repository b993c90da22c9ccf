/*
 * Checks isRtl on two right-to-left languages and two others while the JVM default is pinned to
 * English, so a result read from the default locale would fail the Arabic and Hebrew cases.
 */
package com.esri.apps.androidcore.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Locale;

/** A locale's direction is its own language's, whatever the device's default locale is. */
public class LocaleExtensionsTest {

    @Test
    public void judgesEachLocaleByItsOwnLanguage() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.ENGLISH);
        try {
            assertTrue(LocaleExtensionsKt.isRtl(new Locale("ar")));
            assertTrue(LocaleExtensionsKt.isRtl(new Locale("he")));
            assertFalse(LocaleExtensionsKt.isRtl(Locale.FRENCH));
            assertFalse(LocaleExtensionsKt.isRtl(Locale.ROOT));
        } finally {
            // Restores the saved default even when an assertion fails, because the default locale
            // is JVM-wide and would leak into later tests.
            Locale.setDefault(before);
        }
    }
}
