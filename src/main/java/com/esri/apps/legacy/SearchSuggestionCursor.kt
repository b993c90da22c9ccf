/*
 * Presents a suggestion list as a MatrixCursor in the adapter's columns, using list position as
 * _id.
 */
package com.esri.apps.legacy

import android.database.MatrixCursor

class SearchSuggestionCursor(
    val suggestions: List<SearchSuggestion>?
) : MatrixCursor(SearchCursorAdapter.columns) {

    init {
        // A null list yields an empty cursor.
        suggestions?.forEachIndexed { index, suggestion ->
            addRow(arrayOf(index, suggestion.title, suggestion.type.ordinal, suggestion.query))
        }
    }
}
