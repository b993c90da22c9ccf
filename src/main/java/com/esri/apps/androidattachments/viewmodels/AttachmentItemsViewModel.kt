/*
 * Keeps one view model per attachment item in an observable source list and exposes them to data
 * binding sorted newest first by creation date. A callback on the source list creates, rebuilds or
 * prunes view models as items change. A second callback on the view model list gives each new view
 * model the shared toolbar and a property callback, and takes both away before removal. Every
 * insertion, removal or createDate change raises itemViewModels so bound views re-read the sorted
 * list.
 */
package com.esri.apps.androidattachments.viewmodels

import android.databinding.Bindable
import android.databinding.Observable
import android.support.annotation.LayoutRes

import com.esri.apps.androidattachments.BR
import com.esri.apps.androidattachments.data.AttachmentItem
import com.esri.apps.androidattachments.data.AttachmentItems
import com.esri.apps.commoncomponents.ActivateListener
import com.esri.apps.mvvm.ViewModel
import com.esri.apps.mvvm.bindable
import com.esri.apps.mvvmcomponents.databinding.EnhancedObservableArrayList

class AttachmentItemsViewModel(@LayoutRes layoutResId: Int, attachmentItems: AttachmentItems, private val attachmentItemViewModelFactory: AttachmentItemViewModelFactory): ViewModel(layoutResId) {
    /**
     * Holds view models in insertion order; sorting only happens when itemViewModels is read.
     */
    private val _itemViewModels = EnhancedObservableArrayList<AttachmentItemViewModel>()
    private val onAttachmentItemPropertyChangedCallback = createOnAttachmentItemPropertyChangedCallback()

    @Bindable var scrollPosition = 0
    set(value) {
            field = value
            notifyPropertyChanged(BR.scrollPosition)
        }
    /**
     * Builds a fresh sorted copy on every read, so pager positions index this order, not
     * _itemViewModels.
     */
    @get:Bindable val itemViewModels: List<AttachmentItemViewModel> get() = _itemViewModels.sortedWith(createItemViewModelComparator())
    /**
     * Pushes the new toolbar to every current view model; view models added later get it in the
     * insert callback.
     */
    @get:Bindable var toolbarViewModel: AttachmentDetailToolbarViewModel? by bindable(BR.toolbarViewModel, null) { oldValue: AttachmentDetailToolbarViewModel?, newValue: AttachmentDetailToolbarViewModel? ->
        itemViewModels.forEach {
            it.toolbarViewModel = newValue
        }
    }
    /**
     * Points the new item's toolbar at its attachment; a null item or toolbar does nothing.
     */
    @get:Bindable var initialItem: AttachmentItemViewModel? by bindable(BR.initialItem, null) { oldValue, newValue ->
        newValue?.toolbarViewModel?.setAttachment(newValue?.attachmentItem)
    }

    init {
        // Both callbacks are registered before the initial population, so the first view models
        // also pass through the insert callback and get wired.
        attachmentItems.items.addOnListChangedCallback(AttachmentItemsOnListChangedCallback { createAndAddItemViewModel(it) })
        _itemViewModels.addOnListChangedCallback(createOnAttachmentItemViewModelListChangedCallback())
        attachmentItems.items.forEach { createAndAddItemViewModel(it) }
    }

    fun resetScrollPosition() {
        scrollPosition = 0
    }

    /**
     * Position indexes the sorted list. An out-of-range position selects nothing and deactivates
     * every ActivateListener.
     */
    val onPageChangeListener: (Int) -> Unit = { position: Int ->
        itemViewModels.getOrNull(position)?.apply {
            onSelected()

            if (this is ActivateListener) {
                onActivated()
            }
        }

        itemViewModels.filter{ it != itemViewModels.getOrNull(position) }.forEach {
            if (it is ActivateListener) {
                it.onDeactivated()
            }
        }
    }

    private fun notifyItemViewModelsChanged() = notifyPropertyChanged(BR.itemViewModels)

