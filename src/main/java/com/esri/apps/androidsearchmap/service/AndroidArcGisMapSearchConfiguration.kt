/*
 * Builds a map's search configuration once, at construction, from the web map's search settings.
 * The init block reads the enabled flags, the hint and the search layer list into a ParseResult.
 * Each search layer entry is resolved to a layer or sublayer in the map, and its field settings
 * are grouped under that content. Any throwable while reading falls back to a Failure result,
 * which turns both searches on, uses the default hint and sets no layer configurations.
 */
package com.esri.apps.androidsearchmap.service

import android.util.Log
import com.esri.apps.commonruntime.map.applicationProperties
import com.esri.apps.commonruntime.webmap.WebMapSearchLayer
import com.esri.apps.core.strings.emptyToNull
import com.esri.apps.searchmap.service.config.MapLayerSearchConfiguration
import com.esri.apps.searchmap.service.config.MapSearchConfiguration
import com.esri.apps.searchmap.service.config.SearchFieldType
import com.esri.arcgisruntime.data.Field
import com.esri.arcgisruntime.layers.ArcGISSublayer
import com.esri.arcgisruntime.layers.FeatureLayer
import com.esri.arcgisruntime.layers.GroupLayer
import com.esri.arcgisruntime.layers.Layer
import com.esri.arcgisruntime.layers.LayerContent
import com.esri.arcgisruntime.mapping.ArcGISMap

