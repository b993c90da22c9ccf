package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a search for items: the results, the total count and where the next page starts (-1
 * after the last page).
 */
public final class SearchResult {

	private int mTotal;
	private int mNextStart = -1;
	private List<PortalItem> mResults;

	public int getTotalResults() {
		return mTotal;
	}

	public int getNextStart() {
		return mNextStart;
	}

	public List<PortalItem> getResults() {
		return mResults != null ? mResults : new ArrayList<PortalItem>(0);
	}
}
