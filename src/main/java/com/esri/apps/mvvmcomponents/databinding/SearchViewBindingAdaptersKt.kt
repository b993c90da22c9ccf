/*
 * Binding adapters that tie a SearchView to a SearchViewModel and style the edit text inside it.
 * Typed text goes to the view model through the query listener. The model's query comes back
 * through setQuery, which skips text the view already shows. bind:suggestions installs a
 * SearchCursorAdapter and refreshes its cursor when the model's suggestions change.
 * bind:submitSuggestion reads the clicked row from that same cursor, so it does nothing unless
 * that adapter is in place; adapters that reach the edit text through SearchViewUtils.getEditText
 * do nothing when it returns null.
 */
@file:JvmName("SearchViewBindingAdaptersKt")

package com.esri.apps.mvvmcomponents.databinding

import android.databinding.BindingAdapter
import android.databinding.Observable
import android.databinding.adapters.ListenerUtil
import android.support.annotation.ColorInt
import android.support.annotation.DrawableRes
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView

import com.esri.apps.legacy.SearchCursorAdapter
import com.esri.apps.legacy.SearchSuggestionCursor
import com.esri.apps.legacy.utils.SearchViewUtils
import com.esri.apps.legacy.utils.StringUtils
import com.esri.apps.legacy.utils.UiUtils
import com.esri.apps.legacy.views.SearchView
import com.esri.apps.mvvmcomponents.BR
import com.esri.apps.mvvmcomponents.R
import com.esri.apps.mvvmcomponents.SearchViewModel
import com.esri.apps.views.SimpleOnAttachStateChangeListener
import com.esri.apps.views.extensions.findRoot
import com.esri.apps.views.extensions.tap
import com.esri.apps.views.extensions.whenLaidOut

private const val TAG = "SearchViewBindings"

@BindingAdapter("bind:query")
fun SearchView.setQuery(query: String?) = run {
    // Text the view already holds is not set again, so a value the model got from
    // onQueryTextChange and then bound back does not reset the field; passing false means setting
    // the query never submits it.
    if (!StringUtils.areEqual(this.query.toString(), query)) {
        setQuery(query, false)
    }
}

@BindingAdapter("bind:onQueryTextChanged")
fun SearchView.bindOnQueryTextChanged(searchViewModel: SearchViewModel) = run {
    setOnQueryTextListener(object : android.widget.SearchView.OnQueryTextListener {
        // Submit hands the text to the model, marks the model unfocused, drops view focus and
        // hides the keyboard; returning true tells the SearchView the submit was handled.
        override fun onQueryTextSubmit(s: String): Boolean = run {
            searchViewModel.submit(s)
            searchViewModel.setFocused(false)
            this@bindOnQueryTextChanged.clearFocus()
            UiUtils.closeKeyboard(this@bindOnQueryTextChanged)
            true
        }
        override fun onQueryTextChange(s: String): Boolean = run {
            searchViewModel.setQueryText(s)
            true
        }
    })
}

@BindingAdapter("bind:editTextColor")
fun SearchView.bindSearchViewEditTextColor(@ColorInt textColor: Int): Unit = run {
    SearchViewUtils.getEditText(this)?.setTextColor(textColor)
}

@BindingAdapter("bind:searchPlateActiveColor", "bind:searchPlateInactiveColor")
fun SearchView.bindSearchViewPlateColors(@ColorInt activePlateColorResId: Int, @ColorInt inactivePlateColorResId: Int) = run {
    SearchViewUtils.stylePlateFromColorInt(this, activePlateColorResId, inactivePlateColorResId)
}

@BindingAdapter("bind:hideMagnifier")
fun SearchView.bindHideMagnifier(hideMagnifier: Boolean) = run {
    if (hideMagnifier) {
        SearchViewUtils.hideMagnifier(this)
    }
}

@BindingAdapter("bind:textCursor")
fun SearchView.bindTextCursorDrawable(@DrawableRes textCursorDrawableResId: Int) = run {
    SearchViewUtils.styleTextCursor(this, textCursorDrawableResId)
}

