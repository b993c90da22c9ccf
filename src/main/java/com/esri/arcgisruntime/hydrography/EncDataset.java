package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.jni.CoreENCDataset;

/**
 * An ENC dataset.
 */
public final class EncDataset {

    private final CoreENCDataset mCoreENCDataset;
    private Envelope mExtent;

    private EncDataset(CoreENCDataset coreEncDataset) {
        mCoreENCDataset = coreEncDataset;
    }

    /**
     * Description of the ENC dataset.
     */
    public String getDescription() {
        return mCoreENCDataset.getDescription();
    }

    /**
     * Extent of the ENC dataset.
     */
    public Envelope getExtent() {
        // The extent is wrapped once and reused. A null from the core is not cached, so it is
        // asked for again on the next call.
        if (mExtent == null) {
            mExtent = Envelope.createFromInternal(mCoreENCDataset.getExtent());
        }
        return mExtent;
    }

    /**
     * Name of the ENC dataset.
     */
    public String getName() {
        return mCoreENCDataset.getName();
    }

    /**
     * Volume name of the ENC dataset.
     */
    public String getVolumeName() {
        return mCoreENCDataset.getVolumeName();
    }

    public CoreENCDataset getInternal() {
        return mCoreENCDataset;
    }

    /**
     * The only way to create an EncDataset; null in gives null out.
     */
    public static EncDataset createFromInternal(CoreENCDataset coreEncDataset) {
        if (coreEncDataset != null) {
            return new EncDataset(coreEncDataset);
        }
        // null CoreENCDataset handles
        return null;
    }

}
