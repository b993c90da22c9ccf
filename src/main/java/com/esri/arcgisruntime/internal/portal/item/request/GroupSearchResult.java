package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalGroup;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a search for portal groups: the matches, the total number of matches and where the next
 * page starts.
 */
public final class GroupSearchResult {

	@SerializedName("total")
	private int mTotal;

	@SerializedName("nextStart")
	private int mNextStart;

	@SerializedName("results")
	private List<PortalGroup> mResults;

	public int getTotalResults() {
		return mTotal;
	}

	public int getNextStart() {
		return mNextStart;
	}

	public List<PortalGroup> getResults() {
		return mResults;
	}
}
