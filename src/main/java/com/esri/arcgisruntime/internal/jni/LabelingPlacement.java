/*
 * Converts placement codes -1 through 24 into constants with fromValue. The line, point and
 * polygon placements each occupy a contiguous run of codes: lines take 0 to 14, points 15 to 23,
 * and the single polygon placement takes 24.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LabelingPlacement {
  UNKNOWN(-1),
  LINEABOVEAFTER(0),
  LINEABOVEALONG(1),
  LINEABOVEBEFORE(2),
  LINEABOVEEND(3),
  LINEABOVESTART(4),
  LINEBELOWAFTER(5),
  LINEBELOWALONG(6),
  LINEBELOWBEFORE(7),
  LINEBELOWEND(8),
  LINEBELOWSTART(9),
  LINECENTERAFTER(10),
  LINECENTERALONG(11),
  LINECENTERBEFORE(12),
  LINECENTEREND(13),
  LINECENTERSTART(14),
  POINTABOVECENTER(15),
  POINTABOVELEFT(16),
  POINTABOVERIGHT(17),
  POINTBELOWCENTER(18),
  POINTBELOWLEFT(19),
  POINTBELOWRIGHT(20),
  POINTCENTERCENTER(21),
  POINTCENTERLEFT(22),
  POINTCENTERRIGHT(23),
  POLYGONALWAYSHORIZONTAL(24);

  private final int mValue;

  private LabelingPlacement(int value) {
    this.mValue = value;
  }

  /**
   * Linear scan over the 26 constants: 24 matches POLYGONALWAYSHORIZONTAL only on the last
   * comparison, after every other constant has been checked. A code such as 25 matches none,
   * leaves result null and throws UnsupportedOperationException rather than returning UNKNOWN.
   */
  public static LabelingPlacement fromValue(int value) {
    LabelingPlacement[] allValues = values();
    int length = allValues.length;

    LabelingPlacement candidate;
    LabelingPlacement result;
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
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLabelingPlacement.values()");
    } else {
      return result;
    }
  }
}
