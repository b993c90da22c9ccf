/*
 * Links this module's ten data-binding layouts to their binding classes and to the tag strings
 * their root views carry. To bind a view, getDataBinder turns the Android layout resource id into
 * a local number from 1 to 10 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag
 * against the one expected string before building the matching binding. getLayoutId goes the other
 * way, from tag string to resource id, through InnerLayoutIdLookup, and convertBrIdToString names
 * binding variables through InnerBrLookup. All three tables are filled once in static initializers
 * and only read afterwards.
 */
package com.esri.apps.androidmapelementui;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.androidmapelementui.databinding.MapElementCallToActionViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.MapElementCountViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.MapElementListViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.MapElementSectionHeaderViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.MapElementSummaryViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.MapElementViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.MapElementViewModelNoDividerBindingImpl;
import com.esri.apps.androidmapelementui.databinding.RelatedRecordResultsListViewGeoElementSummaryViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.ResultsViewMapElementSummaryViewModelBindingImpl;
import com.esri.apps.androidmapelementui.databinding.SingleRelatedRecordItemViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers the DataBinderMapper queries for this module's layouts. collectDependencies lists five
 * further mappers, one per dependent package. Adding a layout means touching four places together:
 * a new local constant, an entry in each of the two maps, and a case in the single-view switch.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * is kept to mean the layout does not belong to this module.
   */
  private static final int LAYOUT_MAPELEMENTCALLTOACTIONVIEWMODEL = 1;

  private static final int LAYOUT_MAPELEMENTCOUNTVIEWMODEL = 2;

  private static final int LAYOUT_MAPELEMENTLISTVIEWMODEL = 3;

  private static final int LAYOUT_MAPELEMENTSECTIONHEADERVIEWMODEL = 4;

  private static final int LAYOUT_MAPELEMENTSUMMARYVIEWMODEL = 5;

  private static final int LAYOUT_MAPELEMENTVIEWMODEL = 6;

  private static final int LAYOUT_MAPELEMENTVIEWMODELNODIVIDER = 7;

  private static final int LAYOUT_RELATEDRECORDRESULTSLISTVIEWGEOELEMENTSUMMARYVIEWMODEL = 8;

  private static final int LAYOUT_RESULTSVIEWMAPELEMENTSUMMARYVIEWMODEL = 9;

  private static final int LAYOUT_SINGLERELATEDRECORDITEMVIEWMODEL = 10;

  /**
   * Keys are R.layout resource ids and values are the local constants above; the capacity of 10
   * matches the ten entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(10);

  static {
    // Each layout resource gets exactly one local number, and that number picks the switch case in
    // getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_call_to_action_view_model, LAYOUT_MAPELEMENTCALLTOACTIONVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_count_view_model, LAYOUT_MAPELEMENTCOUNTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_list_view_model, LAYOUT_MAPELEMENTLISTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_section_header_view_model, LAYOUT_MAPELEMENTSECTIONHEADERVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_summary_view_model, LAYOUT_MAPELEMENTSUMMARYVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_view_model, LAYOUT_MAPELEMENTVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_element_view_model_no_divider, LAYOUT_MAPELEMENTVIEWMODELNODIVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.related_record_results_list_view_geo_element_summary_view_model, LAYOUT_RELATEDRECORDRESULTSLISTVIEWGEOELEMENTSUMMARYVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.results_view_map_element_summary_view_model, LAYOUT_RESULTSVIEWMAPELEMENTSUMMARYVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.single_related_record_item_view_model, LAYOUT_SINGLERELATEDRECORDITEMVIEWMODEL);
  }

  /**
   * Builds the binding for a single root view, returning null when the layout id is not one of
   * this module's ten.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, which fails the check below and falls through to the final
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout variant, so a known layout with an untagged view is
      // treated as an error instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string. For example, layout id map_element_view_model
      // maps to 6, and a view tagged "layout/map_element_view_model_0" yields a
      // MapElementViewModelBindingImpl; any other tag throws IllegalArgumentException quoting the
      // received value.
      switch(localizedLayoutId) {
        case  LAYOUT_MAPELEMENTCALLTOACTIONVIEWMODEL: {
          // Calling equals on the literal means a non-String tag simply fails the comparison and
          // reaches the throw, with no cast or null risk.
          if ("layout/map_element_call_to_action_view_model_0".equals(tag)) {
            return new MapElementCallToActionViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_call_to_action_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPELEMENTCOUNTVIEWMODEL: {
          if ("layout/map_element_count_view_model_0".equals(tag)) {
            return new MapElementCountViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_count_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPELEMENTLISTVIEWMODEL: {
          if ("layout/map_element_list_view_model_0".equals(tag)) {
            return new MapElementListViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_list_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPELEMENTSECTIONHEADERVIEWMODEL: {
          if ("layout/map_element_section_header_view_model_0".equals(tag)) {
            return new MapElementSectionHeaderViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_section_header_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPELEMENTSUMMARYVIEWMODEL: {
          if ("layout/map_element_summary_view_model_0".equals(tag)) {
            return new MapElementSummaryViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_summary_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPELEMENTVIEWMODEL: {
          if ("layout/map_element_view_model_0".equals(tag)) {
            return new MapElementViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPELEMENTVIEWMODELNODIVIDER: {
          if ("layout/map_element_view_model_no_divider_0".equals(tag)) {
            return new MapElementViewModelNoDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_element_view_model_no_divider is invalid. Received: " + tag);
        }
        case  LAYOUT_RELATEDRECORDRESULTSLISTVIEWGEOELEMENTSUMMARYVIEWMODEL: {
          if ("layout/related_record_results_list_view_geo_element_summary_view_model_0".equals(tag)) {
            return new RelatedRecordResultsListViewGeoElementSummaryViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for related_record_results_list_view_geo_element_summary_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTSVIEWMAPELEMENTSUMMARYVIEWMODEL: {
          if ("layout/results_view_map_element_summary_view_model_0".equals(tag)) {
            return new ResultsViewMapElementSummaryViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for results_view_map_element_summary_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_SINGLERELATEDRECORDITEMVIEWMODEL: {
          if ("layout/single_related_record_item_view_model_0".equals(tag)) {
            return new SingleRelatedRecordItemViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for single_related_record_item_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, because every case either returns or throws.
    return null;
  }

  /**
   * Handles layouts whose binding spans several root views. None of this module's layouts is
   * matched here, so the result is always null; the only other outcome is the exception for an
   * untagged first view of a known layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the array first keeps views[0] below from failing on a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root-view tag back to its layout resource id, with 0 meaning not found, matching the
   * convention of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The HashMap gives null for an unknown tag, and the ternary below avoids unboxing that null.
    // For example, "layout/map_element_count_view_model_0" returns
    // R.layout.map_element_count_view_model, while "layout/other_0" returns 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Gives the binding variable name for a numeric id. SparseArray.get returns null for an id it
   * does not hold, so 0 gives "_all", 30 gives "viewModel" and 120 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list with new mapper instances on every call; the initial capacity of 5 equals
   * the number of mappers added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidpopups.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table in a nested class, so Java fills it on the first access to sKeys,
   * not when the outer class loads.
   */
  static class InnerBrLookup {
    /**
     * Ids run densely from 0 to 119, which is 120 entries, within the initial capacity of 121.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(121);

    static {
      // Id 0 is the "_all" entry; the named variables follow from 1 upward in a fixed order, and
      // convertBrIdToString depends on each id keeping its name.
      sKeys.put(0, "_all");
      sKeys.put(1, "fabViewModel");
      sKeys.put(2, "compact");
      sKeys.put(3, "indeterminate");
      sKeys.put(4, "clickable");
      sKeys.put(5, "panelContent");
      sKeys.put(6, "paramsWithWrappedCallback");
      sKeys.put(7, "drawableTintColor");
      sKeys.put(8, "trimmedQueryText");
      sKeys.put(9, "checked");
      sKeys.put(10, "state");
      sKeys.put(11, "selected");
      sKeys.put(12, "height");
      sKeys.put(13, "drawable");
      sKeys.put(14, "visible");
      sKeys.put(15, "navigationIconId");
      sKeys.put(16, "fabParams");
      sKeys.put(17, "commandItemVisible");
      sKeys.put(18, "active");
      sKeys.put(19, "iconResourceId");
      sKeys.put(20, "iconColorResourceId");
      sKeys.put(21, "viewReceiver");
      sKeys.put(22, "displayClickableIndicator");
      sKeys.put(23, "params");
      sKeys.put(24, "navigationRunnable");
      sKeys.put(25, "topMargin");
      sKeys.put(26, "bottomMargin");
      sKeys.put(27, "subtitle");
      sKeys.put(28, "focused");
      sKeys.put(29, "navigationContentDescriptionId");
      sKeys.put(30, "viewModel");
      sKeys.put(31, "panelVisible");
      sKeys.put(32, "dropDownAnchor");
      sKeys.put(33, "scrollViewId");
      sKeys.put(34, "items");
      sKeys.put(35, "userThumbnail");
      sKeys.put(36, "childContent");
      sKeys.put(37, "selectedItemPosition");
      sKeys.put(38, "icon");
      sKeys.put(39, "endMargin");
      sKeys.put(40, "startMargin");
      sKeys.put(41, "title");
      sKeys.put(42, "iconBitmap");
      sKeys.put(43, "enabled");
      sKeys.put(44, "expanded");
      sKeys.put(45, "configurer");
      sKeys.put(46, "featurePopupDetailsViewModelActivated");
      sKeys.put(47, "contentDescription");
      sKeys.put(48, "downloadedProgress");
      sKeys.put(49, "busy");
      sKeys.put(50, "queryText");
      sKeys.put(51, "translationYDelta");
      sKeys.put(52, "rippleColor");
      sKeys.put(53, "theme");
      sKeys.put(54, "dragHandleVisible");
      sKeys.put(55, "behavior");
      sKeys.put(56, "clickListener");
      sKeys.put(57, "max");
      sKeys.put(58, "actionViewModel");
      sKeys.put(59, "scrollView");
      sKeys.put(60, "menuItems");
      sKeys.put(61, "visibilityListener");
      sKeys.put(62, "message");
      sKeys.put(63, "queryHintText");
      sKeys.put(64, "actionToolbarViewModelActivated");
      sKeys.put(65, "titleResId");
      sKeys.put(66, "cancelListener");
      sKeys.put(67, "toolbarViewModel");
      sKeys.put(68, "mainContent");
      sKeys.put(69, "anchor");
      sKeys.put(70, "progress");
      sKeys.put(71, "activeFromPanel");
      sKeys.put(72, "suggestions");
      sKeys.put(73, "suggestionThreshold");
      sKeys.put(74, "activated");
      sKeys.put(75, "initialItem");
      sKeys.put(76, "downloadProgress");
      sKeys.put(77, "downloadFailed");
      sKeys.put(78, "downloadErrorMessage");
      sKeys.put(79, "remote");
      sKeys.put(80, "controlsVisible");
      sKeys.put(81, "local");
      sKeys.put(82, "showPreviewFrame");
      sKeys.put(83, "scrollPosition");
      sKeys.put(84, "duration");
      sKeys.put(85, "firstFrame");
      sKeys.put(86, "downloading");
      sKeys.put(87, "contentType");
      sKeys.put(88, "createDate");
      sKeys.put(89, "readOnly");
      sKeys.put(90, "durationMillis");
      sKeys.put(91, "uri");
      sKeys.put(92, "downloaded");
      sKeys.put(93, "size");
      sKeys.put(94, "itemViewModels");
      sKeys.put(95, "firstFrameThumbnail");
      sKeys.put(96, "name");
      sKeys.put(97, "location");
      sKeys.put(98, "playing");
      sKeys.put(99, "status");
      sKeys.put(100, "legendProvider");
      sKeys.put(101, "displayedValue");
      sKeys.put(102, "tabs");
      sKeys.put(103, "label");
      sKeys.put(104, "loading");
      sKeys.put(105, "valueAutoLinkMask");
      sKeys.put(106, "legendItems");
      sKeys.put(107, "fullscreen");
      sKeys.put(108, "enableSideSwipe");
      sKeys.put(109, "selectedViewModel");
      sKeys.put(110, "details");
      sKeys.put(111, "value");
      sKeys.put(112, "thumbnailResId");
      sKeys.put(113, "mapElementViewModels");
      sKeys.put(114, "thumbnail");
      sKeys.put(115, "thumbnailTintColorId");
      sKeys.put(116, "detail1");
      sKeys.put(117, "detail2");
      sKeys.put(118, "totalMapElementCount");
      sKeys.put(119, "info");
    }

    /**
     * The private constructor keeps the holder from being instantiated; only its static table is
     * used.
     */
    private InnerBrLookup() {}
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP's keys, keyed by the same tag strings the switch in
   * getDataBinder compares against, so a tag string changed here must also change there.
   */
  static class InnerLayoutIdLookup {
    /**
     * The capacity of 10 matches the ten layouts, one entry per tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(10);

    static {
      // Resource ids are written fully qualified with this module's R class, but they are the same
      // values used as keys in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/map_element_call_to_action_view_model_0", com.esri.apps.androidmapelementui.R.layout.map_element_call_to_action_view_model);
      sKeys.put("layout/map_element_count_view_model_0", com.esri.apps.androidmapelementui.R.layout.map_element_count_view_model);
      sKeys.put("layout/map_element_list_view_model_0", com.esri.apps.androidmapelementui.R.layout.map_element_list_view_model);
      sKeys.put("layout/map_element_section_header_view_model_0", com.esri.apps.androidmapelementui.R.layout.map_element_section_header_view_model);
      sKeys.put("layout/map_element_summary_view_model_0", com.esri.apps.androidmapelementui.R.layout.map_element_summary_view_model);
      sKeys.put("layout/map_element_view_model_0", com.esri.apps.androidmapelementui.R.layout.map_element_view_model);
      sKeys.put("layout/map_element_view_model_no_divider_0", com.esri.apps.androidmapelementui.R.layout.map_element_view_model_no_divider);
      sKeys.put("layout/related_record_results_list_view_geo_element_summary_view_model_0", com.esri.apps.androidmapelementui.R.layout.related_record_results_list_view_geo_element_summary_view_model);
      sKeys.put("layout/results_view_map_element_summary_view_model_0", com.esri.apps.androidmapelementui.R.layout.results_view_map_element_summary_view_model);
      sKeys.put("layout/single_related_record_item_view_model_0", com.esri.apps.androidmapelementui.R.layout.single_related_record_item_view_model);
    }

    /**
     * The private constructor means this class is used only through its static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
