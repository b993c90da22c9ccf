/*
 * Connects this module's two data-binding layouts to their binding classes. A layout resource id
 * is first mapped through INTERNAL_LAYOUT_ID_LOOKUP to a local code (1 or 2). The root view's tag
 * is then checked against the expected "layout/<name>_0" string before the matching binding
 * implementation is built. getLayoutId maps a tag back to its resource id, convertBrIdToString
 * turns a property id into its name using a fixed table, and collectDependencies supplies the
 * mappers of other modules.
 */
package com.esri.apps.settings;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.settings.databinding.SettingsLayoutBindingImpl;
import com.esri.apps.settings.databinding.SettingsScreenViewModelWrapperBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 must mean
   * "not one of this module's layouts".
   */
  private static final int LAYOUT_SETTINGSLAYOUT = 1;

  private static final int LAYOUT_SETTINGSSCREENVIEWMODELWRAPPER = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.settings.R.layout.settings_layout, LAYOUT_SETTINGSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.esri.apps.settings.R.layout.settings_screen_view_model_wrapper, LAYOUT_SETTINGSSCREENVIEWMODELWRAPPER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module maps to 0, skips the branch, and returns null, leaving that
    // layout to a different mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag identifies which layout variant was inflated. Without a tag the binding cannot be
      // checked, so the method throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SETTINGSLAYOUT: {
          // The tag must match exactly. Any other tag on a known layout throws
          // IllegalArgumentException that includes the tag received.
          if ("layout/settings_layout_0".equals(tag)) {
            return new SettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSSCREENVIEWMODELWRAPPER: {
          if ("layout/settings_screen_view_model_wrapper_0".equals(tag)) {
            return new SettingsScreenViewModelWrapperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_screen_view_model_wrapper is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is always safe to read
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view falls through to return
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 is returned for any tag not in the table, the same "not found" value used by
    // INTERNAL_LAYOUT_ID_LOOKUP.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside the table, and that null goes straight back
    // to the caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list of new mapper instances is built on every call, one for each dependent module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }

  static class InnerBrLookup {
    /**
     * Keys run without gaps from 0 to 76. These are this table's own numbers, and the constructor
     * argument only sets the starting storage size.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(78);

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
      sKeys.put(75, "thumbnail");
      sKeys.put(76, "hasThumbnail");
    }

    /**
     * A static nested class is initialized only when sKeys is first accessed, so the table is
     * built on the first convertBrIdToString call rather than when the outer class loads.
     */
    private InnerBrLookup() {
    }
  }

  static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // These keys are the same tag strings that getDataBinder checks, so each tag maps back to
      // the layout whose binding it selects.
      sKeys.put("layout/settings_layout_0", com.esri.apps.settings.R.layout.settings_layout);
      sKeys.put("layout/settings_screen_view_model_wrapper_0", com.esri.apps.settings.R.layout.settings_screen_view_model_wrapper);
    }

    private InnerLayoutIdLookup() {
    }
  }
}
