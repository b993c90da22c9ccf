package com.esri.navigator.host;

import android.opengl.GLSurfaceView;
import android.view.SurfaceView;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host piece: a GL surface view's renderer is told of its surface, as on a device: when the view's
 * surface is updated (laid out with a new size), the renderer's onSurfaceCreated (once) and
 * onSurfaceChanged with the view's size run. Robolectric makes no surface and runs no GL thread, so
 * a renderer is never told its size. It draws no frames. (GL keeps Robolectric's GL surface view
 * pause and resume, which leave the GL thread alone, under this shadow.)
 */
@Implements(SurfaceView.class)
public class ShadowGLSurface extends ShadowSurfaceView {

  @RealObject private SurfaceView view;
  private int width;
  private int height;
  private boolean created;

  @Implementation
  protected void updateSurface() {
    // Only a GLSurfaceView has a renderer to tell. The renderer is null until one is set.
    GLSurfaceView.Renderer renderer = view instanceof GLSurfaceView ? renderer((GLSurfaceView) view) : null;
    // This skips a view not laid out (zero size) and a size already passed on. Repeated layouts at
    // one size therefore call nothing.
    if (renderer == null || view.getWidth() == 0 || view.getHeight() == 0
        || (view.getWidth() == width && view.getHeight() == height)) {
      return;
    }
    if (!created) {
      created = true;
      // There is no GL context, so the GL and config arguments are null. A renderer here must
      // accept nulls.
      renderer.onSurfaceCreated(null, null);
    }
    // The size is kept before onSurfaceChanged runs, and later calls compare against it.
    width = view.getWidth();
    height = view.getHeight();
    renderer.onSurfaceChanged(null, width, height);
  }

  private static GLSurfaceView.Renderer renderer(GLSurfaceView view) {
    try {
      // mRenderer is GLSurfaceView's private field. If it can't be read, an IllegalStateException
      // is thrown.
      Field field = GLSurfaceView.class.getDeclaredField("mRenderer");
      field.setAccessible(true);
      return (GLSurfaceView.Renderer) field.get(view);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  @Implements(GLSurfaceView.class)
  public static class GL extends ShadowGLSurface {

    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }
  }
}
