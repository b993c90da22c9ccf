/*
 * Turns a layout id plus an inflated root view into the matching ViewDataBinding subclass for the
 * 38 layouts listed here, and answers the reverse and naming queries of the data binding library's
 * DataBinderMapper contract. getDataBinder maps the incoming layout id to a small local code
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag is the exact string
 * expected for that layout before it constructs the binding. getLayoutId goes the other way, from
 * such a tag string back to the layout id, through InnerLayoutIdLookup; convertBrIdToString names
 * Br ids from InnerBrLookup, and collectDependencies returns mappers of other packages for layouts
 * and ids not listed here. All state sits in static tables that static initializers fill once and
 * that are only read afterwards, so the three layout tables must stay in step with each other and
 * with the switch.
 */
package com.esri.navigator;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.navigator.databinding.AppBrandViewModelBindingImpl;
import com.esri.navigator.databinding.BottomToolbarViewModelWrapperBindingImpl;
import com.esri.navigator.databinding.BrowseScreenViewModelBindingImpl;
import com.esri.navigator.databinding.ChipViewModelWrapperBindingImpl;
import com.esri.navigator.databinding.CompassViewModelWrapperBindingImpl;
import com.esri.navigator.databinding.DividerViewModelBottomMargin8dpBindingImpl;
import com.esri.navigator.databinding.EditRouteViewModelBindingImpl;
import com.esri.navigator.databinding.InfoItemViewModelBindingImpl;
import com.esri.navigator.databinding.LocationRationaleViewModelBindingImpl;
import com.esri.navigator.databinding.MapContentShellViewModelBindingImpl;
import com.esri.navigator.databinding.MapDetailsViewModelBindingImpl;
import com.esri.navigator.databinding.MapFailedLoadingViewModelBindingImpl;
import com.esri.navigator.databinding.MapLoadingViewModelBindingImpl;
import com.esri.navigator.databinding.MapScreenViewModelBindingImpl;
import com.esri.navigator.databinding.MapSearchViewModelBindingImpl;
import com.esri.navigator.databinding.MapSidePanelViewModelWrapperBindingImpl;
import com.esri.navigator.databinding.MapWithTopPanelViewModelBindingImpl;
import com.esri.navigator.databinding.NavigationControlsViewModelBindingImpl;
import com.esri.navigator.databinding.NavigationFeedbackViewModelBindingImpl;
import com.esri.navigator.databinding.NavigatorMapScreenToolbarViewModelWrapperBindingImpl;
import com.esri.navigator.databinding.NavigatorProfileToolbarViewWrapperBindingImpl;
import com.esri.navigator.databinding.PrimaryToolbarViewModelBindingImpl;
import com.esri.navigator.databinding.RouteDetailsViewModelBindingImpl;
import com.esri.navigator.databinding.RouteLayersViewModelBindingImpl;
import com.esri.navigator.databinding.RouteManeuverViewModelBindingImpl;
import com.esri.navigator.databinding.RouteSessionsViewModelBindingImpl;
import com.esri.navigator.databinding.RouteStartViewModelBindingImpl;
import com.esri.navigator.databinding.RouteStopViewModelBindingImpl;
import com.esri.navigator.databinding.RouteSummaryViewModelBindingImpl;
import com.esri.navigator.databinding.SearchMapFlowViewModelBindingImpl;
import com.esri.navigator.databinding.SearchMapResultsViewModelBindingImpl;
import com.esri.navigator.databinding.SimulateLocationPreferenceViewModelBindingImpl;
import com.esri.navigator.databinding.SimulateLocationViewModelWrapperBindingImpl;
import com.esri.navigator.databinding.TravelModeGroupViewModelBindingImpl;
import com.esri.navigator.databinding.TravelModeSectionHeaderBindingImpl;
import com.esri.navigator.databinding.TravelModeTypeViewModelBindingImpl;
import com.esri.navigator.databinding.TravelModesViewModelBindingImpl;
import com.esri.navigator.databinding.UpdateRouteLayerViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own and every method reads only the static tables, so all
 * instances behave the same. Unknown layout ids and tags give null or 0 rather than an exception,
 * so a caller holding several mappers can move on to another one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The LAYOUT_ constants are local codes numbered densely from 1 to 38. None may be 0, because
   * SparseIntArray.get returns 0 for a missing key and getDataBinder reads 0 as "not one of these
   * layouts".
   */
  private static final int LAYOUT_APPBRANDVIEWMODEL = 1;

  private static final int LAYOUT_BOTTOMTOOLBARVIEWMODELWRAPPER = 2;

  private static final int LAYOUT_BROWSESCREENVIEWMODEL = 3;

  private static final int LAYOUT_CHIPVIEWMODELWRAPPER = 4;

  private static final int LAYOUT_COMPASSVIEWMODELWRAPPER = 5;

  private static final int LAYOUT_DIVIDERVIEWMODELBOTTOMMARGIN8DP = 6;

  private static final int LAYOUT_EDITROUTEVIEWMODEL = 7;

  private static final int LAYOUT_INFOITEMVIEWMODEL = 8;

  private static final int LAYOUT_LOCATIONRATIONALEVIEWMODEL = 9;

  private static final int LAYOUT_MAPCONTENTSHELLVIEWMODEL = 10;

  private static final int LAYOUT_MAPDETAILSVIEWMODEL = 11;

  private static final int LAYOUT_MAPFAILEDLOADINGVIEWMODEL = 12;

  private static final int LAYOUT_MAPLOADINGVIEWMODEL = 13;

  private static final int LAYOUT_MAPSCREENVIEWMODEL = 14;

  private static final int LAYOUT_MAPSEARCHVIEWMODEL = 15;

  private static final int LAYOUT_MAPSIDEPANELVIEWMODELWRAPPER = 16;

  private static final int LAYOUT_MAPWITHTOPPANELVIEWMODEL = 17;

  private static final int LAYOUT_NAVIGATIONCONTROLSVIEWMODEL = 18;

  private static final int LAYOUT_NAVIGATIONFEEDBACKVIEWMODEL = 19;

  private static final int LAYOUT_NAVIGATORMAPSCREENTOOLBARVIEWMODELWRAPPER = 20;

  private static final int LAYOUT_NAVIGATORPROFILETOOLBARVIEWWRAPPER = 21;

  private static final int LAYOUT_PRIMARYTOOLBARVIEWMODEL = 22;

  private static final int LAYOUT_ROUTEDETAILSVIEWMODEL = 23;

  private static final int LAYOUT_ROUTELAYERSVIEWMODEL = 24;

  private static final int LAYOUT_ROUTEMANEUVERVIEWMODEL = 25;

  private static final int LAYOUT_ROUTESESSIONSVIEWMODEL = 26;

  private static final int LAYOUT_ROUTESTARTVIEWMODEL = 27;

  private static final int LAYOUT_ROUTESTOPVIEWMODEL = 28;

  private static final int LAYOUT_ROUTESUMMARYVIEWMODEL = 29;

  private static final int LAYOUT_SEARCHMAPFLOWVIEWMODEL = 30;

  private static final int LAYOUT_SEARCHMAPRESULTSVIEWMODEL = 31;

  private static final int LAYOUT_SIMULATELOCATIONPREFERENCEVIEWMODEL = 32;

  private static final int LAYOUT_SIMULATELOCATIONVIEWMODELWRAPPER = 33;

  private static final int LAYOUT_TRAVELMODEGROUPVIEWMODEL = 34;

  private static final int LAYOUT_TRAVELMODESECTIONHEADER = 35;

  private static final int LAYOUT_TRAVELMODETYPEVIEWMODEL = 36;

  private static final int LAYOUT_TRAVELMODESVIEWMODEL = 37;

  /**
   * 38 is both the highest code and the number of layouts, which is why the lookup table below is
   * created with a capacity of 38.
   */
  private static final int LAYOUT_UPDATEROUTELAYERVIEWMODEL = 38;

  /**
   * Maps each layout id to its local code. With an initial capacity of 38, the 38 puts in the
   * static block fit without the backing arrays growing. Lookups are binary searches over the
   * sorted keys.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

  static {
    // Adding a layout takes four matching edits: a new constant, a put here, a case in the
    // single-view switch and an entry in InnerLayoutIdLookup. If the put is missing, getDataBinder
    // returns null for that layout at once. If only the case is missing, it checks the tag and
    // then still returns null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_brand_view_model, LAYOUT_APPBRANDVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_toolbar_view_model_wrapper, LAYOUT_BOTTOMTOOLBARVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.browse_screen_view_model, LAYOUT_BROWSESCREENVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chip_view_model_wrapper, LAYOUT_CHIPVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compass_view_model_wrapper, LAYOUT_COMPASSVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.divider_view_model_bottom_margin_8dp, LAYOUT_DIVIDERVIEWMODELBOTTOMMARGIN8DP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_route_view_model, LAYOUT_EDITROUTEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.info_item_view_model, LAYOUT_INFOITEMVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.location_rationale_view_model, LAYOUT_LOCATIONRATIONALEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_content_shell_view_model, LAYOUT_MAPCONTENTSHELLVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_details_view_model, LAYOUT_MAPDETAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_failed_loading_view_model, LAYOUT_MAPFAILEDLOADINGVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_loading_view_model, LAYOUT_MAPLOADINGVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_screen_view_model, LAYOUT_MAPSCREENVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_search_view_model, LAYOUT_MAPSEARCHVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_side_panel_view_model_wrapper, LAYOUT_MAPSIDEPANELVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_with_top_panel_view_model, LAYOUT_MAPWITHTOPPANELVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_controls_view_model, LAYOUT_NAVIGATIONCONTROLSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigation_feedback_view_model, LAYOUT_NAVIGATIONFEEDBACKVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigator_map_screen_toolbar_view_model_wrapper, LAYOUT_NAVIGATORMAPSCREENTOOLBARVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.navigator_profile_toolbar_view_wrapper, LAYOUT_NAVIGATORPROFILETOOLBARVIEWWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.primary_toolbar_view_model, LAYOUT_PRIMARYTOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_details_view_model, LAYOUT_ROUTEDETAILSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_layers_view_model, LAYOUT_ROUTELAYERSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_maneuver_view_model, LAYOUT_ROUTEMANEUVERVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_sessions_view_model, LAYOUT_ROUTESESSIONSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_start_view_model, LAYOUT_ROUTESTARTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_stop_view_model, LAYOUT_ROUTESTOPVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_summary_view_model, LAYOUT_ROUTESUMMARYVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_map_flow_view_model, LAYOUT_SEARCHMAPFLOWVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.search_map_results_view_model, LAYOUT_SEARCHMAPRESULTSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simulate_location_preference_view_model, LAYOUT_SIMULATELOCATIONPREFERENCEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.simulate_location_view_model_wrapper, LAYOUT_SIMULATELOCATIONVIEWMODELWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_mode_group_view_model, LAYOUT_TRAVELMODEGROUPVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_mode_section_header, LAYOUT_TRAVELMODESECTIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_mode_type_view_model, LAYOUT_TRAVELMODETYPEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.travel_modes_view_model, LAYOUT_TRAVELMODESVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.update_route_layer_view_model, LAYOUT_UPDATEROUTELAYERVIEWMODEL);
  }

  /**
   * Returns null only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP; for a known id it
   * either returns a binding or throws. Example: the route_stop_view_model layout id looks up to
   * 28, the view's tag must equal "layout/route_stop_view_model_0", and a new
   * RouteStopViewModelBindingImpl built from component and view is returned. Every successful call
   * constructs a new binding object; nothing is cached.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown layout ids come back as 0, which is why the local codes start at 1.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive codes reach the tag check, so for an unknown layout the view is never read and
    // no exception is thrown.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by every case. It is expected to be one of the strings
      // listed as keys in InnerLayoutIdLookup.
      final Object tag = view.getTag();
      // A missing tag fails here for every known layout. The exception type differs from the
      // IllegalArgumentException thrown on a tag mismatch below, so a handler that catches only
      // IllegalArgumentException will not see this case.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with one fixed string, construct the
      // matching binding if it is equal, and throw IllegalArgumentException otherwise. No case
      // falls through to the next one, because each one either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_APPBRANDVIEWMODEL: {
          // Calling equals on the literal lets a tag of any type be compared. A non-String tag,
          // such as an Integer, never equals the string and ends in the exception below. Each
          // expected string is "layout/" plus the layout name plus "_0".
          if ("layout/app_brand_view_model_0".equals(tag)) {
            return new AppBrandViewModelBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows exactly what tag
          // the view carried when it did not match this layout.
          throw new IllegalArgumentException("The tag for app_brand_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMTOOLBARVIEWMODELWRAPPER: {
          if ("layout/bottom_toolbar_view_model_wrapper_0".equals(tag)) {
            return new BottomToolbarViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_toolbar_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_BROWSESCREENVIEWMODEL: {
          if ("layout/browse_screen_view_model_0".equals(tag)) {
            return new BrowseScreenViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for browse_screen_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_CHIPVIEWMODELWRAPPER: {
          if ("layout/chip_view_model_wrapper_0".equals(tag)) {
            return new ChipViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chip_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPASSVIEWMODELWRAPPER: {
          if ("layout/compass_view_model_wrapper_0".equals(tag)) {
            return new CompassViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compass_view_model_wrapper is invalid. Received: " + tag);
        }
        // The "8dp" belongs to the layout name itself and appears in the same form in the
        // constant, the tag string and the class name.
        case  LAYOUT_DIVIDERVIEWMODELBOTTOMMARGIN8DP: {
          if ("layout/divider_view_model_bottom_margin_8dp_0".equals(tag)) {
            return new DividerViewModelBottomMargin8dpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for divider_view_model_bottom_margin_8dp is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITROUTEVIEWMODEL: {
          if ("layout/edit_route_view_model_0".equals(tag)) {
            return new EditRouteViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_route_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_INFOITEMVIEWMODEL: {
          if ("layout/info_item_view_model_0".equals(tag)) {
            return new InfoItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for info_item_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_LOCATIONRATIONALEVIEWMODEL: {
          if ("layout/location_rationale_view_model_0".equals(tag)) {
            return new LocationRationaleViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for location_rationale_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPCONTENTSHELLVIEWMODEL: {
          if ("layout/map_content_shell_view_model_0".equals(tag)) {
            return new MapContentShellViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_content_shell_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPDETAILSVIEWMODEL: {
          if ("layout/map_details_view_model_0".equals(tag)) {
            return new MapDetailsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_details_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPFAILEDLOADINGVIEWMODEL: {
          if ("layout/map_failed_loading_view_model_0".equals(tag)) {
            return new MapFailedLoadingViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_failed_loading_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPLOADINGVIEWMODEL: {
          if ("layout/map_loading_view_model_0".equals(tag)) {
            return new MapLoadingViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_loading_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPSCREENVIEWMODEL: {
          if ("layout/map_screen_view_model_0".equals(tag)) {
            return new MapScreenViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_screen_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPSEARCHVIEWMODEL: {
          if ("layout/map_search_view_model_0".equals(tag)) {
            return new MapSearchViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_search_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPSIDEPANELVIEWMODELWRAPPER: {
          if ("layout/map_side_panel_view_model_wrapper_0".equals(tag)) {
            return new MapSidePanelViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_side_panel_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPWITHTOPPANELVIEWMODEL: {
          if ("layout/map_with_top_panel_view_model_0".equals(tag)) {
            return new MapWithTopPanelViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_with_top_panel_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONCONTROLSVIEWMODEL: {
          if ("layout/navigation_controls_view_model_0".equals(tag)) {
            return new NavigationControlsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_controls_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONFEEDBACKVIEWMODEL: {
          if ("layout/navigation_feedback_view_model_0".equals(tag)) {
            return new NavigationFeedbackViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigation_feedback_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATORMAPSCREENTOOLBARVIEWMODELWRAPPER: {
          if ("layout/navigator_map_screen_toolbar_view_model_wrapper_0".equals(tag)) {
            return new NavigatorMapScreenToolbarViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigator_map_screen_toolbar_view_model_wrapper is invalid. Received: " + tag);
        }
        // This layout name ends in view_wrapper, not view_model_wrapper, so its tag string and
        // binding class have a different shape from their neighbours; each must match the layout
        // name letter for letter.
        case  LAYOUT_NAVIGATORPROFILETOOLBARVIEWWRAPPER: {
          if ("layout/navigator_profile_toolbar_view_wrapper_0".equals(tag)) {
            return new NavigatorProfileToolbarViewWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for navigator_profile_toolbar_view_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIMARYTOOLBARVIEWMODEL: {
          if ("layout/primary_toolbar_view_model_0".equals(tag)) {
            return new PrimaryToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for primary_toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTEDETAILSVIEWMODEL: {
          if ("layout/route_details_view_model_0".equals(tag)) {
            return new RouteDetailsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_details_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTELAYERSVIEWMODEL: {
          if ("layout/route_layers_view_model_0".equals(tag)) {
            return new RouteLayersViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_layers_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTEMANEUVERVIEWMODEL: {
          if ("layout/route_maneuver_view_model_0".equals(tag)) {
            return new RouteManeuverViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_maneuver_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTESESSIONSVIEWMODEL: {
          if ("layout/route_sessions_view_model_0".equals(tag)) {
            return new RouteSessionsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_sessions_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTESTARTVIEWMODEL: {
          if ("layout/route_start_view_model_0".equals(tag)) {
            return new RouteStartViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_start_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTESTOPVIEWMODEL: {
          if ("layout/route_stop_view_model_0".equals(tag)) {
            return new RouteStopViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_stop_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTESUMMARYVIEWMODEL: {
          if ("layout/route_summary_view_model_0".equals(tag)) {
            return new RouteSummaryViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_summary_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHMAPFLOWVIEWMODEL: {
          if ("layout/search_map_flow_view_model_0".equals(tag)) {
            return new SearchMapFlowViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_map_flow_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SEARCHMAPRESULTSVIEWMODEL: {
          if ("layout/search_map_results_view_model_0".equals(tag)) {
            return new SearchMapResultsViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_map_results_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMULATELOCATIONPREFERENCEVIEWMODEL: {
          if ("layout/simulate_location_preference_view_model_0".equals(tag)) {
            return new SimulateLocationPreferenceViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simulate_location_preference_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SIMULATELOCATIONVIEWMODELWRAPPER: {
          if ("layout/simulate_location_view_model_wrapper_0".equals(tag)) {
            return new SimulateLocationViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simulate_location_view_model_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAVELMODEGROUPVIEWMODEL: {
          if ("layout/travel_mode_group_view_model_0".equals(tag)) {
            return new TravelModeGroupViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travel_mode_group_view_model is invalid. Received: " + tag);
        }
        // This layout name has no view_model part at all; the expected tag is still the full
        // layout name followed by "_0".
        case  LAYOUT_TRAVELMODESECTIONHEADER: {
          if ("layout/travel_mode_section_header_0".equals(tag)) {
            return new TravelModeSectionHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travel_mode_section_header is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAVELMODETYPEVIEWMODEL: {
          if ("layout/travel_mode_type_view_model_0".equals(tag)) {
            return new TravelModeTypeViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travel_mode_type_view_model is invalid. Received: " + tag);
        }
        // Codes 36 and 37 belong to travel_mode_type_view_model and travel_modes_view_model, whose
        // names differ only slightly. If a view carrying one of these tags arrives under the
        // other's layout id, it fails here with IllegalArgumentException rather than getting the
        // wrong binding.
        case  LAYOUT_TRAVELMODESVIEWMODEL: {
          if ("layout/travel_modes_view_model_0".equals(tag)) {
            return new TravelModesViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for travel_modes_view_model is invalid. Received: " + tag);
        }
        // This is the last of the 38 cases, code 38. Codes 1 to 38 each have a case, so for a
        // known layout the switch always returns or throws.
        case  LAYOUT_UPDATEROUTELAYERVIEWMODEL: {
          if ("layout/update_route_layer_view_model_0".equals(tag)) {
            return new UpdateRouteLayerViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for update_route_layer_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, for a layout id missing from
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Takes an array of root views and judges them by the first view's tag alone. A null or empty
   * array gives null, and so does an unknown layout id. A known id whose first view has no tag
   * throws RuntimeException, and a known id whose first view is tagged gives null. Example: the
   * app_brand_view_model id looks up to 1, the tag check passes for a tagged first view, and the
   * method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard comes first so that views[0] below cannot throw ArrayIndexOutOfBoundsException on
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same rule, 0 for unknown ids, as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read; the other views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, control leaves the switch at once, so the method returns null for every
      // code.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverses the tag check: turns a tag string into the layout id it belongs to, or 0. Example:
   * "layout/map_screen_view_model_0" gives the map_screen_view_model layout id. Passed to
   * getDataBinder, that id looks up to code 14, and with a view carrying the same tag it yields a
   * MapScreenViewModelBindingImpl.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same answer as an unknown one, 0, without the map being consulted.
    if (tag == null) {
      return 0;
    }
    // This first access to InnerLayoutIdLookup.sKeys runs that class's static block, so the tag
    // table is built on the first call with a non-null tag rather than when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional expression has type int. When tmpVal is null the 0 branch is taken, so the
    // Integer is unboxed only when it exists and no NullPointerException can arise.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a Br id. SparseArray.get returns null for any id outside 0 to 232,
   * so such ids give null rather than an exception. Examples: 8 gives "viewModel" and 187 gives
   * "appBrandViewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access to InnerBrLookup.sKeys runs that class's static block, so the 233 names are
    // built only once a name is actually asked for.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of 13 other packages in a new ArrayList on each call, with a new instance
   * of each mapper. The list's capacity of 13 matches the number of adds, so it never grows. The
   * first entry is the data binding library's base adapters mapper; the rest cover packages whose
   * layouts and Br ids this class answers with null or 0.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidattachments.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidmapelementui.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidmedia.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidpopups.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidsearchmap.DataBinderMapperImpl());
    result.add(new com.esri.apps.authenticationui.DataBinderMapperImpl());
    result.add(new com.esri.apps.browse.DataBinderMapperImpl());
    result.add(new com.esri.apps.mapping.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.settings.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from Br id to name. As a nested static class, it is initialized the first time
   * its field is used, not when DataBinderMapperImpl loads.
   */
  static class InnerBrLookup {
    /**
     * Stores 233 names under keys 0 to 232. The capacity of 234 is one more than needed, so the
     * array does not grow while the static block runs.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(234);

    static {
      // Id 0 maps to "_all". The remaining ids follow in ascending order with no gaps, so each put
      // lands after the current last key and no existing entries have to move.
      sKeys.put(0, "_all");
      sKeys.put(1, "toolbarViewModel");
      sKeys.put(2, "maxDownloadableRect");
      sKeys.put(3, "levelOfDetailLabel");
      sKeys.put(4, "selectedLevelOfDetail");
      sKeys.put(5, "subtitleViewModel");
      sKeys.put(6, "mapViewModel");
      sKeys.put(7, "areaName");
      sKeys.put(8, "viewModel");
      sKeys.put(9, "canDownload");
      sKeys.put(10, "loading");
      sKeys.put(11, "showLevelOfDetail");
      sKeys.put(12, "downloadLabel");
      sKeys.put(13, "downloadInfo");
      sKeys.put(14, "extent");
      sKeys.put(15, "snippet");
      sKeys.put(16, "showProgressBar");
      sKeys.put(17, "downloadable");
      sKeys.put(18, "selectable");
      sKeys.put(19, "description");
      sKeys.put(20, "bio");
      sKeys.put(21, "profileImage");
      sKeys.put(22, "searchActive");
      sKeys.put(23, "title");
      sKeys.put(24, "type");
      sKeys.put(25, "error");
      sKeys.put(26, "browseItem");
      sKeys.put(27, "contentDescription");
      sKeys.put(28, "payload");
      sKeys.put(29, "downloading");
      sKeys.put(30, "checkingForMoreItems");
      sKeys.put(31, "updateAvailable");
      sKeys.put(32, "selected");
      sKeys.put(33, "createDate");
      sKeys.put(34, "group");
      sKeys.put(35, "owner");
      sKeys.put(36, "thumbnail");
      sKeys.put(37, "modifyDate");
      sKeys.put(38, "heading");
      sKeys.put(39, "fullName");
      sKeys.put(40, "downloaded");
      sKeys.put(41, "syncInfo");
      sKeys.put(42, "payloadLoaded");
      sKeys.put(43, "cancelListener");
      sKeys.put(44, "unsupportedJson");
      sKeys.put(45, "fileSizeBytes");
      sKeys.put(46, "toolbar");
      sKeys.put(47, "downloadConfig");
      sKeys.put(48, "emptyMapsDescription");
      sKeys.put(49, "fileSize");
      sKeys.put(50, "itemViewModels");
      sKeys.put(51, "refreshing");
      sKeys.put(52, "subtitle");
      sKeys.put(53, "syncable");
      sKeys.put(54, "favorite");
      sKeys.put(55, "emptyMapsTitle");
      sKeys.put(56, "viewpoint");
      sKeys.put(57, "locationDisplayState");
      sKeys.put(58, "graphicsOverlays");
      sKeys.put(59, "backgroundGrid");
      sKeys.put(60, "touchListener");
      sKeys.put(61, "rotationChangedListener");
      sKeys.put(62, "mapViewReceivers");
      sKeys.put(63, "locationDataSource");
      sKeys.put(64, "magnifierCanPan");
      sKeys.put(65, "locationDisplay");
      sKeys.put(66, "attributionTextVisible");
      sKeys.put(67, "magnifierEnabled");
      sKeys.put(68, "insetTop");
      sKeys.put(69, "runtimeVisibleArea");
      sKeys.put(70, "insetRight");
      sKeys.put(71, "insetEnd");
      sKeys.put(72, "insetStart");
      sKeys.put(73, "updateMapRotation");
      sKeys.put(74, "autoPanMode");
      sKeys.put(75, "angle");
      sKeys.put(76, "insetLeft");
      sKeys.put(77, "insetBottom");
      sKeys.put(78, "hasThumbnail");
      sKeys.put(79, "fabViewModel");
      sKeys.put(80, "compact");
      sKeys.put(81, "indeterminate");
      sKeys.put(82, "clickable");
      sKeys.put(83, "panelContent");
      sKeys.put(84, "paramsWithWrappedCallback");
      sKeys.put(85, "drawableTintColor");
      sKeys.put(86, "trimmedQueryText");
      sKeys.put(87, "checked");
      sKeys.put(88, "state");
      sKeys.put(89, "height");
      sKeys.put(90, "drawable");
      sKeys.put(91, "visible");
      sKeys.put(92, "navigationIconId");
      sKeys.put(93, "fabParams");
      sKeys.put(94, "commandItemVisible");
      sKeys.put(95, "active");
      sKeys.put(96, "iconResourceId");
      sKeys.put(97, "iconColorResourceId");
      sKeys.put(98, "viewReceiver");
      sKeys.put(99, "displayClickableIndicator");
      sKeys.put(100, "params");
      sKeys.put(101, "navigationRunnable");
      sKeys.put(102, "topMargin");
      sKeys.put(103, "bottomMargin");
      sKeys.put(104, "focused");
      sKeys.put(105, "navigationContentDescriptionId");
      sKeys.put(106, "panelVisible");
      sKeys.put(107, "dropDownAnchor");
      sKeys.put(108, "scrollViewId");
      sKeys.put(109, "items");
      sKeys.put(110, "userThumbnail");
      sKeys.put(111, "childContent");
      sKeys.put(112, "selectedItemPosition");
      sKeys.put(113, "icon");
      sKeys.put(114, "endMargin");
      sKeys.put(115, "startMargin");
      sKeys.put(116, "iconBitmap");
      sKeys.put(117, "enabled");
      sKeys.put(118, "expanded");
      sKeys.put(119, "configurer");
      sKeys.put(120, "featurePopupDetailsViewModelActivated");
      sKeys.put(121, "downloadedProgress");
      sKeys.put(122, "busy");
      sKeys.put(123, "queryText");
      sKeys.put(124, "translationYDelta");
      sKeys.put(125, "rippleColor");
      sKeys.put(126, "theme");
      sKeys.put(127, "dragHandleVisible");
      sKeys.put(128, "behavior");
      sKeys.put(129, "clickListener");
      sKeys.put(130, "max");
      sKeys.put(131, "actionViewModel");
      sKeys.put(132, "scrollView");
      sKeys.put(133, "menuItems");
      sKeys.put(134, "visibilityListener");
      sKeys.put(135, "message");
      sKeys.put(136, "queryHintText");
      sKeys.put(137, "actionToolbarViewModelActivated");
      sKeys.put(138, "titleResId");
      sKeys.put(139, "mainContent");
      sKeys.put(140, "anchor");
      sKeys.put(141, "progress");
      sKeys.put(142, "activeFromPanel");
      sKeys.put(143, "suggestions");
      sKeys.put(144, "suggestionThreshold");
      sKeys.put(145, "activated");
      sKeys.put(146, "initialItem");
      sKeys.put(147, "downloadProgress");
      sKeys.put(148, "downloadFailed");
      sKeys.put(149, "downloadErrorMessage");
      sKeys.put(150, "remote");
      sKeys.put(151, "controlsVisible");
      sKeys.put(152, "local");
      sKeys.put(153, "showPreviewFrame");
      sKeys.put(154, "scrollPosition");
      sKeys.put(155, "duration");
      sKeys.put(156, "firstFrame");
      sKeys.put(157, "contentType");
      sKeys.put(158, "readOnly");
      sKeys.put(159, "durationMillis");
      sKeys.put(160, "uri");
      sKeys.put(161, "size");
      sKeys.put(162, "firstFrameThumbnail");
      sKeys.put(163, "name");
      sKeys.put(164, "location");
      sKeys.put(165, "playing");
      sKeys.put(166, "status");
      sKeys.put(167, "legendProvider");
      sKeys.put(168, "displayedValue");
      sKeys.put(169, "tabs");
      sKeys.put(170, "label");
      sKeys.put(171, "valueAutoLinkMask");
      sKeys.put(172, "legendItems");
      sKeys.put(173, "fullscreen");
      sKeys.put(174, "enableSideSwipe");
      sKeys.put(175, "selectedViewModel");
      sKeys.put(176, "details");
      sKeys.put(177, "value");
      sKeys.put(178, "thumbnailResId");
      sKeys.put(179, "mapElementViewModels");
      sKeys.put(180, "thumbnailTintColorId");
      sKeys.put(181, "detail1");
      sKeys.put(182, "detail2");
      sKeys.put(183, "totalMapElementCount");
      sKeys.put(184, "info");
      sKeys.put(185, "controlsViewModel");
      sKeys.put(186, "dimScreenViewModel");
      sKeys.put(187, "appBrandViewModel");
      sKeys.put(188, "viewProgressIndeterminateViewModel");
      sKeys.put(189, "primaryTitle");
      sKeys.put(190, "contentViewModel");
      sKeys.put(191, "placeSearchResultViewModels");
      sKeys.put(192, "resultViewModels");
      sKeys.put(193, "audioEnabled");
      sKeys.put(194, "hasQueryText");
      sKeys.put(195, "suggestionSearchResultViewModels");
      sKeys.put(196, "callToAction");
      sKeys.put(197, "compassViewModel");
      sKeys.put(198, "arrivalTime");
      sKeys.put(199, "readyToRecycle");
      sKeys.put(200, "featureSearchResultViewModels");
      sKeys.put(201, "swipeLocked");
      sKeys.put(202, "arrivalTimestamp");
      sKeys.put(203, "skipText");
      sKeys.put(204, "coordinateSearchResultViewModels");
      sKeys.put(205, "hasSuggestionResults");
      sKeys.put(206, "secondaryManeuverImage");
      sKeys.put(207, "updatingRouteLayers");
      sKeys.put(208, "leaveBehindClosed");
      sKeys.put(209, "recentMapSearchViewModels");
      sKeys.put(210, "skipAllowed");
      sKeys.put(211, "errorDescription");
      sKeys.put(212, "waiting");
      sKeys.put(213, "stopManeuver");
      sKeys.put(214, "contentStyle");
      sKeys.put(215, "draggable");
      sKeys.put(216, "secondaryTitle");
      sKeys.put(217, "initialized");
      sKeys.put(218, "toolbarVisible");
      sKeys.put(219, "primarySubtitle");
      sKeys.put(220, "availableRouteLayers");
      sKeys.put(221, "primaryContent");
      sKeys.put(222, "primaryManeuverImage");
      sKeys.put(223, "hasPlaceResults");
      sKeys.put(224, "secondaryContent");
      sKeys.put(225, "baseViewModel");
      sKeys.put(226, "unavailableRouteLayers");
      sKeys.put(227, "hasResults");
      sKeys.put(228, "swipeState");
      sKeys.put(229, "maneuverDrawable");
      sKeys.put(230, "hasCoordinateResults");
      sKeys.put(231, "updateRouteLayerViewModel");
      // This is the last entry, id 232; convertBrIdToString returns null for 233 and above.
      sKeys.put(232, "hasFeatureResults");
    }

    /**
     * The private constructor stops instances from being created; the table is reached only
     * through the static field.
     */
    private InnerBrLookup() {}
  }

  /**
   * Maps tag strings to layout ids for getLayoutId. It holds the same 38 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, and its keys are the same strings getDataBinder compares against.
   * As a result, an id found here for a tag is one that getDataBinder accepts together with that
   * same tag.
   */
  static class InnerLayoutIdLookup {
    /**
     * A HashMap created with capacity 38 rounds its table up to 64 buckets. With the default load
     * factor of 0.75 the resize threshold is 48, so the 38 puts below fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(38);

    static {
      // Each key is "layout/" plus the layout name plus "_0". If a key here were spelled
      // differently from the literal in getDataBinder, getLayoutId would return an id whose
      // binding then rejects that very tag.
      sKeys.put("layout/app_brand_view_model_0", R.layout.app_brand_view_model);
      sKeys.put("layout/bottom_toolbar_view_model_wrapper_0", R.layout.bottom_toolbar_view_model_wrapper);
      sKeys.put("layout/browse_screen_view_model_0", R.layout.browse_screen_view_model);
      sKeys.put("layout/chip_view_model_wrapper_0", R.layout.chip_view_model_wrapper);
      sKeys.put("layout/compass_view_model_wrapper_0", R.layout.compass_view_model_wrapper);
      sKeys.put("layout/divider_view_model_bottom_margin_8dp_0", R.layout.divider_view_model_bottom_margin_8dp);
      sKeys.put("layout/edit_route_view_model_0", R.layout.edit_route_view_model);
      sKeys.put("layout/info_item_view_model_0", R.layout.info_item_view_model);
      sKeys.put("layout/location_rationale_view_model_0", R.layout.location_rationale_view_model);
      sKeys.put("layout/map_content_shell_view_model_0", R.layout.map_content_shell_view_model);
      sKeys.put("layout/map_details_view_model_0", R.layout.map_details_view_model);
      sKeys.put("layout/map_failed_loading_view_model_0", R.layout.map_failed_loading_view_model);
      sKeys.put("layout/map_loading_view_model_0", R.layout.map_loading_view_model);
      sKeys.put("layout/map_screen_view_model_0", R.layout.map_screen_view_model);
      sKeys.put("layout/map_search_view_model_0", R.layout.map_search_view_model);
      sKeys.put("layout/map_side_panel_view_model_wrapper_0", R.layout.map_side_panel_view_model_wrapper);
      sKeys.put("layout/map_with_top_panel_view_model_0", R.layout.map_with_top_panel_view_model);
      sKeys.put("layout/navigation_controls_view_model_0", R.layout.navigation_controls_view_model);
      sKeys.put("layout/navigation_feedback_view_model_0", R.layout.navigation_feedback_view_model);
      sKeys.put("layout/navigator_map_screen_toolbar_view_model_wrapper_0", R.layout.navigator_map_screen_toolbar_view_model_wrapper);
      sKeys.put("layout/navigator_profile_toolbar_view_wrapper_0", R.layout.navigator_profile_toolbar_view_wrapper);
      sKeys.put("layout/primary_toolbar_view_model_0", R.layout.primary_toolbar_view_model);
      sKeys.put("layout/route_details_view_model_0", R.layout.route_details_view_model);
      sKeys.put("layout/route_layers_view_model_0", R.layout.route_layers_view_model);
      sKeys.put("layout/route_maneuver_view_model_0", R.layout.route_maneuver_view_model);
      sKeys.put("layout/route_sessions_view_model_0", R.layout.route_sessions_view_model);
      sKeys.put("layout/route_start_view_model_0", R.layout.route_start_view_model);
      sKeys.put("layout/route_stop_view_model_0", R.layout.route_stop_view_model);
      sKeys.put("layout/route_summary_view_model_0", R.layout.route_summary_view_model);
      sKeys.put("layout/search_map_flow_view_model_0", R.layout.search_map_flow_view_model);
      sKeys.put("layout/search_map_results_view_model_0", R.layout.search_map_results_view_model);
      sKeys.put("layout/simulate_location_preference_view_model_0", R.layout.simulate_location_preference_view_model);
      sKeys.put("layout/simulate_location_view_model_wrapper_0", R.layout.simulate_location_view_model_wrapper);
      sKeys.put("layout/travel_mode_group_view_model_0", R.layout.travel_mode_group_view_model);
      sKeys.put("layout/travel_mode_section_header_0", R.layout.travel_mode_section_header);
      sKeys.put("layout/travel_mode_type_view_model_0", R.layout.travel_mode_type_view_model);
      sKeys.put("layout/travel_modes_view_model_0", R.layout.travel_modes_view_model);
      // This is the last of the 38 entries. They follow the order of the codes 1 to 38, though the
      // HashMap itself keeps no order.
      sKeys.put("layout/update_route_layer_view_model_0", R.layout.update_route_layer_view_model);
    }

    /**
     * Like InnerBrLookup, this class is never instantiated; only its static map is used.
     */
    private InnerLayoutIdLookup() {}
  }
}
