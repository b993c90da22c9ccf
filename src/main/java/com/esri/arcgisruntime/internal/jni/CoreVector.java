package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A homogeneous vector to contain CoreElements
 * 
 */
public class CoreVector {
  static {
    // Runs the runtime's static initialization before any native method of this class can be
    // called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Guards release so the callbacks and the native vector are freed at most once, even when
   * dispose and the finalizer race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Memory address for this instance
   * 
   */
  protected long handle;

  /**
   * This constructor does no initialization. It exists to provide the minimal constructor required for
   * sub-classes.
   * 
   */
  protected CoreVector() {}

  /**
   * Creates a vector with the specified value type
   * 
   * @param valueType The value type of the vector
   */
  public CoreVector(CoreValueType valueType) {
    // Passes the integer value of the type, and the native vector stays fixed to that element
    // type.
    handle = nativeCreate(valueType.getValue());
  }

  /**
   * Factory method used to construct concrete wrappers for a handle
   * 
   * @param handle Wrapper for a C++ pointer
   * @return Java Object wrapping the native handle
   */
  public static CoreVector fromHandle(long handle) {
    // A zero handle yields null. Otherwise the new wrapper takes over the given handle and
    // destroys it when it is finalized or disposed.
    if (0 != handle) {
            CoreVector wrapper = new CoreVector();

            // Delete the existing handle
            if (wrapper.handle != 0) {
                nativeDestroy(wrapper.handle);
            }

            // Assign the new handle
            wrapper.handle = handle;

            // Return the wrapper
            return wrapper;
    } else {
      return null;
    }
  }

  /**
   * Get (retrieve) the native handle.
   *
   * @return long value handle
   */
  public long getHandle() {
    return this.handle;
  }

  /**
   * The length of the vector
   * 
   */
  public long getSize() {
    return nativeGetSize(getHandle());
  }

  /**
   * The value type of the contained elements
   * 
   */
  public CoreValueType getValueType() {
    return CoreValueType.fromValue(nativeGetValueType(getHandle()));
  }

  /**
   * Adds an Item at the end of the vector.
   * 
   * @param item the element to add; null is passed on as an empty handle.
   * @return long index returned by the native vector.
   */
  public long add(CoreElement item) {
    // A null item is sent as handle 0. What the native vector does with it is decided there.
    return nativeAdd(getHandle(), item != null ? item.getHandle() : 0);
  }

  /**
   * Adds a Vector at the end of the vector.
   * 
   * @param array the vector to add; null is passed on as an empty handle.
   * @return long index returned by the native vector.
   */
  public long addAll(CoreVector array) {
    // A null vector is sent as handle 0, like a null item in add.
    return nativeAddArray(getHandle(), array != null ? array.getHandle() : 0);
  }

  /**
   * Returns the item at the specified index.
   * 
   * @param index the index of the item.
   * @return CoreElement at the index.
   */
  public CoreElement getElement(long index) {
    // Each call returns a new wrapper around the native result, or null when the native call
    // returns 0.
    return CoreElement.fromHandle(nativeAt(getHandle(), index));
  }

  /**
   * Inserts an item into the collection at the specified index.
   * 
   * @param index the index where the item is inserted.
   * @param item the element to insert; null is passed on as an empty handle.
   */
  public void insert(long index, CoreElement item) {
    nativeInsert(getHandle(), index, item != null ? item.getHandle() : 0);
  }

  /**
   * Set this property to enable notifications when elements are added. Each time this property changes any
   * previously registered listeners will no longer get notified.
   * 
   */
  private WeakReference<ElementUpdateListener> mElementAddedCallbackListener;

  /**
   * A value of 0 means no native element-added callback is registered. destroyElementAddedCallback
   * checks for this value.
   */
  private long mElementAddedCallbackHandle;

  /**
   * Main callback handler for the 'OnElementAdded' listener.
   * 
   * @param index long
   * @param callbackHandle native handle of the added element
   */
  protected void onElementAdded(long index, long callbackHandle) {
    // The wrapper is created before the listener check so that the native element is released
    // either way, through the listener or through dispose below.
    CoreElement arg1 = CoreElement.fromHandle(callbackHandle);
    // The field is read once into a local so that a concurrent setter cannot swap it between the
    // null check and the use.
    WeakReference<ElementUpdateListener> listenerRef = mElementAddedCallbackListener;
    // The listener is held weakly. Once it is collected, callbacks fall through to the dispose
    // branch.
    ElementUpdateListener listener = listenerRef != null ? (ElementUpdateListener) listenerRef.get() : null;
    if (listener != null) {
      listener.onElementUpdated(index, arg1);
    } else {
      // Dispose the element if no listener takes it.
      if (arg1 != null) {
        // Frees the native element straight away instead of waiting for the garbage collector.
        arg1.dispose();
      }
    }
  }

  /**
   * Listener notified when elements are removed.
   * 
   */
  private WeakReference<ElementChangeListener> mElementRemovedCallbackListener;

  /**
   * A value of 0 means no native element-removed callback is registered.
   */
  private long mElementRemovedCallbackHandle;

  /**
   * Main callback handler for the 'OnElementRemoved' listener.
   * 
   * @param index long
   * @param callbackHandle native handle of the removed element
   */
  protected void onElementRemoved(long index, long callbackHandle) {
    // Wrapped before the listener check, so the native element is released through either branch.
    CoreElement arg1 = CoreElement.fromHandle(callbackHandle);
    // The field is read once into a local so that a concurrent change cannot affect the check.
    WeakReference<ElementChangeListener> listenerRef = mElementRemovedCallbackListener;
    ElementChangeListener listener = listenerRef != null ? (ElementChangeListener) listenerRef.get() : null;
    if (listener != null) {
      listener.onElementChanged(index, arg1);
    } else {
      // Dispose the element if no listener takes it.
      if (arg1 != null) {
        arg1.dispose();
      }
    }
  }

  /**
   * Remove the item from the collection at specified index
   * 
   * @param index the index of the item to remove.
   */
  public void remove(long index) {
    // The index is passed through unchecked, so any bounds handling happens in native code.
    nativeRemove(getHandle(), index);
  }

  /**
   * Removes all items from the collection.
   * 
   */
  public void removeAll() {
    // Clears the elements but keeps the native vector and its value type.
    nativeRemoveAll(getHandle());
  }


  /**
   * Set the listener for the onElementAdded callback. Only a single callback may be registered at any one time.
   * Attempting to add a new callback will remove any previously assigned callback.
   * 
   * @param listener set the listener for the callback.
   */
  public void setElementAddedListener(ElementUpdateListener listener) {
    // Clear the existing native callback handle
    destroyElementAddedCallback();

    // Check if a listener should be set
    if (null != listener) {
      // Create a weak reference to the listener
      mElementAddedCallbackListener = new WeakReference<>(listener);

      // Save off the native callback handle as well
      mElementAddedCallbackHandle = nativeSetElementAddedCallback(handle, this);

    }
  }

  /**
   * Native handler for creating a Vector controller
   *
   * @param type integer value of the CoreValueType.
   * @return handle of the Vector controller
   */
  private static native long nativeCreate(int type);

  /**
   * Native destroy function
   *
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Native handler for the getSize function
   * 
   * @param handle Native handle for this Vector controller
   * @return the size of the vector
   */
  private static native long nativeGetSize(long handle);

  /**
   * Native handler for the getValueType function
   * 
   * @param handle Native handle for this Vector controller
   * @return integer value of the value type
   */
  private static native int nativeGetValueType(long handle);

  /**
   * Controller method for adding an Item at the end of the vector.
   * 
   * @param arg1 is the handle previously returned to client
   * @param arg2 is the item to be added
   * @return index where the item was inserted.
   */ 
 private static native long nativeAdd(long arg1, long arg2);

  /**
   * Controller method for adding a Vector at the end of the vector.
   * 
   * @param arg1 is the handle previously returned to client
   * @param arg2 is the array to be added
   * @return index where the array was inserted.
   */ 
 private static native long nativeAddArray(long arg1, long arg2);

  /**
   * Controller method for getting the item at the specified index.
   * 
   * @param arg1 is the handle previously returned to client
   * @param arg2 is the index of the item
   * @return Item.
   */ 
 private static native long nativeAt(long arg1, long arg2);

  /**
   * Controller method for inserting an item into the collection at the specified index. 
   * 
   * @param arg0 is the handle previously returned to client
   * @param arg2 is the index where the item will be put
   * @param arg3 is the item to be inserted
   */
  private static native void nativeInsert(long arg0, long arg2, long arg3);

  /**
   * Native handler for an event handler for onElementAdded.
   *
   * @param arg0 Native handle for this Vector controller
   * @param arg1 Proxy for event handler
   * @return Native handler for an event handler
   */
  private static native long nativeSetElementAddedCallback(long arg0, Object arg1);

  /**
   * Controller method for removing an item in the collection at specified index
   * 
   * @param arg1 is the handle previously returned to client
   * @param arg2 is the index of the item to remove
   */
  private static native void nativeRemove(long arg1, long arg2);

  /**
   * Controller method for removing all items from the collection.
   * 
   * @param arg1 is the handle previously returned to client
   */
  private static native void nativeRemoveAll(long arg1);

  /**
   * Cleans up any resources associated with registered callback listeners
   */
  private void releaseCallbacks() {
    // Callbacks are torn down while the native handle is still valid, because their destroy calls
    // pass it in.
    destroyElementAddedCallback();
    destroyElementRemovedCallback();
  }

  /**
   * Clears the native callback registered for element-added notifications.
   */
  private void destroyElementAddedCallback() {
    // Skipping a zero handle makes repeated calls, such as from setElementAddedListener and then
    // release, harmless.
    if (mElementAddedCallbackHandle != 0) {
      nativeDestroyVectorElementAddedCallback(handle, mElementAddedCallbackHandle);
      // The handle and listener are reset together so that a later release does not free the
      // callback twice.
      mElementAddedCallbackHandle = 0;
      mElementAddedCallbackListener = null;
    }
  }

  /**
   * Native handler for a destroying an event handler for onElementAdded.
   * 
   * @param arg1 Native handle for this Vector controller
   * @param arg2 Handle of the previously created event handler
   */
  private static native void nativeDestroyVectorElementAddedCallback(long arg1, long arg2);

  /**
   * Clears the native callback registered for element-removed notifications.
   */
  private void destroyElementRemovedCallback() {
    // Skipping a zero handle makes this safe to call when no removed callback was ever registered.
    if (mElementRemovedCallbackHandle != 0) {
      nativeDestroyVectorElementRemovedCallback(handle, mElementRemovedCallbackHandle);
      mElementRemovedCallbackHandle = 0;
      mElementRemovedCallbackListener = null;
    }
  }

  /**
   * Native handler for a destroying an event handler for onElementRemoved.
   * 
   * @param arg1 Native handle for this Vector controller
   * @param arg2 Handle of the previously created event handler
   */
  private static native void nativeDestroyVectorElementRemovedCallback(long arg1, long arg2);

  /**
   * Called when the wrapper is garbage collected
   */
  @Override
  protected void finalize() throws Throwable {
    // The exception is caught so that super.finalize still runs in the finally block.
    try {
      release();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreVector.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Clean up resources quickly.
   */
  public void dispose() {
    // Public entry point that shares one guarded path with the finalizer, so explicit disposal and
    // GC never both free the handle.
    release();
  }

  private void release() {
    // Callbacks must be released before nativeDestroy and before the handle is zeroed, because
    // they need the live handle.
    if (mDisposed.compareAndSet(false, true)) {
      releaseCallbacks();
      if (getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }
}
