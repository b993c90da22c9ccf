// Engine stand-in (not the real native map engine): an asynchronous task of the stand-in is done
// when it is made, with its result (an element) or its error; it is never cancelled.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreTask;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreTask.class)
public class ShadowCoreTask {

  /** A done task with the result element, or with the error if that is not 0. */
  static long done(long element, long error) {
    return Handles.put(new long[] {element, error});
  }

  @Implementation
  protected static boolean nativeIsDone(long handle) {
    return Handles.get(handle) != null;
  }

  @Implementation
  protected static long nativeGet(long handle) {
    long[] task = Handles.get(handle);
    return task == null || task[1] != 0 ? 0 : Handles.put(Handles.get(task[0]));
  }

  @Implementation
  protected static long nativeGetError(long handle) {
    long[] task = Handles.get(handle);
    return task == null || task[1] == 0 ? 0 : Handles.put(Handles.get(task[1]));
  }

  @Implementation
  protected static void nativeDestroy(long handle) {
    Handles.remove(handle);
  }
}
