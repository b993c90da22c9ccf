/*
 * Extends the support Toolbar so several menu-item click listeners can share it, elevation can be
 * handed to another ElevationOwner, and navigation and menu icons go through getThemedIcon. init
 * registers one dispatcher with the superclass. The dispatcher offers each click to the registered
 * listeners in turn and stops at the first that returns true. The public
 * setOnMenuItemClickListener is redirected to replace the contents of the listener set, so the
 * dispatcher itself stays in place.
 */
package com.esri.apps.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.MenuRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MenuItem;

import com.esri.apps.views.extensions.DrawableExtensionsKt;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArraySet;

/*******************************************************************************
 * <p>
 * Custom toolbar providing multiple listener support as well as theme colored icon support.
 * </p>
 */
@SuppressWarnings("unused")
public class Toolbar extends android.support.v7.widget.Toolbar implements ElevationOwner, ElevationOwnerHost {

    /**
     * A copy-on-write set ignores duplicate adds, keeps insertion order and iterates over a
     * snapshot, so a listener can add or remove listeners while a click is being dispatched.
     */
    private Collection<OnMenuItemClickListener> mMenuItemClickListeners = new CopyOnWriteArraySet<>();

    private ElevationOwner mElevationOwner;

    private OnClickListener mNavigationOnClickListener;

    public Toolbar(Context context) {
        super(context);
        init();
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        // Calls the superclass setter directly, because the override below changes only the
        // listener set and would never install the dispatcher.
        super.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Example: for listeners A returning false, B returning true and C, only A and B
                // run, and the click is reported as handled.
                for (OnMenuItemClickListener listener : mMenuItemClickListeners) {
                    if (listener.onMenuItemClick(item)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    public void addOnMenuItemClickListener(@NonNull OnMenuItemClickListener menuItemClickListener) {
        mMenuItemClickListeners.add(menuItemClickListener);
    }

    public void removeOnMenuItemClickListener(@NonNull OnMenuItemClickListener menuItemClickListener) {
        mMenuItemClickListeners.remove(menuItemClickListener);
    }

    @Override
    public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
        // Replaces every listener, including those added through addOnMenuItemClickListener. A
        // null argument leaves the set empty, so clicks go unhandled.
        mMenuItemClickListeners.clear();
        if (menuItemClickListener != null) {
            mMenuItemClickListeners.add(menuItemClickListener);
        }
    }

    @Override
    public void setElevationOwner(ElevationOwner elevationOwner) {
        mElevationOwner = elevationOwner;
    }

    @Override
    public void setElevation(float elevationDp) {
        // Without an owner the toolbar's own elevation changes. Once an owner is set, calls go
        // only to it, until setElevationOwner(null) restores the default.
        if (mElevationOwner == null) {
            super.setElevation(elevationDp);
        } else {
            mElevationOwner.setElevation(elevationDp);
        }
    }

    @Override
    public float getElevation() {
        if (mElevationOwner == null) {
            return super.getElevation();
        }

        return mElevationOwner.getElevation();
    }

    @Override
    public void setNavigationIcon(@Nullable Drawable icon) {
        // A null icon is ignored, so an existing navigation icon is kept and not cleared.
        if (icon != null) {
            super.setNavigationIcon(DrawableExtensionsKt.getThemedIcon(icon, getContext()));
        }
    }

    @Override
    public void setNavigationOnClickListener(OnClickListener listener) {
        // Kept so getNavigationOnClickListener can return it; the superclass still receives the
        // same listener.
        mNavigationOnClickListener = listener;
        super.setNavigationOnClickListener(listener);
    }

    public OnClickListener getNavigationOnClickListener() {
        return mNavigationOnClickListener;
    }

    @Override
    public void inflateMenu(@MenuRes int resId) {
        super.inflateMenu(resId);

        // The loop covers the whole menu after inflation, so items from earlier inflations are
        // given themed icons again, along with the new ones.
        for (int idx = 0; idx < getMenu().size(); idx++) {
            MenuItem item = getMenu().getItem(idx);
            Drawable icon = item.getIcon();
            if (icon != null) {
                item.setIcon(DrawableExtensionsKt.getThemedIcon(icon, getContext()));
            }
        }
    }

}
