package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticRecord;
import com.esri.arcgisruntime.internal.util.MapAdapter;

import java.util.Map;

/**
 * Represents the value of a statistic queried from a feature table.
 */
public final class StatisticRecord {
	/**
	 * Every getter reads from this native record; the maps below wrap it lazily.
	 */
	private CoreStatisticRecord mCoreStatisticRecord;
	private Map<String, Object> mStatistic;
	private Map<String, Object> mGroupBy;

	/**
	 * Creates a new {@link StatisticRecord} from an internal native {@link CoreStatisticRecord} object. Will return
	 * null if the passed in parameter is null.
	 *
	 * @param coreStatisticRecord an internal {@link CoreStatisticRecord}
	 * @return a new StatisticRecord
	 */
	public static StatisticRecord createFromInternal(CoreStatisticRecord coreStatisticRecord) {

		return (coreStatisticRecord != null) ? new StatisticRecord(coreStatisticRecord) : null;
	}

	private StatisticRecord(CoreStatisticRecord coreStatisticRecord) {
		mCoreStatisticRecord = coreStatisticRecord;
	}

	/**
	 * Returns a Map of multiple statistics that have been calculated.
	 *
	 * @return multiple statistics
	 */
	public Map<String, Object> getStatistics() {
		if (mStatistic == null) {
			// The adapter wraps the native statistics map instead of copying it, and is created
			// once and reused.
			mStatistic = new MapAdapter<>(mCoreStatisticRecord.getStatistics());
		}
		return mStatistic;
	}

	/**
	 * Returns the fields on which the statistics are calculated over as Map of fields and their value.
	 *
	 * @return group field
	 */
	public Map<String, Object> getGroup() {
		if (mGroupBy == null) {
			// Built lazily like getStatistics, and wraps the native group-by values directly.
			mGroupBy = new MapAdapter<>(mCoreStatisticRecord.getGroup());
		}
		return mGroupBy;
	}

	/**
	 * Returns the internal {@link CoreStatisticRecord} object
	 *
	 * @return internal {@link CoreStatisticRecord} object
	 */
	public CoreStatisticRecord getInternal() {
		return mCoreStatisticRecord;
	}
}
