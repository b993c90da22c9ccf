/*
 * Builds a CoordinateParser on each text and checks isValid, then the parsed latitude and
 * longitude with a delta of 0.0. Valid cases cover the separators (comma, semicolon, space), comma
 * decimal marks, plus signs and the inclusive range bounds. Invalid cases cover out-of-range
 * values, words and a lone number.
 */
package com.esri.apps.commoncomponents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Search text typed as "latitude longitude" is read as a coordinate pair.
 */
public class CoordinateParserTest {

    private static void assertPair(String text, double latitude, double longitude) {
        CoordinateParser parser = new CoordinateParser(text);
        assertTrue(text, parser.isValid());
        assertEquals(latitude, parser.getLatitude(), 0.0);
        assertEquals(longitude, parser.getLongitude(), 0.0);
    }

    @Test
    public void readsSignedDecimalPairWithCommaAndSpace() {
        assertPair("34.05, -118.25", 34.05, -118.25);
    }

    @Test
    public void readsCommaDecimalSeparatorsAndSemicolon() {
        // When a semicolon separates the pair, each comma is read as a decimal mark, giving 34.05
        // and -118.25.
        assertPair("34,05;-118,25", 34.05, -118.25);
    }

    @Test
    public void surroundingWhitespaceAndPlusSignsAreAccepted() {
        assertPair("  +12 +34  ", 12.0, 34.0);
    }

    @Test
    public void commaBetweenIntegersSeparatesTheTwoValues() {
        // With no other separator, a comma between two integers splits the pair, so this is 12 and
        // 34 and not 12.34.
        assertPair("12,34", 12.0, 34.0);
    }

    @Test
    public void boundsAreInclusive() {
        // The space separates the pair and the comma is a decimal mark, so the text reads as 90.0
        // and 180.
        assertPair("90,0 180", 90.0, 180.0);
        assertPair("-90 -180.000", -90.0, -180.0);
    }

    @Test
    public void outOfRangeOrNonNumericTextIsNotACoordinate() {
        assertFalse(new CoordinateParser("91 0").isValid());
        assertFalse(new CoordinateParser("45 181").isValid());
        // 90.5 fails on its value alone, just past the latitude bound of 90.
        assertFalse(new CoordinateParser("90.5 10").isValid());
        assertFalse(new CoordinateParser("Main Street").isValid());
        assertFalse(new CoordinateParser("45").isValid());
    }
}
