package com.esri.apps.mvvmcomponents.toolbar

import android.databinding.BindingAdapter
import android.graphics.drawable.BitmapDrawable
import android.support.design.R
import android.support.design.widget.BottomNavigationView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.esri.apps.commoncomponents.random
import com.esri.apps.mvvmcomponents.command.CommandViewModel
import com.esri.apps.views.extensions.disableShiftingMode
import com.esri.apps.views.extensions.findViewsById
import java.util.UUID

private const val BOTTOM_NAVIGATION_MAX_SIZE = 5

@BindingAdapter("bind:bottomNavigationCommandListCommands")
fun bindBottomNavigationCommandListViewModel(view: BottomNavigationView, commands: List<CommandViewModel>) {
    // Here we get the items from the menu and register click listeners.
    // This all depends on the ordering of the list in the bound ViewModel.
    // This will not work if we unset and reset the list.
    if (view.menu.size() == commands.size) {
        // Fast path: same size as the menu means items are reused by position, so icons and
        // listeners are rebound in list order.
        commands.forEachIndexed { index, commandViewModel ->
            val item = view.menu.getItem(index)
            commandViewModel.iconDrawableResId?.let {
                item.setIcon(it)
            }
            commandViewModel.iconBitmap?.let {
                item.icon = BitmapDrawable(view.resources, it)
            }
            item.setOnMenuItemClickListener { menuItem ->
                commandViewModel.execute(menuItem)
                true
            }
        }
        return
    }

    fun removeFirst(items: MutableList<MenuItem>) {
        items.firstOrNull()?.let { toRemove ->
            view.menu.removeItem(toRemove.itemId)
            items.removeAt(0)
        }
    }

    // Here we add the items to the menu and register click listeners.
    // This will return the same number of items after resetting the same list too.
    val startOrder = view.menu.size()
    val remainingExistingItems: MutableList<MenuItem> = if (view.menu.size() > 0) {
        (0..view.menu.size() - 1).map { view.menu.getItem(it) }.toMutableList()
    } else {
        mutableListOf()
    }
    commands.forEachIndexed { index, commandViewModel ->
        if (view.menu.size() == BOTTOM_NAVIGATION_MAX_SIZE) {
            removeFirst(remainingExistingItems)
        }
        // Warning: This assumes all new items in the list will have a unique title.
        val menuItem = view.menu.add(
                Menu.NONE,
                1000000.random() * (index + 1), // item id
                startOrder + index,
                UUID.randomUUID().toString() // item title
        )
        
        commandViewModel.let {model ->
            model.iconDrawableResId?.let {
                menuItem.setIcon(it)
            }
            model.iconBitmap?.let {
                menuItem.icon = BitmapDrawable(view.resources, it)
            }
            menuItem.setOnMenuItemClickListener { item ->
                model.execute(item)
                true
            }
        }
    }
    // Existing items are removed only after the new ones are added; an empty list leaves the old
    // menu in place.
    if (commands.isNotEmpty()) {
        remainingExistingItems.forEach { view.menu.removeItem(it.itemId) }
    }

    view.disableShiftingMode()

    // The adapter adds another listener on every rebind, and labels are hidden again after each
    // layout pass.
    view.viewTreeObserver.addOnGlobalLayoutListener {
        view.findViewsById(R.id.smallLabel)
                .map { it.visibility = View.GONE }
        view.findViewsById(R.id.largeLabel)
                .map { it.visibility = View.GONE }
    }
}

@BindingAdapter("bind:heightChangeListener")
fun bindHeightChangeListener(view: View, viewModel: ActionToolbarViewModel) {
    // Height follows every layout pass, so the coordinator can read the toolbar's current measured
    // height.
    view.viewTreeObserver.addOnGlobalLayoutListener {
        viewModel.height = view.measuredHeight
    }
}
