/*
 * Each test hands MapRequest.Companion.parseUri a link string and a lookup from travel-mode name
 * to RouteTravelMode, then reads the returned request's getters and toString. Most tests go
 * through parse, whose lookup finds nothing. The travel-mode test passes its own lookup, which
 * records every name it is asked for, so the test can check which links reach it.
 */
package com.esri.navigator.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.esri.apps.asal.routing.RouteTravelMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Deep links: the links parseUri accepts and what it reads from them, the links it rejects, and
 * how the travel mode named in a link is chosen.
 */
public class MapRequestTest {

    /**
     * Answers null for every name, so a link's travel mode never resolves in tests that use parse.
     */
    private static final Function1<String, RouteTravelMode> NO_MODES = name -> null;

    private static MapRequest parse(String uri) {
        return MapRequest.Companion.parseUri(uri, NO_MODES);
    }

    /**
     * Only the name matters here: precision is fixed at 0 and the setter drops its value, so
     * assertSame can check that the request keeps the exact object the provider returned.
     */
    private static RouteTravelMode mode(String name) {
        return new RouteTravelMode() {
            @Override public String getName() { return name; }
            @Override public double getGeometryPrecisionMeters() { return 0; }
            @Override public void setGeometryPrecisionMeters(double value) { }
        };
    }

    @Test
    public void appLinkParametersAreRead() {
        // Upper-case "TRUE" is expected to read as true, the percent-encoded callback and '+' are
        // decoded, and the extra "unknown=x" must not stop parsing.
        MapRequest request = parse("arcgis-navigator://?itemID=abc123&stop=380+New+York+St&stopname=Office"
                + "&start=Redlands&optimize=TRUE&navigate=true&callback=https%3A%2F%2Fexample.com&callbackprompt=Back+home"
                + "&routeItemID=r1&unknown=x");
        assertNotNull(request);
        assertEquals("abc123", request.getItemId());
        assertTrue(request.getOptimize());
        assertTrue(request.getNavigate());
        assertEquals("https://example.com", request.getCallbackUrl());
        assertEquals("Back home", request.getCallbackPrompt());
        assertEquals("r1", request.getRouteItemId());
        assertTrue(request.getHasStopsInfo());
        assertTrue(request.isCustomRouteRequest());
        assertTrue(request.getHasRouteParams());
        // The stop name pairs with the stop right before it; the query stays the decoded stop.
        assertTrue(request.toString().contains("stops=[RouteStopInfo(query='380 New York St', name=Office)]"));
        // The start link has no name parameter, so its name falls back to its decoded query,
        // "Redlands".
        assertTrue(request.toString().contains("start=RouteStopInfo(query='Redlands', name=Redlands)"));
    }

    @Test
    public void universalAndGoogleLinksAreAccepted() {
        // The https host is accepted like the custom scheme; a link with only an item id reports
        // no route parameters.
        MapRequest universal = parse("https://navigator.arcgis.app?itemID=xyz");
        assertNotNull(universal);
        assertEquals("xyz", universal.getItemId());
        assertFalse(universal.getHasRouteParams());

        // In the Google form, q becomes a stop whose name is its decoded query, and no item id is
        // read.
        MapRequest google = parse("google.navigation:q=Palm+Springs&mode=d");
        assertNotNull(google);
        assertNull(google.getItemId());
        assertTrue(google.getHasStopsInfo());
        assertTrue(google.toString().contains("RouteStopInfo(query='Palm Springs', name=Palm Springs)"));
    }

    @Test
    public void badLinksAreRejected() {
        // A null link, an http link to another host and an unknown scheme each give null rather
        // than a request.
        assertNull(parse(null));
        assertNull(parse("http://example.com/?itemID=abc"));
        assertNull(parse("navigator://?itemID=abc"));
        // A malformed escape fails decoding, and parseUri gives null rather than throwing.
        assertNull(parse("arcgis-navigator://?stop=%ZZ"));
        assertFalse(MapRequest.Companion.isValidUri(""));
    }

    @Test
    public void flagsAreTrueOnlyForTrue() {
        // "optimize=1" is not "true" and the bare "navigate" has no value, so both flags stay
        // false and the request reports no route parameters.
        MapRequest request = parse("arcgis-navigator://?optimize=1&navigate");
        assertNotNull(request);
        assertFalse(request.getOptimize());
        assertFalse(request.getNavigate());
        assertFalse(request.getHasRouteParams());
    }

    @Test
    public void travelModeIsChosenByName() {
        RouteTravelMode walking = mode("Walking Time");
        List<String> asked = new ArrayList<>();
        // The lookup records each name it receives and matches only the exact text "Walking Time".
        Function1<String, RouteTravelMode> provider = name -> {
            asked.add(name);
            return name.equals("Walking Time") ? walking : null;
        };

        // "%20" must decode to a space before the lookup, or the name would not match.
        MapRequest known = MapRequest.Companion.parseUri("arcgis-navigator://?travelmode=Walking%20Time", provider);
        assertSame(walking, known.getRouteTravelMode());
        assertTrue(known.isValidTravelMode());

        // An unknown name leaves the mode null and makes the request report an invalid travel
        // mode.
        MapRequest unknown = MapRequest.Companion.parseUri("arcgis-navigator://?travelmode=Flying", provider);
        assertNull(unknown.getRouteTravelMode());
        assertFalse(unknown.isValidTravelMode());

        // No travel mode, or an empty one, is valid and never reaches the provider.
        asked.clear();
        MapRequest none = MapRequest.Companion.parseUri("arcgis-navigator://?itemID=a", provider);
        MapRequest empty = MapRequest.Companion.parseUri("arcgis-navigator://?travelmode=", provider);
        assertTrue(none.isValidTravelMode());
        assertTrue(empty.isValidTravelMode());
        assertNull(empty.getRouteTravelMode());
        assertTrue(asked.isEmpty());
    }
}
