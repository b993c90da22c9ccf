package com.esri.apps.androidsearchmap.service

import android.graphics.Bitmap
import com.esri.apps.asalquartz.await
import com.esri.apps.asalquartz.awaitLoad
import com.esri.apps.commonruntime.geometry.project
import com.esri.apps.commonruntime.units.LinearUnits
import com.esri.apps.core.logError
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.core.strings.hasNonLatinCharacters
import com.esri.apps.searchmap.service.api.SearchMapRequest
import com.esri.apps.searchmap.service.api.SearchMapResult
import com.esri.apps.searchmap.service.api.SearchMapService
import com.esri.apps.searchmap.service.config.MapLayerSearchConfiguration
import com.esri.apps.searchmap.service.config.SearchFieldType
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.data.FeatureQueryResult
import com.esri.arcgisruntime.data.FeatureTable
import com.esri.arcgisruntime.data.QueryParameters
import com.esri.arcgisruntime.data.ServiceFeatureTable
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.Geometry
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.LinearUnit
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.layers.ArcGISSublayer
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.arcgisruntime.loadable.Loadable
import com.esri.arcgisruntime.symbology.Renderer
import com.esri.arcgisruntime.symbology.Symbol
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * AndroidSingleLayerFeatureSearchMapService searches the features of a single layerContent,
 * using the search configuration given for that layerContent.
 */
