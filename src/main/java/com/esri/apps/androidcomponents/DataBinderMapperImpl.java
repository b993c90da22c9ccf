/*
 * Answers the data binding runtime's lookups for this module: layout id to binding, layout tag to
 * layout id, and property id to name. Both layout tables start empty and nothing adds to them, so
 * getLayoutId yields 0 for every tag and each getDataBinder overload returns null.
 * collectDependencies names the base adapters mapper as the one further mapper.
 */
package com.esri.apps.androidcomponents;

public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Reverse table from local property id to property name, used by convertBrIdToString. The module
   * declares no bindable property, so only id 0, "_all", has an entry.
   */
  static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);
    static {
      sKeys.put(0, "_all");
    }

    private InnerBrLookup() {}
  }

  static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(
      0);

    private InnerLayoutIdLookup() {}
  }

  /**
   * SparseIntArray.get returns 0 for an absent key, so the > 0 checks below treat a layout id as
   * known only when it maps to a positive value.
   */
  private static final android.util.SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new android.util.SparseIntArray(
    0);

  @Override
  public android.databinding.ViewDataBinding getDataBinder(
    android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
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
    // A null or empty array returns here, before view[0] is read, which would otherwise throw.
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
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps an unknown tag from unboxing null into int, which would throw; 0 stands
    // for no layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an absent key, so any id but 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public java.util.List<android.databinding.DataBinderMapper> collectDependencies() {
    java.util.ArrayList<android.databinding.DataBinderMapper> result = new java.util.ArrayList<android.databinding.DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
