/*
 * Builds FeaturePopupDetailsViewModel instances for two kinds of map element. Layer features pass
 * their runtime PopupManager and, when present, related-feature data to the view model. Graphics
 * instead get a hand-built attribute list: coordinates, an optional geocoded address and an
 * optional type row taken from their attributes.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.androidasalquartzcomponents.map.geoelement.AndroidQuartzMapElementRelatedFeature
import com.esri.apps.androidcomponents.system.defaultLocaleUsesDecimalCommaSeparator
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.androidpopups.FeaturePopupAttributeViewModel
import com.esri.apps.androidpopups.FeaturePopupDetailsViewModel
import com.esri.apps.asal.geometry.Point
import com.esri.apps.asal.geometry.SpatialReferences
import com.esri.apps.asal.map.MapElement
import com.esri.apps.asalcomponents.geocode.GeocodeResultValues
import com.esri.apps.asalquartz.map.AndroidQuartzMapElementFeature
import com.esri.apps.asalquartz.toQuartzType
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.mvvmcomponents.toolbar.BottomActionToolbarCoordinator
import com.esri.arcgisruntime.data.Feature
import com.esri.arcgisruntime.geometry.CoordinateFormatter
import com.esri.arcgisruntime.mapping.popup.PopupManager

class AndroidMapElementPopupDetailsViewModelCreator {

  fun createMapLayerFeaturePopupDetailsViewModel(
      mapElement: MapElement.Feature,
      actionViewModels: List<CommandViewModel>,
      resourceProvider: ResourceProvider,
      bottomActionToolbarCoordinator: BottomActionToolbarCoordinator,
      layoutId: Int,
      createSingleRelatedRecordViewModel: ((List<Feature>, RelatedFeature, () -> Unit) -> ViewModel?)? = null
  ): FeaturePopupDetailsViewModel {
    // relatedFeature stays null unless the element is an AndroidQuartzMapElementRelatedFeature.
    return FeaturePopupDetailsViewModel(
        getPopupManager(mapElement),
        (mapElement as? AndroidQuartzMapElementRelatedFeature)?.relatedFeature,
        actionViewModels,
        resourceProvider,
        createSingleRelatedRecordViewModel,
        bottomActionToolbarCoordinator,
        layoutId = layoutId
    )
  }

  /**
   * The unchecked cast throws ClassCastException for any element that is not an
   * AndroidQuartzMapElementFeature, so callers must pass that implementation.
   */
  private fun getPopupManager(mapElement: MapElement): PopupManager = (mapElement as AndroidQuartzMapElementFeature).runtimePopupManager

  /**
   * Graphics have no popup manager here, so their attribute rows are built locally from geometry,
   * geocode result and attributes.
   */
  fun createMapGraphicsFeaturePopupDetailsViewModel(
      mapElement: MapElement.Graphic,
      actionViewModels: List<CommandViewModel>,
      resourceProvider: ResourceProvider,
      bottomActionToolbarCoordinator: BottomActionToolbarCoordinator,
      layoutId: Int,
      geocodeResultValues: GeocodeResultValues?
  ) = FeaturePopupDetailsViewModel(
      mapElement.createAttributeViewModels(
          resourceProvider,
          geocodeResultValues
      ),
      actionViewModels,
      resourceProvider,
      null,
      bottomActionToolbarCoordinator,
      layoutId
  )

  /**
   * listOfNotNull drops the address row when there is no geocoded address. It drops the type row
   * when attributes has no String under typeLabel. The coordinates row is always present, even if
   * its value is empty.
   */
  private fun MapElement.createAttributeViewModels(
      resourceProvider: ResourceProvider,
      geocodeResultValues: GeocodeResultValues?
  ) = listOfNotNull(

      FeaturePopupAttributeViewModel(
          resourceProvider,
          label = resourceProvider.getString(R.string.coordinates_title),
          value = getCoordinateStringForCoordinateResult(this)
      ),

      geocodeResultValues?.address?.let { address ->
        FeaturePopupAttributeViewModel(
            resourceProvider,
            label = resourceProvider.getString(R.string.address_title),
            value = address
        )
      },

      (attributes["typeLabel"] as? String)?.let { name ->
        FeaturePopupAttributeViewModel(
            resourceProvider,
            label = name,
            value = attributes["type"] as? String
        )
      }

  )

  /**
   * Uses the geometry itself when it is a Point, or otherwise the centre of its extent. The point
   * is projected to WGS84, falling back to the unprojected point if projection returns null, then
   * formatted as decimal degrees with six decimals. Returns an empty string when the element has
   * no geometry.
   */
  private fun getCoordinateStringForCoordinateResult(mapElement: MapElement): String {
    (mapElement.geometry as? Point ?: mapElement.geometry?.extent?.center)
    ?.let { point ->
      point.project(SpatialReferences.wgs84) ?: point
    }
    ?.let { point ->
      val string =
          CoordinateFormatter.toLatitudeLongitude(
              point.toQuartzType(),
              CoordinateFormatter.LatitudeLongitudeFormat.DECIMAL_DEGREES,
              6
          )
      // In locales that use a decimal comma, every dot in the formatted string becomes a comma.
      if (defaultLocaleUsesDecimalCommaSeparator()) string.replace(".", ",")
      else string
    }
    ?.let { return it }
    return ""
  }
}
