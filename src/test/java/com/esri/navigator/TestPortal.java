package com.esri.navigator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small portal on 127.0.0.1 (ephemeral port) for the tests: it answers each path it was given
 * with its JSON (or other text, e.g. a file's), every other path with an empty JSON object, with
 * the status code given for the path or 200, and keeps the requests it got.
 */
final class TestPortal implements AutoCloseable {

  /**
   * These collections are filled on the server's thread and read on the test's thread. That is why
   * they are copy-on-write lists and concurrent maps.
   */
  final List<String> requests = new CopyOnWriteArrayList<>();
  private final List<String[]> answers = new CopyOnWriteArrayList<>();
  private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
  private final Map<String, Long> delays = new ConcurrentHashMap<>();
  private final HttpServer server;

  TestPortal() throws IOException {
    // Port 0 takes a free ephemeral port. A backlog of 0 uses the system default.
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    // The root context receives every path, so unanswered paths still get "{}".
    server.createContext("/", this::answer);
    server.start();
  }

  /**
   * A token-secured portal with an organization (org1) and its user (navigator), answering what
   * the portal's load asks for; its searches find nothing until answers are added.
   */
  static TestPortal withUser() throws IOException {
    return new TestPortal()
        .answer("/sharing/rest/info", "{\"authInfo\":{\"isTokenBasedSecurity\":true}}")
        .answer("/sharing/rest/generateToken", "{\"token\":\"t0k3n\",\"expires\":4102444800000}")
        .answer("/sharing/rest/portals/self",
            "{\"id\":\"org1\",\"name\":\"Test Org\",\"isPortal\":false,\"access\":\"public\"}")
        .answer("/sharing/rest/community/self",
            "{\"username\":\"navigator\",\"fullName\":\"Nav Tester\",\"orgId\":\"org1\"}")
        .answer("/sharing/rest/search", "{\"total\":0,\"start\":1,\"num\":0,\"nextStart\":-1,\"results\":[]}");
  }

  /** The portal's url, e.g. http://127.0.0.1:PORT/arcgis. */
  String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/arcgis";
  }

  /** Answers requests to url() + path with the json. */
  TestPortal answer(String path, String json) {
    // An empty query text matches every query, since any string contains "".
    return answer(path, "", json);
  }

  /** Answers requests to url() + path whose decoded query contains the text with the json. */
  TestPortal answer(String path, String queryText, String json) {
    // later answers go first, so a more specific answer overrides one given before
    answers.add(0, new String[] {"/arcgis" + path, queryText, json});
    return this;
  }

  /** Answers requests to url() + path with the HTTP status code (and their answer or "{}"). */
  TestPortal status(String path, int code) {
    // Keys carry the /arcgis prefix because they are matched against the request's full path,
    // without its query.
    statuses.put("/arcgis" + path, code);
    return this;
  }

  /** Answers requests to url() + path after the time given, as a download over a network. */
  TestPortal slow(String path, long millis) {
    delays.put("/arcgis" + path, millis);
    return this;
  }

  private void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
    // A request without a query has a null raw query. String.valueOf turns it into "null", and
    // only "" answers match it.
    String query = URLDecoder.decode(String.valueOf(exchange.getRequestURI().getRawQuery()), "UTF-8");
    String json = "{}";
    // The first match wins. Since answers are prepended, that is the latest one given.
    for (String[] answer : answers) {
      if (answer[0].equals(path) && query.contains(answer[1])) {
        json = answer[2];
        break;
      }
    }
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    try {
      // The delay comes before the headers are sent. An interrupt restores the flag and answers at
      // once.
      Thread.sleep(delays.getOrDefault(path, 0L));
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
    // Without a given status the code is 200. The body length is sent up front.
    exchange.sendResponseHeaders(statuses.getOrDefault(path, 200), body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }

  @Override
  public void close() {
    // A delay of 0 stops the server without waiting for exchanges in progress.
    server.stop(0);
  }
}