@BindingAdapter("bind:compactSearch")
fun SearchView.bindCompactSearch(enabled: Boolean) = run {
    var imeOptions = this.imeOptions
    // Compact off adds IME_FLAG_NO_EXTRACT_UI and compact on removes it, keeping all other bits;
    // for example IME_ACTION_SEARCH (3) with enabled false becomes 3 or 0x10000000, and binding
    // true afterwards returns it to 3.
    if (!enabled && (imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI) != EditorInfo.IME_FLAG_NO_EXTRACT_UI) {
        imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    } else if (enabled && (imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI) == EditorInfo.IME_FLAG_NO_EXTRACT_UI) {
        imeOptions = imeOptions and EditorInfo.IME_FLAG_NO_EXTRACT_UI.inv()
    }
    this.imeOptions = imeOptions
}

@BindingAdapter("bind:onFocusChange")
fun SearchView.bindOnFocusChange(searchViewModel: SearchViewModel) = run {
    // Focus changes of the inner edit text, not of the SearchView, are reported to the model, and
    // this replaces any focus listener the edit text had.
    SearchViewUtils.getEditText(this)?.onFocusChangeListener = object : View.OnFocusChangeListener {
        override fun onFocusChange(view: View, focused: Boolean) = run {
            searchViewModel.setFocused(focused)
        }
    }
}

@BindingAdapter("bind:focusOnTap")
fun SearchView.bindFocus(focused: Boolean?): Unit = run {
    // True simulates a tap on the edit text through the tap extension; false or null clears its
    // focus.
    if (focused == true) {
        SearchViewUtils.getEditText(this)?.tap()
    } else {
        SearchViewUtils.getEditText(this)?.clearFocus()
    }
}

@BindingAdapter("bind:focus")
fun SearchView.bindFocus2(focused: Boolean?): Unit = run {
    // Same as bind:focusOnTap, except that true calls requestFocus instead of tapping.
    if (focused == true) {
        SearchViewUtils.getEditText(this)?.requestFocus()
    } else {
        SearchViewUtils.getEditText(this)?.clearFocus()
    }
}

@BindingAdapter("isExpanded", "searchViewModel")
fun SearchView.bindIsExpanded(isExpanded: Boolean, searchViewModel: SearchViewModel) {
    // Collapsing hides the keyboard and tells the model; expanding de-iconifies the view, which
    // normally focuses the query field, so when the model does not want focus, clearFocus is
    // posted to run after that.
    if (!isExpanded) {
        UiUtils.closeKeyboard(this)
        searchViewModel.onCollapse()
    } else {
        this.isIconified = false
        if (!searchViewModel.isFocusOnExpand) {
            post { clearFocus() }
        }
    }
}

@BindingAdapter("bind:suggestions")
fun SearchView.bindSuggestions(searchViewModel: SearchViewModel) = run {
    // Each binding replaces the adapter. The property callback is added while the view is attached
    // and removed when it detaches or is bound again, so a discarded view is not kept; on attach
    // the cursor catches up with the suggestions.
    suggestionsAdapter = SearchCursorAdapter(context)

    val callback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = run {
            // Only changes to BR.suggestions matter; the cursor swap is posted to the view's UI
            // thread and reads the model's suggestions when it runs.
            if (propertyId == BR.suggestions) {
                this@bindSuggestions.post {
                    suggestionsAdapter?.changeCursor(SearchSuggestionCursor(searchViewModel.suggestions))
                }
            }
        }
    }
    // On attach the callback is registered and fired once, so the cursor catches up with
    // suggestions that changed while detached; detach unregisters it.
    val listener = SimpleOnAttachStateChangeListener(
            onAttach = {
                searchViewModel.addOnPropertyChangedCallback(callback)
                callback.onPropertyChanged(searchViewModel, BR.suggestions)
            },
            onDetach = { searchViewModel.removeOnPropertyChangedCallback(callback) })
    // trackListener stores this listener under the view tag and returns the one from the previous
    // binding, which is removed and run as detached so its callback leaves its model.
    ListenerUtil.trackListener(this, listener, R.id.searchViewSuggestionsListener)?.let {
        removeOnAttachStateChangeListener(it)
        it.onViewDetachedFromWindow(this)
    }
    addOnAttachStateChangeListener(listener)
    // A view that is already attached gets no further attach event, so the listener is started by
    // hand.
    if (isAttachedToWindow) listener.onViewAttachedToWindow(this)
}

