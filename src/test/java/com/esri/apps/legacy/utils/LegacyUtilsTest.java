package com.esri.apps.legacy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The null-safe string rules, the typed JSON reads and the precondition checks of the legacy
 * utilities.
 */
public class LegacyUtilsTest {

    @Test
    public void stringsCompareNullSafely() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isNotEmpty(" "));
        assertTrue(StringUtils.areEqual(null, null));
        assertFalse(StringUtils.areEqual("a", null));
        assertTrue(StringUtils.areEqual(new StringBuilder("map"), "map"));
        assertTrue(StringUtils.areEqualIgnoreCase("MMPK", "mmpk"));
        assertTrue(StringUtils.compare(null, "a") < 0);
        assertTrue(StringUtils.compare("b", "a") > 0);
        assertEquals(0, StringUtils.compare(null, null));
        assertTrue(StringUtils.endsWithIgnoreCase("https://host/SHARING/", "/"));
        assertFalse(StringUtils.endsWithIgnoreCase("/", "sharing/"));
        assertEquals("(a) OR (b)", StringUtils.joinListToString(Arrays.asList("(a)", "(b)"), " OR "));
    }

    @Test
    public void jsonReadsGiveNullForAbsentOrMistypedValues() {
        Map<String, Object> json = new HashMap<>();
        json.put("enabled", true);
        json.put("hint", "Find");
        json.put("sublayer", 3);
        json.put("layers", Collections.singletonList("x"));
        json.put("field", Collections.singletonMap("name", "NAME"));

        assertEquals(Boolean.TRUE, JsonUtils.getAttributeBoolean(json, "enabled"));
        assertEquals("Find", JsonUtils.getAttributeString(json, "hint"));
        assertEquals(Long.valueOf(3), JsonUtils.getAttributeLong(json, "sublayer"));
        assertEquals(1, JsonUtils.getAttributeList(json, "layers").size());
        assertEquals("NAME", JsonUtils.getAttributeMap(json, "field").get("name"));
        assertNull(JsonUtils.getAttributeString(json, "enabled"));
        assertNull(JsonUtils.getAttributeMap(json, "missing"));
        assertNull(JsonUtils.getAttributeBoolean(null, "enabled"));
    }

    @Test
    public void preconditionsThrowWithTheirMessage() {
        assertEquals("x", ObjectUtils.requireNonNull("x", "unused"));
        try {
            ObjectUtils.requireState(false, "Portal must be loaded to sign in");
            throw new AssertionError("no exception");
        } catch (IllegalStateException e) {
            assertEquals("Portal must be loaded to sign in", e.getMessage());
        }
        try {
            ObjectUtils.checkArgument(false, "Item ID cannot be null or empty.");
            throw new AssertionError("no exception");
        } catch (IllegalArgumentException e) {
            assertEquals("Item ID cannot be null or empty.", e.getMessage());
        }
    }
}