class AndroidArcGisMapSearchConfiguration(
        arcGisMap: ArcGISMap,
        defaultSearchHint: String) : MapSearchConfiguration {

    /**
     * Holds all four values so that the init block can assign each val exactly once, whichever
     * branch produced the result.
     */
    private sealed class ParseResult(val isSearchEnabled: Boolean, val isPlacesSearchEnabled: Boolean, val searchHint: String?, val layerFieldConfigurations: Map<LayerContent, MutableSet<MapLayerSearchConfiguration>>?) {
        class Success(isSearchEnabled: Boolean, isPlacesSearchEnabled: Boolean, searchHint: String?, layerFieldConfigurations: Map<LayerContent, MutableSet<MapLayerSearchConfiguration>>?) :
                ParseResult(isSearchEnabled, isPlacesSearchEnabled, searchHint, layerFieldConfigurations)

        /**
         * On failure both flags are true and the layer configurations are null.
         */
        class Failure(searchHint: String?) : ParseResult(true, true, searchHint, null)
    }

    override val isSearchEnabled: Boolean
    override val isPlacesSearchEnabled: Boolean
    override val searchHint: String?
    override val layerFieldConfigurations: Map<LayerContent, MutableSet<MapLayerSearchConfiguration>>?

    init {
        val parseResult = try {
            // The !! throws when the map has no application properties, and the catch below turns
            // that into a Failure.
            val webMap = arcGisMap.applicationProperties!!
            val viewingOptions = webMap.viewingOptions
            val webMapSearchSettings = viewingOptions.webMapSearchSettings
            val isEnabled = webMapSearchSettings.isEnabled
            // Places search is on unless the settings disable the place finder.
            val isPlacesEnabled = !webMapSearchSettings.isPlaceFinderDisabled
            val searchHint = webMapSearchSettings.searchHint
            val searchLayers = webMapSearchSettings.searchLayerList;
            ParseResult.Success(
                    isEnabled,
                    isPlacesEnabled,
                    searchHint,
                    getLayerFieldConfigurations(arcGisMap, searchLayers))
        } catch (t: Throwable) {
            // Catching Throwable means errors as well as exceptions end in Failure.
            Log.d(TAG, "Error decoding JSON", t)
            ParseResult.Failure(defaultSearchHint)
        }

        this.isSearchEnabled = parseResult.isSearchEnabled
        this.isPlacesSearchEnabled = parseResult.isPlacesSearchEnabled
        // A hint that emptyToNull maps to null falls back to defaultSearchHint, on both the
        // success path and the failure path.
        this.searchHint = parseResult.searchHint.emptyToNull()
                ?: defaultSearchHint
        this.layerFieldConfigurations = parseResult.layerFieldConfigurations
    }

    /**
     * Entries whose layer id or sublayer id matches nothing are skipped. Entries that resolve to
     * the same content share one set. The returned map is never null, and it is empty when no
     * entry resolves.
     */
    private fun getLayerFieldConfigurations(arcGisMap: ArcGISMap, searchLayers: List<WebMapSearchLayer>): Map<LayerContent, MutableSet<MapLayerSearchConfiguration>>? {
        val result = mutableMapOf<LayerContent, MutableSet<MapLayerSearchConfiguration>>()
        searchLayers.forEach { searchLayerInfo ->
            // Get the layer content
            val layer = getFeatureLayer(searchLayerInfo.layerId, arcGisMap.operationalLayers)
            layer?.let {
                // A FeatureLayer is used as it is and its subLayerId is ignored. Any other layer
                // is searched for the sublayer with that id.
                val layerContent = when (layer) {
                    is FeatureLayer -> layer
                    else -> getSublayerInContent(layer, searchLayerInfo.subLayerId)
                }

                layerContent?.let { layerContent ->
                    // Create a map layer search configuration set for this layer
                    if (!result.containsKey(layerContent)) result[layerContent] = mutableSetOf()
                    val layerFieldConfigurationsSet = result[layerContent]
                    // MapLayerSearchConfigurationImpl does not override equals, so two identical
                    // field entries both stay in the set.
                    layerFieldConfigurationsSet?.let { configSet ->
                        configSet.add(MapLayerSearchConfigurationImpl(
                                searchLayerInfo.field.isExactMatch,
                                searchLayerInfo.field.name,
                                getSearchFieldType(searchLayerInfo.field.type)))
                    }
                }
            }
        }
        return result
    }

    /**
     * Searches depth-first. A layer whose id matches is returned before its group children are
     * checked, and the first match in list order wins.
     */
    private fun getFeatureLayer(layerId: String, layersToCheck: List<Layer>): Layer? {
        for (layer in layersToCheck) {
            if (layer.id == layerId) {
                return layer
            }
            if (layer is GroupLayer) {
                val groupLayerResult = getFeatureLayer(layerId, layer.layers)
                if (groupLayerResult != null) {
                    return groupLayerResult
                }
            }
        }
        return null
    }

    /**
     * Returns the content itself when it is an ArcGISSublayer with the given id. Otherwise it
     * returns the first non-null match among its sublayer contents, and null when there are none.
     */
    private fun getSublayerInContent(layerContent: LayerContent, sublayerId: Long): LayerContent? {
        return if ((layerContent as? ArcGISSublayer)?.id == sublayerId) {
            // Already at the sublayer
            layerContent
        } else {
            // Look for the sublayer in this layer's content
            layerContent.subLayerContents.map {
                // map recurses into every child before firstOrNull picks one, so the whole subtree
                // is walked even after a match.
                getSublayerInContent(it, sublayerId)
            }.firstOrNull { it != null } // Layer with sublayer will be the only one w/ non-null result
        }
    }

    /**
     * FLOAT maps to SINGLE and SHORT to SMALL_INTEGER. Any type without its own branch maps to
     * UNKNOWN.
     */
    private fun getSearchFieldType(fieldType: Field.Type): SearchFieldType =
            when (fieldType) {
                Field.Type.BLOB -> SearchFieldType.BLOB
                Field.Type.DATE -> SearchFieldType.DATE
                Field.Type.DOUBLE -> SearchFieldType.DOUBLE
                Field.Type.FLOAT -> SearchFieldType.SINGLE
                Field.Type.GEOMETRY -> SearchFieldType.GEOMETRY
                Field.Type.GLOBALID -> SearchFieldType.GLOBAL_ID
                Field.Type.GUID -> SearchFieldType.GUID
                Field.Type.INTEGER -> SearchFieldType.INTEGER
                Field.Type.OID -> SearchFieldType.OBJECT_ID
                Field.Type.RASTER -> SearchFieldType.RASTER
                Field.Type.SHORT -> SearchFieldType.SMALL_INTEGER
                Field.Type.TEXT -> SearchFieldType.STRING
                Field.Type.XML -> SearchFieldType.XML
                else -> SearchFieldType.UNKNOWN
            }

    /**
     * Maps a field type name string to SearchFieldType, and any name not listed to UNKNOWN.
     */
    private fun getFieldType(fieldTypeName: String): SearchFieldType {
        return when (fieldTypeName) {
            "esriFieldTypeDouble" -> SearchFieldType.DOUBLE
            "esriFieldTypeOID" -> SearchFieldType.OBJECT_ID
            "esriFieldTypeXML" -> SearchFieldType.XML
            "esriFieldTypeSmallInteger" -> SearchFieldType.SMALL_INTEGER
            "esriFieldTypeInteger" -> SearchFieldType.INTEGER
            "esriFieldTypeRaster" -> SearchFieldType.RASTER
            "esriFieldTypeSingle" -> SearchFieldType.SINGLE
            "esriFieldTypeString" -> SearchFieldType.STRING
            "esriFieldTypeBlob" -> SearchFieldType.BLOB
            "esriFieldTypeDate" -> SearchFieldType.DATE
            "esriFieldTypeGUID" -> SearchFieldType.GUID
            "esriFieldTypeGlobalID" -> SearchFieldType.GLOBAL_ID
            "esriFieldTypeGeometry" -> SearchFieldType.GEOMETRY
            else -> SearchFieldType.UNKNOWN
        }
    }

    companion object {
        /**
         * Used as the tag for the debug log written when reading the settings fails.
         */
        private const val TAG = "AndrdArcGisMapSrchConf"
    }

    /**
     * Holds one search field's exact-match flag, name and converted type.
     */
    private class MapLayerSearchConfigurationImpl(override val isExactMatch: Boolean,
                                                  override val fieldName: String,
                                                  override val fieldType: SearchFieldType) : MapLayerSearchConfiguration
}
