// Engine stand-in (not the real native map engine): an async task of the stand-in is done when it
// is made (Task.done), with its value or its error; it answers them back (the value as a new
// element each time) and is never cancelled.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreTask.class)
public class ShadowCoreTask {

  static final class Task extends EngineObject {
    final Object value;
    final ShadowCoreError.Error error;

    private Task(Object value, ShadowCoreError.Error error) {
      this.value = value;
      this.error = error;
    }

    /** A done task's handle: with the value (an element's value), or failed with the error. */
    static long done(Object value, ShadowCoreError.Error error) {
      return new Task(value, error).handle;
    }
  }

  /** A done task with the value of the element of that handle, or failed with the error of that handle. */
  static long done(long element, long error) {
    return Task.done(Handles.get(element), error == 0 ? null : Handles.get(error));
  }

  @Implementation
  protected static boolean nativeIsDone(long handle) {
    // The task is always done at once, unlike a real task, which completes later.
    return true;
  }

  @Implementation
  protected static long nativeGet(long handle) {
    return Handles.put(Handles.<Task>get(handle).value);
  }

  @Implementation
  protected static long nativeGetError(long handle) {
    ShadowCoreError.Error error = Handles.<Task>get(handle).error;
    return error == null ? 0 : Handles.put(error);
  }

  @Implementation
  protected static long nativeGetInstanceId(long handle) {
    return handle;
  }
}
