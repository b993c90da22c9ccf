/*
 * The tests wrap lists of TestStop in a Route whose result, parameters and tracker are empty
 * proxies, so only the stops affect the outcome. Each test calls markStopsVisited or isMultiStop
 * on the route, then reads every stop's flag back in list order through visited.
 */
package com.esri.navigator.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.esri.apps.asal.geometry.Point;
import com.esri.apps.asal.routing.RouteParameters;
import com.esri.apps.asal.routing.RouteResult;
import com.esri.apps.asal.routing.RouteStop;
import com.esri.apps.asal.routing.RouteTracker;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules for a route's stops: which count as visited and when a route has several stops.
 */
public class RoutePayloadAndStopsTest {

    @SuppressWarnings("unchecked")
    private static <T> T dummy(Class<T> type) {
        // Equality is identity and the hash is the identity hash; every other method answers null,
        // so any call with a primitive result would throw when that null is unboxed.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("equals")) return p == a[0];
            if (m.getName().equals("hashCode")) return System.identityHashCode(p);
            return null;
        });
    }

    /**
     * There is no geometry and the stop number is always 0; only the name and the mutable visited
     * flag take part in the tests.
     */
    private static final class TestStop implements RouteStop {
        private final String name;
        private boolean visited;
        TestStop(String name) { this.name = name; }
        @Override public String getName() { return name; }
        @Override public Point getGeometry() { return null; }
        @Override public int getStopNumber() { return 0; }
        @Override public boolean isVisited() { return visited; }
        @Override public void setVisited(boolean value) { visited = value; }
    }

    private static Route route(List<RouteStop> stops) {
        return new Route(stops, dummy(RouteResult.class), dummy(RouteParameters.class),
                RouteCalculator.Type.CALCULATED, dummy(RouteTracker.class));
    }

    private static List<RouteStop> stops(int count) {
        List<RouteStop> stops = new ArrayList<>();
        for (int i = 0; i < count; i++) stops.add(new TestStop("stop " + i));
        return stops;
    }

    @Test
    public void stopsBeforeTheRemainingDestinationsAreVisited() {
        List<RouteStop> four = stops(4);
        // With four stops and one destination remaining, stops 0 to 2 are expected to be visited
        // and only the last is left unvisited.
        route(four).markStopsVisited(1);
        assertEquals(Arrays.asList(true, true, true, false), visited(four));

        List<RouteStop> all = stops(3);
        // With zero remaining, every stop counts as visited.
        route(all).markStopsVisited(0);
        assertEquals(Arrays.asList(true, true, true), visited(all));

        List<RouteStop> none = stops(2);
        // A remaining count of 5 exceeds the two stops, so no stop is marked and no exception is
        // expected.
        route(none).markStopsVisited(5);
        assertEquals(Arrays.asList(false, false), visited(none));
    }

    @Test
    public void routeIsMultiStopAboveTwoStops() {
        // Two stops, a start and one destination, are not multi-stop; the third stop makes the
        // route multi-stop.
        assertFalse(route(stops(2)).isMultiStop());
        assertTrue(route(stops(3)).isMultiStop());
    }

    private static List<Boolean> visited(List<RouteStop> stops) {
        List<Boolean> result = new ArrayList<>();
        for (RouteStop stop : stops) result.add(stop.isVisited());
        return result;
    }
}
