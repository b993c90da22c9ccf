package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a search for groups: the results, the total count and where the next page starts (-1
 * after the last page).
 */
public final class GroupSearchResult {

	private int mTotal;
	/**
	 * A value of -1 unless the answer sets one, so an answer without a next start reads as the
	 * last page.
	 */
	private int mNextStart = -1;
	private List<PortalGroup> mResults;

	public int getTotalResults() {
		return mTotal;
	}

	public int getNextStart() {
		return mNextStart;
	}

	public List<PortalGroup> getResults() {
		// A missing list gives a fresh empty list, never null.
		return mResults != null ? mResults : new ArrayList<PortalGroup>(0);
	}
}
