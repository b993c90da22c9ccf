package com.esri.apps.browse.models.service.fetcher.remote

interface SearchableQueryParamsProvider {

    fun setKeyword(searchKeyword: String)

    companion object {
        /**
         * Transforms the given keyword into a wildcard value.  The keyword will return as-is
         * if it already contains a colon.
         */
        fun getSearchTermWithWildcard(keyword: String): String {
            // For example, "roads" becomes "((roads*) OR (roads))". A colon marks a field query,
            // which is passed through unchanged.
            return if (keyword.contains(":")) keyword
            else String.format("((%s*) OR (%s))", keyword, keyword)
        }
    }
}
