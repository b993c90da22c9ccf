package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElementTraceResult;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A UtilityElementTraceResult is the result of a trace performed on a UtilityNetwork. It is used to obtain a list of
 * UtilityElements that meet the conditions of the corresponding UtilityTraceParameters.
 */
public final class UtilityElementTraceResult extends UtilityTraceResult {

    private final CoreUtilityElementTraceResult mCoreUtilityElementTraceResult;
    private List<UtilityElement> mUtilityElements;

    public static UtilityElementTraceResult createFromInternal(CoreUtilityElementTraceResult coreUtilityElementTraceResult) {
        // Null in gives null out; the super constructor is only reached with a non-null core
        // result.
        return coreUtilityElementTraceResult != null ? new UtilityElementTraceResult(coreUtilityElementTraceResult) : null;
    }

    /**
     * Creates a utility element trace result.
     *
     * @param coreUtilityElementTraceResult the core result
     */
    private UtilityElementTraceResult(CoreUtilityElementTraceResult coreUtilityElementTraceResult) {
        // The base class gets the same core object so shared result data is read from it, while
        // this class keeps the typed reference for getElements.
        super(coreUtilityElementTraceResult);
        mCoreUtilityElementTraceResult = coreUtilityElementTraceResult;
    }

    /**
     * Returns the utility elements.
     */
    public List<UtilityElement> getElements() {
        // Converted on first call and cached; later calls return the same list.
        if (mUtilityElements == null) {
            mUtilityElements = ListConverter.toList(mCoreUtilityElementTraceResult.getElements());
        }
        return mUtilityElements;
    }

    /**
     * Internal use only.
     */
    @Override
    public CoreUtilityElementTraceResult getInternal() {
        return mCoreUtilityElementTraceResult;
    }
}
