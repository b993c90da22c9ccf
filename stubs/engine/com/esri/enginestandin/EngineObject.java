// Engine stand-in (not the real native map engine): an object of the stand-in with one handle for
// its life, so that every wrapper made from it (and the wrapper caches keyed by handle) finds the
// same object. Elements and arrays holding it answer that handle back.
package com.esri.enginestandin;

import java.lang.reflect.Method;

class EngineObject {

  final long handle = Handles.put(this);

  static <T extends EngineObject> T of(long handle) {
    return Handles.get(handle);
  }

  /**
   * Calls the callback method (onX, declared by its class or a superclass) of a Java core object,
   * if any; with a null type, the one without parameters.
   */
  static void tell(Object core, String name, Class<?> type, Object argument) {
    for (Class<?> c = core == null ? null : core.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Method method = type == null ? c.getDeclaredMethod(name) : c.getDeclaredMethod(name, type);
        method.setAccessible(true);
        method.invoke(core, type == null ? new Object[0] : new Object[] {argument});
        return;
      } catch (NoSuchMethodException e) {
        // declared further up
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
