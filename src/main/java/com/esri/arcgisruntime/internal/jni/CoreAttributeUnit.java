package com.esri.arcgisruntime.internal.jni;

/**
 * Values 0 to 15 are consecutive. 0 is unknown, 1 to 11 are distance units and 12 to 15 are time
 * units, so a unit's kind follows from its range.
 */
public enum CoreAttributeUnit {

  /**
   * The unit is unknown or unspecified.
   **/
  UNKNOWN (0),

  /**
   * Distance: Inches
   **/
  INCHES (1),

  /**
   * Distance: Feet
   **/
  FEET (2),

  /**
   * Distance: Yards
   **/
  YARDS (3),

  /**
   * Distance: Miles
   **/
  MILES (4),

  /**
   * Distance: Millimeters
   **/
  MILLIMETERS (5),

  /**
   * Distance: Centimeters
   **/
  CENTIMETERS (6),

  /**
   * Distance: Decimeters
   **/
  DECIMETERS (7),

  /**
   * Distance: Meters
   **/
  METERS (8),

  /**
   * Distance: Kilometers
   **/
  KILOMETERS (9),

  /**
   * Distance: Nautical Miles
   **/
  NAUTICALMILES (10),

  /**
   * Distance: Decimal Degrees
   **/
  DECIMALDEGREES (11),

  /**
   * Time: Seconds
   **/
  SECONDS (12),

  /**
   * Time: Minutes
   **/
  MINUTES (13),

  /**
   * Time: Hours
   **/
  HOURS (14),

  /**
   * Time: Days
   **/
  DAYS (15);

  private final int mValue;

  private CoreAttributeUnit(int value) {
    mValue = value;
  }

  /**
   * Ints below 0 or above 15 throw UnsupportedOperationException. There is no getValue, so
   * conversion runs only from int to constant.
   */
  public static CoreAttributeUnit fromValue(int value) {
    for (CoreAttributeUnit e : CoreAttributeUnit.values()) {
      if (value == e.mValue) {
        return e;
      }
    }

    throw new UnsupportedOperationException("Value " + value + " not found in CoreAttributeUnit.values()");
  }
}
