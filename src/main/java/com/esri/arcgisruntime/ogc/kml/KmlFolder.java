package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * The Folder element is used to arrange other KmlFeatures in hierarchical nested structures.
 * <p>
 * Use {@link KmlContainer#getChildNodes()} to get the child nodes.
 */
public final class KmlFolder extends KmlContainer {

  /**
   * Wrappers are cached per core folder, so createFromInternal returns the same KmlFolder for the
   * same core object.
   */
  private final static WrapperCache.Factory<CoreKMLFolder, KmlFolder> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreKMLFolder, KmlFolder>() {
        @Override
        public KmlFolder create(CoreKMLFolder core) {
          return new KmlFolder(core);
        }
      };
  private static final WrapperCache<CoreKMLFolder, KmlFolder> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs a new KmlFolder.
   */
  public KmlFolder() {
    this(new CoreKMLFolder());
  }

  private KmlFolder(CoreKMLFolder coreKMLFolder) {
    super(coreKMLFolder);
  }

  /**
   * Returns a KmlFolder from a CoreKMLFolder.
   */
  public static KmlFolder createFromInternal(CoreKMLFolder coreKMLFolder) {
    // Null yields null. Otherwise a cached or newly created wrapper is returned.
    return coreKMLFolder != null ? WRAPPER_CACHE.get(coreKMLFolder) : null;
  }
}
