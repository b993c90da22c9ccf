/*
 * Binds search-suggestion rows from a cursor into a list item. The item shows the title with the
 * typed query in bold, plus a history icon for recent entries. No cursor is given at construction,
 * so one must be supplied later. Rows must follow the companion's column layout, which
 * SearchSuggestionCursor also uses to build them.
 */
package com.esri.apps.legacy

import android.content.Context
import android.database.Cursor
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import com.esri.apps.androidcomponents.strings.bold
import com.esri.apps.core.strings.emptyToNull

class SearchCursorAdapter(
    context: Context
) : SimpleCursorAdapter(
    context,
    R.layout.eaf_search_cursor_adapter_item,
    null,
    columns,
    null) {

    companion object {
        /**
         * The order must match the index constants below; cursor adapters require the _id column.
         */
        val columns = arrayOf("_id", "title", "type", "query")

        const val ID_COLUMN_INDEX = 0
        const val TITLE_COLUMN_INDEX = 1
        const val TYPE_COLUMN_INDEX = 2
        const val QUERY_STRING_INDEX = 3
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        view?.let {
            val textView = it.findViewById<TextView>(R.id.eaf_search_cursor_adapter_item_textview)
            textView?.let {
                val value = cursor?.getString(TITLE_COLUMN_INDEX)
                var s = SpannableString(value)
                cursor?.let {
                    // Blank or whitespace-only queries become null, so nothing is bolded.
                    val queryString = cursor.getString(QUERY_STRING_INDEX)?.trim()?.emptyToNull()
                    queryString?.let {
                        s = s.bold(it)
                    }
                }
                textView.text = s
            }
        }
        view?.let {
            val imageView = it.findViewById<ImageView>(R.id.eaf_search_cursor_adapter_item_imageview)
            if (imageView != null && cursor != null) {
                val whichType = cursor.getInt(TYPE_COLUMN_INDEX)
                // The column holds an enum ordinal, so 0 gives RECENT and 1 gives SUGGESTION; any
                // other value throws.
                val type = SearchSuggestion.Type.values()[whichType]
                when (type) {
                    SearchSuggestion.Type.RECENT -> imageView.setImageResource(R.drawable.eaf_history_black_24dp)
                    else -> imageView.setImageDrawable(null)
                }
            }
        }
    }
}
