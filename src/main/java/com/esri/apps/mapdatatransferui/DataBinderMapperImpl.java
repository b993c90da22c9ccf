/*
 * Maps the five layouts of this module to their binding classes and converts between layout tags,
 * layout resource ids and binding variable ids. getDataBinder first turns a resource id into a
 * small local code through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against
 * the expected "layout/<name>_0" string before constructing the matching binding. getLayoutId runs
 * the other way, from tag to resource id, through InnerLayoutIdLookup, and convertBrIdToString
 * reads names out of InnerBrLookup. Layouts not listed here yield null or 0, and
 * collectDependencies returns four further mappers for the library to consult.
 */
package com.esri.apps.mapdatatransferui;

import android.databinding.DataBinderMapper;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and filled once during class initialization. Instances hold nothing of their
 * own, and any number of them share the same tables.
 */
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key. A code of 0
   * therefore means the layout is not one of this module's five, which getDataBinder's "> 0" test
   * relies on.
   */
  private static final int LAYOUT_ADDOFFLINEMAPAREASUBTITLEVIEWMODEL = 1;

  private static final int LAYOUT_ADDOFFLINEMAPAREATOOLBARVIEWMODEL = 2;

  private static final int LAYOUT_ADDOFFLINEMAPAREAVIEWMODEL = 3;

  private static final int LAYOUT_LEVELOFDETAILPICKERVIEWMODEL = 4;

  private static final int LAYOUT_LEVELOFDETAILVIEWMODEL = 5;

  /**
   * Keyed by R.layout resource id and valued by a LAYOUT_ code; the capacity of 5 matches the five
   * puts below.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(5);

  static {
    // Example: R.layout.add_offline_map_area_view_model maps to 3, which selects the
    // AddOfflineMapAreaViewModelBindingImpl branch of the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_offline_map_area_subtitle_view_model, LAYOUT_ADDOFFLINEMAPAREASUBTITLEVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_offline_map_area_toolbar_view_model, LAYOUT_ADDOFFLINEMAPAREATOOLBARVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_offline_map_area_view_model, LAYOUT_ADDOFFLINEMAPAREAVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_of_detail_picker_view_model, LAYOUT_LEVELOFDETAILPICKERVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.level_of_detail_view_model, LAYOUT_LEVELOFDETAILVIEWMODEL);
  }

  /**
   * Resolves one root view to a binding. For an unknown layoutId the lookup gives 0 and the method
   * returns null without reading the view. For a known id the view must carry a tag equal to that
   * layout's exact literal. Otherwise it throws RuntimeException (no tag) or
   * IllegalArgumentException (wrong tag, echoed in the message).
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs before the switch, so any of the five layouts inflated without a tag fails
      // here rather than inside a branch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADDOFFLINEMAPAREASUBTITLEVIEWMODEL: {
          // Calling equals on the literal accepts any Object tag. A non-String tag simply fails
          // the match and reaches the exception below instead of causing a ClassCastException.
          if ("layout/add_offline_map_area_subtitle_view_model_0".equals(tag)) {
            return new com.esri.apps.mapdatatransferui.databinding.AddOfflineMapAreaSubtitleViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_offline_map_area_subtitle_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDOFFLINEMAPAREATOOLBARVIEWMODEL: {
          if ("layout/add_offline_map_area_toolbar_view_model_0".equals(tag)) {
            return new com.esri.apps.mapdatatransferui.databinding.AddOfflineMapAreaToolbarViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_offline_map_area_toolbar_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_ADDOFFLINEMAPAREAVIEWMODEL: {
          if ("layout/add_offline_map_area_view_model_0".equals(tag)) {
            return new com.esri.apps.mapdatatransferui.databinding.AddOfflineMapAreaViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_offline_map_area_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_LEVELOFDETAILPICKERVIEWMODEL: {
          if ("layout/level_of_detail_picker_view_model_0".equals(tag)) {
            return new com.esri.apps.mapdatatransferui.databinding.LevelOfDetailPickerViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for level_of_detail_picker_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_LEVELOFDETAILVIEWMODEL: {
          // Trace: R.layout.level_of_detail_view_model gives code 5. A tag of
          // "layout/level_of_detail_view_model_0" builds LevelOfDetailViewModelBindingImpl, while
          // "layout/level_of_detail_view_model_1" throws.
          if ("layout/level_of_detail_view_model_0".equals(tag)) {
            return new com.esri.apps.mapdatatransferui.databinding.LevelOfDetailViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for level_of_detail_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, since codes 1 to 5 each have a branch that either
    // returns or throws.
    return null;
  }

  /**
   * Overload for a root made of several views. A null or empty array gives null. For one of the
   * five known layouts only the first view's tag is checked for null, and no layout here has a
   * multi-view branch. The result is therefore null in every case that does not throw.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the layout resource id for a tag, or 0 when the tag is null or unknown. Testing tmpVal
   * for null avoids unboxing a missing entry into a NullPointerException. For example,
   * "layout/level_of_detail_picker_view_model_0" yields
   * R.layout.level_of_detail_picker_view_model, while "layout/other_0" yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for a key it does not hold, so keys outside 0 to 106 give null.
   * For example, 19 gives "viewModel" and 107 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding one new instance of each of the four mappers in a
   * fixed order; the initial capacity of 4 matches the four adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.mapping.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder, so Java class initialization builds the table on first use of sKeys rather than
   * when the outer class loads. The private constructor keeps it from being instantiated.
   */
  static class InnerBrLookup {
    /**
     * Filled with 107 entries whose keys run without gaps from 0 to 106; capacity 108 covers them
     * without growth.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(108);

    static {
      // Key 0 carries the whole-object name "_all".
      sKeys.put(0, "_all");
      sKeys.put(1, "viewpoint");
      sKeys.put(2, "locationDisplayState");
      sKeys.put(3, "graphicsOverlays");
      sKeys.put(4, "backgroundGrid");
      sKeys.put(5, "touchListener");
      sKeys.put(6, "rotationChangedListener");
      sKeys.put(7, "mapViewReceivers");
      sKeys.put(8, "locationDataSource");
      sKeys.put(9, "magnifierCanPan");
      sKeys.put(10, "locationDisplay");
      sKeys.put(11, "attributionTextVisible");
      sKeys.put(12, "magnifierEnabled");
      sKeys.put(13, "insetTop");
      sKeys.put(14, "runtimeVisibleArea");
      sKeys.put(15, "insetRight");
      sKeys.put(16, "insetEnd");
      sKeys.put(17, "insetStart");
      sKeys.put(18, "updateMapRotation");
      sKeys.put(19, "viewModel");
      sKeys.put(20, "autoPanMode");
      sKeys.put(21, "angle");
      sKeys.put(22, "insetLeft");
      sKeys.put(23, "insetBottom");
      sKeys.put(24, "fabViewModel");
      sKeys.put(25, "compact");
      sKeys.put(26, "indeterminate");
      sKeys.put(27, "clickable");
      sKeys.put(28, "panelContent");
      sKeys.put(29, "paramsWithWrappedCallback");
      sKeys.put(30, "drawableTintColor");
      sKeys.put(31, "trimmedQueryText");
      sKeys.put(32, "checked");
      sKeys.put(33, "state");
      sKeys.put(34, "selected");
      sKeys.put(35, "height");
      sKeys.put(36, "drawable");
      sKeys.put(37, "visible");
      sKeys.put(38, "navigationIconId");
      sKeys.put(39, "fabParams");
      sKeys.put(40, "commandItemVisible");
      sKeys.put(41, "active");
      sKeys.put(42, "iconResourceId");
      sKeys.put(43, "iconColorResourceId");
      sKeys.put(44, "viewReceiver");
      sKeys.put(45, "displayClickableIndicator");
      sKeys.put(46, "params");
      sKeys.put(47, "navigationRunnable");
      sKeys.put(48, "topMargin");
      sKeys.put(49, "bottomMargin");
      sKeys.put(50, "subtitle");
      sKeys.put(51, "focused");
      sKeys.put(52, "navigationContentDescriptionId");
      sKeys.put(53, "panelVisible");
      sKeys.put(54, "dropDownAnchor");
      sKeys.put(55, "scrollViewId");
      sKeys.put(56, "items");
      sKeys.put(57, "userThumbnail");
      sKeys.put(58, "childContent");
      sKeys.put(59, "selectedItemPosition");
      sKeys.put(60, "icon");
      sKeys.put(61, "endMargin");
      sKeys.put(62, "startMargin");
      sKeys.put(63, "title");
      sKeys.put(64, "iconBitmap");
      sKeys.put(65, "enabled");
      sKeys.put(66, "expanded");
      sKeys.put(67, "configurer");
      sKeys.put(68, "featurePopupDetailsViewModelActivated");
      sKeys.put(69, "contentDescription");
      sKeys.put(70, "downloadedProgress");
      sKeys.put(71, "busy");
      sKeys.put(72, "queryText");
      sKeys.put(73, "translationYDelta");
      sKeys.put(74, "rippleColor");
      sKeys.put(75, "theme");
      sKeys.put(76, "dragHandleVisible");
      sKeys.put(77, "behavior");
      sKeys.put(78, "clickListener");
      sKeys.put(79, "max");
      sKeys.put(80, "actionViewModel");
      sKeys.put(81, "scrollView");
      sKeys.put(82, "menuItems");
      sKeys.put(83, "visibilityListener");
      sKeys.put(84, "message");
      sKeys.put(85, "queryHintText");
      sKeys.put(86, "actionToolbarViewModelActivated");
      sKeys.put(87, "titleResId");
      sKeys.put(88, "cancelListener");
      sKeys.put(89, "toolbarViewModel");
      sKeys.put(90, "mainContent");
      sKeys.put(91, "anchor");
      sKeys.put(92, "progress");
      sKeys.put(93, "activeFromPanel");
      sKeys.put(94, "suggestions");
      sKeys.put(95, "suggestionThreshold");
      sKeys.put(96, "activated");
      sKeys.put(97, "maxDownloadableRect");
      sKeys.put(98, "levelOfDetailLabel");
      sKeys.put(99, "selectedLevelOfDetail");
      sKeys.put(100, "subtitleViewModel");
      sKeys.put(101, "mapViewModel");
      sKeys.put(102, "areaName");
      sKeys.put(103, "canDownload");
      sKeys.put(104, "loading");
      sKeys.put(105, "showLevelOfDetail");
      sKeys.put(106, "downloadLabel");
    }

    private InnerBrLookup() {}
  }

  /**
   * Inverse of the tag checks in getDataBinder: each tag here is the same literal its switch
   * branch accepts. Adding a layout therefore means updating this map, INTERNAL_LAYOUT_ID_LOOKUP,
   * a LAYOUT_ constant and a switch branch together, or tag and id lookups will disagree.
   */
  static class InnerLayoutIdLookup {
    /**
     * Capacity 5 matches the five tags put below. Lookups are exact string matches, so a tag with
     * a different suffix is absent.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/add_offline_map_area_subtitle_view_model_0", com.esri.apps.mapdatatransferui.R.layout.add_offline_map_area_subtitle_view_model);
      sKeys.put("layout/add_offline_map_area_toolbar_view_model_0", com.esri.apps.mapdatatransferui.R.layout.add_offline_map_area_toolbar_view_model);
      sKeys.put("layout/add_offline_map_area_view_model_0", com.esri.apps.mapdatatransferui.R.layout.add_offline_map_area_view_model);
      sKeys.put("layout/level_of_detail_picker_view_model_0", com.esri.apps.mapdatatransferui.R.layout.level_of_detail_picker_view_model);
      sKeys.put("layout/level_of_detail_view_model_0", com.esri.apps.mapdatatransferui.R.layout.level_of_detail_view_model);
    }

    private InnerLayoutIdLookup() {}
  }
}
