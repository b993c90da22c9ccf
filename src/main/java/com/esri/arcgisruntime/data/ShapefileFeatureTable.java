package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.common.WrapperCache;

import java.io.File;
import java.io.IOException;

/**
 * A feature table for an Esri Shapefile.
 * <p>
 * Specific to a shapefile, the ShapefileFeatureTable stores the path to the .shp, .shx,
 * .dbf, .prj and .xml files and their metadata.
 * <p>
 * It also contains the {@link Field}s from the .dbf file's attributes of the features. This table CANNOT be added to a
 * geodatabase.
 */
public final class ShapefileFeatureTable extends FeatureTable {

  /**
   * Used when a native table reaches Java without a wrapper. The new wrapper is not registered,
   * because the cache stores the result itself.
   */
  private static final WrapperCache.Factory<CoreShapefileFeatureTable, ShapefileFeatureTable> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreShapefileFeatureTable, ShapefileFeatureTable>() {

		@Override
		public ShapefileFeatureTable create(CoreShapefileFeatureTable coreShapefileFeatureTable) {
			return new ShapefileFeatureTable(coreShapefileFeatureTable, false /*register*/);
		}
	};

	private static final WrapperCache<CoreShapefileFeatureTable, ShapefileFeatureTable> WRAPPER_CACHE = new WrapperCache<>(
	    WRAPPER_CALLBACK);


	/**
	 * Creates a new {@link ShapefileFeatureTable} from a internal {@link CoreShapefileFeatureTable}. Will return null
	 * if coreShapefileFeatureTable is null.
	 *
	 * @param coreShapefileFeatureTable an internal shapefile table {@link CoreShapefileFeatureTable}
	 * @return a new ShapefileTable.
	 */
	public static ShapefileFeatureTable createFromInternal(CoreShapefileFeatureTable coreShapefileFeatureTable) {

		if (coreShapefileFeatureTable != null) {
			return WRAPPER_CACHE.get(coreShapefileFeatureTable);
		} else {
			return null;
		}
	}

	/**
	 * Constructs a ShapefileFeatureTable of the shapefile file specified by the URI.
	 *
	 * @param uri the URI of the shapefile
	 */
	public ShapefileFeatureTable(String uri) {

		// Passing true registers the wrapper, so createFromInternal on the same native table
		// returns this instance.
		this(createCoreTableFromPath(uri), true /*register*/);
	}

	private ShapefileFeatureTable(CoreShapefileFeatureTable coreShapefileFeatureTable, boolean shouldRegister) {
		super(coreShapefileFeatureTable);
		mCoreShapefileFeatureTable = coreShapefileFeatureTable;
		if(shouldRegister) {
			WRAPPER_CACHE.put(this, mCoreShapefileFeatureTable);
		}
	}

	private static CoreShapefileFeatureTable createCoreTableFromPath(String uri) {

		Preconditions.checkNotEmpty(uri, "shapefilePath");
		// uri is treated as a local file-system path, not parsed as a URI.
		File f = new File(uri);

		// Missing paths and directories are rejected before any native work is done.
		if (!(f.exists() && f.isFile())) {
			throw new IllegalArgumentException("The file " + uri + " is not a valid shapefile path");
		}
		try {
			// The canonical path is passed, so the native table and getPath see a resolved
			// absolute path rather than the caller's relative or symlinked form.
			return new CoreShapefileFeatureTable(f.getCanonicalPath());
		} catch (IOException | SecurityException e) {
			// A failure to resolve the path or a denied access is reported as an invalid argument,
			// with the cause kept.
			throw new IllegalArgumentException("The file " + uri + " is not accessible:", e);
		}
	}

	private ShapefileInfo mShapefileInfo;
	private String mShapefilePath;

	private final CoreShapefileFeatureTable mCoreShapefileFeatureTable;

	/**
	 * Gets the info from the shapefile.
	 *
	 * @return the info
	 */
	public ShapefileInfo getInfo() {
		if (mShapefileInfo == null) {
			mShapefileInfo = ShapefileInfo.createFromInternal(mCoreShapefileFeatureTable.getInfo());
		}

		return mShapefileInfo;
	}

	/**
	 * Returns whether the shapefile contains spatial indexes.
	 *
	 * @return true if the shapefile is spatially indexed
	 */
	public boolean isSpatialIndexEnabled() {
		return mCoreShapefileFeatureTable.isSpatialIndexEnabled();
	}

	/**
	 * Returns the path to the shapefile.
	 *
	 * @return shapefile path
	 */
	public String getPath() {
		// Read from the native table once, then cached.
		if (mShapefilePath == null) {
			mShapefilePath = mCoreShapefileFeatureTable.getPath();
		}
		return mShapefilePath;
	}

	/**
	 * Disposes all the native resources used by this object including the table.
	 */
	public void close() {
		// After this call the native table is disposed, so other methods that reach
		// mCoreShapefileFeatureTable should not be called.
		mCoreShapefileFeatureTable.close();
	}

	@Override
	public CoreShapefileFeatureTable getInternal() {
		return mCoreShapefileFeatureTable;
	}

	@Override
	protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {

		// This table never issues requests that need Java handling, so any such request is
		// rejected.
		throw new UnsupportedOperationException("Not implemented");
	}

}
