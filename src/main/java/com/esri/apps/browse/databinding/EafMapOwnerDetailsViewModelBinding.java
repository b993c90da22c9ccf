/*
 * Gives typed access to the views of the map owner details layout and to the user details view
 * model shown in it, with factories that either inflate that layout or attach to a view already
 * inflated from it. Each view sits in a public final field filled once by the constructor, and the
 * concrete subclass decides how a new view model reaches those views.
 */
package com.esri.apps.browse.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.esri.apps.browse.R;
import com.esri.apps.browse.viewmodels.UserDetailsViewModel;

public abstract class EafMapOwnerDetailsViewModelBinding extends ViewDataBinding {
  @NonNull
  public final TextView eafBioTitleTextView;

  @NonNull
  public final TextView eafBioValueTextView;

  @NonNull
  public final TextView eafNameTitleTextView;

  @NonNull
  public final TextView eafNameValueTextView;

  @NonNull
  public final ImageView eafUserProfileImageView;

  @NonNull
  public final TextView eafUsernameTitleTextView;

  @NonNull
  public final TextView eafUsernameValueTextView;

  @Bindable
  protected UserDetailsViewModel mViewModel;

  /**
   * Stores the views the subclass has located; _localFieldCount passes to ViewDataBinding as the
   * number of observed objects it tracks.
   */
  protected EafMapOwnerDetailsViewModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView eafBioTitleTextView, TextView eafBioValueTextView,
      TextView eafNameTitleTextView, TextView eafNameValueTextView,
      ImageView eafUserProfileImageView, TextView eafUsernameTitleTextView,
      TextView eafUsernameValueTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eafBioTitleTextView = eafBioTitleTextView;
    this.eafBioValueTextView = eafBioValueTextView;
    this.eafNameTitleTextView = eafNameTitleTextView;
    this.eafNameValueTextView = eafNameValueTextView;
    this.eafUserProfileImageView = eafUserProfileImageView;
    this.eafUsernameTitleTextView = eafUsernameTitleTextView;
    this.eafUsernameValueTextView = eafUsernameValueTextView;
  }

  @Nullable
  public UserDetailsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The subclass stores the model and schedules a rebind rather than writing the views at once.
   */
  public abstract void setViewModel(@Nullable UserDetailsViewModel viewModel);

  @NonNull
  public static EafMapOwnerDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafMapOwnerDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate path ends in inflateInternal with this one layout; when attachToRoot is false,
    // root only supplies layout parameters.
    return ViewDataBinding.<EafMapOwnerDetailsViewModelBinding>inflateInternal(inflater, R.layout.eaf_map_owner_details_view_model, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EafMapOwnerDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EafMapOwnerDetailsViewModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // With no parent the inflated tree comes back detached.
    return ViewDataBinding.<EafMapOwnerDetailsViewModelBinding>inflateInternal(inflater, R.layout.eaf_map_owner_details_view_model, null, false, bindingComponent);
  }

  public static EafMapOwnerDetailsViewModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EafMapOwnerDetailsViewModelBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds to an existing view without inflating again, so the view must come from this layout
    // for the cast to hold.
    return (EafMapOwnerDetailsViewModelBinding)bind(bindingComponent, view, R.layout.eaf_map_owner_details_view_model);
  }
}
