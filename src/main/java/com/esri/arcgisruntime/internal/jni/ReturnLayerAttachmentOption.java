package com.esri.arcgisruntime.internal.jni;

/**
 * ReturnLayerAttachmentOption enumerates which service layers will return attachment information for their attached features.
 */
public enum ReturnLayerAttachmentOption {
    /**
     * No layers will return attachment information.
     */
    NONE(0),
    /**
     * All layers will return attachment information.
     */
    ALLLAYERS(1),
    /**
     * Read-only layers will return attachment information.
     */
    READONLYLAYERS(2),
    /**
     * Editable layers will return attachment information.
     */
    EDITABLELAYERS(3);
    
    /**
     * Integer code for this option. Here 0 means NONE, and the codes run up to 3.
     */
    private final int mValue;
    private ReturnLayerAttachmentOption(int value) {
        mValue = value;
    }
    
    /**
     * Codes outside 0 to 3 throw UnsupportedOperationException instead of falling back to NONE.
     */
    public static ReturnLayerAttachmentOption fromValue(int value) {
        ReturnLayerAttachmentOption toReturn = null;
        for (ReturnLayerAttachmentOption t : ReturnLayerAttachmentOption.values()) {
            if (value == t.mValue) {
                toReturn = t;
                break;
            }
        }
        
        if (toReturn == null) {
            throw new UnsupportedOperationException("Value " + value + " not found in CoreReturnLayerAttachmentOption.values()");
        }
        
        return toReturn;
    }
    
    public int getValue() {
        return mValue;
    }
}
