package com.esri.navigator.deeplink

import com.esri.apps.asal.routing.RouteTravelMode
import com.esri.apps.asalquartz.toAsalType
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.SpatialReference
import com.esri.navigator.dependencies.factories.RouteStopFactory
import com.esri.navigator.routing.Stop
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * The class for defining a deep link (or a universal deep link) to Navigator.
 */
class MapRequest {

  // all parameters, loaded through a deep link, are stored in this class
  var itemId: String? = null
    private set
  private var start: RouteStopInfo? = null
  private var travelMode: String? = null
  var optimize: Boolean = false
    private set
  var navigate: Boolean = false
    private set
  var callbackUrl: String? = null
    private set
  var callbackPrompt: String? = null
    private set
  var routeItemId: String? = null
  var simulatedRouteItemID: String? = null
  private val stops: MutableList<RouteStopInfo> = mutableListOf()

  private var routeTravelModeProvider: ((String) -> RouteTravelMode?)? = null

  /**
   * An empty travelmode is treated like an absent one and never reaches the provider.
   */
  val routeTravelMode: RouteTravelMode?
    get() = travelMode?.emptyToNull()?.let { routeTravelModeProvider?.invoke(it) }

  /**
   * Valid when no travel mode was given, or when the provider resolves the given name; an unknown
   * name makes this false.
   */
  val isValidTravelMode: Boolean
    get() = travelMode.isNullOrEmpty() || routeTravelMode != null

  val hasSimulatedRouteItem: Boolean
    get() = !simulatedRouteItemID.isNullOrBlank()

  val hasStopsInfo: Boolean
    get() = stops.isNotEmpty()

  val hasCallbackInfo: Boolean
    get() = !callbackUrl.isNullOrBlank()

  val hasRouteItem: Boolean
    get() = !routeItemId.isNullOrBlank()

  // true if the deep link contains custom route parameters and false otherwise
  val isCustomRouteRequest: Boolean
    get() = start != null || hasStopsInfo || travelMode != null || optimize

  // true if the deep link contains any route parameters and false otherwise
  val hasRouteParams: Boolean
    get() = isCustomRouteRequest || navigate || hasCallbackInfo || hasRouteItem

  /**
   * Creates and returns a route stop from the start RouteStopInfo
   *
   * @param searchMapService used for performing searches within the map
   * @param mapSpatialReference the current map spatial reference
   * @param routeStopFactory used for creating custom route stops
   * @param searchLocation a geographic location parameter that can be used as a search result preference
   *
   * [searchLocation] is only used for prioritizing varying search results.
   *
   * @return a route stop
   */
  suspend fun getStartPoint(
    searchMapService: SearchMapService,
    mapSpatialReference: SpatialReference,
    routeStopFactory: RouteStopFactory,
    searchLocation: Point?
  ): Stop? {
    return start?.let { createRouteStop(it, searchMapService, mapSpatialReference, routeStopFactory, searchLocation) }
  }

  /**
   * Creates and returns route stops from the stopsInfo items
   *
   * @param searchMapService used for performing searches within the map
   * @param mapSpatialReference the current map spatial reference
   * @param routeStopFactory used for creating custom route stops
   * @param searchLocation a geographic location parameter that can be used as a search result preference
   *
   * [searchLocation] is only used for prioritizing varying search results.
   *
   * @return a list of route stops
   */
  suspend fun getStopPoints(
    searchMapService: SearchMapService,
    mapSpatialReference: SpatialReference,
    routeStopFactory: RouteStopFactory,
    searchLocation: Point?
  ): List<Stop?> {
    // Keeps one entry per parsed stop in order, so unresolved stops stay as nulls at their
    // positions instead of being dropped.
    return stops.map { createRouteStop(it, searchMapService, mapSpatialReference, routeStopFactory, searchLocation) }
  }

  /**
   * Creates a custom route stop.
   */
  private suspend fun createRouteStop(
    routeStopInfo: RouteStopInfo,
    searchMapService: SearchMapService,
    mapSpatialReference: SpatialReference,
    routeStopFactory: RouteStopFactory,
    searchLocation: Point?
  ): Stop? {

    // search using the search field info
    val searchResult = searchMapService.search(
      SearchMapRequest.Query(
        text = routeStopInfo.query,
        spatialReference = mapSpatialReference,
        searchLocation = searchLocation
      )
    )
    // Only the first search result is used; an empty or null result, or any other result type,
    // gives a null stop rather than an exception.
    val geom = when (val result = searchResult?.firstOrNull()) {
      is SearchMapResult.Place -> result.geometry
      is SearchMapResult.Feature -> result.geometry
      is SearchMapResult.Coordinate -> result.geometry
      else -> null
    }
    val p = geom?.toPoint()
    return p?.let {
      routeStopFactory.create(
        geometry = it.toAsalType(),
        name = routeStopInfo.name
      )
    }
  }