@BindingAdapter("bind:submitSuggestion")
fun SearchView.bindSubmitSuggestion(searchViewModel: SearchViewModel) = run {
    setOnSuggestionListener(object : android.widget.SearchView.OnSuggestionListener {
        override fun onSuggestionSelect(position: Int) = run {
            false
        }
        override fun onSuggestionClick(position: Int) = run {
            // The position indexes the suggestions held by the adapter's current
            // SearchSuggestionCursor; if the adapter or cursor is of another type, nothing is
            // submitted, yet true is still returned, so the click is consumed.
            val suggestion = (this@bindSubmitSuggestion.suggestionsAdapter as? SearchCursorAdapter?)
                ?.cursor
                ?.let { it as? SearchSuggestionCursor }
                ?.suggestions
                ?.get(position)
            if (suggestion != null) {
                this@bindSubmitSuggestion.setQuery(suggestion.title, false)
                searchViewModel.submitSuggestion(suggestion)
                com.esri.apps.legacy.utils.UiUtils.closeKeyboard(this@bindSubmitSuggestion)
            }
            true
        }
    })
}

@BindingAdapter("bind:suggestionThreshold")
fun SearchView.bindSuggestionThreshold(threshold: Int) = run {
    // Threshold is the number of typed characters before suggestions drop down; it is set only
    // when the edit text is an AutoCompleteTextView.
    SearchViewUtils.getEditText(this)?.let { it as? AutoCompleteTextView }?.threshold = threshold
}

@BindingAdapter("bind:dropDownAnchor")
fun SearchView.bindDropDownAnchor(dropDownAnchorId: Int): Unit = run {
    SearchViewUtils.getEditText(this)?.let { it as? AutoCompleteTextView }?.let {
        Log.d(TAG, "bindDropDownAnchor: setting drop down anchor = $dropDownAnchorId")
        it.dropDownAnchor = dropDownAnchorId
    }
}

@BindingAdapter("bind:dropDownWidthToAnchor")
fun SearchView.bindDropDownWidthToAnchor(any: Any?): Unit = run {
    // The bound value is ignored. On each layout of the SearchView, the anchor is looked up from
    // the root by the edit text's current dropDownAnchor id, so the anchor may be bound in either
    // order, and the drop-down width follows the anchor's width once it is laid out.
    val autoCompleteTextView = SearchViewUtils.getEditText(this)?.let { it as? AutoCompleteTextView }
    autoCompleteTextView?.let {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                this@bindDropDownWidthToAnchor.findRoot()
                    ?.findViewById<View>(autoCompleteTextView.dropDownAnchor)
                    ?.let { anchor ->
                        anchor.whenLaidOut {
                            autoCompleteTextView.dropDownWidth = anchor.width
                        }
                    }
            }
        })
    }
}

@BindingAdapter("bind:removeSearchEditFrameMargins")
fun SearchView.bindRemoveSearchEditFrameMargins(any: Any?) = run {
    // The bound value is ignored; both margins are set to zero.
    SearchViewUtils.setSearchEditFrameMargins(this, 0, 0)
}

@BindingAdapter("onClickSearchView")
fun SearchView.bindSearchViewOnClick(onClickListener: View.OnClickListener?) = run {
    setViewOnClickListenerRecursive(this, onClickListener)
}

/**
 * Sets the listener on every TextView and ViewGroup in the tree, the root included, and leaves all
 * other views unchanged; a null listener clears theirs.
 */
private fun setViewOnClickListenerRecursive(view: View, onClickListener: View.OnClickListener?) {
    if (view is TextView || view is ViewGroup) {
        view.setOnClickListener(onClickListener)
    }
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) {
            val v: View = view.getChildAt(i)
            setViewOnClickListenerRecursive(v, onClickListener)
        }
    }
}
