/*
 * Wraps a native coded value, passing its name straight through and converting its code into a
 * Java object.
 */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValue;
import com.esri.arcgisruntime.internal.util.ValueConverter;

public class CodedValue {

  private final CoreCodedValue mCoreCodedValue;

  public static CodedValue createFromInternal(CoreCodedValue coreCodedValue) {
    // A null core object gives null instead of a wrapper around nothing.
    return coreCodedValue != null ? new CodedValue(coreCodedValue) : null;
  }

  private CodedValue(CoreCodedValue coreCodedValue) {
    mCoreCodedValue = coreCodedValue;
  }

  public String getName() {
    return mCoreCodedValue.getName();
  }

  public Object getCode() {
    // The code is converted again on every call, not cached.
    return ValueConverter.fromCoreValue(mCoreCodedValue.getCode());
  }
}
