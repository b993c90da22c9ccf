/*
 * Plugs this module into the data binding framework by translating property ids to names and
 * layout tags or ids to bindings. It also lists the mappers of other modules whose layouts are
 * looked up as well. Its two layout tables never receive entries, so both getDataBinder overloads
 * end by returning null and getLayoutId returns 0 for every tag. Only the property-name table and
 * the dependency list carry data.
 */
package com.esri.apps.androidmedia;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Id-to-name table filled once by a static initializer, which runs the first time
   * convertBrIdToString touches this class. Its ids 0 to 74 form a numbering separate from the BR
   * class constants.
   */
  static class InnerBrLookup {
    /**
     * The initial capacity of 76 covers the 75 entries put below, so filling the table does not
     * grow the array.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(76);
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
    }

    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout-id table used by getLayoutId. Nothing is ever put into it, so every lookup
   * misses.
   */
  static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(
      0);

    private InnerLayoutIdLookup() {}
  }

  /**
   * SparseIntArray.get returns 0 for a missing key, so 0 stands for a layout this mapper does not
   * know. With no keys stored, that is every layout id.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(
    0);

  @Override
  public android.databinding.ViewDataBinding getDataBinder(
    android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // The tag check runs only for layouts registered here. Since the lookup always yields 0,
    // control goes straight to returning null without reading the view's tag.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public android.databinding.ViewDataBinding getDataBinder(
    android.databinding.DataBindingComponent component, android.view.View[] view,
    int layoutId) {
    // Returns null for a null or empty array before the index 0 access below could throw.
    if (view == null || view.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (view[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0, the same value as an unknown tag, before the map is
    // consulted.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss returns a null Integer, which is turned into 0 here rather than unboxed, because
    // unboxing null would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id not put above. For example, 30 gives "viewModel",
    // while 75 or any negative id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public java.util.List<android.databinding.DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added next, and the list keeps them in the order they
    // are added.
    java.util.ArrayList<android.databinding.DataBinderMapper> result = new java.util.ArrayList<android.databinding.DataBinderMapper>(4);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
    result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
    return result;
  }
}
