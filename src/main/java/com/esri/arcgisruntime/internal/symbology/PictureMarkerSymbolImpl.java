/*
 * Wraps a core picture marker symbol made from a uri, a uri with a request configuration, image
 * bytes from a BytesSupplier, or an existing core symbol. Each route ends in the private
 * constructor. Height, width and opacity live on the core symbol. When the symbol was made from
 * bytes the supplier is kept, so getImageBytes asks it again instead of encoding the core image.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
import com.esri.arcgisruntime.io.RequestConfiguration;

/**
 * The implementation behind a PictureMarkerSymbol, made from a uri, from image bytes or around a core symbol.
 */
public final class PictureMarkerSymbolImpl extends PictureResourceImpl {

  private final CorePictureMarkerSymbol mCorePictureMarkerSymbol;
  /**
   * Set when the symbol was made from image bytes; it gives the bytes again for getImageBytes.
   */
  private final BytesSupplier mBytesSupplier;

  public PictureMarkerSymbolImpl(CorePictureMarkerSymbol corePictureMarkerSymbol) {
    // A null supplier makes getImageBytes fall back to encoding the core symbol's image.
    this(corePictureMarkerSymbol, null);
  }

  public PictureMarkerSymbolImpl(String uri) {
    this(new CorePictureMarkerSymbol(uri), null);
  }

  public PictureMarkerSymbolImpl(String uri, RequestConfiguration requestConfiguration) {
    this(uri);
    // The request configuration is applied through the inherited setter, after the core symbol and
    // the superclass exist.
    setRequestConfiguration(requestConfiguration);
  }

  public PictureMarkerSymbolImpl(BytesSupplier bytesSupplier) {
    // createCoreSymbol runs before the constructor body and calls getBytes once; getImageBytes
    // calls it again later.
    this(createCoreSymbol(bytesSupplier), bytesSupplier);
  }

  private PictureMarkerSymbolImpl(CorePictureMarkerSymbol corePictureMarkerSymbol, BytesSupplier bytesSupplier) {
    super(corePictureMarkerSymbol);
    mCorePictureMarkerSymbol = corePictureMarkerSymbol;
    mBytesSupplier = bytesSupplier;
  }

  private static CorePictureMarkerSymbol createCoreSymbol(BytesSupplier bytesSupplier) {
    // The CoreImage exists only to build the core symbol. The finally block disposes of it even
    // when the symbol constructor throws.
    CoreImage coreImage = new CoreImage(bytesSupplier.getBytes());
    try {
      return new CorePictureMarkerSymbol(coreImage);
    } finally {
      coreImage.dispose();
    }
  }

  public static PictureMarkerSymbolImpl fromCore(CorePictureMarkerSymbol corePictureMarkerSymbol) {
    return new PictureMarkerSymbolImpl(corePictureMarkerSymbol);
  }

  public CorePictureMarkerSymbol getInternal() {
    return mCorePictureMarkerSymbol;
  }

  @Override
  public String getUri() {
    return mCorePictureMarkerSymbol.getUrl();
  }

  public float getHeight() {
    return mCorePictureMarkerSymbol.getHeight();
  }

  public void setHeight(float height) {
    mCorePictureMarkerSymbol.setHeight(height);
  }

  public float getWidth() {
    return mCorePictureMarkerSymbol.getWidth();
  }

  public void setWidth(float width) {
    mCorePictureMarkerSymbol.setWidth(width);
  }

  public float getOpacity() {
    return mCorePictureMarkerSymbol.getOpacity();
  }

  public void setOpacity(float opacity) {
    mCorePictureMarkerSymbol.setOpacity(opacity);
  }

  /**
   * The encoded image bytes: from the supplier the symbol was made with, else from the core symbol's image.
   */
  public byte[] getImageBytes() {
    // For example, a symbol built from a supplier returns that supplier's bytes, while one built
    // from a uri has a null supplier and encodes the core image through toBytes.
    return mBytesSupplier != null ? mBytesSupplier.getBytes() : toBytes(mCorePictureMarkerSymbol.getImage());
  }
}
