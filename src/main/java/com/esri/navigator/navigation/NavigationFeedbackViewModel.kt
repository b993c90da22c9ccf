/*
 * Turns route-tracking update payloads into bindable titles, subtitles, images and a waiting flag
 * for the navigation feedback layout. Each call to setUpdatePayload overwrites every maneuver
 * output from one payload, so a field left null in the payload clears its bound value. A maneuver
 * marker becomes a bitmap in one of two ways: maneuver types go through the drawable converter and
 * resource provider, and stop numbers go through the injected numbered-stop drawable factory.
 * contentStyle and isWaiting have public setters, and the other bindables change only through a
 * payload.
 */
package com.esri.navigator.navigation

import android.databinding.Bindable
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

import com.esri.apps.androidcomponents.drawable.toBitmap
import com.esri.apps.androidcore.resources.ResourceProvider
import com.esri.apps.asal.routing.RouteManeuver
import com.esri.apps.core.strings.blankToNull
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.navigator.R
import com.esri.navigator.formatting.distance.DistanceFormatter
import com.esri.navigator.routing.RouteManeuverTypeToDrawableResourceConverter

class NavigationFeedbackViewModel(
    private val resourceProvider: ResourceProvider,
    initialContentStyle: NavigationContentStyle,
    private val distanceFormatter: DistanceFormatter,
    private val routeManeuverTypeToDrawableResourceConverter: RouteManeuverTypeToDrawableResourceConverter,
    private val getNumberedStopDrawable: (Int, Boolean) -> BitmapDrawable
) : ViewModel(R.layout.navigation_feedback_view_model) {

  /**
   * A marker is either a maneuver type or a stop number; because the class is sealed, the when in
   * getImageForRouteManeuverMarker must cover both subtypes.
   */
  sealed class RouteManeuverMarker {
    data class TypeRouteManeuverMarker(val type: RouteManeuver.Type) : RouteManeuverMarker()
    data class StopNumberRouteManeuverMarker(val stopNumber: Int) : RouteManeuverMarker()
  }

  /**
   * Every field defaults to null or false, so a payload built with only some fields clears all the
   * others when it is applied.
   */
  class UpdatePayload(
      val currentManeuverMarker: RouteManeuverMarker? = null,
      val currentManeuverDistance: Double? = null,
      val currentManeuverDescription: String? = null,
      val nextManeuverMarker: RouteManeuverMarker? = null,
      val nextManeuverDescription: String? = null,
      val isRerouting: Boolean = false)

  // The first argument of each bindable is the data-binding field id
  @get:Bindable
  var contentStyle: NavigationContentStyle by bindable(214, initialContentStyle)

  @get:Bindable
  var primaryManeuverImage by bindable<Bitmap?>(222, null)
    private set

  @get:Bindable
  var primaryTitle by bindable<String?>(189, null)
    private set

  @get:Bindable
  var primarySubtitle by bindable<String?>(219, null)
    private set

  @get:Bindable
  var secondaryManeuverImage by bindable<Bitmap?>(206, null)
    private set

  @get:Bindable
  var secondaryTitle by bindable<String?>(216, null)
    private set

  @get:Bindable
  var isWaiting by bindable(212, false)

  /**
   * Each property is assigned independently, and a null payload field leaves its property null,
   * for example a null currentManeuverDistance clears primaryTitle.
   */
  fun setUpdatePayload(updatePayload: UpdatePayload) {
    primaryManeuverImage = updatePayload.currentManeuverMarker?.run(::getImageForRouteManeuverMarker)
    primaryTitle = updatePayload.currentManeuverDistance?.run(distanceFormatter::format)
    primarySubtitle = updatePayload.currentManeuverDescription
    secondaryManeuverImage = updatePayload.nextManeuverMarker?.run(::getImageForRouteManeuverMarker)
    // A null or blank description yields a null secondaryTitle instead of the format string filled
    // with empty text.
    secondaryTitle = updatePayload.nextManeuverDescription?.blankToNull()?.run(::getSecondaryTitle)
    isWaiting = updatePayload.isRerouting
  }

  /**
   * Kotlin resolves the typed overload from the smart cast in each branch, so the inner calls do
   * not recurse into this method.
   */
  private fun getImageForRouteManeuverMarker(marker: RouteManeuverMarker): Bitmap? =
      when (marker) {
        is RouteManeuverMarker.TypeRouteManeuverMarker -> getImageForRouteManeuverMarker(marker)
        is RouteManeuverMarker.StopNumberRouteManeuverMarker -> getImageForRouteManeuverMarker(
            marker)
      }

  /**
   * Returns null when the converter has no drawable resource for the maneuver type.
   */
  private fun getImageForRouteManeuverMarker(marker: RouteManeuverMarker.TypeRouteManeuverMarker): Bitmap? =
      routeManeuverTypeToDrawableResourceConverter.convert(marker.type)
          ?.let(resourceProvider::getDrawable)
          ?.toBitmap()

  /**
   * The factory is always called with false as its second argument, and only its bitmap is kept.
   */
  private fun getImageForRouteManeuverMarker(marker: RouteManeuverMarker.StopNumberRouteManeuverMarker): Bitmap? =
      getNumberedStopDrawable(marker.stopNumber, false).bitmap

  /**
   * Inserts the next maneuver description into the navigation_next_maneuver_format string
   * resource.
   */
  private fun getSecondaryTitle(nextManeuverDescription: String): String =
      resourceProvider.getString(R.string.navigation_next_maneuver_format, nextManeuverDescription)
}
