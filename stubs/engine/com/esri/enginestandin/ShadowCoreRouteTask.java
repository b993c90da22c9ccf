// Engine stand-in (not the real native map engine): a route task on a transportation network
// loads (fails without a network), answers its network's travel modes (driving and walking, by
// time and by distance; driving time the default) and default parameters, and solves a route as
// straight lines through the stops (in the order of the shortest straight-line sum when the
// parameters ask for the best sequence, first and last kept as they say): stops numbered 1..n, its
// length the legs' summed geodetic lengths, its time that length at the travel mode's speed, one
// maneuver a stop (depart, then arrivals), each with the leg after it. A stop outside the
// network's extent is unlocated. From a feature collection it answers parameters with the Stops
// layer's stops and the route stored in it.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.jni.CoreValueType;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.enginestandin.Geometries.Geo;
import com.esri.enginestandin.ShadowCoreDirectionManeuver.Maneuver;
import com.esri.enginestandin.ShadowCoreRouteParameters.Params;
import com.esri.enginestandin.ShadowCoreStop.Stop;
import com.esri.enginestandin.ShadowCoreTravelMode.Mode;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreRouteTask.class)
public class ShadowCoreRouteTask {

  /** The values of DirectionManeuverType2 (which keeps them private). */
  static final int STOP = 1, DEPART = 18;

  static final class Task extends LoadState {
    final Object network;
    final ShadowCoreRouteTaskInfo.Info info = new ShadowCoreRouteTaskInfo.Info(Arrays.asList(
        new Mode("Driving Time", "AUTOMOBILE", "TravelTime", "TravelTime", "Kilometers"),
        new Mode("Driving Distance", "AUTOMOBILE", "Kilometers", "TravelTime", "Kilometers"),
        new Mode("Walking Time", "WALK", "WalkTime", "WalkTime", "Kilometers"),
        new Mode("Walking Distance", "WALK", "Kilometers", "WalkTime", "Kilometers")));

    Task(Object network) {
      this.network = network;
    }

    /** A task loads on a network. */
    @Override
    ShadowCoreError.Error failure() {
      return network != null ? null
          : new ShadowCoreError.Error(ErrorCode.NETWORKANALYSTINVALIDNETWORK.getValue(), "Invalid network", null);
    }
  }

  private static Task task(long handle) {
    return Handles.get(handle);
  }

  @Implementation
  protected static long nativeCreateWithDataset(long dataset, long localizedResources) {
    return new Task(dataset == 0 ? null : Handles.get(dataset)).handle;
  }

  @Implementation
  protected static long nativeSetDoneLoadingCallback(long handle, Object core) {
    return LoadState.at(handle).setCallbacks(core);
  }

  @Implementation
  protected static long nativeSetLoadStatusChangedCallback(long handle, Object core) {
    return LoadState.at(handle).setCallbacks(core);
  }

  @Implementation
  protected static int nativeGetLoadStatus(long handle) {
    return LoadState.at(handle).status;
  }

  @Implementation
  protected static long nativeGetLoadError(long handle) {
    return LoadState.at(handle).error();
  }

  @Implementation
  protected static void nativeLoad(long handle) {
    LoadState.at(handle).load(false);
  }

  @Implementation
  protected static void nativeRetryLoad(long handle) {
    LoadState.at(handle).load(true);
  }

  @Implementation
  protected static long nativeGetRouteTaskInfo(long handle) {
    return Handles.put(task(handle).info);
  }

  @Implementation
  protected static long nativeCreateDefaultParametersAsync(long handle) {
    Params params = new Params();
    params.travelMode = task(handle).info.travelModes.get(0);
    return ShadowCoreTask.done(ShadowCoreElement.of(CoreValueType.ROUTEPARAMETERS, params), 0);
  }

  @Implementation
  protected static long nativeSolveRouteAsync(long handle, long parameters) {
    Params params = Handles.get(parameters);
    if (params.stops.size() < 2) {
      return failed(ErrorCode.NETWORKANALYSTINSUFFICIENTNUMBEROFSTOPS, "Insufficient number of stops");
    }
    for (Stop stop : params.stops) {
      // A stop counts as located anywhere within Web Mercator's latitudes. The real engine snaps
      // each stop to a network edge within a search distance.
      if (!reachable((Geo) stop.point)) {
        return failed(ErrorCode.NETWORKANALYSTSTOPUNLOCATED, "Stop unlocated");
      }
    }
    int n = params.stops.size();
    List<Stop> order = !params.findBestSequence ? params.stops : best(new ArrayList<>(params.stops),
        params.preserveFirstStop ? 1 : 0, params.preserveLastStop ? n - 1 : n, params.stops);
    int wkid = params.spatialReference instanceof int[] ? ((int[]) params.spatialReference)[0] : 3857;
    Mode mode = params.travelMode != null ? params.travelMode : task(handle).info.travelModes.get(0);
    // Legs here are straight geodetic lines timed at a fixed speed, not network paths timed by
    // network attributes. There is one maneuver for each stop, where the real engine gives
    // turn-by-turn directions.
    return result(route(order, wkid, mode));
  }

  /** Parameters with the stops of the collection's Stops layer, in their sequence. */
  @Implementation
  protected static long nativeCreateParametersAsync(long handle, long featureCollection) {
    Params params = new Params();
    params.travelMode = task(handle).info.travelModes.get(0);
    params.stops = stops(featureCollection);
    return ShadowCoreTask.done(ShadowCoreElement.of(CoreValueType.ROUTEPARAMETERS, params), 0);
  }

