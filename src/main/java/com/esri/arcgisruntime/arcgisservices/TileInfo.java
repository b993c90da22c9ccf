package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreTileInfo;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.CollectionUtil;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * Wraps a CoreTileInfo. Scalar values are read from the core object on every call. The origin,
 * spatial reference and level-of-detail list are converted on first access and then cached.
 */
public final class TileInfo {

  /**
   * The image format options when generating a TileInfo for a TileCache.
   */
  public enum ImageFormat {
    PNG, PNG8, PNG24, PNG32, JPG, MIXED, LERC, UNKNOWN
  }

  private final CoreTileInfo mCoreTileInfo;
  private Point mOrigin;
  private SpatialReference mSpatialReference;
  private List<LevelOfDetail> mLodList;

  /**
   * Returns null for a null core object, so results of core getters can be passed straight
   * through.
   */
  public static TileInfo createFomInternal(CoreTileInfo coreTileInfo) {
    return (coreTileInfo != null) ? new TileInfo(coreTileInfo) : null;
  }

  private TileInfo(CoreTileInfo coreTileInfo) {
    mCoreTileInfo = coreTileInfo;
  }

  /**
   * Creates a new TileInfo with the specified parameters. For more details, see LevelOfDetail.
   *
   * @param dpi          The dpi of the given map scale
   * @param imageFormat  The image format that will be used for caching map images
   * @param lodList      The list of LevelOfDetail objects, each of which define the scale and
   *                     resolution used by tiles
   * @param origin       The tiling origin
   * @param spatialRef   The spatial reference that will be used for caching map images
   * @param tileHeight   The tile height in pixels
   * @param tileWidth    The tile width in pixels
   */
  public TileInfo(int dpi, ImageFormat imageFormat, List<LevelOfDetail> lodList, Point origin,
      SpatialReference spatialRef, int tileHeight, int tileWidth) {
    CoreVector coreLodList = null;
    // reuse the core vector when the list already wraps one
    if (lodList instanceof VectorListAdapter) {
      coreLodList = ((VectorListAdapter) lodList).getCoreVector();
    }
    // Reached when lodList is not an adapter, or its adapter holds no vector. The list is then
    // wrapped as one checked against LevelOfDetail before a core vector is taken from it.
    if (coreLodList == null) {
      coreLodList = new VectorListAdapter<>(CollectionUtil
          .checkedList(lodList, LevelOfDetail.class)).getCoreVector();
    }
    // A null origin or spatial reference is passed to the core as null rather than rejected here.
    mCoreTileInfo = new CoreTileInfo(dpi, ValueConverter.toCoreImageFormat(imageFormat), coreLodList,
        (origin != null) ? origin.getInternal() : null,
        (spatialRef != null) ? spatialRef.getInternal() : null, tileHeight, tileWidth);
  }

  /**
   * Returns the dpi (dots per inch).
   *
   * @return the dpi
   */
  public int getDpi() {
    return mCoreTileInfo.getDpi();
  }

  /**
   * Returns the List of levels of detail (LevelOfDetail) that defines the scale and resolution used
   * by a tiled layer.
   *
   * @return the list of LevelOfDetail objects
   */
  public List<LevelOfDetail> getLevelsOfDetail() {
    // The converted list is kept, and the same instance is returned on every later call.
    if (mLodList == null) {
      mLodList = ListConverter
          .toList(mCoreTileInfo.getLevelsOfDetail());
    }
    return mLodList;
  }

  /**
   * Returns the Point that defines the origin of the tiling scheme.
   *
   * @return the tiling origin
   */
  public Point getOrigin() {
    // While the converted origin is null, each call asks the core again.
    if (mOrigin == null) {
      mOrigin = Point.createFromInternal(mCoreTileInfo.getOrigin());
    }
    return mOrigin;
  }

  /**
   * Returns the SpatialReference used to generate tiles.
   *
   * @return the spatial reference
   */
  public SpatialReference getSpatialReference() {
    // While the converted spatial reference is null, each call asks the core again.
    if (mSpatialReference == null) {
      mSpatialReference = SpatialReference.createFromInternal(mCoreTileInfo.getSpatialReference());
    }
    return mSpatialReference;
  }

  /**
   * Returns the number of pixels in a tile along the y-axis.
   *
   * @return the tile height
   */
  public int getTileHeight() {
    return mCoreTileInfo.getTileHeight();
  }

  /**
   * Returns the number of pixels in a tile along the x-axis.
   *
   * @return the tile width
   */
  public int getTileWidth() {
    return mCoreTileInfo.getTileWidth();
  }

  /**
   * Returns the image format that provides the image format type for the tile image file type
   * (namely JPG, PNG, PNG8, PNG24, PNG32, MIXED, LERC or UNKNOWN).
   *
   * @return the image format
   */
  public ImageFormat getFormat() {
    return ValueConverter
        .toImageFormat(mCoreTileInfo.getFormat());
  }

  /**
   * Returns the value of the compression quality associated with the tile format.
   *
   * @return the value of the compression quality
   */
  public float getCompressionQuality() {
    return mCoreTileInfo.getCompressionQuality();
  }

  /**
   * @hide
   */
  public CoreTileInfo getInternal() {
    return mCoreTileInfo;
  }
}