class AndroidSingleLayerFeatureSearchMapService(
        private val layerContent: LayerContent,
        private val layerSearchConfiguration: MapLayerSearchConfiguration,
        private val createSwatch: suspend (symbol: Symbol) -> Bitmap?,
        private val maxFeaturesPerQuery: Int = 12
) : SearchMapService {

    companion object {
        private const val INITIAL_ENVELOPE_SIZE = 40.0
    }

    // MARK - init helpers

    private val featureTable: FeatureTable? by lazy {
        when (layerContent) {
            is FeatureLayer -> layerContent.featureTable
            is ArcGISSublayer -> ServiceFeatureTable(layerContent.mapServiceSublayerInfo.url)
            else -> null
        }
    }

    private val definitionExpression: String? by lazy {
        when (layerContent) {
            is FeatureLayer -> layerContent.definitionExpression?.emptyToNull()
            is ArcGISSublayer -> layerContent.definitionExpression?.emptyToNull()
            else -> null
        }
    }

    private val renderer: Renderer? by lazy {
        when (layerContent) {
            is FeatureLayer -> layerContent.renderer
            is ArcGISSublayer -> layerContent.renderer
            else -> null
        }
    }

    override suspend fun search(searchMapRequest: SearchMapRequest): List<SearchMapResult>? {
        // Only non-empty text queries are handled, and every other request gets null.
        if (!(searchMapRequest is SearchMapRequest.Query && searchMapRequest.text.isNotEmpty())) {
            return null
        }
        // The layer must be loaded before its feature table, definition expression and renderer
        // are read through the lazy properties.
        if(layerContent is Loadable) {
            layerContent.awaitLoad()
        }
        val featureTable = this.featureTable ?: return null
        featureTable.awaitLoad()
        val featureDistanceSorter = getFeatureDistanceSorter(searchMapRequest.searchLocation)
        // A non-numeric text for a numeric field throws from getWhereClause. That is logged here,
        // and search returns null instead of failing.
        val queryParams =  try {
            getQueryParameters(searchMapRequest) ?: return null
        } catch (e: Throwable) {
            logError("Search Failed", e)
            return null
        }
        // Counting can take several round trips, so cancellation is checked before the feature
        // query runs.
        if(!coroutineContext.isActive) {
            return null
        }
        val queryResult = try {
            runQuery(featureTable, queryParams)
        } catch (e: Throwable) {
            logError("Search Failed", e)
            return null
        }
        return try {
            getSortedFeatures(queryResult, featureDistanceSorter, coroutineContext).map {
                getSearchMapResultFromFeature(it)
            }
        } catch (e: Throwable) {
            logError("Search Failed", e)
            null
        }
    }

    // MARK - Query Parameters

    private suspend fun getQueryParameters(searchMapRequest: SearchMapRequest.Query) : QueryParameters? {
        val queryParameters = QueryParameters().apply {
            this.isReturnGeometry = true
            this.outSpatialReference = searchMapRequest.spatialReference
            this.whereClause = getWhereClause(searchMapRequest)
        }
        return adjustQueryScope(queryParameters, searchMapRequest)
    }

    /**
     * This method start by getting the total count from the feature table based on the given search
     * string. If nothing matches it returns null, and if the total count is not above the given search
     * limit, it will return given query parameters without any further intervention.
     *
     * If the count is above the search limit, it will determine if there is a location to query the
     * layer by, and if there is, it will check if the count within that area is limited.
     */
    private suspend fun adjustQueryScope(
            queryParameters: QueryParameters,
            searchMapRequest: SearchMapRequest.Query
    ) : QueryParameters? {
        val featureTable = this.featureTable ?: return null
        val totalCount = queryCount(featureTable, queryParameters)
        // A zero count ends the search before any features are fetched, and search then returns
        // null.
        if (totalCount == 0L) {
            return null
        } else if (totalCount <= maxFeaturesPerQuery) {
            return queryParameters
        }
        // Without a point location or a table extent, the broad query is kept even though it
        // exceeds the limit. The result list is capped later in getSortedFeatures.
        val searchGeometry = getSearchGeometry(searchMapRequest.searchLocation) ?: return queryParameters
        val queryArea = featureTable.extent ?: return queryParameters

        queryParameters.geometry = searchGeometry
        // INTERSECTS restricts matches to features touching the growing envelope.
        queryParameters.spatialRelationship = QueryParameters.SpatialRelationship.INTERSECTS
        return findSmallestQuery(queryParameters, queryArea)
    }

    private suspend fun findSmallestQuery(queryParameters: QueryParameters, maxExtent: Envelope) : QueryParameters? {
        val featureTable = this.featureTable ?: return null
        if(!coroutineContext.isActive) {
            return null
        }
        var counter = queryCount(featureTable, queryParameters)
        while (true) {
            val currentGeometry = queryParameters.geometry as? Envelope
            when {
                // Once the envelope holds at least the limit, it stays at this size, so the query
                // scope is the smallest doubling that reaches the limit.
                counter >= maxFeaturesPerQuery -> // more than given max, use the parameters
                    return queryParameters
                // Stops when the envelope already covers the table extent or either envelope is
                // missing. Growing further could not add matches beyond the unrestricted count.
                counter < maxFeaturesPerQuery && !shouldExpandSearchArea(currentGeometry, maxExtent) -> // less than given max, and expanded area is too large
                    return if (counter > 0) queryParameters else null // if any features, use parameters, otherwise return null
                else -> {
                    // Each pass doubles the width and height, so the area grows fourfold per count
                    // query. Example: a 40 by 40 start becomes 80 by 80, then 160 by 160.
                    queryParameters.geometry = getSearchGeometry(currentGeometry) // expand the search area to be double the size (used to find minimal geometry)
                }
            }
            if(!coroutineContext.isActive) {
                return null
            }
            counter = queryCount(featureTable, queryParameters)
        }
    }

    private fun getSearchGeometry(currentGeometry: Geometry?): Envelope? = when (currentGeometry) {
        // initially if the search type is a point it'll need to approximate a size for it's initial geometry
        is Point -> {
            // INITIAL_ENVELOPE_SIZE is in meters and is converted into the point's linear unit.
            // For a non-linear unit, such as degrees, the raw value is used unchanged.
            val size = (currentGeometry.spatialReference.unit as? LinearUnit)
                    ?.let { return@let LinearUnits.meters.convertTo(it, INITIAL_ENVELOPE_SIZE) }
                    ?: INITIAL_ENVELOPE_SIZE
            Envelope(currentGeometry, size, size)
        }
        // if the current geometry is an Envelope, expand that envelope to be double it's current size
        is Envelope -> Envelope(
                currentGeometry.center,
                currentGeometry.width * 2.0,
                currentGeometry.height * 2.0)
        // in any other case the given geometry shouldn't have been used
        else -> null
    }

    private fun shouldExpandSearchArea(currentArea: Envelope?, maxArea: Envelope?): Boolean {
        if(currentArea == null || maxArea == null) {
            return false
        }
        // contains needs both envelopes in one spatial reference, so the extent is projected into
        // the search envelope's reference first.
        return if(currentArea.spatialReference != maxArea.spatialReference) {
            !GeometryEngine.contains(currentArea, GeometryEngine.project(maxArea, currentArea.spatialReference))
        } else {
            !GeometryEngine.contains(currentArea, maxArea)
        }
    }

    private fun getWhereClause(searchMapRequest: SearchMapRequest.Query): String {
        var whereClause = if(layerSearchConfiguration.fieldType == SearchFieldType.STRING) {
            "(" +queryItemsFromRequest(searchMapRequest).joinToString(separator = " OR ") + ')'
        } else {
            // Trimmed before parsing. toPlainString avoids exponent notation; for example, 1E+3 is
            // written as 1000.
            val numericValue = searchMapRequest.text.trim().toBigDecimalOrNull()
                    ?: throw IllegalArgumentException("Search text is not a numeric value")
            layerSearchConfiguration.fieldName + "=" + numericValue.toPlainString()
        }
        // The layer's own filter is ANDed on, so the search only finds features the layer shows.
        // Both sides are wrapped in parentheses to keep any OR in the search terms grouped.
        definitionExpression?.let { definitionExpression ->
            if (!definitionExpression.isEmpty()) {
                whereClause = "($whereClause) AND ($definitionExpression)"
            }
        }
        return whereClause
    }

    private fun queryItemsFromRequest(searchMapRequest: SearchMapRequest.Query) : List<String> {
        val queryString = searchMapRequest.text.toUpperCase()
        return when {
            // Both apostrophe forms are turned into the curly one first. It is then searched both
            // as the curly form and as a doubled straight quote, the SQL escape, so data stored
            // either way matches.
            queryString.contains("'") || queryString.contains("’") -> {
                val normalizedQueryString = queryString.replace("'", "’")
                // search both the escaped straight apostrophe (i.e. '') and the curly single quote (i.e. ’)
                listOf(normalizedQueryString.replace("’", "''"), normalizedQueryString)
            }
            else -> listOf(queryString)
        }.map { item ->
            val fieldName = "UPPER(${layerSearchConfiguration.fieldName}) "
            val fieldOperator = if(layerSearchConfiguration.isExactMatch) "= " else "like "
            // Text with non-Latin characters uses the N'' Unicode string literal.
            val startingQuote = if(item.hasNonLatinCharacters) "N'" else "'"
            // The wildcards allow substring matches. Both sides are uppercased, so matching
            // ignores case.
            val matchString = if (!layerSearchConfiguration.isExactMatch) "%%$item%%" else item
            fieldName + fieldOperator + startingQuote + matchString + "'"
        }
    }


    // MARK - Counts

    private suspend fun queryCount(featureTable: FeatureTable, queryParameters: QueryParameters): Long =
        featureTable.queryFeatureCountAsync(queryParameters).await()

    private suspend fun runQuery(
        featureTable: FeatureTable,
        queryParameters: QueryParameters
    ): FeatureQueryResult =
        if (featureTable is ServiceFeatureTable) {
            // Service tables would otherwise return only some fields. LOAD_ALL makes sure the
            // configured search field and the geometry are present.
            featureTable.queryFeaturesAsync(queryParameters, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL).await()
        } else {
            featureTable.queryFeaturesAsync(queryParameters).await()
        }

    // Sorting

    private fun getFeatureDistanceSorter(searchLocation: Point?): ((Feature) -> Double)? =
        searchLocation?.let { converted ->
            { feature: Feature ->
                if (converted.spatialReference != feature.geometry.spatialReference) {
                    // If projection fails, the distance is 0.0, which sorts that feature first.
                    val correctedGeometry = feature.geometry.project(converted.spatialReference)
                    correctedGeometry?.let { GeometryEngine.distanceBetween(converted, it) } ?: 0.0
                } else {
                    GeometryEngine.distanceBetween(converted, feature.geometry)
                }
            }
        }

    /**
     * Collects up to [maxFeaturesPerQuery] features from the [FeatureQueryResult].
     *
     * If a [sorter] is given, the collected features are sorted by it, and the remaining features
     * are checked against the farthest collected one, so that only the closest features are kept.
     * An empty list is returned if the coroutine is no longer active.
     */
    private fun getSortedFeatures(
            result: FeatureQueryResult,
            sorter: ((Feature) -> Double)?,
            coroutineContext: CoroutineContext
    ): List<Feature> {
        val iterator = result.iterator()
        if (!iterator.hasNext()) {
            return listOf()
        }
        val features = mutableListOf<Feature>()

        // load initial up to max result
        while (iterator.hasNext() && features.size < maxFeaturesPerQuery && coroutineContext.isActive) {
            features.add(iterator.next())
        }
        // in case there's no sorter, keep the loaded order
        sorter ?: return features

        // prepare features for closest calculations
        if (features.size > 1) {
            features.sortBy(sorter)
        }
        // Distance of the farthest kept feature. A later feature is kept only if it is strictly
        // closer, and equal distances keep the earlier one.
        var current = sorter(features.last())

        // check closest against all features
        while (iterator.hasNext() && coroutineContext.isActive) {
            val feature = iterator.next()
            val distance = sorter(feature)
            if (distance < current) {
                features.add(feature)
                if (features.size > 1) {
                    features.sortBy(sorter)
                }
                // Only reached once the list already holds maxFeaturesPerQuery items, so after
                // adding one this drops the single farthest entry. Example: with a max of 12, the
                // list grows to 13 and index 12 is removed.
                features.removeAt(maxFeaturesPerQuery)
                current = sorter(features.last())
            }
        }
        // Cancellation can stop either loop early, so a partial list is dropped here in favour of
        // an empty one.
        if(!coroutineContext.isActive) {
            return listOf()
        }
        return features
    }

    private fun getSearchMapResultFromFeature(feature: Feature): SearchMapResult =
        AndroidFeatureSearchMapResult(layerContent, feature.attributes[layerSearchConfiguration.fieldName] as? String ?: "", feature, { createSwatch(renderer?.getSymbol(feature) ?: return@AndroidFeatureSearchMapResult null) })

}
