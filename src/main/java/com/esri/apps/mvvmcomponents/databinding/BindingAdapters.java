package com.esri.apps.mvvmcomponents.databinding;

import android.annotation.TargetApi;
import android.databinding.BindingAdapter;
import android.databinding.ObservableList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;
import android.widget.TextView;

import com.esri.apps.legacy.PopupMenuConfigChangeListener;
import com.esri.apps.mvvmcomponents.MenuItemViewModel;
import com.esri.apps.mvvmcomponents.MenuItemsProvider;
import com.esri.apps.mvvmcomponents.MenuUtils;
import com.esri.apps.mvvmcomponents.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static adapters referenced from layout attributes; the class only holds static methods and is
 * never instantiated.
 */
public class BindingAdapters {

    //Private constructor
    private BindingAdapters() {

    }

    // A custom binding adapter that allows the popupMenu to be bound to a view without any other code
    @BindingAdapter(value = {"bind:popupMenu", "bind:popupMenuGravity", "popupMenuStyle"}, requireAll = false)
    public static void bindPopupMenu(final View view, final ObservableList<MenuItemViewModel> menuItems, final Integer gravity, final Integer menuStyleId) {

        // If there aren't any menu items, don't do anything
        if (menuItems == null || menuItems.isEmpty()) {
            // No click listener is installed for a null or empty list, so any listener already on
            // the view stays. The list is read again at click time, so items added later appear on
            // the next click.
            return;
        }

        // Add a click listener to the view; when it's clicked, show the popup menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {

                // Resolved on every click. A null gravity becomes NO_GRAVITY, and a null style
                // becomes 0, meaning no fallback style resource beyond the popupMenuStyle theme
                // attribute.
                int gravityFinal = gravity == null ? Gravity.NO_GRAVITY : gravity;
                int menuStyleRes = menuStyleId == null ? 0 : menuStyleId;

                final PopupMenu menu = createPopupMenu(clickedView, menuItems, gravityFinal, R.attr.popupMenuStyle, menuStyleRes);
                if (gravity != null) {
                    menu.setGravity(gravity);
                }

                // Listens on the bus while the popup menu is shown
                final PopupMenuConfigChangeListener popupMenuConfigChangeListener = new PopupMenuConfigChangeListener(menu);
                // Registered just before showing and unregistered in the dismiss listener, so it
                // only lives while this menu is open.
                popupMenuConfigChangeListener.registerWithBus();

                // Unregister from the bus when the popup menu is dismissed
                menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        popupMenuConfigChangeListener.unregisterFromBus();
                    }
                });

                // Finally, show the menu

                menu.show();
            }
        });
    }

    @BindingAdapter(value = {"bind:popupMenuOnClick"})
    public static void bindPopupMenuOnClick(final View view, final MenuItemsProvider menuItemProvider) {

        // If there's no view or menu item provider, don't do anything
        if (view == null || menuItemProvider == null) {
            return;
        }

        // Add a click listener to the view; when it's clicked, show the popup menu.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {

                // The provider is asked on each click, so the menu always reflects its current
                // items.
                final PopupMenu menu = createPopupMenu(clickedView, menuItemProvider.getMenuItems());

                // Listens on the bus while the popup menu is shown
                final PopupMenuConfigChangeListener popupMenuConfigChangeListener = new PopupMenuConfigChangeListener(menu);
                popupMenuConfigChangeListener.registerWithBus();

                // Unregister from the bus when the popup menu is dismissed
                menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
                    @Override
                    public void onDismiss(PopupMenu menu) {
                        popupMenuConfigChangeListener.unregisterFromBus();
                    }
                });


                // Finally, show the menu
                menu.show();
            }
        });
    }

    @NonNull
    private static PopupMenu createPopupMenu(View view, List<MenuItemViewModel> menuItems) {
        return createPopupMenu(view, menuItems, Gravity.NO_GRAVITY, R.attr.popupMenuStyle, 0);
    }

    /**
     * Several menu resources are inflated into one Menu, one per view model, and each is adjusted
     * right after its own inflate.
     */
    private static PopupMenu createPopupMenu(View view, List<MenuItemViewModel> menuItems, int gravity, int defStyleAttr, int defStyleRes) {
        // Create the popup menu
        PopupMenu menu = new PopupMenu(view.getContext(), view, gravity, defStyleAttr, defStyleRes);

        // This map is used to match the menu item clicked to its view model
        final Map<Integer, MenuItemViewModel> itemMap = new HashMap<>(menuItems.size());

        // Inflate the menus
        // Populate the itemMap to match MenuItem.getItemId to MenuItemViewModel
        for (MenuItemViewModel menuItem : menuItems) {

            // Inflate the menu
            menu.inflate(menuItem.getMenuId());

            // Update the menu's properties
            MenuUtils.updateMenuItemVisibility(menuItem, menu.getMenu());
            MenuUtils.updateMenuItemIcon(menuItem, menu.getMenu());
            MenuUtils.updateMenuItemActionView(menuItem, menu.getMenu());
            MenuUtils.updateMenuItemEnabled(menuItem, menu.getMenu());

            // Add the menu item view model to the map
            itemMap.put(menuItem.getItemId(), menuItem);
        }

        // When a menu item is clicked, match the clicked menu item with its view model, then invoke it
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Ids come from MenuItemViewModel.getItemId. If two view models share an id, the
                // later one replaced the earlier in the map and is the one invoked. An unmatched
                // id returns false so the click is not consumed.
                MenuItemViewModel menuItemViewModel = itemMap.get(item.getItemId());
                if (menuItemViewModel != null) {
                    menuItemViewModel.invoke();
                    return true;
                }
                return false;
            }
        });

        return menu;
    }

    @BindingAdapter(value = {"bind:color"})
    public static void setSwipeRefreshLayoutColorAdapter(SwipeRefreshLayout swipeRefreshLayout, @ColorInt int color) {
        // A single color is used for the whole refresh indicator.
        swipeRefreshLayout.setColorSchemeColors(color);
    }

    @BindingAdapter(value = {"bind:drawableStart", "bind:drawableStartColor"})
    public static void bindDrawableStart(TextView textView, Drawable drawableStart, @ColorInt int drawableStartColor) {
        // SRC_ATOP tints only the drawable's opaque pixels and keeps its alpha. The filter is set
        // on the passed Drawable instance itself.
        drawableStart.mutate().setColorFilter(drawableStartColor, PorterDuff.Mode.SRC_ATOP);
        // The relative start slot follows layout direction: left in LTR, right in RTL.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableStart, null, null, null);
    }

    @BindingAdapter(value = {"bind:recyclerViewScrollPosition", "bind:elevation", "bind:divider"})
    public static void bindElevationToRecyclerViewScrollPosition(final View view, RecyclerView recyclerView, final float elevation, final View divider) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // ViewCompat.setElevation has no visible effect below API 21.
            @TargetApi(21)
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(-1) is true when content is scrolled away from the top. Then
                // the header is raised and the divider hidden; at the top it is flat and the
                // divider shows.
                if (recyclerView.canScrollVertically(-1)) {
                    ViewCompat.setElevation(view, elevation);
                    divider.setVisibility(View.GONE);
                } else {
                    ViewCompat.setElevation(view, 0);
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @BindingAdapter(value = {"bind:scrollViewScrollPosition", "bind:elevation", "bind:divider"})
    public static void bindElevationToScrollViewScrollPosition(final View view, final ScrollView scrollView, final float elevation, final View divider) {
        // This observer fires for scroll changes anywhere in the view tree, so the check reads
        // this ScrollView's own position.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @TargetApi(21)
            @Override
            public void onScrollChanged() {
                if (scrollView.canScrollVertically(-1)) {
                    ViewCompat.setElevation(view, elevation);
                    divider.setVisibility(View.GONE);
                } else {
                    ViewCompat.setElevation(view, 0);
                    divider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