    /**
     * Sorts newest first with null dates last: dates 1, 3 and null come out as 3, 1, null, because
     * a null x returns 1 and so x goes after y.
     */
    private fun createItemViewModelComparator() = Comparator { x: AttachmentItemViewModel, y: AttachmentItemViewModel ->
        when {
            y.attachmentItem.createDate == null && x.attachmentItem.createDate == null -> 0
            y.attachmentItem.createDate == null -> -1
            x.attachmentItem.createDate == null -> 1
            else -> y.attachmentItem.createDate!!.compareTo(x.attachmentItem.createDate)
        }
    }

    inner class AttachmentItemsOnListChangedCallback(val addItemViewModelCallback: (AttachmentItem) -> Unit): EnhancedObservableArrayList.EnhancedOnListChangedCallback<EnhancedObservableArrayList<AttachmentItem>>() {
        override fun onChanged(sender: EnhancedObservableArrayList<AttachmentItem>?) {
            // On a whole-list change, view models are cleared and rebuilt from every current item.
            _itemViewModels.clear()
            sender?.forEach {
                addItemViewModelCallback(it)
            }
        }

        /**
         * View models are appended to the end of the list, and the comparator decides where they
         * appear.
         */
        override fun onItemRangeInserted(sender: EnhancedObservableArrayList<AttachmentItem>?, positionStart: Int, itemCount: Int) {
            getItems(sender, positionStart, itemCount)?.forEach {
                addItemViewModelCallback(it)
            }
        }

        /**
         * Positions are ignored and membership is checked instead. With a null sender the test is
         * never false, so nothing is removed.
         */
        override fun onItemRangeRemoved(sender: EnhancedObservableArrayList<AttachmentItem>?, positionStart: Int, itemCount: Int) {
            // Remove any item view models that no longer have an associated item
            _itemViewModels.removeAll { sender?.contains(it.attachmentItem) == false }
        }
    }

    private fun createOnAttachmentItemViewModelListChangedCallback(): EnhancedObservableArrayList.EnhancedOnListChangedCallback<EnhancedObservableArrayList<AttachmentItemViewModel>> {
        return object : EnhancedObservableArrayList.EnhancedOnListChangedCallback<EnhancedObservableArrayList<AttachmentItemViewModel>>() {
            override fun onItemRangeInserted(sender: EnhancedObservableArrayList<AttachmentItemViewModel>?, positionStart: Int, itemCount: Int) {
                getItems(sender, positionStart, itemCount)?.forEach {
                    it.addOnPropertyChangedCallback(onAttachmentItemPropertyChangedCallback)
                    it.toolbarViewModel = toolbarViewModel
                    // Notifies once per inserted view model, so inserting n raises n
                    // notifications.
                    notifyItemViewModelsChanged()
                }
            }

            /**
             * Runs before removal while the view models are still reachable, so they can drop the
             * callback and toolbar.
             */
            override fun onPreItemRangeRemoved(sender: EnhancedObservableArrayList<AttachmentItemViewModel>?, positionStart: Int, itemCount: Int) {
                getItems(sender, positionStart, itemCount)?.forEach {
                    it.removeOnPropertyChangedCallback(onAttachmentItemPropertyChangedCallback)
                    it.toolbarViewModel = null
                }
            }

            override fun onItemRangeRemoved(sender: EnhancedObservableArrayList<AttachmentItemViewModel>?, positionStart: Int, itemCount: Int) {
                notifyItemViewModelsChanged()
            }
        }
    }

    /**
     * Refresh the sorted list when a Date field (ie. CreateDate) is changed
     */
    private fun createOnAttachmentItemPropertyChangedCallback(): Observable.OnPropertyChangedCallback {
        return object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                // Other properties are ignored because only createDate affects the order.
                if (propertyId == BR.createDate) {
                    notifyItemViewModelsChanged()
                }
            }
        }
    }

    private fun createAndAddItemViewModel(attachmentItem: AttachmentItem) {
        // The factory may return null, and then that item gets no view model and never shows.
        attachmentItemViewModelFactory.create(attachmentItem)?.run {
            _itemViewModels.add(this)
        }
    }
}