  /**
   * The route stored in the collection: its stops from the Stops layer; its geometry, length
   * (TotalMeters, else the geometry's) and time (TotalMinutes) from the RouteInfo layer's feature
   * where it has them.
   */
  @Implementation
  protected static long nativeCreateRouteResultWithFeatureCollectionAsync(long featureCollection) {
    List<Stop> stops = stops(featureCollection);
    if (stops.size() < 2) {
      return failed(ErrorCode.NETWORKANALYSTINSUFFICIENTNUMBEROFSTOPS, "Insufficient number of stops");
    }
    int[] wkid = {4326};
    List<JsonObject> info = ShadowCoreFeatureCollection.features(featureCollection, "RouteInfo", wkid);
    ShadowCoreRoute.Route route = route(stops, wkid[0], new Mode(null, null, null, null, null));
    JsonObject feature = info.isEmpty() ? new JsonObject() : info.get(0);
    JsonObject attributes = feature.has("attributes") ? feature.getAsJsonObject("attributes") : new JsonObject();
    if (feature.has("geometry")) {
      route.geometry = Geometries.fromJson(feature.get("geometry").toString(), wkid[0]);
    }
    route.length = attributes.has("TotalMeters") ? attributes.get("TotalMeters").getAsDouble()
        : Geometries.geodeticLength((Geo) route.geometry);
    route.time = attributes.has("TotalMinutes") ? attributes.get("TotalMinutes").getAsDouble() : route.time;
    return result(route);
  }

  private static List<Stop> stops(long featureCollection) {
    int[] wkid = {4326};
    List<Stop> stops = new ArrayList<>();
    List<JsonObject> features = ShadowCoreFeatureCollection.features(featureCollection, "Stops", wkid);
    features.sort(Comparator.comparingInt(f -> f.getAsJsonObject("attributes").get("Sequence").getAsInt()));
    for (JsonObject feature : features) {
      JsonObject attributes = feature.getAsJsonObject("attributes");
      stops.add(new Stop(Geometries.fromJson(feature.get("geometry").toString(), wkid[0]),
          attributes.has("Name") ? attributes.get("Name").getAsString() : null, 0));
    }
    return stops;
  }

  private static long result(ShadowCoreRoute.Route route) {
    return ShadowCoreTask.done(ShadowCoreElement.of(CoreValueType.ROUTERESULT, Collections.singletonList(route)), 0);
  }

  /** The straight-line route through the stops in order, in the spatial reference of the WKID. */
  private static ShadowCoreRoute.Route route(List<Stop> order, int wkid, Mode mode) {
    int n = order.size();
    ShadowCoreRoute.Route route = new ShadowCoreRoute.Route();
    route.stops = new ArrayList<>();
    route.maneuvers = new ArrayList<>();
    List<Geo> points = new ArrayList<>();
    for (int i = 0; i < n; i++) {
      Stop stop = order.get(i);
      points.add(Geometries.lineThrough(Geometries.POINT, wkid, Collections.singletonList((Geo) stop.point)));
      Stop solved = new Stop(points.get(i), stop.name != null ? stop.name : "Location " + (i + 1), 0);
      solved.sequence = i + 1;
      route.stops.add(solved);
    }
    for (int i = 0; i < n; i++) {
      boolean last = i == n - 1;
      Geo leg = last ? points.get(i) : Geometries.lineThrough(Geometries.POLYLINE, wkid, points.subList(i, i + 2));
      double length = Geometries.geodeticLength(leg);
      route.length += length;
      route.maneuvers.add(new Maneuver((i == 0 ? "Start at " : "Arrive at ") + route.stops.get(i).name,
          i == 0 ? DEPART : STOP, leg, length, length / mode.speed()));
    }
    route.geometry = Geometries.lineThrough(Geometries.POLYLINE, wkid, points);
    route.time = route.length / mode.speed();
    return route;
  }

  /** The order of order[from..to) with the shortest straight-line sum (the first found of equals). */
  private static List<Stop> best(List<Stop> order, int from, int to, List<Stop> best) {
    if (from >= to - 1) {
      return length(order) < length(best) ? new ArrayList<>(order) : best;
    }
    for (int i = from; i < to; i++) {
      Collections.swap(order, from, i);
      best = best(order, from + 1, to, best);
      Collections.swap(order, from, i);
    }
    return best;
  }

  private static double length(List<Stop> stops) {
    double length = 0;
    for (int i = 1; i < stops.size(); i++) {
      length += leg(stops.get(i - 1), stops.get(i));
    }
    return length;
  }

  private static double leg(Stop from, Stop to) {
    return Geometries.geodeticLength(Geometries.lineThrough(Geometries.POLYLINE, 4326, Arrays.asList((Geo) from.point, (Geo) to.point)));
  }

  /**
   * Whether the network reaches the point: its map has no layers to bound it, so its extent is the
   * world as far as Web Mercator maps it (latitudes within 85.0511 degrees).
   */
  private static boolean reachable(Geo point) {
    Geo geographic = point == null ? null : Geometries.project(point, 4326);
    return geographic != null && !geographic.isEmpty() && Math.abs(geographic.y()) < 85.0511;
  }

  private static long failed(ErrorCode code, String message) {
    return ShadowCoreTask.done(0, ShadowCoreError.error(code.getValue(), message));
  }
}
