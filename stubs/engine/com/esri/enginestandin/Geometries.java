// Engine stand-in (not the real native map engine): the geometry values behind the stand-in's
// geometry handles, and the plain planar rules its geometry natives answer with (extents, the
// WGS84 <-> Web Mercator projection by the spherical formula, point in area, distances along
// segments, the JSON of a geometry). Other shadows build and read geometries through the public
// static helpers here. A Geo is immutable; a wrapper destroys its handle, so hand out a fresh
// handle (put) each time a native returns a geometry, never one kept from before.
package com.esri.enginestandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Geometries {

  /** Geometry types: the values of GeometryType2 (and of GeometryBuilderType). */
  public static final int POINT = 1, ENVELOPE = 2, POLYLINE = 3, POLYGON = 4, MULTIPOINT = 5;

  private static final double R = 6378137;

  private Geometries() {
  }

  /**
   * An immutable geometry: its type, WKID (0: none) and parts, each a list of points
   * {x, y, z, m} (NaN: no value). A point and a multipoint have one part; an envelope has one part
   * of two points, {xmin, ymin} and {xmax, ymax}; an empty geometry has no point with an x. The
   * lists are unmodifiable; never write into their arrays.
   */
  public static final class Geo {
    public final int type;
    public final int wkid;
    public final List<List<double[]>> parts;

    public Geo(int type, int wkid, List<? extends List<double[]>> parts) {
      List<List<double[]>> copy = new ArrayList<>();
      for (List<double[]> part : parts) {
        List<double[]> points = new ArrayList<>();
        for (double[] p : part) {
          points.add(xyzm(p));
        }
        copy.add(Collections.unmodifiableList(points));
      }
      this.type = type;
      this.wkid = wkid;
      this.parts = Collections.unmodifiableList(copy);
    }

    /** Every point (with an x) of every part, in order. */
    public List<double[]> points() {
      List<double[]> all = new ArrayList<>();
      for (List<double[]> part : parts) {
        for (double[] p : part) {
          if (!Double.isNaN(p[0])) {
            all.add(p);
          }
        }
      }
      return all;
    }

    public boolean isEmpty() {
      return points().isEmpty();
    }

    /** The first point's x and y (a point's coordinates); NaN when empty. */
    public double x() {
      List<double[]> all = points();
      return all.isEmpty() ? Double.NaN : all.get(0)[0];
    }

    public double y() {
      List<double[]> all = points();
      return all.isEmpty() ? Double.NaN : all.get(0)[1];
    }

    /** {xmin, ymin, xmax, ymax} of the points; NaNs when empty. */
    public double[] bounds() {
      double[] b = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
      for (double[] p : points()) {
        b[0] = Double.isNaN(b[0]) ? p[0] : Math.min(b[0], p[0]);
        b[1] = Double.isNaN(b[1]) ? p[1] : Math.min(b[1], p[1]);
        b[2] = Double.isNaN(b[2]) ? p[0] : Math.max(b[2], p[0]);
        b[3] = Double.isNaN(b[3]) ? p[1] : Math.max(b[3], p[1]);
      }
      return b;
    }

    /** The same geometry with the given WKID. */
    public Geo withWkid(int newWkid) {
      return new Geo(type, newWkid, parts);
    }

    boolean has(int index) {
      for (double[] p : points()) {
        if (!Double.isNaN(p[index])) {
          return true;
        }
      }
      return false;
    }

    @Override
    public boolean equals(Object other) {
      return other instanceof Geo && equalWithin((Geo) other, 0);
    }

    boolean equalWithin(Geo other, double tolerance) {
      if (other.type != type || sameFamily(other.wkid) != sameFamily(wkid) || other.parts.size() != parts.size()) {
        return false;
      }
      for (int i = 0; i < parts.size(); i++) {
        List<double[]> a = parts.get(i);
        List<double[]> b = other.parts.get(i);
        if (a.size() != b.size()) {
          return false;
        }
        for (int j = 0; j < a.size(); j++) {
          for (int k = 0; k < 4; k++) {
            double u = a.get(j)[k];
            double v = b.get(j)[k];
            if (Double.isNaN(u) != Double.isNaN(v) || Math.abs(u - v) > tolerance) {
              return false;
            }
          }
        }
      }
      return true;
    }

    @Override
    public int hashCode() {
      int hash = 31 * type + sameFamily(wkid);
      for (double[] p : points()) {
        hash = 31 * hash + Arrays.hashCode(p);
      }
      return hash;
    }
  }

  /** A mutable part, point collection or line segment (two points), with its WKID. */
  static final class Pts {
    int wkid;
    final List<double[]> points = new ArrayList<>();

    Pts(int wkid, List<double[]> points) {
      this.wkid = wkid;
      for (double[] p : points) {
        this.points.add(xyzm(p));
      }
    }
  }

  /** A builder's mutable geometry; also a mutable part collection. */
  static final class Builder {
    int type;
    int wkid;
    final List<Pts> parts = new ArrayList<>();

    Builder(int type, int wkid) {
      this.type = type;
      this.wkid = wkid;
      if (type == POINT || type == ENVELOPE) {
        set(new Geo(type, wkid, Collections.singletonList(Collections.nCopies(type, new double[0]))));
      }
    }

    void set(Geo geo) {
      wkid = geo.wkid;
      parts.clear();
      for (List<double[]> part : geo.parts) {
        parts.add(new Pts(wkid, part));
      }
    }

    Geo toGeo() {
      List<List<double[]>> list = new ArrayList<>();
      for (Pts part : parts) {
        list.add(part.points);
      }
      Geo geo = new Geo(type, wkid, list);
      double[] b = geo.bounds();
      return type == ENVELOPE ? envelopeGeo(b[0], b[1], b[2], b[3], wkid) : geo;
    }

    /** The last part, added when there is none (where points are added). */
    Pts last() {
      if (parts.isEmpty()) {
        parts.add(new Pts(wkid, Collections.<double[]>emptyList()));
      }
      return parts.get(parts.size() - 1);
    }
  }

  // ---- helpers for other shadows ----

  /** A new handle for the geometry (null: 0). */
  public static long put(Geo geo) {
    return geo == null ? 0 : Handles.put(geo);
  }

  /** The geometry behind a handle, or null when the handle holds none. */
  public static Geo get(long handle) {
    Object value = handle == 0 ? null : Handles.get(handle);
    return value instanceof Geo ? (Geo) value : null;
  }

  public static Geo pointGeo(double x, double y, int wkid) {
    return new Geo(POINT, wkid, Collections.singletonList(Collections.singletonList(new double[] {x, y})));
  }

  public static long point(double x, double y, int wkid) {
    return put(pointGeo(x, y, wkid));
  }

  public static Geo envelopeGeo(double x1, double y1, double x2, double y2, int wkid) {
    return new Geo(ENVELOPE, wkid, Collections.singletonList(Arrays.asList(
        new double[] {Math.min(x1, x2), Math.min(y1, y2)}, new double[] {Math.max(x1, x2), Math.max(y1, y2)})));
  }

  public static long envelope(double x1, double y1, double x2, double y2, int wkid) {
    return put(envelopeGeo(x1, y1, x2, y2, wkid));
  }

  /** A one-part polyline (or polygon) through the points x0, y0, x1, y1, ... */
  public static Geo lineGeo(int type, int wkid, double... xy) {
    List<double[]> points = new ArrayList<>();
    for (int i = 0; i + 1 < xy.length; i += 2) {
      points.add(new double[] {xy[i], xy[i + 1]});
    }
    return new Geo(type, wkid, Collections.singletonList(points));
  }

  public static long polyline(int wkid, double... xy) {
    return put(lineGeo(POLYLINE, wkid, xy));
  }

  /** A one-part polyline (or polygon) through the points, each carried into the WKID. */
  public static Geo lineThrough(int type, int wkid, List<Geo> points) {
    List<double[]> line = new ArrayList<>();
    for (Geo point : points) {
      Geo p = wkid == 0 || point.wkid == 0 ? point : project(point, wkid);
      if (p != null && !p.isEmpty()) {
        line.add(p.points().get(0));
      }
    }
    return new Geo(type, wkid, Collections.singletonList(line));
  }

  /** The whole extent of WGS84 or Web Mercator (as far as its formula reaches); null for others. */
  public static Geo worldExtent(int wkid) {
    int family = sameFamily(wkid);
    double x = family == 4326 ? 180 : Math.PI * R;
    double y = family == 4326 ? 90 : Math.PI * R;
    return family == 4326 || family == 3857 ? envelopeGeo(-x, -y, x, y, wkid) : null;
  }

  /** The WKID behind a spatial reference handle (0: none). */
  public static int wkid(long spatialReference) {
    Object value = spatialReference == 0 ? null : Handles.get(spatialReference);
    return value instanceof int[] ? ((int[]) value)[0] : 0;
  }

  /** A new spatial reference handle for the WKID, as ShadowCoreSpatialReference keeps one (0: none). */
  public static long spatialReference(int wkid) {
    return wkid == 0 ? 0 : Handles.put(new int[] {wkid, 0});
  }

  /** 3857 for the Web Mercator WKIDs, else the WKID itself. */
  public static int sameFamily(int wkid) {
    return wkid == 102100 || wkid == 102113 || wkid == 900913 ? 3857 : wkid;
  }

  // ---- rules ----

  static double[] xyzm(double[] p) {
    double[] q = {Double.NaN, Double.NaN, Double.NaN, Double.NaN};
    System.arraycopy(p, 0, q, 0, Math.min(4, p.length));
    return q;
  }

  /** The extent of a geometry, as an envelope in its spatial reference. */
  public static Geo extent(Geo geo) {
    double[] b = geo.bounds();
    return envelopeGeo(b[0], b[1], b[2], b[3], geo.wkid);
  }

  /**
   * The geometry in the spatial reference: kept within one family, carried between WGS84 (4326)
   * and Web Mercator by the spherical formula; null for any other pair.
   */
  public static Geo project(Geo geo, int wkid) {
    int from = sameFamily(geo.wkid);
    int to = sameFamily(wkid);
    if (from != to && !(from == 4326 && to == 3857) && !(from == 3857 && to == 4326)) {
      return null;
    }
    List<List<double[]>> parts = new ArrayList<>();
    for (List<double[]> part : geo.parts) {
      List<double[]> points = new ArrayList<>();
      for (double[] p : part) {
        double[] q = p.clone();
        if (from == 4326 && to == 3857) {
          double lat = Math.max(-85.0511287798, Math.min(85.0511287798, p[1]));
          q[0] = Math.toRadians(p[0]) * R;
          q[1] = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * R;
        } else if (from == 3857 && to == 4326) {
          q[0] = Math.toDegrees(p[0] / R);
          q[1] = Math.toDegrees(2 * Math.atan(Math.exp(p[1] / R)) - Math.PI / 2);
        }
        points.add(q);
      }
      parts.add(points);
    }
    return new Geo(geo.type, wkid, parts);
  }

  /** The second geometry in the first one's spatial reference (kept when either has none). */
  static Geo like(Geo first, Geo second) {
    if (first.wkid == 0 || second.wkid == 0 || sameFamily(first.wkid) == sameFamily(second.wkid)) {
      return second;
    }
    Geo projected = project(second, first.wkid);
    return projected != null ? projected : second;
  }

  /** The parts as rings or paths: an envelope's outline, a polygon's rings closed. */
  static List<List<double[]>> lines(Geo geo) {
    if (geo.type == ENVELOPE && !geo.isEmpty()) {
      double[] b = geo.bounds();
      return Collections.singletonList(Arrays.asList(new double[] {b[0], b[1]}, new double[] {b[0], b[3]},
          new double[] {b[2], b[3]}, new double[] {b[2], b[1]}, new double[] {b[0], b[1]}));
    }
    List<List<double[]>> lines = new ArrayList<>();
    for (List<double[]> part : geo.parts) {
      List<double[]> line = new ArrayList<>(part);
      if (geo.type == POLYGON && !part.isEmpty()) {
        line.add(part.get(0));
      }
      lines.add(line);
    }
    return lines;
  }

  /** Whether the point lies in the area (on its boundary counts), on the line or on the point. */
  static boolean covers(Geo geo, double[] p) {
    if (geo.type == ENVELOPE || geo.type == POLYGON) {
      boolean in = false;
      for (List<double[]> ring : lines(geo)) {
        for (int i = 1; i < ring.size(); i++) {
          double[] a = ring.get(i - 1);
          double[] b = ring.get(i);
          if (distance(p, nearest(a, b, p)) < 1e-9) {
            return true;
          }
          if ((a[1] > p[1]) != (b[1] > p[1]) && p[0] < (b[0] - a[0]) * (p[1] - a[1]) / (b[1] - a[1]) + a[0]) {
            in = !in;
          }
        }
      }
      return in;
    }
    return distanceTo(geo, p) < 1e-9;
  }

  /** Whether every point of the second geometry lies in the first. */
  public static boolean contains(Geo container, Geo within) {
    within = like(container, within);
    if (container.isEmpty() || within.isEmpty()) {
      return false;
    }
    for (double[] p : within.points()) {
      if (!covers(container, p)) {
        return false;
      }
    }
    return true;
  }

  public static boolean intersects(Geo a, Geo b) {
    b = like(a, b);
    if (a.isEmpty() || b.isEmpty()) {
      return false;
    }
    for (double[] p : b.points()) {
      if (covers(a, p)) {
        return true;
      }
    }
    for (double[] p : a.points()) {
      if (covers(b, p)) {
        return true;
      }
    }
    for (List<double[]> la : lines(a)) {
      for (List<double[]> lb : lines(b)) {
        for (int i = 1; i < la.size(); i++) {
          for (int j = 1; j < lb.size(); j++) {
            if (crosses(la.get(i - 1), la.get(i), lb.get(j - 1), lb.get(j))) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  private static boolean crosses(double[] a, double[] b, double[] c, double[] d) {
    double d1 = cross(c, d, a);
    double d2 = cross(c, d, b);
    double d3 = cross(a, b, c);
    double d4 = cross(a, b, d);
    return ((d1 > 0) != (d2 > 0)) && ((d3 > 0) != (d4 > 0));
  }

  private static double cross(double[] o, double[] a, double[] b) {
    return (a[0] - o[0]) * (b[1] - o[1]) - (a[1] - o[1]) * (b[0] - o[0]);
  }

  static double distance(double[] a, double[] b) {
    return Math.hypot(a[0] - b[0], a[1] - b[1]);
  }

  /** The point of segment a-b nearest to p. */
  static double[] nearest(double[] a, double[] b, double[] p) {
    double dx = b[0] - a[0];
    double dy = b[1] - a[1];
    double len = dx * dx + dy * dy;
    double t = len == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / len));
    return new double[] {a[0] + t * dx, a[1] + t * dy, Double.NaN, Double.NaN};
  }

  /**
   * The nearest place on the geometry's lines (or points) to p: {x, y, distance, part index,
   * index of the point that starts its segment}; null when empty.
   */
  public static double[] nearestCoordinate(Geo geo, double[] p) {
    double[] best = null;
    boolean vertices = geo.type == POINT || geo.type == MULTIPOINT;
    List<List<double[]>> lines = vertices ? geo.parts : lines(geo);
    for (int part = 0; part < lines.size(); part++) {
      List<double[]> line = lines.get(part);
      for (int i = 0; i < line.size(); i++) {
        if (Double.isNaN(line.get(i)[0])) {
          continue;
        }
        double[] q = i + 1 < line.size() && !vertices ? nearest(line.get(i), line.get(i + 1), p) : line.get(i);
        double d = distance(p, q);
        if (best == null || d < best[2]) {
          best = new double[] {q[0], q[1], d, part, i};
        }
      }
    }
    return best;
  }

  static double distanceTo(Geo geo, double[] p) {
    double[] near = nearestCoordinate(geo, p);
    return near == null ? Double.NaN : near[2];
  }

  /** The planar distance between two geometries: 0 where they meet. */
  public static double distance(Geo a, Geo b) {
    b = like(a, b);
    if (intersects(a, b)) {
      return 0;
    }
    double d = Double.NaN;
    for (double[] p : a.points()) {
      d = min(d, distanceTo(b, p));
    }
    for (double[] p : b.points()) {
      d = min(d, distanceTo(a, p));
    }
    return d;
  }

  private static double min(double a, double b) {
    return Double.isNaN(a) ? b : Double.isNaN(b) ? a : Math.min(a, b);
  }

  /** The planar length of the lines (a polygon's or envelope's perimeter). */
  public static double length(Geo geo) {
    double length = 0;
    if (geo.type == POINT || geo.type == MULTIPOINT) {
      return 0;
    }
    for (List<double[]> line : lines(geo)) {
      for (int i = 1; i < line.size(); i++) {
        length += distance(line.get(i - 1), line.get(i));
      }
    }
    return length;
  }

  /** The point at the distance along the first part of a polyline (its ends beyond them). */
  public static Geo pointAlong(Geo geo, double along) {
    List<double[]> line = geo.parts.isEmpty() ? Collections.<double[]>emptyList() : lines(geo).get(0);
    if (line.isEmpty()) {
      return null;
    }
    double left = Math.max(0, along);
    for (int i = 1; i < line.size(); i++) {
      double[] a = line.get(i - 1);
      double[] b = line.get(i);
      double d = distance(a, b);
      if (left <= d && d > 0) {
        return pointGeo(a[0] + (b[0] - a[0]) * left / d, a[1] + (b[1] - a[1]) * left / d, geo.wkid);
      }
      left -= d;
    }
    double[] end = line.get(line.size() - 1);
    return pointGeo(end[0], end[1], geo.wkid);
  }

  /** The envelope around both, in the first one's spatial reference. */
  public static Geo combineExtents(Geo a, Geo b) {
    Geo c = like(a, b);
    List<double[]> points = new ArrayList<>(a.points());
    points.addAll(c.points());
    return extent(new Geo(MULTIPOINT, a.wkid, Collections.singletonList(points)));
  }

  /** The planar area of a polygon's rings (shoelace) or an envelope; 0 for the others. */
  public static double area(Geo geo) {
    double area = 0;
    if (geo.type == POLYGON || geo.type == ENVELOPE) {
      for (List<double[]> ring : lines(geo)) {
        for (int i = 1; i < ring.size(); i++) {
          area += ring.get(i - 1)[0] * ring.get(i)[1] - ring.get(i)[0] * ring.get(i - 1)[1];
        }
      }
    }
    return Math.abs(area / 2);
  }

  /** An area's outline as a polyline, a polyline's ends as a multipoint; null for points. */
  public static Geo boundary(Geo geo) {
    if (geo.type == POLYGON || geo.type == ENVELOPE) {
      return new Geo(POLYLINE, geo.wkid, lines(geo));
    }
    if (geo.type != POLYLINE) {
      return null;
    }
    List<double[]> ends = new ArrayList<>();
    for (List<double[]> part : geo.parts) {
      if (!part.isEmpty()) {
        ends.add(part.get(0));
        ends.add(part.get(part.size() - 1));
      }
    }
    return new Geo(MULTIPOINT, geo.wkid, Collections.singletonList(ends));
  }

  /**
   * The buffer of the geometry's extent at the distance: a polygon around it with rounded corners
   * (a circle about a point). It holds the geometry's own buffer and has the same extent.
   */
  public static Geo buffer(Geo geo, double distance) {
    double[] b = geo.bounds();
    if (geo.isEmpty() || distance < 0) {
      return null;
    }
    List<double[]> ring = new ArrayList<>();
    double[][] corners = {{b[2], b[3]}, {b[0], b[3]}, {b[0], b[1]}, {b[2], b[1]}};
    for (int corner = 0; corner < 4; corner++) {
      for (int step = 0; step <= 8; step++) {
        double angle = Math.PI / 2 * (corner + step / 8.0);
        ring.add(new double[] {corners[corner][0] + distance * Math.cos(angle),
            corners[corner][1] + distance * Math.sin(angle)});
      }
    }
    return new Geo(POLYGON, geo.wkid, Collections.singletonList(ring));
  }

  /** The extent's centre, or the nearest place on the polygon to it when it lies outside. */
  public static Geo labelPoint(Geo geo) {
    double[] b = geo.bounds();
    double[] c = {(b[0] + b[2]) / 2, (b[1] + b[3]) / 2};
    double[] near = covers(geo, c) ? c : nearestCoordinate(geo, c);
    return near == null ? null : pointGeo(near[0], near[1], geo.wkid);
  }

  /** The geometry moved by whole turns of the globe so that its extent's centre lies in -180..180. */
  public static Geo normalizeCentralMeridian(Geo geo) {
    int family = sameFamily(geo.wkid);
    double half = family == 4326 ? 180 : family == 3857 ? Math.PI * R : 0;
    double[] b = geo.bounds();
    double centre = (b[0] + b[2]) / 2;
    if (half == 0 || geo.isEmpty() || Math.abs(centre) <= half) {
      return geo;
    }
    double shift = -Math.floor((centre + half) / (2 * half)) * 2 * half;
    List<List<double[]>> parts = new ArrayList<>();
    for (List<double[]> part : geo.parts) {
      List<double[]> points = new ArrayList<>();
      for (double[] p : part) {
        double[] q = p.clone();
        q[0] += shift;
        points.add(q);
      }
      parts.add(points);
    }
    return new Geo(geo.type, geo.wkid, parts);
  }

  /**
   * The lines with points added between their points so that no piece is longer than the
   * length: planar in the geometry's units, or geodetic in meters.
   */
  public static Geo densify(Geo geo, double maxLength, boolean geodetic) {
    if (geo.type != POLYLINE && geo.type != POLYGON || maxLength <= 0) {
      return geo;
    }
    List<List<double[]>> parts = new ArrayList<>();
    for (List<double[]> part : geo.parts) {
      List<double[]> points = new ArrayList<>();
      List<double[]> line = new ArrayList<>(part);
      if (geo.type == POLYGON && !part.isEmpty()) {
        line.add(part.get(0));
      }
      for (int i = 0; i < line.size(); i++) {
        if (i > 0) {
          double[] a = line.get(i - 1);
          double[] b = line.get(i);
          int pieces = (int) Math.ceil((geodetic ? geodeticDistance(geo.wkid, a, b)[0] : distance(a, b)) / maxLength);
          for (int k = 1; k < pieces; k++) {
            points.add(new double[] {a[0] + (b[0] - a[0]) * k / pieces, a[1] + (b[1] - a[1]) * k / pieces});
          }
        }
        if (i < part.size()) {
          points.add(line.get(i));
        }
      }
      parts.add(points);
    }
    return new Geo(geo.type, geo.wkid, parts);
  }

  /**
   * {distance in meters, azimuth from a to b, azimuth from b to a (degrees clockwise from north)}
   * on a sphere of the Earth's mean radius, for points in WGS84 or Web Mercator; NaNs otherwise.
   */
  public static double[] geodeticDistance(int wkid, double[] a, double[] b) {
    Geo two = project(new Geo(MULTIPOINT, wkid, Collections.singletonList(Arrays.asList(a, b))), 4326);
    if (two == null || wkid == 0) {
      return new double[] {Double.NaN, Double.NaN, Double.NaN};
    }
    double lat1 = Math.toRadians(two.parts.get(0).get(0)[1]);
    double lat2 = Math.toRadians(two.parts.get(0).get(1)[1]);
    double dLon = Math.toRadians(two.parts.get(0).get(1)[0] - two.parts.get(0).get(0)[0]);
    double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
    double distance = 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
    return new double[] {distance, azimuth(lat1, lat2, dLon), (azimuth(lat2, lat1, -dLon) + 360) % 360};
  }

  /**
   * The point (WGS84 or Web Mercator) moved on the same sphere as geodeticDistance by the meters
   * along the azimuth (radians clockwise from north); null for other spatial references.
   */
  public static Geo moveGeodetic(Geo point, double meters, double azimuth) {
    Geo from = project(point, 4326);
    if (from == null || point.wkid == 0 || point.isEmpty()) {
      return null;
    }
    double lat1 = Math.toRadians(from.y());
    double d = meters / 6371008.8;
    double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(azimuth));
    double dLon = Math.atan2(Math.sin(azimuth) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
    return project(pointGeo(from.x() + Math.toDegrees(dLon), Math.toDegrees(lat2), 4326), point.wkid);
  }

  private static double azimuth(double lat1, double lat2, double dLon) {
    return Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
        Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon)));
  }

  /** The geodetic length in meters of the lines (a polygon's or envelope's perimeter). */
  public static double geodeticLength(Geo geo) {
    double length = 0;
    if (geo.type != POINT && geo.type != MULTIPOINT) {
      for (List<double[]> line : lines(geo)) {
        for (int i = 1; i < line.size(); i++) {
          length += geodeticDistance(geo.wkid, line.get(i - 1), line.get(i))[0];
        }
      }
    }
    return length;
  }

  // ---- JSON ----

  public static String toJson(Geo geo) {
    JsonObject json = new JsonObject();
    if (geo.type == POINT) {
      json.add("x", number(geo.x()));
      json.add("y", number(geo.y()));
      if (geo.has(2)) {
        json.add("z", number(geo.points().get(0)[2]));
      }
    } else if (geo.type == ENVELOPE) {
      double[] b = geo.bounds();
      json.add("xmin", number(b[0]));
      json.add("ymin", number(b[1]));
      json.add("xmax", number(b[2]));
      json.add("ymax", number(b[3]));
    } else {
      JsonArray parts = new JsonArray();
      for (List<double[]> part : geo.parts) {
        JsonArray points = new JsonArray();
        for (double[] p : part) {
          JsonArray xy = new JsonArray();
          xy.add(number(p[0]));
          xy.add(number(p[1]));
          points.add(xy);
        }
        parts.add(points);
      }
      json.add(geo.type == POLYLINE ? "paths" : geo.type == POLYGON ? "rings" : "points",
          geo.type == MULTIPOINT ? (parts.size() > 0 ? parts.get(0) : new JsonArray()) : parts);
    }
    if (geo.wkid != 0) {
      JsonObject sr = new JsonObject();
      sr.addProperty("wkid", geo.wkid);
      json.add("spatialReference", sr);
    }
    return json.toString();
  }

  private static JsonElement number(double value) {
    return Double.isNaN(value) ? JsonNull.INSTANCE : new JsonPrimitive(value);
  }

  /** The geometry of the JSON (its own spatial reference, else wkid); null when it is none. */
  public static Geo fromJson(String text, int wkid) {
    try {
      JsonObject json = new JsonParser().parse(text).getAsJsonObject();
      if (json.has("spatialReference")) {
        wkid = wkidOf(json.getAsJsonObject("spatialReference"));
      }
      if (json.has("x")) {
        double[] p = {value(json, "x"), value(json, "y"), json.has("z") ? value(json, "z") : Double.NaN,
            json.has("m") ? value(json, "m") : Double.NaN};
        return new Geo(POINT, wkid, Collections.singletonList(Collections.singletonList(p)));
      }
      if (json.has("xmin")) {
        return envelopeGeo(value(json, "xmin"), value(json, "ymin"), value(json, "xmax"), value(json, "ymax"), wkid);
      }
      int type = json.has("paths") ? POLYLINE : json.has("rings") ? POLYGON : json.has("points") ? MULTIPOINT : 0;
      if (type == 0) {
        return null;
      }
      JsonArray parts = json.getAsJsonArray(type == POLYLINE ? "paths" : type == POLYGON ? "rings" : "points");
      if (type == MULTIPOINT) {
        JsonArray one = new JsonArray();
        one.add(parts);
        parts = one;
      }
      List<List<double[]>> list = new ArrayList<>();
      for (JsonElement part : parts) {
        List<double[]> points = new ArrayList<>();
        for (JsonElement point : part.getAsJsonArray()) {
          JsonArray xy = point.getAsJsonArray();
          double[] p = new double[xy.size()];
          for (int i = 0; i < p.length; i++) {
            p[i] = xy.get(i).isJsonNull() ? Double.NaN : xy.get(i).getAsDouble();
          }
          points.add(p);
        }
        list.add(points);
      }
      return new Geo(type, wkid, list);
    } catch (RuntimeException e) {
      return null;
    }
  }

  private static double value(JsonObject json, String name) {
    JsonElement value = json.get(name);
    return value == null || value.isJsonNull() || "NaN".equals(value.getAsString()) ? Double.NaN : value.getAsDouble();
  }

  /** The WKID of a spatial reference's JSON ({"wkid": n} or {"latestWkid": n}); 0 when it has none. */
  static int wkidOf(JsonObject json) {
    JsonElement wkid = json.has("wkid") ? json.get("wkid") : json.get("latestWkid");
    return wkid == null || wkid.isJsonNull() ? 0 : wkid.getAsInt();
  }
}
