package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An item as its owner's content lists it; only its sharing is read.
 */
public final class PortalItemInfo {

	/**
	 * With whom the item is shared: its access and the ids of the groups.
	 */
	public static final class Sharing {
		private PortalItem.Access mAccess;
		private List<String> mGroups;

		public PortalItem.Access getAccess() {
			return mAccess;
		}

		/**
		 * The group ids; empty when the answer has none.
		 */
		public List<String> getGroups() {
			// A missing list gives a fresh empty list, so changes to it are not kept.
			return mGroups != null ? mGroups : new ArrayList<String>(0);
		}
	}

	private Sharing mSharing;

	public Sharing getSharing() {
		// This is null when the answer has no sharing.
		return mSharing;
	}
}
