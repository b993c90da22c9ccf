package com.esri.arcgisruntime.internal.portal.item.request;

import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The portal's description of a user's item; only its sharing part is read: the access level and
 * the ids of the groups the item is shared with.
 */
public final class PortalItemInfo {

	@SerializedName("sharing")
	private Sharing mSharing;

	public Sharing getSharing() {
		return mSharing;
	}

	public static final class Sharing {

		@SerializedName("access")
		private PortalItem.Access mAccess;

		@SerializedName("groups")
		private List<String> mGroups;

		public PortalItem.Access getAccess() {
			return mAccess;
		}

		public List<String> getGroups() {
			return mGroups;
		}
	}
}
