/*
 * Fills a plain map with one value of each JSON type and checks that each typed read returns it. A
 * read gives null, and does not throw, when the key is missing, the value has another type or the
 * map itself is null.
 */
package com.esri.apps.legacy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The typed JSON reads of the legacy utilities.
 */
public class LegacyUtilsTest {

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
        // The Integer 3 comes back as the Long 3, so whole numbers are widened and not rejected as
        // mistyped.
        assertEquals(Long.valueOf(3), JsonUtils.getAttributeLong(json, "sublayer"));
        assertEquals(1, JsonUtils.getAttributeList(json, "layers").size());
        assertEquals("NAME", JsonUtils.getAttributeMap(json, "field").get("name"));
        // A Boolean read as a String gives null; it is not converted to the text true.
        assertNull(JsonUtils.getAttributeString(json, "enabled"));
        assertNull(JsonUtils.getAttributeMap(json, "missing"));
        assertNull(JsonUtils.getAttributeBoolean(null, "enabled"));
    }
}
