package com.esri.apps.core.strings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The script test that picks the feature search's N'' literal. */
public class StringExtensionsTest {

    @Test
    public void aCharacterOutsideTheBasicPlaneIsJudgedByItsOwnScript() {
        // the emoji's script is COMMON, so the text stays Latin
        assertFalse(StringExtensionsKt.getHasNonLatinCharacters("CAFÉ \uD83D\uDE00"));
        // a Gothic letter, outside the basic plane too, is not Latin
        assertTrue(StringExtensionsKt.getHasNonLatinCharacters("CAFÉ \uD800\uDF30"));
    }
}
