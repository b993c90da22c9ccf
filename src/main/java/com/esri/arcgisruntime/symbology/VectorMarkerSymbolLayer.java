package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A vector marker symbol layer contains a list of vector marker symbol elements that
 * will be rendered with the defined marker symbol.
 * <p>
 * For more details, see {@link MarkerSymbolLayer MarkerSymbolLayer}.
 */
public final class VectorMarkerSymbolLayer extends MarkerSymbolLayer {
  private final CoreVectorMarkerSymbolLayer mCoreVectorMarkerSymbolLayer;
  private List<VectorMarkerSymbolElement> mVectorMarkerSymbolElements;

  /**
  * Constructs a vector marker symbol layer from the list of vector marker symbol elements
  * provided.
  *
  * @param symbolElements Iterable of {@code VectorMarkerSymbolElement} to be used to create
  *                       the layer
  */
  public VectorMarkerSymbolLayer(Iterable<VectorMarkerSymbolElement> symbolElements) {
    // The iterable is checked and copied into a core array before the super constructor runs,
    // because a static helper is the only code allowed ahead of this(...).
    this(createCoreSymbolLayer(symbolElements));
  }

  /**
   * Creates an instance of this class from the given internal core symbol layer.
   */
  public static VectorMarkerSymbolLayer createFromInternal(CoreVectorMarkerSymbolLayer internal) {
    // A null core layer maps to null rather than to a wrapper around nothing.
    if (internal != null) {
      return new VectorMarkerSymbolLayer(internal);
    }
    return null;
  }

  private VectorMarkerSymbolLayer(CoreVectorMarkerSymbolLayer coreVectorMarkerSymbolLayer) {
    super(coreVectorMarkerSymbolLayer);
    mCoreVectorMarkerSymbolLayer = coreVectorMarkerSymbolLayer;
  }

  private static CoreVectorMarkerSymbolLayer createCoreSymbolLayer(Iterable<VectorMarkerSymbolElement> symbolElements) {
    // A null iterable fails here with the name "symbolElements", before any core layer is built.
    Preconditions.checkNotNull((Object) symbolElements, "symbolElements");
    return new CoreVectorMarkerSymbolLayer(ListConverter.toCoreVector(symbolElements, VectorMarkerSymbolElement.class));
  }

  /**
   * Gets the list of vector marker symbol elements.
   *
   * @return list of vector marker symbol elements
   */
  public List<VectorMarkerSymbolElement> getVectorMarkerSymbolElements() {
    if (mVectorMarkerSymbolElements == null) {
      // Created on first use and cached; the adapter is a view over the core layer's element
      // vector, not a snapshot, so edits through it reach the core layer.
      mVectorMarkerSymbolElements = new VectorListAdapter<>(mCoreVectorMarkerSymbolLayer.getVectorMarkerSymbolElements());
    }
    return mVectorMarkerSymbolElements;
  }

}
