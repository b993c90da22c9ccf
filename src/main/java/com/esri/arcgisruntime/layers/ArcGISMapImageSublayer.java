package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapImageSublayer;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.symbology.Renderer;

import java.util.List;
import com.esri.arcgisruntime.internal.common.WrapperCache;

/**
 * A sublayer of a map image layer.
 * 
 * <p>Created with a sublayer ID, {@link #ArcGISMapImageSublayer(int) ArcGISMapImageSublayer(int subLayerId)}
 * 
 * <p>Created with a sublayer ID and {@link SublayerSource},
 * {@link #ArcGISMapImageSublayer(int, SublayerSource) ArcGISMapImageSublayer(int subLayerId, SublayerSource)}
 */
public final class ArcGISMapImageSublayer extends ArcGISSublayer {

  /**
   * Factory the cache uses when no wrapper exists yet for a core sublayer. It passes false so that
   * the constructor does not register the new wrapper itself.
   */
  private static final WrapperCache.Factory<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer>() {
    @Override
    public ArcGISMapImageSublayer create(CoreArcGISMapImageSublayer arg) {
      return new ArcGISMapImageSublayer(arg, false);
    }
  };

  private static final WrapperCache<CoreArcGISMapImageSublayer, ArcGISMapImageSublayer> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreArcGISMapImageSublayer mCoreArcGISMapImageSublayer;
  private ServiceFeatureTable mServiceFeatureTable;
  private SublayerSource mSublayerSource = null;
  private VectorListAdapter<LabelDefinition> mLabelDefinitions;

