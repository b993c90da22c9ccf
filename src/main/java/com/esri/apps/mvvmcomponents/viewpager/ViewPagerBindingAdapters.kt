/*
 * Data binding adapters that connect a support ViewPager to a list of view models through
 * ViewModelPagerAdapter. They cover setting the list, the initial page, the tag suffix and the
 * page indicator, plus page-change callbacks that can activate and deactivate view models. Other
 * adapters handle titles, turning paging on or off, tracking a scroll view and styling a
 * CirclePageIndicator. Several of them defer their work with post, so it runs after the current
 * binding pass. Both the list binding and the title binding reuse an existing
 * ViewModelPagerAdapter or install a new one, so they work in either order.
 */
package com.esri.apps.mvvmcomponents.viewpager

import android.databinding.BindingAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.scrollable.ScrollViewProvider
import com.viewpagerindicator.CirclePageIndicator

/**
 * Reusing the adapter keeps its title delegate and tag suffix, and assigning the list triggers
 * notifyDataSetChanged.
 */
private fun ViewPager.bindViewModelsToViewPager(viewModels: List<ViewModel>) {
    if (adapter is ViewModelPagerAdapter) {
        (adapter as ViewModelPagerAdapter).viewModels = viewModels
    } else {
        adapter = ViewModelPagerAdapter(viewModels)
    }
}

@BindingAdapter("pagerAdapter", "initialItem", "pagerViewTagSuffix", "pageIndicator", requireAll = false)
fun ViewPager.bindPagerAdapter(viewModels: List<ViewModel>, initialViewModel: ViewModel?, pagerViewTagSuffix: String?, pageIndicator: CirclePageIndicator?) {
    post {
        bindViewModelsToViewPager(viewModels)

        initialViewModel?.let {
            // indexOf compares with equals, so a view model that is not in the list leaves the
            // current item unchanged.
            val index = viewModels.indexOf(it)
            if (index >= 0) {
                currentItem = index
            }
        }

        // This cast holds because bindViewModelsToViewPager has just installed a
        // ViewModelPagerAdapter if none was there.
        pagerViewTagSuffix?.let {
            (adapter as ViewModelPagerAdapter).viewTagSuffix = it
        }

        // The indicator is attached only after the adapter is in place.
        pageIndicator?.setViewPager(this)
    }
}

@BindingAdapter("pagerOnPageChangeListener", "pagerActivateOnPageChange", requireAll = false)
fun ViewPager.bindPagerOnPageChangeListener(listener: ((Int) -> Unit)?, activateOnPageChange: Boolean?) {
    // A missing attribute is treated as false.
    var activateOnPageChange = activateOnPageChange
    if (activateOnPageChange == null) {
        activateOnPageChange = false
    }

    val listenerWrapper = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            listener?.invoke(position)

            // For example, selecting page 1 of three calls onActivated on index 1 and
            // onDeactivated on indices 0 and 2. View models that do not implement ActivateListener
            // are skipped.
            if (activateOnPageChange) {
                (adapter as? ViewModelPagerAdapter)?.viewModels?.forEachIndexed { i, otherViewModel ->
                    (otherViewModel as? ActivateListener)?.apply {
                        if(i == position) {
                            onActivated()
                        } else {
                            onDeactivated()
                        }
                    }
                }
            }
        }
    }.apply { this@bindPagerOnPageChangeListener.addOnPageChangeListener(this) }

    // Runs the callback once for the page shown at start, so the listener and activation state
    // match it without waiting for a swipe.
    post { listenerWrapper.onPageSelected(currentItem) }
}

@BindingAdapter("titleDelegate")
fun ViewPager.bindTitleDelegate(titleDelegate: (ViewModel) -> String) {
    post {
        if (adapter is ViewModelPagerAdapter) {
            (adapter as ViewModelPagerAdapter).titleDelegate = titleDelegate
        } else {
            // Starts with an empty list, which a later list binding replaces while keeping this
            // delegate.
            adapter = ViewModelPagerAdapter(emptyList(),  titleDelegate)
        }
    }
}

/**
 * The receiver is the custom ViewPager type, not the support one, and a null value keeps the
 * current setting.
 */
@BindingAdapter("enablePaging")
fun com.esri.apps.views.viewpager.ViewPager.bindEnablePaging(enablePaging: Boolean?) {
    enablePaging?.let{
        isPagingEnabled = it
    }
}

@BindingAdapter("bind:scrollViewProvider")
fun ViewPager.bindScrollViewProvider(scrollViewProvider: ScrollViewProvider) {
    addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            (adapter as? ViewModelPagerAdapter)?.let{
                // Finds the selected page's root by its tag, suffix included, and then the scroll
                // view with the provider's id inside it.
                scrollViewProvider.scrollView = findViewWithTag<View>(it.getViewTag(position)).findViewById(scrollViewProvider.scrollViewId)
            }
        }
    })
}


@BindingAdapter("viewPagerPageIndicatorFillColor", "viewPagerPageIndicatorFillColorUnselected", "viewPagerPageIndicatorRadius", requireAll = false)
fun CirclePageIndicator.bindViewPageIndicatorFillColor(selectedFillColor: Int?, unselectedFillColor: Int?, radius: Float?) {
    selectedFillColor?.let{
        setFillColor(it)
    }

    unselectedFillColor?.let{
        setPageColor(it)
    }

    radius?.let{
        setRadius(it)
    }

    // The stroke width is set to zero every time, whatever the other attributes are.
    setStrokeWidth(0f)
}
