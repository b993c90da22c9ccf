package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.License;
import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.LicenseStatus;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;

/**
 * Checks made before portal operations: the licence needed to save content, and the loading of the
 * objects an operation works on.
 */
public final class RequestHelper {

  private RequestHelper() {
  }

  /**
   * Saving content to a portal needs a valid licence of the Basic level or higher (or the developer
   * level); anything else throws.
   *
   * @throws ArcGISRuntimeException if the licence doesn't allow saving
   */
  public static void checkCanSave() {
    License license = ArcGISRuntimeEnvironment.getLicense();
    // With no licence the level is null, and saving is refused.
    LicenseLevel level = license != null ? license.getLicenseLevel() : null;
    // The Lite level and a missing level are refused; any other level with VALID status passes.
    boolean canSave = license != null && license.getLicenseStatus() == LicenseStatus.VALID
        && level != null && level != LicenseLevel.LITE;
    if (!canSave) {
      throw new ArcGISRuntimeException(ErrorCode.LICENSINGUNLICENSEDFEATURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, "Licensing error: unlicensed feature",
          "Saving to a portal requires a valid license of the Basic level or higher", null);
    }
  }

  /**
   * Loads the object if it isn't loaded and waits for the load to end; called on worker threads.
   *
   * @throws IOException if it fails to load
   */
  public static void ensureLoaded(Loadable loadable) throws IOException {
    if (loadable.getLoadStatus() == LoadStatus.LOADED) {
      return;
    }
    final CountDownLatch latch = new CountDownLatch(1);
    // The listener is added before loadAsync, so a load that ends during that call still counts
    // down.
    loadable.addDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        latch.countDown();
      }
    });
    loadable.loadAsync();
    try {
      // This blocks without a timeout until the load ends.
      latch.await();
    } catch (InterruptedException e) {
      // The interrupt flag is restored for callers and reported as an IOException subtype.
      Thread.currentThread().interrupt();
      throw new InterruptedIOException("Interrupted while loading");
    }
    if (loadable.getLoadStatus() != LoadStatus.LOADED) {
      ArcGISRuntimeException error = loadable.getLoadError();
      // An IOException cause is rethrown unwrapped, so callers see the original I/O error type.
      if (error != null && error.getCause() instanceof IOException) {
        throw (IOException) error.getCause();
      }
      throw new IOException(error != null ? error.getMessage() : "Failed to load", error);
    }
  }

  /**
   * Sets the item's extent to the extent of the viewpoint's target geometry, in WGS84.
   */
  public static void updateItemExtent(Item item, Viewpoint viewpoint) {
    // The call does nothing when the item, viewpoint or target geometry is missing.
    if (item == null || viewpoint == null || viewpoint.getTargetGeometry() == null) {
      return;
    }
    // The envelope is projected, and then the extent of the projected shape is taken again.
    Geometry extent = GeometryEngine.project(viewpoint.getTargetGeometry().getExtent(), SpatialReferences.getWgs84());
    if (extent != null) {
      item.setExtent(extent.getExtent());
    }
  }
}
