package com.esri.navigator;

import static com.esri.navigator.SignedInContentTest.string;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
  public void aRouteLayerOutsideTheMapGivesItsMessage() throws Exception {
    // near the pole, beyond Web Mercator's latitudes (the map's whole extent)
    try (TestPortal portal = portal("[[-30,86],[-20,88]]"); SignedIn app = new SignedIn()) {
      app.openSideLoadedMap(portal.url(), "Harbour");
      app.untilShown(string(R.string.route_layers_unavailable_section_title), "Harbour Loop");
      app.tap("Harbour Loop");
      app.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
      assertTrue(AppLauncher.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
          .contains(string(R.string.route_layer_out_of_extent_message_body)));
    }
  }

  /** A portal whose one Route Layer item (r1, Harbour Loop) has the extent and DATA. */
  static TestPortal portal(String extent) throws Exception {
    String item = "{\"id\":\"r1\",\"owner\":\"navigator\",\"title\":\"Harbour Loop\",\"type\":\"Feature Collection\","
        + "\"typeKeywords\":[\"Route Layer\"],\"tags\":[\"harbour\"],\"extent\":" + extent
        + ",\"modified\":1700000000000,\"access\":\"org\"}";
    return TestPortal.withUser()
        .answer("/sharing/rest/search", "typekeywords:Route Layer",
            "{\"total\":1,\"start\":1,\"num\":1,\"nextStart\":-1,\"results\":[" + item + "]}")
        .answer("/sharing/rest/content/items/r1/data", DATA);
  }

  private static String layer(String name, String features) {
    return "{\"layerDefinition\":{\"name\":\"" + name + "\"},"
        + "\"featureSet\":{\"spatialReference\":{\"wkid\":4326},\"features\":[" + features + "]}}";
  }
}
