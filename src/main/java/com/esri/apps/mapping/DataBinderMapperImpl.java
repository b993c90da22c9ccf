/*
 * Maps this module's layout resource ids and layout tags to its binding classes, and numeric
 * binding-property ids to their names. getDataBinder turns a layout id into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected tag string
 * and builds the matching binding. getLayoutId goes the other way, from tag string to layout id,
 * through InnerLayoutIdLookup. convertBrIdToString reads InnerBrLookup, and collectDependencies
 * returns mappers from four other packages. All tables are filled once in static initializers and
 * only read afterwards.
 */
package com.esri.apps.mapping;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.mapping.databinding.CompassViewModelBindingImpl;
import com.esri.apps.mapping.databinding.MapViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not a layout of this module".
   */
  private static final int LAYOUT_COMPASSVIEWMODEL = 1;

  private static final int LAYOUT_MAPVIEWMODEL = 2;

  /**
   * Keyed by R.layout id and valued by the local constants above, sized for its two entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mapping.R.layout.compass_view_model, LAYOUT_COMPASSVIEWMODEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.mapping.R.layout.map_view_model, LAYOUT_MAPVIEWMODEL);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0 here and falls through to return null; R.layout.map_view_model
    // yields 2 and reaches the LAYOUT_MAPVIEWMODEL case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so a known layout on an untagged view throws rather
      // than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPASSVIEWMODEL: {
          // Only this exact tag string is accepted; calling equals on the literal means a tag of
          // any other type fails the test and falls to the exception.
          if ("layout/compass_view_model_0".equals(tag)) {
            return new CompassViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for compass_view_model is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPVIEWMODEL: {
          if ("layout/map_view_model_0".equals(tag)) {
            return new MapViewModelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_view_model is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts missing from the lookup table, because each case above either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for layouts of this module.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here with null, known layouts included.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as an unknown tag, so 0 reads as "not found".
    if (tag == null) {
      return 0;
    }
    // A missing key gives null, which becomes 0 rather than being unboxed;
    // "layout/compass_view_model_0" returns R.layout.compass_view_model.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 96 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, its table is built when the class is first initialized, on the first
   * getLayoutId call that reaches it.
   */
  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/compass_view_model_0", com.esri.apps.mapping.R.layout.compass_view_model);
      sKeys.put("layout/map_view_model_0", com.esri.apps.mapping.R.layout.map_view_model);
    }

    private InnerLayoutIdLookup() {}
  }

  static class InnerBrLookup {
    /**
     * Id 0 is "_all", which CompassViewModelBindingImpl handles as a change to its whole view
     * model; the other ids name single bindable properties.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(98);

    static {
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
      sKeys.put(75, "viewpoint");
      sKeys.put(76, "locationDisplayState");
      sKeys.put(77, "graphicsOverlays");
      sKeys.put(78, "backgroundGrid");
      sKeys.put(79, "touchListener");
      sKeys.put(80, "rotationChangedListener");
      sKeys.put(81, "mapViewReceivers");
      sKeys.put(82, "locationDataSource");
      sKeys.put(83, "magnifierCanPan");
      sKeys.put(84, "locationDisplay");
      sKeys.put(85, "attributionTextVisible");
      sKeys.put(86, "magnifierEnabled");
      sKeys.put(87, "insetTop");
      sKeys.put(88, "runtimeVisibleArea");
      sKeys.put(89, "insetRight");
      sKeys.put(90, "insetEnd");
      sKeys.put(91, "insetStart");
      sKeys.put(92, "updateMapRotation");
      sKeys.put(93, "autoPanMode");
      sKeys.put(94, "angle");
      sKeys.put(95, "insetLeft");
      sKeys.put(96, "insetBottom");
    }

    private InnerBrLookup() {}
  }
}
