/*
 * Resolves data binding objects for the eight layouts of this package. getDataBinder turns an
 * R.layout id into a local number through INTERNAL_LAYOUT_ID_LOOKUP, checks the inflated root
 * view's tag against the expected string, and constructs the matching binding class. getLayoutId
 * runs the other direction, from tag to R.layout id through InnerLayoutIdLookup.
 * convertBrIdToString names property ids from the InnerBrLookup table, and collectDependencies
 * returns mappers from four other packages to be used alongside this one. All three lookup tables
 * are static and filled during class initialization, so no call order is required.
 */
package com.esri.apps.authenticationui;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.esri.apps.authenticationui.databinding.ApplicatonStartViewModelBindingImpl;
import com.esri.apps.authenticationui.databinding.AuthPortalUrlCommandListViewModelBindingImpl;
import com.esri.apps.authenticationui.databinding.AuthPortalUrlCommandViewModelBindingImpl;
import com.esri.apps.authenticationui.databinding.AuthenticationMethodCommandPrimaryBindingImpl;
import com.esri.apps.authenticationui.databinding.AuthenticationMethodCommandSecondaryBindingImpl;
import com.esri.apps.authenticationui.databinding.AuthenticationMethodsViewModelBindingImpl;
import com.esri.apps.authenticationui.databinding.AuthenticationSplashScreenIndeterminateProgressViewModelBindingImpl;
import com.esri.apps.authenticationui.databinding.LegacyApplicationStartViewModelBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
   * DataBinder mapper for the module contents.
   */
  public class DataBinderMapperImpl extends DataBinderMapper {
    
    /**
     * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
     * getDataBinder treats 0 as a layout that belongs elsewhere. The numbers need not follow
     * declaration order, but each must be unique and match one switch case.
     */
    private static final int LAYOUT_APPLICATONSTARTVIEWMODEL = 1;

    private static final int LAYOUT_AUTHENTICATIONMETHODCOMMANDPRIMARY = 4;

    private static final int LAYOUT_AUTHENTICATIONMETHODCOMMANDSECONDARY = 5;

    private static final int LAYOUT_AUTHENTICATIONMETHODSVIEWMODEL = 6;

    private static final int LAYOUT_AUTHENTICATIONSPLASHSCREENINDETERMINATEPROGRESSVIEWMODEL = 7;

    private static final int LAYOUT_AUTHPORTALURLCOMMANDLISTVIEWMODEL = 2;

    private static final int LAYOUT_AUTHPORTALURLCOMMANDVIEWMODEL = 3;

    private static final int LAYOUT_LEGACYAPPLICATIONSTARTVIEWMODEL = 8;

    /**
     * Maps an R.layout id to its local number. It is sized for the eight entries put below and
     * filled once when the class is initialized, before any getDataBinder call can read it.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.applicaton_start_view_model, LAYOUT_APPLICATONSTARTVIEWMODEL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_portal_url_command_list_view_model, LAYOUT_AUTHPORTALURLCOMMANDLISTVIEWMODEL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_portal_url_command_view_model, LAYOUT_AUTHPORTALURLCOMMANDVIEWMODEL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authentication_method_command_primary, LAYOUT_AUTHENTICATIONMETHODCOMMANDPRIMARY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authentication_method_command_secondary, LAYOUT_AUTHENTICATIONMETHODCOMMANDSECONDARY);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authentication_methods_view_model, LAYOUT_AUTHENTICATIONMETHODSVIEWMODEL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authentication_splash_screen_indeterminate_progress_view_model, LAYOUT_AUTHENTICATIONSPLASHSCREENINDETERMINATEPROGRESSVIEWMODEL);
      INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.legacy_application_start_view_model, LAYOUT_LEGACYAPPLICATIONSTARTVIEWMODEL);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
      // Example: a layout id from another module is not a key, so get returns 0, the if is
      // skipped, and the method returns null without touching the view.
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        // The root view's tag identifies which layout was inflated. A null tag throws
        // RuntimeException. For a known layout, any tag other than the expected "layout/<name>_0"
        // string throws IllegalArgumentException naming the received tag, so a view is never bound
        // with the wrong binding class.
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // Each case constructs a fresh binding for the given view on every call; nothing is cached
        // here.
        switch(localizedLayoutId) {
          case  LAYOUT_APPLICATONSTARTVIEWMODEL: {
            if ("layout/applicaton_start_view_model_0".equals(tag)) {
              return new ApplicatonStartViewModelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for applicaton_start_view_model is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTHPORTALURLCOMMANDLISTVIEWMODEL: {
            if ("layout/auth_portal_url_command_list_view_model_0".equals(tag)) {
              return new AuthPortalUrlCommandListViewModelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auth_portal_url_command_list_view_model is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTHPORTALURLCOMMANDVIEWMODEL: {
            if ("layout/auth_portal_url_command_view_model_0".equals(tag)) {
              return new AuthPortalUrlCommandViewModelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for auth_portal_url_command_view_model is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTHENTICATIONMETHODCOMMANDPRIMARY: {
            if ("layout/authentication_method_command_primary_0".equals(tag)) {
              return new AuthenticationMethodCommandPrimaryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for authentication_method_command_primary is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTHENTICATIONMETHODCOMMANDSECONDARY: {
            if ("layout/authentication_method_command_secondary_0".equals(tag)) {
              return new AuthenticationMethodCommandSecondaryBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for authentication_method_command_secondary is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTHENTICATIONMETHODSVIEWMODEL: {
            if ("layout/authentication_methods_view_model_0".equals(tag)) {
              return new AuthenticationMethodsViewModelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for authentication_methods_view_model is invalid. Received: " + tag);
          }
          case  LAYOUT_AUTHENTICATIONSPLASHSCREENINDETERMINATEPROGRESSVIEWMODEL: {
            if ("layout/authentication_splash_screen_indeterminate_progress_view_model_0".equals(tag)) {
              return new AuthenticationSplashScreenIndeterminateProgressViewModelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for authentication_splash_screen_indeterminate_progress_view_model is invalid. Received: " + tag);
          }
          case  LAYOUT_LEGACYAPPLICATIONSTARTVIEWMODEL: {
            if ("layout/legacy_application_start_view_model_0".equals(tag)) {
              return new LegacyApplicationStartViewModelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for legacy_application_start_view_model is invalid. Received: " + tag);
          }
        }
      }
      // null means this mapper has no binding for layoutId; it is also the result for any local
      // number not matched by a case.
      return null;
    }

    /**
     * Variant for layouts whose root is several views. It returns null for a null or empty array
     * and checks only the tag of views[0]. The switch lists no layouts, so after a known layout
     * passes the tag check the result is still null; an unknown layout id returns null without
     * reading any tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
      if(views == null || views.length == 0) {
        return null;
      }
      int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
      if(localizedLayoutId > 0) {
        final Object tag = views[0].getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        switch(localizedLayoutId) {
        }
      }
      return null;
    }

    @Override
    public int getLayoutId(String tag) {
      // A null tag returns 0 before the lookup, the same value as an unknown tag, so callers see 0
      // as no layout in both cases.
      if (tag == null) {
        return 0;
      }
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      // Checking for null before returning avoids the NullPointerException that unboxing a missing
      // Integer would throw; for example, a tag absent from the map yields 0.
      return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
      // SparseArray.get returns null for an id outside the table, so only ids 0 through 78 produce
      // a name; for example, 30 gives "viewModel" and 79 gives null.
      String tmpVal = InnerBrLookup.sKeys.get(localId);
      return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
      // Capacity 4 matches the four mappers added. A new list with new mapper instances is built
      // on every call, always in this order.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
      result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.esri.apps.androidcomponents.DataBinderMapperImpl());
      result.add(new com.esri.apps.mvvm.DataBinderMapperImpl());
      result.add(new com.esri.apps.mvvmcomponents.DataBinderMapperImpl());
      return result;
    }

    /**
     * A nested holder whose static table the JVM builds only when the class is first used, so
     * convertBrIdToString pays the setup cost on its first call rather than when the outer mapper
     * loads. Its 79 entries cover keys 0 to 78 in a table sized 80.
     */
    static class InnerBrLookup {
      static final SparseArray<String> sKeys = new SparseArray<String>(80);

      static {
        // Key 0 is "_all", the library's id for every property at once.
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
        sKeys.put(75, "controlsViewModel");
        sKeys.put(76, "dimScreenViewModel");
        sKeys.put(77, "appBrandViewModel");
        sKeys.put(78, "viewProgressIndeterminateViewModel");
      }

      /**
       * Private constructor: the class only holds the static table and is never instantiated.
       */
      private InnerBrLookup() {}
    }

    /**
     * Inverse of the tag check in getDataBinder: each key is the same "layout/<name>_0" string
     * tested there, and each value is the R.layout id. Adding a layout means adding a LAYOUT_
     * constant, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case and an entry here, or tag
     * lookups and binding creation will disagree.
     */
    static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

      static {
        sKeys.put("layout/applicaton_start_view_model_0", R.layout.applicaton_start_view_model);
        sKeys.put("layout/auth_portal_url_command_list_view_model_0", R.layout.auth_portal_url_command_list_view_model);
        sKeys.put("layout/auth_portal_url_command_view_model_0", R.layout.auth_portal_url_command_view_model);
        sKeys.put("layout/authentication_method_command_primary_0", R.layout.authentication_method_command_primary);
        sKeys.put("layout/authentication_method_command_secondary_0", R.layout.authentication_method_command_secondary);
        sKeys.put("layout/authentication_methods_view_model_0", R.layout.authentication_methods_view_model);
        sKeys.put("layout/authentication_splash_screen_indeterminate_progress_view_model_0", R.layout.authentication_splash_screen_indeterminate_progress_view_model);
        sKeys.put("layout/legacy_application_start_view_model_0", R.layout.legacy_application_start_view_model);
      }

      /**
       * Private so the table holder cannot be instantiated; like InnerBrLookup, it is initialized
       * on first use, here by getLayoutId.
       */
      private InnerLayoutIdLookup() {}
    }
  }
