/*
 * Backs a ViewPager with a list of view models, creating one data binding per page through
 * DataBindingUtils and unbinding it when the page is destroyed. Each page root is tagged with a
 * string built from its position, and later lookups use that tag to find pages. Assigning
 * viewModels or titleDelegate calls notifyDataSetChanged, and getItemPosition always answers
 * POSITION_NONE, so every page is rebuilt. When a page becomes primary, nested scrolling is turned
 * on inside it and off inside every other tagged page.
 */
package com.esri.apps.mvvmcomponents.viewpager

import android.databinding.ViewDataBinding
import android.support.v4.view.NestedScrollingChild
import android.view.View
import android.view.ViewGroup
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvmcomponents.databinding.DataBindingUtils
import com.esri.apps.views.extensions.childViewsRecursive
import kotlin.properties.Delegates

class ViewModelPagerAdapter(viewModels: List<ViewModel>?, titleDelegate: ((ViewModel) -> String)? = null) : PagerAdapterShim() {
    var viewModels: List<ViewModel>? by Delegates.observable(viewModels) { _, _, _ ->
        notifyDataSetChanged()
    }

    var titleDelegate: ((ViewModel) -> String)? by Delegates.observable(titleDelegate ) { _, _, _ ->
        notifyDataSetChanged()
    }

    /**
     * Part of every page tag, so pages built before a change keep their old tags and are not found
     * by getViewTag lookups until they are rebuilt.
     */
    var viewTagSuffix: String = ""

    /**
     * For example, position 2 with suffix "Main" gives "Page2Main".
     */
    fun getViewTag(position: Int) = "Page$position$viewTagSuffix"

    override fun getCount() = viewModels?.size ?: 0

    /**
     * Every page is rebuilt on a refresh, so no page keeps the binding of a view model it no
     * longer shows.
     */
    override fun getItemPosition(obj: Any) = POSITION_NONE

    /**
     * instantiateItem returns the binding itself, so a page matches only the root view its own
     * binding created.
     */
    override fun isViewFromObject(view: View, obj: Any) = obj is ViewDataBinding && obj.root === view

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // getCount reports 0 while the list is null, so the pager requests no positions in that
        // state.
        val viewModel = viewModels!![position]

        val viewDataBinding = DataBindingUtils.createBinding(container.context, container, viewModel)

        // This tag is how the nested-scrolling update and the scroll view provider binding find
        // the page by position.
        viewDataBinding.root.setTag(getViewTag(position))

        container.addView(viewDataBinding.root)

        return viewDataBinding
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if(obj is ViewDataBinding){
            val viewDataBinding = obj
            container.removeView(viewDataBinding.root)
            // The view is detached from the container before its binding is released.
            viewDataBinding.unbind()
        }
    }

    /**
     * Null when either the list or the delegate is null.
     */
    override fun getPageTitle(position: Int)  = viewModels?.get(position)?.let { titleDelegate?.invoke(it) }

    override fun setNullablePrimaryItem(container: ViewGroup, position: Int, `object`: Any?) {
        super.setNullablePrimaryItem(container, position, `object`)

        updateNestedScrollingEnabledState(container, position)
    }

    /**
     * Enables nested scrolling on the primary page and all its descendants, then disables it on
     * every other page that can be found by tag.
     */
    private fun updateNestedScrollingEnabledState(container: ViewGroup, position: Int){
        container.findViewWithTag<View>(getViewTag(position))?.let{ view1 ->
            setNestedScrollingEnabled(view1, true)

            (view1 as? ViewGroup)?.childViewsRecursive?.forEach { child ->
                setNestedScrollingEnabled(child, true)
            }
        }

        (0 until count).forEach{ pos ->
            // The primary page keeps nested scrolling enabled
            if (pos == position) return@forEach

            container.findViewWithTag<View>(getViewTag(pos))?.let{ view2 ->
                setNestedScrollingEnabled(view2, false)

                (view2 as? ViewGroup)?.childViewsRecursive?.let{
                    it.forEach { child ->
                        setNestedScrollingEnabled(child, false)
                    }
                }
            }
        }
    }

    /**
     * Views that do not implement NestedScrollingChild are left unchanged.
     */
    private fun setNestedScrollingEnabled(view: View, isNestedScrollingEnabled: Boolean){
        (view as? NestedScrollingChild)?.setNestedScrollingEnabled(isNestedScrollingEnabled)
    }
}
