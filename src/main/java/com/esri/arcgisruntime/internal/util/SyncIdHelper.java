package com.esri.arcgisruntime.internal.util;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps the sync IDs that were unregistered from their sync services in this process.
 */
public final class SyncIdHelper {

	/**
	 * The set is synchronized so that adds from several threads do not interleave. An ID recorded
	 * twice is kept once.
	 */
	private static final Set<UUID> UNREGISTERED_SYNC_IDS = Collections.synchronizedSet(new HashSet<UUID>());

	private SyncIdHelper() {
	}

	/**
	 * Records that the service no longer knows the geodatabase replica with this sync ID.
	 */
	public static void onUnregistered(UUID syncId) {
		UNREGISTERED_SYNC_IDS.add(syncId);
	}
}
