package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreStatisticsQueryResult;
import com.esri.arcgisruntime.internal.util.FeatureIterator;

import java.util.Iterator;

/**
 * The result of a statistics query, giving access to its StatisticRecords.
 */
public final class StatisticsQueryResult {

  private final CoreStatisticsQueryResult mCoreStatisticsQueryResult;

  /**
   * Only one iterator is kept; its native resources are freed when the next one is requested.
   */
  private FeatureIterator<StatisticRecord> mStatisticRecordIterator;

  /**
   * Returns a StatisticsQueryResult wrapping an internal core type, or null if it is null.
   */
  public static StatisticsQueryResult createFromInternal(CoreStatisticsQueryResult coreStatisticsQueryResult) {
    if (coreStatisticsQueryResult != null) {
      return new StatisticsQueryResult(coreStatisticsQueryResult);
    }
    return null;
  }

  private StatisticsQueryResult(CoreStatisticsQueryResult coreStatisticsQueryResult) {
    mCoreStatisticsQueryResult = coreStatisticsQueryResult;
  }

  /**
   * Gets an iterator for enumerating StatisticRecords in this StatisticsQueryResult. A previously returned
   * iterator is released.
   *
   * @return iterator over this StatisticsQueryResult's StatisticRecords
   */
  public Iterator<StatisticRecord> iterator() {
    // Requesting a new iterator releases the previous one, so any iterator obtained earlier must
    // not be used afterwards.
    if (mStatisticRecordIterator != null) {
      mStatisticRecordIterator.release();
    }
    // Each call starts a fresh enumeration from the first record.
    mStatisticRecordIterator = new FeatureIterator<>(mCoreStatisticsQueryResult.getIterator());
    return mStatisticRecordIterator;
  }

  /**
   * Returns the internal CoreStatisticsQueryResult instance.
   */
  public CoreStatisticsQueryResult getInternal() {
    return mCoreStatisticsQueryResult;
  }

}
