// Engine stand-in (not the real native map engine): a location data source. Asked to start (by a
// location display it feeds), it calls its Java source's start callback; the source reports the
// start done (handleStart, started unless it failed, keeping the failure) and its fixes
// (updateLocation), which go to the started location displays it feeds (ShadowCoreLocationDisplay).
// A location (ShadowCoreLocation) keeps the values it was made with.
package com.esri.enginestandin;

import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CoreLocationDataSource.class)
public class ShadowCoreLocationDataSource {

  static final class Source extends EngineObject {
    final List<ShadowCoreLocationDisplay.LocationDisplay> displays = new CopyOnWriteArrayList<>();
    volatile boolean started;
    volatile Throwable failure;
    volatile Object startCallback;
    volatile Object stopCallback;

    /** Asks the Java source to start (it answers with handleStart). */
    void start() {
      if (!started) {
        call(startCallback, "onLocationDataSourceStart");
      }
    }
  }

  private static Source source(long handle) {
    return Handles.get(handle);
  }

  /** Calls the core object's no-argument callback method. */
  static void call(Object core, String name) {
    if (core == null) {
      return;
    }
    try {
      Method method = CoreLocationDataSource.class.getDeclaredMethod(name);
      method.setAccessible(true);
      method.invoke(core);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Implementation
  protected static long nativeCreate() {
    return new Source().handle;
  }

  @Implementation
  protected static long nativeGetInstanceId(long handle) {
    return handle;
  }

  @Implementation
  protected static long nativeSetLocationDataSourceStartCallback(long handle, Object core) {
    source(handle).startCallback = core;
    return Handles.put(core);
  }

  @Implementation
  protected static long nativeSetLocationDataSourceStopCallback(long handle, Object core) {
    source(handle).stopCallback = core;
    return Handles.put(core);
  }

  @Implementation
  protected static void nativeStart(long handle) {
    source(handle).start();
  }

  @Implementation
  protected static void nativeStop(long handle) {
    call(source(handle).stopCallback, "onLocationDataSourceStop");
  }

  @Implementation
  protected static void nativeHandleStart(long handle, Throwable failure) {
    source(handle).failure = failure;
    source(handle).started = failure == null;
  }

  @Implementation
  protected static void nativeHandleStop(long handle) {
    source(handle).started = false;
  }

  @Implementation
  protected static boolean nativeGetStarted(long handle) {
    return source(handle).started;
  }

  @Implementation
  protected static Object nativeGetUserDefinedFailure(long handle) {
    return source(handle).failure;
  }

  /** A fix of a started source goes to the started displays it feeds. */
  @Implementation
  protected static void nativeUpdateLocation(long handle, long location) {
    Source source = source(handle);
    if (source.started && location != 0) {
      for (ShadowCoreLocationDisplay.LocationDisplay display : source.displays) {
        display.update(Handles.get(location));
      }
    }
  }
}
