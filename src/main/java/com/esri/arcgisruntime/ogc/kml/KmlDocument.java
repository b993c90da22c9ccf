package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * The Document element is a container for a hierarchy of KML Features and other elements such as KmlStyle, KmlStyleMap
 * and KmlSchema.
 * <p>
 * Use {@link KmlContainer#getChildNodes()} to get the child nodes.
 */
public final class KmlDocument extends KmlContainer {

  /**
   * Wrappers are cached per core document, so createFromInternal returns the same KmlDocument for
   * the same core object.
   */
  private final static WrapperCache.Factory<CoreKMLDocument, KmlDocument> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreKMLDocument, KmlDocument>() {
        @Override
        public KmlDocument create(CoreKMLDocument core) {
          return new KmlDocument(core);
        }
      };
  private static final WrapperCache<CoreKMLDocument, KmlDocument> WRAPPER_CACHE = new WrapperCache<>(
    WRAPPER_CALLBACK);

  /**
   * Constructs a new KmlDocument.
   */
  public KmlDocument() {
    // Creates an empty core document that this wrapper owns.
    this(new CoreKMLDocument());
  }

  private KmlDocument(CoreKMLDocument coreKMLDocument) {
    super(coreKMLDocument);
  }
  
  /**
   * Creates a KmlDocument from a CoreKMLDocument.
   */
  public static KmlDocument createFromInternal(CoreKMLDocument coreKMLDocument) {
    // Null yields null. Otherwise the cache either returns the existing wrapper or creates one
    // through the callback.
    return coreKMLDocument != null ? WRAPPER_CACHE.get(coreKMLDocument) : null;
  }
}
