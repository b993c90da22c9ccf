package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preplanned route layers: the portal's Route Layer items, listed on the map screen's Routes tab. */
@RunWith(RobolectricTestRunner.class)
public class RouteLayerJobTest {

  /** A route layer's data: its Stops and the stored route (RouteInfo), in WGS84. */
  static final String DATA = "{\"layers\":["
      + layer("Stops", "{\"attributes\":{\"Name\":\"Depot\",\"Sequence\":1},\"geometry\":{\"x\":-117.19,\"y\":34.05}},"
          + "{\"attributes\":{\"Name\":\"Pier\",\"Sequence\":2},\"geometry\":{\"x\":-117.18,\"y\":34.06}}") + ","
      + layer("RouteInfo", "{\"attributes\":{\"TotalMeters\":1500,\"TotalMinutes\":4},"
          + "\"geometry\":{\"paths\":[[[-117.19,34.05],[-117.18,34.06]]]}}") + "]}";

  @Test
  public void aRouteLayerFromThePortalOpensAsARoute() throws Exception {
    // the map's full extent (the whole of Web Mercator) holds the layer's extent
    try (TestPortal portal = portal(); SignedIn app = new SignedIn()) {
      // The side-loaded package only gives a map to open; the route layer itself comes from the
      // portal's search.
      app.openSideLoadedMap(portal.url(), "Harbour");
      app.untilShown(string(R.string.route_layers_available_section_title), "Harbour Loop");
      // its stops and stored route (1,500 m, 4 minutes) open as the route's summary
      app.tap("Harbour Loop");
      // 1,500 m shows as 0.9 mi (1500 / 1609.344 ≈ 0.93) and 4 minutes as "4 min"; the brackets
      // are how visibleTexts gives a button, here the Start button.
      app.untilShown("From Depot", "To Pier", "4 min", "0.9 mi", "[Start]");
    }
  }

  /** A portal whose one Route Layer item (r1, Harbour Loop) has DATA. */
  static TestPortal portal() throws Exception {
    // The Route Layer type keyword marks the item as a route layer; its extent lies within the
    // Harbour map's full extent.
    String item = "{\"id\":\"r1\",\"owner\":\"navigator\",\"title\":\"Harbour Loop\",\"type\":\"Feature Collection\","
        + "\"typeKeywords\":[\"Route Layer\"],\"tags\":[\"harbour\"],\"extent\":[[-117.19,34.05],[-117.18,34.06]],"
        + "\"modified\":1700000000000,\"access\":\"org\"}";
    return TestPortal.withUser()
        .answer("/sharing/rest/search", "typekeywords:Route Layer",
            "{\"total\":1,\"start\":1,\"num\":1,\"nextStart\":-1,\"results\":[" + item + "]}")
        .answer("/sharing/rest/content/items/r1/data", DATA);
  }

  /**
   * Wraps features as one named layer of a feature collection in wkid 4326; the name is what tells
   * Stops from RouteInfo.
   */
  private static String layer(String name, String features) {
    return "{\"layerDefinition\":{\"name\":\"" + name + "\"},"
        + "\"featureSet\":{\"spatialReference\":{\"wkid\":4326},\"features\":[" + features + "]}}";
  }
}
