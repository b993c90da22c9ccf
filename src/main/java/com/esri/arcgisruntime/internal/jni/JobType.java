/*
 * Maps integer job type codes from -1 to 8 onto constants through fromValue. UNKNOWN holds -1, and
 * the numbered job kinds run in order from 0.
 */
package com.esri.arcgisruntime.internal.jni;

public enum JobType {
  UNKNOWN(-1),
  GENERATEGEODATABASEJOB(0),
  SYNCGEODATABASEJOB(1),
  EXPORTTILECACHEJOB(2),
  ESTIMATETILECACHESIZEJOB(3),
  GEOPROCESSINGJOB(4),
  GENERATEOFFLINEMAPJOB(5),
  EXPORTVECTORTILESJOB(6),
  OFFLINEMAPSYNCJOB(7),
  DOWNLOADPREPLANNEDOFFLINEMAPJOB(8);

  private final int mValue;

  private JobType(int value) {
    this.mValue = value;
  }

  /**
   * Linear search over values(): 7 returns OFFLINEMAPSYNCJOB after eight comparisons. A code with
   * no matching constant, such as 9, throws UnsupportedOperationException rather than returning
   * UNKNOWN.
   */
  public static JobType fromValue(int value) {
    JobType[] allValues = values();
    int length = allValues.length;

    JobType candidate;
    JobType result;
    search: {
      for(int index = 0; index < length; ++index) {
        candidate = allValues[index];
        if (value == candidate.mValue) {
          result = candidate;
          break search;
        }
      }

      result = null;
    }

    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreJobType.values()");
    } else {
      return result;
    }
  }
}
