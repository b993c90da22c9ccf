package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.data.TileKey;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayer;
import com.esri.arcgisruntime.internal.jni.CorePortal;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A layer showing tiles of a Bing Maps tile service in one of the {@link Style styles}.
 */
public final class BingMapsLayer extends ServiceImageTiledLayer {

  private final CoreBingMapsLayer mCoreBingMapsLayer;

  private Portal mPortal;

  /**
   * Constructs a BingMapsLayer that uses the given portal.
   *
   * @param style  the style of the tiles. It must be non null.
   * @param portal the portal to use. It must be non null.
   */
  public BingMapsLayer(Style style, Portal portal) {
    this(createCoreFromPortal(style, portal), true);
  }

  /**
   * Constructs a BingMapsLayer from the {@code style} and {@code key} provided.
   *
   * @param style the style of the tiles. It must be non null.
   * @param key   the Bing Maps key. It must be non null.
   */
  public BingMapsLayer(Style style, String key) {
    this(createCoreFromKey(style, key), true);
  }

  private static CoreBingMapsLayer createCoreFromPortal(Style style, Portal portal) {

    Preconditions.checkNotNull(style, "style");
    Preconditions.checkNotNull(portal, "portal");
    return new CoreBingMapsLayer(portal.getInternal(), ValueConverter.toCoreBingMapsStyle(style));
  }

  private static CoreBingMapsLayer createCoreFromKey(Style style, String key) {

    Preconditions.checkNotNull(style, "style");
    Preconditions.checkNotNull(key, "key");
    return new CoreBingMapsLayer(key, ValueConverter.toCoreBingMapsStyle(style));
  }

  /**
   * The second argument to super is false because this class manages its own wrapper cache
   * registration.
   */
  private BingMapsLayer(CoreBingMapsLayer coreBingMapsLayer, boolean addToCache) {
    super(coreBingMapsLayer, false);
    mCoreBingMapsLayer = coreBingMapsLayer;
    // Every wrapper, including ones made by the cache factory, installs the callback that receives
    // a core portal once a key portal is created.
    mCoreBingMapsLayer.setKeyPortalCreatedListener(new BingMapsPortalCallback(this));
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreBingMapsLayer);
    }
  }

  // wraps the core portal and marks it as requiring login
  final void setCorePortal(CorePortal corePortal) {
    // The core portal is wrapped and marked as requiring login before it replaces any cached
    // portal, so later getPortal calls see that setting.
    Portal portal = Portal.createFromInternal(corePortal);
    portal.setLoginRequired(true);
    mPortal = portal;
  }

  /**
   * Returns the culture or the language for these tiles.
   */
  public String getCulture() {
    return mCoreBingMapsLayer.getCulture();
  }

  /**
   * Sets the culture or the language for these tiles.
   *
   * @param culture a String such as "en-us" or "fr-fr". It must be non null.
   */
  public void setCulture(String culture) {

    Preconditions.checkNotNull(culture, "culture");
    mCoreBingMapsLayer.setCulture(culture);
  }

  /**
   * Returns the Portal that the Bing layer is using.
   */
  public Portal getPortal() {

    // Filled lazily from the core layer unless the key-portal callback or copy has already set it.
    if (mPortal == null) {
      mPortal = Portal.createFromInternal(mCoreBingMapsLayer.getPortal());
    }
    return mPortal;
  }
    
  /**
   * Returns the Bing layer style.
   */
  public Style getStyle() {
    return ValueConverter.toBingMapsStyle(mCoreBingMapsLayer.getStyle());
  }

  /**
   * Returns the Bing Maps key used by this layer.
   */
  public String getKey() {
    return mCoreBingMapsLayer.getKey();
  }

  /**
   * Sets the Bing Maps key used by this layer.
   *
   * @param key the Bing Maps key. It must be non null.
   */
  public void setKey(String key) {

    Preconditions.checkNotNull(key, "key");
    mCoreBingMapsLayer.setKey(key);
  }

  /**
   * Not supported by this layer.
   */
  @Override
  public String getUri() {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  protected String getTileUrl(TileKey tileKey) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Returns a copy of BingMapsLayer.
   */
  public BingMapsLayer copy() {

    BingMapsLayer bingMapsLayer =
        BingMapsLayer.createFromInternal((CoreBingMapsLayer) mCoreBingMapsLayer.copy());
    // The portal wrapper is shared with the copy, not duplicated.
    bingMapsLayer.mPortal = mPortal;
    // Copies the state held in the superclass wrapper, which the core copy does not include.
    super.copyTo(bingMapsLayer);
    return bingMapsLayer;
  }

  /**
   * Wraps a CoreBingMapsLayer that has already been created.
   *
   * @param coreBingMapsLayer the core layer, or null
   * @return the wrapping layer, or null if coreBingMapsLayer is null
   */
  public static BingMapsLayer createFromInternal(CoreBingMapsLayer coreBingMapsLayer) {

    // One wrapper per core layer; the cache builds it on first lookup.
    return coreBingMapsLayer != null ? WRAPPER_CACHE.get(coreBingMapsLayer) : null;
  }

  private static final WrapperCache.Factory<CoreBingMapsLayer, BingMapsLayer> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreBingMapsLayer, BingMapsLayer>() {
        @Override
        public BingMapsLayer create(CoreBingMapsLayer coreBingMapsLayer) {
          return new BingMapsLayer(coreBingMapsLayer, false);
        }
      };
  private static final WrapperCache<CoreBingMapsLayer, BingMapsLayer> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Returns the core object.
   */
  @Override
  public CoreBingMapsLayer getInternal() {
    return mCoreBingMapsLayer;
  }

  /**
   * The supported Bing Maps styles.
   */
  public enum Style {
    AERIAL, HYBRID, ROAD
  }
}
