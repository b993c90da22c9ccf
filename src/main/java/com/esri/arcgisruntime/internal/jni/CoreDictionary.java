package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A dictionary of (key / value) pairs, where a key must be unique and cannot be repeated. Only keys or values
 with one of the supported data types are allowed.
 */
public class CoreDictionary {
    static {
        // Initializes the runtime before native calls.
        ArcGISRuntimeEnvironment.initialize();
    }
    protected long handle;

  /* protected default constructor prevents developer from preforming " new CoreTheClass() " */
    protected CoreDictionary() {
    }
    /**
     * Ensures nativeDestroy runs once whether dispose or finalize comes first.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Creates an empty dictionary with the specified key and value types.
     *
     * @param keyType The data type of keys.
     * @param valueType The data type of values.
     */
    public CoreDictionary(CoreValueType keyType, CoreValueType valueType) {
        // A null keyType or valueType throws NullPointerException. The types are fixed when the
        // dictionary is created.
        handle = nativeCreate(keyType.getValue(), valueType.getValue());
    }

    /**
     * Takes ownership of handle. A 0 handle returns null.
     */
    public static CoreDictionary fromHandle(long handle) {
        CoreDictionary coreObject = null;

        if (handle != 0) {
            coreObject = new CoreDictionary();
            // dispose of the current cppHandle before setting new one
            if (coreObject.handle != 0) {
                coreObject.nativeDestroy(coreObject.handle);
            }
            coreObject.handle = handle;
        }
        return coreObject;
    }

    public long getHandle() {
        return handle;
    }

    private static native long nativeCreate(int keyType, int valueType);

    protected static native void nativeDestroy(long pointer);

    private static native int nativeGetKeyType(long handle);

    private static native long nativeGetKeys(long handle);

    private static native long nativeGetSize(long handle);

    private static native int nativeGetValueType(long handle);

    private static native long nativeAt(long handle, long key);

    private static native boolean nativeContains(long handle, long key);

    private static native void nativeInsert(long handle, long key, long value);

    private static native boolean nativeIsEmpty(long handle);

    private static native void nativeRemove(long handle, long key);

    private static native void nativeRemoveAll(long handle);

    private static native void nativeReplace(long handle, long key, long value);


    /**
     * Returns one of the supported Core_ValueType values which indicates the key type of this
     dictionary.
     * * @return Core_ValueType
     */
    public CoreValueType getKeyType() {
        CoreValueType objectType = CoreValueType.fromValue(nativeGetKeyType(getHandle()));
        return objectType;
    }

    /**
     * Gets an array of all the keys in the dictionary.
     * * @return Core_Array of CoreElement keys
     */
    public CoreArray getKeys() {
        CoreArray array = CoreArray.fromHandle(nativeGetKeys(getHandle()));
        return array;
    }

    /**
     * Gets the number of entries in the dictionary.
     * * @return long
     */
    public long getSize() {
        long toReturn = nativeGetSize(getHandle());
        return toReturn;
    }

    /**
     * Returns one of the supported Core_ValueType values which indicates the value type of this
     dictionary.
     * * @return Core_ValueType
     */
    public CoreValueType getValueType() {
        CoreValueType objectType = CoreValueType.fromValue(nativeGetValueType(getHandle()));
        return objectType;
    }

    /**
     * Returns the element associated with the specified key.
     *
     * @param key The CoreElement key of the element to return.
     * @return CoreElement objects
     */
    public CoreElement getAt(CoreElement key) {
        // A null key is sent as 0. A 0 result, for example a missing key, gives null rather than
        // an exception here.
        CoreElement element = CoreElement.fromHandle(nativeAt(getHandle(), (key != null) ? key.getHandle() : 0));
        return element;
    }

    /**
     * Determines if the dictionary contains an entry with the specified key.
     * * @param key The key of the element to return.
     * * @return boolean
     */
    public boolean contains(CoreElement key) {
        // A null key is passed as handle 0 to the native check.
        boolean toReturn = nativeContains(getHandle(), (key != null) ? key.getHandle() : 0);
        return toReturn;
    }

    /**
     * Adds an entry with the specified key and value into the dictionary.
     * * @param key The CoreElement key of the object to add.
     * @param value The CoreElement value of the object to add.

     */
    public void insert(CoreElement key, CoreElement value) {
        // Null key or value is passed as handle 0. Keys are unique, so the behavior for an
        // existing key is decided by native code.
        nativeInsert(getHandle(),
                (key != null) ? key.getHandle() : 0,
                (value != null) ? value.getHandle() : 0);
    }

    /**
     * Determines if the dictionary is empty.
     * * @return boolean
     */
    public boolean isEmpty() {
        boolean toReturn = nativeIsEmpty(getHandle());
        return toReturn;
    }

    /**
     * Removes the entry with the specified key.

     *
     * @param key The CoreElement key of the entry to remove.
     */
    public void remove(CoreElement key) {
        // A null key is passed as handle 0.
        nativeRemove(getHandle(), (key != null) ? key.getHandle() : 0);
    }

    /**
     * Removes all elements in the dictionary.

     */
    public void removeAll() {
        nativeRemoveAll(getHandle());
    }

    /**
     * Replaces the entry with the specified key and value.

     *
     * @param key The CoreElement key of the entry to replace.
     * @param value The CoreElement value to replace the entry with.
     */
    public void replace(CoreElement key, CoreElement value) {
        // Same null-to-0 mapping as insert.
        nativeReplace(getHandle(),
                (key != null) ? key.getHandle() : 0,
                (value != null) ? value.getHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDictionary.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        // Frees the native dictionary now. Repeated calls do nothing.
        release();
    }

    private void release() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Later calls pass handle 0 to native code.
            handle = 0;
        }
    }

}