  override fun toString(): String {
    return "MapRequest(itemID=$itemId, start=$start, stops=$stops)"
  }

  // the geometry itself if it is a point, otherwise the center of its extent
  private fun Geometry.toPoint(): Point {
    // A non-point geometry such as a polygon is reduced to the center of its extent so it can
    // serve as a single stop location.
    return this as? Point ?: extent.center
  }

  companion object {

    // deep linking schemes for converting Uri strings
    private const val APP_LINK_SCHEME = "arcgis-navigator"
    private const val UNIVERSAL_LINK_SCHEME = "https://navigator.arcgis.app"
    private const val GOOGLE_MAP_NAVIGATION_SCHEME = "google.navigation"

    // charset for decoding parameter values
    private const val CHARSET = "UTF-8"

    // URL parameter names
    private const val ITEM_ID_PARAM = "itemID"
    private const val ROUTE_ITEM_ID_PARAM = "routeItemID"
    private const val SIMULATED_ROUTE_ITEM_ID_PARAM = "simulatedRouteItemID"
    private const val START_PARAM = "start"
    private const val STOP_PARAM = "stop"
    private const val STOP_NAME_PARAM = "stopname"
    private const val START_NAME_PARAM = "startname"
    private const val OPTIMIZE_PARAM = "optimize"
    private const val TRAVEL_MODE_PARAM = "travelmode"
    private const val NAVIGATE_PARAM = "navigate"
    private const val CALLBACK_PARAM = "callback"
    private const val CALLBACK_PROMPT_PARAM = "callbackprompt"

    // Google Map Navigation URL parameter names and values
    private const val GOOGLE_QUERY_PARAM = "q"

    /**
     * Tests the input [uri] and returns true if it is either a native Navigator URI or a Google navigation URI.
     */
    fun isValidUri(uri: String?): Boolean {
      return uri != null && (isNavigatorUrl(uri) || isGoogleMapUrl(uri))
    }

    // true if the sample uri is a valid Navigator URI and false otherwise
    private fun isNavigatorUrl(uri: String?): Boolean {
      return uri?.let { uri.startsWith(APP_LINK_SCHEME) || uri.startsWith(UNIVERSAL_LINK_SCHEME) } == true
    }

    // true if the sample uri is a valid Google Map Navigation URI and false otherwise
    private fun isGoogleMapUrl(uri: String?): Boolean {
      return uri?.startsWith(GOOGLE_MAP_NAVIGATION_SCHEME) == true
    }

    /**
     * Creates a [MapRequest] from a deep link or a universal deep link URI
     *
     * @param uri to parse
     * @param routeTravelModeProvider action on travel mode string returning [RouteTravelMode]
     * @return the created [MapRequest] or `null` if input [uri] has invalid syntax
     */
    fun parseUri(
      uri: String?,
      routeTravelModeProvider: (String) -> RouteTravelMode?
    ): MapRequest? = runCatching {
      // if uri is valid then parse otherwise return null
      if (uri == null || !isValidUri(uri)) throw Exception("InvalidUriException")
      // parse the Navigator URI otherwise if it is a Google Map URI then parse it otherwise return null
      when {
        // Navigator URIs are tested first, so a URI matching both prefixes is parsed as a
        // Navigator URI.
        isNavigatorUrl(uri) -> {
          parseNavigatorUrl(uri)
        }
        isGoogleMapUrl(uri) -> {
          parseGoogleMapUrl(uri)
        }
        else -> {
          null
        }
      }?.apply {
        // The provider is attached after parsing, so routeTravelMode and isValidTravelMode are
        // only meaningful on instances returned by parseUri.
        this.routeTravelModeProvider = routeTravelModeProvider
      }
    }.getOrNull()

    // creates a MapRequest from a valid Navigator URI
    private fun parseNavigatorUrl(uri: String): MapRequest {
      val params = MapRequest()

      // split uri by "?" and keep the string after it
      val splitUri = uri.substringAfter("?", "")

      // Create a parameters iterator for splitUri, by splitting it by "&".
      // The Iterator has the advantage of having control over the iteration, being able to move forward and backwards.
      val iterator = splitUri.split("&").listIterator()
      // The iterator is shared with parseStopWithAssociatedStopName, which may consume the next
      // item, so a stopname or startname paired with a stop is never seen here as its own
      // parameter.
      while (iterator.hasNext()) {
        // split the current item by "=" and create an array
        val parameter = iterator.next().split("=")

        // Unknown parameter names are ignored. Repeated names overwrite earlier values, except
        // stop, which appends one stop per occurrence in URL order. A parameter without "=" has
        // first() equal to last(), so "optimize" alone yields "optimize".toBoolean(), which is
        // false.
        when (parameter.first()) {
          // parse the optional callback parameters
          CALLBACK_PROMPT_PARAM -> params.callbackPrompt = decode(parameter.last())

          // parse the itemID parameter
          ITEM_ID_PARAM -> params.itemId = parameter.last()

          CALLBACK_PARAM -> params.callbackUrl = decode(parameter.last())

          // toBoolean() is true only for "true" ignoring case; any other value, including "1" or
          // "yes", gives false.
          OPTIMIZE_PARAM -> params.optimize = parameter.last().toBoolean()

          // parse stop parameter and retrieve the associated stopname parameter if it exists
          STOP_PARAM -> params.stops.add(parseStopWithAssociatedStopName(parameter.last(), iterator, STOP_NAME_PARAM))

          // parse start parameter and retrieve the startname parameter if it exists
          START_PARAM -> params.start = parseStopWithAssociatedStopName(parameter.last(), iterator, START_NAME_PARAM)

          // parse travel mode parameter
          TRAVEL_MODE_PARAM -> params.travelMode = decode(parameter.last())

          // parse the route item parameter
          ROUTE_ITEM_ID_PARAM -> params.routeItemId = decode(parameter.last())

          // parse the simulated route item parameter
          SIMULATED_ROUTE_ITEM_ID_PARAM -> params.simulatedRouteItemID = decode(parameter.last())

          // parse navigate parameter
          NAVIGATE_PARAM -> params.navigate = parameter.last().toBoolean()
        }
      }

      return params
    }

    // creates a MapRequest from a valid Google Map Navigation URI
    private fun parseGoogleMapUrl(uri: String): MapRequest {
      val params = MapRequest()

      // split uri by ":" and keep the string after it. Eg. split [google.navigation:q=LA&key=value.] by ":"
      val splitUri = uri.split(":").last()

      // split the splitUri by "&". Eg. split [q=LA&key=value.] by "&"
      val paramsList = splitUri.split("&")

      // Create a parameters iterator for the paramsList.
      // The Iterator has the advantage of having control over the iteration, being able to move forward and backwards.
      val iterator = paramsList.listIterator()

      while (iterator.hasNext()) {
        // split the current item by "=" and create an array
        val parameter = iterator.next().split("=")

        // parse the stop from the query parameter
        if (parameter.first() == GOOGLE_QUERY_PARAM) {
          // Every "q" parameter adds one stop; other Google parameters are ignored, so the result
          // never has a start, travel mode or callback.
          params.stops.add(createRouteStop(parameter.last()))
        }
      }

      return params
    }

    // parses a stop parameter and retrieves its associated stop name parameter if it exists
    private fun parseStopWithAssociatedStopName(
      stopValue: String,
      paramsIterator: ListIterator<String>,
      stopNameParam: String
    ): RouteStopInfo {
      // create a new stop from the stopValue
      val stop = createRouteStop(stopValue)

      // Looks ahead one parameter; if it is not the expected name it is stepped back with
      // previous(), so the following loop iteration still sees it. The name only pairs with the
      // stop when it comes right after it, so "stop=A&optimize=true&stopname=X" leaves the stop
      // named after its decoded query.
      if (paramsIterator.hasNext()) {
        // keep the next item by splitting it by "=" and creating an array
        val stopNameParameter = paramsIterator.next().split("=")

        if (stopNameParameter.first() == stopNameParam) {
          // if there is an associated stop name then set it as the stop name
          stop.name = decode(stopNameParameter.last())
        } else {
          // go back by one item to keep the iteration going
          paramsIterator.previous()
        }
      }
      return stop
    }

    // creates a route stop from a stop value parameter
    private fun createRouteStop(stopValue: String): RouteStopInfo {
      // decode the input stop value and create an route stop info
      val stopInfo = decode(stopValue)
      // The decoded value serves as both the search query and the default display name until a
      // stopname overrides it.
      return RouteStopInfo(name = stopInfo, query = stopInfo)
    }

    // decodes the input value
    private fun decode(value: String): String {
      return try {
        // Decoding turns "+" into a space and "%XX" into bytes; a malformed escape throws
        // IllegalArgumentException, which is not caught here and makes parseUri return null.
        URLDecoder.decode(value, CHARSET)
      } catch (e: UnsupportedEncodingException) {
        // if it fails, return the value as is.
        value
      }
    }
  }
}
