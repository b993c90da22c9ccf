/*
 * Data-binding adapters that push view-model state onto an Android Toolbar: the navigation icon,
 * the navigation click handler, the menu contents and a configurer callback. The menu adapter
 * rebuilds the whole menu on each call. For each item view model it inflates that model's menu
 * resource, applies its visibility, icon, action view and enabled state, and links the resulting
 * MenuItem back to the model. An expandable item also gets its action view bound to a child view
 * model, plus a listener that keeps the expanded flag and focus in step and listens on the event
 * bus only while expanded. Clicks are routed through an id-to-view-model map built during the
 * rebuild.
 */
package com.esri.apps.mvvmcomponents.databinding.toolbar;

import android.databinding.BindingAdapter;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.esri.apps.legacy.BusProvider;
import com.esri.apps.mvvmcomponents.ExpandableMenuItemViewModel;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.apps.mvvmcomponents.MenuUtils;
import com.esri.apps.mvvmcomponents.OnActionViewSuspendedEvent;
import com.esri.apps.mvvmcomponents.ToolbarConfigurer;
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ToolbarBindingAdapters {

    @BindingAdapter("bind:navigationIcon")
    public static void bindDrawableIdToToolbarNavigationIcon(Toolbar toolbar, int drawableId) {
        // An id of 0 means no resource, so the icon is cleared instead of passing 0 as a drawable
        // id.
        if (drawableId == 0) {
            toolbar.setNavigationIcon(null);
        }
        else {
            toolbar.setNavigationIcon(drawableId);
        }
    }

    @BindingAdapter("bind:navigationClickListener")
    public static void bindToolbarNavigationClickListener(Toolbar toolbar, final Runnable runnable) {
        // A null runnable removes any existing navigation listener instead of wrapping null.
        toolbar.setNavigationOnClickListener(runnable != null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runnable.run();
            }
        } : null);
    }

    @BindingAdapter("bind:menuItems")
    public static void bindToolbarMenuItems(Toolbar toolbar, ObservableList<MenuItemViewModel> menuItems) {
        Menu menu = toolbar.getMenu();
        // Clearing first makes each call a full rebuild; without it, inflateMenu would append to
        // the items left from the previous list.
        menu.clear();

        // A null list leaves the menu empty, and the early return keeps whatever click listener
        // the toolbar already had.
        if (menuItems == null) {
            return;
        }

        // Maps item id to view model for the click listener below; if two view models share an
        // item id, the later one wins.
        final Map<Integer, MenuItemViewModel> itemMap = new HashMap<>(menuItems.size());

        for(final MenuItemViewModel menuItemViewModel : menuItems) {
            // Each view model has its own menu resource, and inflating adds its items to the same
            // menu; the MenuUtils updates that follow look in this menu, so they must run after
            // inflation.
            toolbar.inflateMenu(menuItemViewModel.getMenuId());
            MenuUtils.updateMenuItemVisibility(menuItemViewModel, menu);
            MenuUtils.updateMenuItemIcon(menuItemViewModel, menu);
            MenuUtils.updateMenuItemActionView(menuItemViewModel, menu);
            MenuUtils.updateMenuItemEnabled(menuItemViewModel, menu);

            itemMap.put(menuItemViewModel.getItemId(), menuItemViewModel);

            // The live MenuItem is looked up only after inflation and stored on the view model.
            final MenuItem menuItem = toolbar.getMenu().findItem(menuItemViewModel.getItemId());
            menuItemViewModel.setMenuItem(menuItem);

            if (menuItemViewModel instanceof ExpandableMenuItemViewModel) {
                final ExpandableMenuItemViewModel expandableMenuItemViewModel = (ExpandableMenuItemViewModel)menuItemViewModel;
                final View actionView = menuItem.getActionView();
                // Creates the action view's binding before DataBindingUtils.bindViewModel attaches
                // the child view model to it.
                DataBindingUtil.bind(actionView);

                DataBindingUtils.bindViewModel(actionView, expandableMenuItemViewModel.getActionViewModel());

                MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
                    // Keeps registration and unregistration paired, since expand, collapse and the
                    // suspend event can arrive in any order; compareAndSet checks and flips the
                    // flag in one step.
                    private AtomicBoolean isRegisteredWithBus = new AtomicBoolean(false);

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // The bus is listened to only while expanded; the isExpanded check skips
                        // setExpanded and requestFocus when the model already holds the expanded
                        // state.
                        registerWithBus();
                        if (!expandableMenuItemViewModel.isExpanded()) {
                            expandableMenuItemViewModel.setExpanded(true);
                            actionView.requestFocus();
                        }
                        // Returning true lets the expansion go ahead.
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        unregisterWithBus();
                        // onCollapse runs on every collapse, before the expanded flag is cleared.
                        expandableMenuItemViewModel.onCollapse();
                        if (expandableMenuItemViewModel.isExpanded()) {
                            expandableMenuItemViewModel.setExpanded(false);
                            actionView.clearFocus();
                        }
                        return true;
                    }

                    // Otto delivers this only between registration and unregistration; it drops
                    // focus and stops listening but leaves the item expanded.
                    @Subscribe
                    public void onActionViewSuspended(OnActionViewSuspendedEvent onActionViewSuspendedEvent) {
                        actionView.clearFocus();
                        unregisterWithBus();
                    }

                    private void registerWithBus() {
                        if (isRegisteredWithBus.compareAndSet(false, true)){
                            BusProvider.getInstance().register(this);
                        }
                    }

                    private void unregisterWithBus() {
                        if (isRegisteredWithBus.compareAndSet(true, false)) {
                            BusProvider.getInstance().unregister(this);
                        }
                    }
                });

                // Restores an expansion the model already holds after the rebuild; this fires the
                // expand listener, which registers with the bus but skips setExpanded because the
                // flag is already true.
                if (expandableMenuItemViewModel.isExpanded()) {
                    menuItem.expandActionView();
                }

            }
        }

        // A new listener replaces the previous one on each rebuild, so clicks always resolve
        // against the map from the latest call.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                MenuItemViewModel menuItemViewModel = itemMap.get(item.getItemId());
                boolean handled = false;

                // Items with no entry in the map, such as extra items in a view model's menu
                // resource, are reported as unhandled.
                if (menuItemViewModel != null) {
                    menuItemViewModel.invoke();
                    return true;
                }

                return handled;
            }
        });
    }

    @BindingAdapter("bind:toolbarConfigurer")
    public static void bindToolbarConfigurer(Toolbar toolbar, ToolbarConfigurer toolbarConfigurer) {
        // A null configurer leaves the toolbar unchanged.
        if (toolbarConfigurer != null) {
            toolbarConfigurer.configure(toolbar);
        }
    }
}
