/*
 * Wraps a native voice guidance object, reading its text and converting its type to the Type enum
 * on every call rather than caching either value.
 */
package com.esri.arcgisruntime.navigation;

import com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance;

public final class VoiceGuidance {

    private final CoreVoiceGuidance mCoreVoiceGuidance;

    private VoiceGuidance(CoreVoiceGuidance coreVoiceGuidance) {
        mCoreVoiceGuidance = coreVoiceGuidance;
    }

    /**
     * A null native object yields null rather than a wrapper, so getText and getType never run on
     * a null core object.
     */
    public static VoiceGuidance createFromInternal(CoreVoiceGuidance coreVoiceGuidance) {
        return coreVoiceGuidance != null ? new VoiceGuidance(coreVoiceGuidance) : null;
    }

    public enum Type {
        APPROACHING_MANEUVER,
        AT_MANEUVER,
        APPROACHING_DESTINATION
    }

    public String getText() {
        return mCoreVoiceGuidance.getText();
    }

    public VoiceGuidance.Type getType() {
        return com.esri.arcgisruntime.internal.util.ValueConverter.convert(mCoreVoiceGuidance.getType());
    }
}
