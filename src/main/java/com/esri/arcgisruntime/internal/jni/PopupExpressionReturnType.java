/*
 * Converts the two popup expression return types to and from integer codes, STRING 0 and NUMBER 1,
 * with fromValue throwing on any other code.
 */
package com.esri.arcgisruntime.internal.jni;

public enum PopupExpressionReturnType {
  STRING(0),
  NUMBER(1 << 0);

  private final int mValue;

  PopupExpressionReturnType(int value) {
    mValue = value;
  }

  /**
   * The round trip holds: fromValue(t.getValue()) returns t for both constants.
   */
  public static PopupExpressionReturnType fromValue(int value) {
    PopupExpressionReturnType result = null;
    for (PopupExpressionReturnType elementValue : PopupExpressionReturnType.values()) {
      if (value == elementValue.mValue) {
        result = elementValue;
        break;
      }
    }
    if (result == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CorePopupExpressionReturnType.values()");
    }
    return result;
  }

  public int getValue() {
    return mValue;
  }
}
