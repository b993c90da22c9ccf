package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValueDomain;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A domain that assigns names to a set of coded values.
 */
public final class CodedValueDomain extends Domain {

  private final CoreCodedValueDomain mCoreCodedValueDomain;
  private List<CodedValue> mCodedValues;

  private CodedValueDomain(CoreCodedValueDomain coreCodedValueDomain) {
    // The same native object backs both this class and Domain.
    super(coreCodedValueDomain);
    mCoreCodedValueDomain = coreCodedValueDomain;
  }

  public static CodedValueDomain createFromInternal(CoreCodedValueDomain coreCodedValueDomain) {
    return coreCodedValueDomain != null ? new CodedValueDomain(coreCodedValueDomain) : null;
  }

  /**
   * Gets coded values belonging to this domain.
   *
   * @return list of coded values contained in this domain
   */
  public List<CodedValue> getCodedValues() {
    if (mCodedValues == null) {
      // Converted on first access. Later calls return the same list and do not see native changes.
      mCodedValues = ListConverter.toList(mCoreCodedValueDomain.getCodedValues());
    }

    return mCodedValues;
  }
}
