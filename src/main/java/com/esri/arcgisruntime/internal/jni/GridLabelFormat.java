/*
 * Maps the two grid label formats to integer codes and back. getValue returns a constant's code,
 * and fromValue finds the constant for a code by scanning values() in order.
 */
package com.esri.arcgisruntime.internal.jni;

public enum GridLabelFormat {
  DECIMALDEGREES(0),
  DEGREESMINUTESSECONDS(1);

  private final int mValue;

  GridLabelFormat(int value) {
    this.mValue = value;
  }

  /**
   * Returns the constant whose code equals value, so 1 gives DEGREESMINUTESSECONDS. A code such as
   * 2 matches nothing, leaves result null and ends in UnsupportedOperationException.
   */
  public static GridLabelFormat fromValue(int value) {
    GridLabelFormat[] allValues = values();
    int length = allValues.length;

    GridLabelFormat candidate;
    GridLabelFormat result;
    // A match breaks out of this labelled block, which skips the null assignment after the loop.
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLatitudeLongitudeGridLabelFormat.values()");
    } else {
      return result;
    }
  }

  public int getValue() {
    return this.mValue;
  }
}
