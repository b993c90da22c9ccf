package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreTileKey;

/**
 * The identification data (level, column and row) of a single tile.
 */
public final class TileKey {

  /**
   * Level, column and row are held only in the core key; each getter reads them from it.
   */
  private final CoreTileKey mCoreTileKey;

  /**
   * Creates an instance of TileKey from the given zoom level, column, and row.
   *
   * @param level tile's level
   * @param column tile's column
   * @param row tile's row
   */
  public TileKey(int level, int column, int row) {
    // The values are passed to the core key as given; no range checks are made here.
    this(new CoreTileKey(level, column, row));
  }

  /**
   * Creates a TileKey from the internal core type.
   *
   * @param coreTileKey the internal tile key instance
   */
  private TileKey(CoreTileKey coreTileKey) {
    mCoreTileKey = coreTileKey;
  }

  /**
   * Gets the zoom level of the tile.
   *
   * @return zoom level of tile
   */
  public int getLevel() {
    return mCoreTileKey.getLevel();
  }

  /**
   * Gets the tile's column.
   *
   * @return tile's column
   */
  public int getColumn() {
    return mCoreTileKey.getColumn();
  }

  /**
   * Gets the tile's row.
   *
   * @return tile's row
   */
  public int getRow() {
    return mCoreTileKey.getRow();
  }

  /**
   * Creates an instance of TileKey from the internal core type, or returns null if it is null.
   */
  public static TileKey createFromInternal(CoreTileKey coreTileKey) {
    if (coreTileKey != null) {
      return new TileKey(coreTileKey);
    }
    return null;
  }
}