  /**
   * addToCache is true only when called from the public constructors. The cache factory passes
   * false.
   */
  private ArcGISMapImageSublayer(CoreArcGISMapImageSublayer coreSublayer, boolean addToCache) {
    super(coreSublayer);
    mCoreArcGISMapImageSublayer = coreSublayer;
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCoreArcGISMapImageSublayer);
    }
  }

  /**
   * Returns null for null input. Otherwise it returns the wrapper already cached for this core
   * object, or one built by WRAPPER_CALLBACK, so a core sublayer maps to one wrapper.
   */
  public static ArcGISMapImageSublayer createFromInternal(CoreArcGISMapImageSublayer coreSublayer) {

    if (coreSublayer == null) {
      return null;
    }

    ArcGISMapImageSublayer result = WRAPPER_CACHE.get(coreSublayer);

    return result;
  }

  /**
   * Creates the sublayer from the sublayer ID.
   *
   * @param id the identifier for this sublayer
   */
  public ArcGISMapImageSublayer(int id) {
    this(createCoreSublayerById(id), true);
  }

  /**
   * Creates the sublayer from the sublayer ID and {@link SublayerSource}. The {@link SublayerSource} is later
   * available from {@link #getSource()}.
   *
   * @param id the id for this sublayer
   * @param sublayerSource the source of this sublayer
   */
  public ArcGISMapImageSublayer(int id, SublayerSource sublayerSource) {
    this(createCoreSublayerWithSource(id, sublayerSource), true);
    // Assigned after this(...) has returned, so getSource hands back the caller's object rather
    // than converting the core source.
    mSublayerSource = sublayerSource;
  }

  @Override
  public void setRenderer(Renderer renderer) {
    // Checked before any state changes, so a rejected renderer leaves both the cached renderer and
    // the core untouched.
    Preconditions.checkNotNull(renderer, "renderer");
    super.setRenderer(renderer);

    // super.setRenderer only updates the cached wrapper. The core must be set here as well.
    mCoreArcGISMapImageSublayer.setRenderer(renderer.getInternal());
  }

  /**
   * Sets opacity for a sublayer. The opacity is a value between 0.0 and 1.0.
   */
  public void setOpacity(float opacity) {
    // Values outside 0.0 to 1.0 are rejected before they reach the core.
    Preconditions.checkInRange(opacity, "opacity", 0.0, 1.0);

    mCoreArcGISMapImageSublayer.setOpacity(opacity);
  }

  /** Sets whether symbols may be scaled or not.
   *
   * @param scaleSymbols Set to {@code true} if scaling symbols
   */
  public void setScaleSymbols(boolean scaleSymbols) {
    mCoreArcGISMapImageSublayer.setScaleSymbols(scaleSymbols);
  }
  
  /** Sets the maximum display scale for this sublayer. */
  public void setMaxScale(double maxScale) {
    mCoreArcGISMapImageSublayer.setMaxScale(maxScale);
  }

  /** Sets the minimum display scale for this sublayer. */
  public void setMinScale(double minScale) {
    mCoreArcGISMapImageSublayer.setMinScale(minScale);
  }

  /**
   * Sets whether labeling is enabled for this sublayer.
   *
   * @param enable true to enable labeling and false to disable labeling
   */
  public void setLabelsEnabled(boolean enable) {
    mCoreArcGISMapImageSublayer.setLabelsEnabled(enable);
  }

  /**
   * Sets the definition expression on this sublayer to filter the features
   * displayed by this sublayer.
   * 
   * @param expression definition expression
   * */
  public void setDefinitionExpression(String expression) {
    mCoreArcGISMapImageSublayer.setDefinitionExpression(expression);
  }

  /**
   * Returns the {@link SublayerSource} of this sublayer.
   *
   * @return the SublayerSource for this sublayer.
   */
  public SublayerSource getSource() {
    // Converted once on first call and cached. A null result is converted again on the next call.
    if (mSublayerSource == null) {
      mSublayerSource = ValueConverter.toSublayerSource(mCoreArcGISMapImageSublayer.getSource());
    }
    return mSublayerSource;
  }

  private static CoreArcGISMapImageSublayer createCoreSublayerById(int id) {
    // Verify parameters
    Preconditions.checkNotNegative(id, "id");

    return new CoreArcGISMapImageSublayer(id);
  }

  private static CoreArcGISMapImageSublayer createCoreSublayerWithSource(int id, SublayerSource sublayerSource) {
    // Verify parameters
    Preconditions.checkNotNegative(id, "id");
    Preconditions.checkNotNull(sublayerSource, "sublayerSource");

    return new CoreArcGISMapImageSublayer(id, sublayerSource.getInternal());
  }

  @Override
  public CoreArcGISMapImageSublayer getInternal() {
    return mCoreArcGISMapImageSublayer;
  }

  /**
   * Sets the name for this sublayer.
   *
   * @param name The name for this sublayer.
   */
  public void setName(String name) {
    mCoreArcGISMapImageSublayer.setName(name);
  }

  @Override
  public ArcGISMapImageSublayer copy() {

    // The core sublayer is copied first, then wrapped through the cache, then copyTo gives the
    // wrapper its own credential and request configuration. The copy's source is left unset, so
    // its getSource converts from the copied core.
    CoreArcGISMapImageSublayer coreSublayer = (CoreArcGISMapImageSublayer) mCoreArcGISMapImageSublayer.copy();

    ArcGISMapImageSublayer copy = ArcGISMapImageSublayer.createFromInternal(coreSublayer);

    copyTo(copy);

    return copy;
  }

  /**
   * The label definitions for this sublayer. Changes to the returned list are passed on to the sublayer.
   *
   * @return a list of label definitions
   */
  public List<LabelDefinition> getLabelDefinitions() {

    if (mLabelDefinitions == null) {
      // The adapter is built once and reused. Any change pushes the whole vector back to the core.
      mLabelDefinitions = new VectorListAdapter<LabelDefinition>(mCoreArcGISMapImageSublayer.getLabelDefinitions()) {

        @Override
        public void onListChanged() {

          mCoreArcGISMapImageSublayer.setLabelDefinitions(mLabelDefinitions.getCoreVector());
        }
      };
    }

    return mLabelDefinitions;
  }

  /**
   * Returns the feature table of this sublayer.
   *
   * @return a representation for this sublayer as a table of features
   */
  public ServiceFeatureTable getTable() {

    // The table wrapper is built on first call and cached while non-null.
    if (mServiceFeatureTable == null) {
      mServiceFeatureTable = ServiceFeatureTable.createFromInternal(mCoreArcGISMapImageSublayer.getTable());
    }
    return mServiceFeatureTable;
  }
}
