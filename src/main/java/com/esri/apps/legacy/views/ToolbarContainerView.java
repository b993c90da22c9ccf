/*
 * App bar container that, once inflated, looks up a toolbar, a toolbar container and a footer
 * container among its children, and registers itself as the toolbar's elevation owner. Its own
 * elevation can in turn be handed to another ElevationOwner: while one is set, setElevation and
 * getElevation go to that owner instead of this view. The footer slot holds the view last passed
 * to setFooterView. Fields stay null until onFinishInflate runs, so the getters and footer methods
 * depend on inflation having finished.
 */
package com.esri.apps.legacy.views;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.esri.apps.legacy.R;
import com.esri.apps.views.ElevationOwner;
import com.esri.apps.views.ElevationOwnerHost;
import com.esri.apps.views.Toolbar;

public class ToolbarContainerView extends AppBarLayout implements ElevationOwner, ElevationOwnerHost {
  private Toolbar mToolbar;
  private ViewGroup mToolbarViewGroup;
  private ViewGroup mFooterContainer;
  private ElevationOwner mElevationOwner;

  public ToolbarContainerView(Context context) {
    super(context);
  }

  public ToolbarContainerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Prevent shadow when "elevated"
    setOutlineProvider(null);

    // The casts throw ClassCastException if these ids belong to views of other types; a missing
    // toolbar id leaves mToolbar null and the call below throws.
    mToolbar = (Toolbar) findViewById(R.id.eaf_toolbar);
    mToolbarViewGroup = (ViewGroup) findViewById(R.id.eaf_toolbar_container);
    mFooterContainer = (ViewGroup) findViewById(R.id.eaf_toolbar_footer_container);
    mToolbar.setElevationOwner(this);
  }

  public Toolbar getToolbar() {
    return mToolbar;
  }

  public ViewGroup getToolbarViewGroup() {
    return mToolbarViewGroup;
  }

  public void setFooterView(View view) {
    // Clearing first keeps at most one footer child, which getFooterView relies on; passing null
    // just empties the container.
    mFooterContainer.removeAllViews();

    if (view != null) {
      mFooterContainer.addView(view);
    }
  }

  public View getFooterView() {
    if (mFooterContainer.getChildCount() > 0) {
      // Only the first child is returned, matching the single view setFooterView adds.
      return mFooterContainer.getChildAt(0);
    }
    return null;
  }

  @Override
  public void setElevation(float elevation) {
    // With no owner registered the elevation applies to this bar itself; once a non-null owner is
    // set, this view's own elevation stops changing through this method.
    if (mElevationOwner == null) {
      super.setElevation(elevation);
    } else {
      mElevationOwner.setElevation(elevation);
    }
  }

  @Override
  public float getElevation() {
    if (mElevationOwner == null) {
      return super.getElevation();
    } else {
      return mElevationOwner.getElevation();
    }
  }

  @Override
  public void setElevationOwner(ElevationOwner elevationOwner) {
    // Passing null restores the default of using this view's own elevation.
    mElevationOwner = elevationOwner;
  }
}
