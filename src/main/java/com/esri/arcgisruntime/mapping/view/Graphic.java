/*
 * Wraps a native graphic object and gives Java callers its geometry, symbol, attributes,
 * visibility, selection and draw order. Every getter and setter forwards to the wrapped
 * CoreGraphic. Geometry, symbol and the attribute map are converted once and cached in fields, and
 * the setters refresh those fields. A static wrapper cache ties core graphics to Java wrappers:
 * public constructors register their new wrapper, and createFromInternal looks core objects up
 * there. The owning overlay is held only weakly, and the overlay's graphics list sets it as
 * graphics are added or removed.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreGeometry;
import com.esri.arcgisruntime.internal.jni.CoreGraphic;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Map;
import java.util.UUID;

public final class Graphic implements GeoElement {
	/**
	 * Factory handed to the cache. It builds wrappers with putInCache false, so a wrapper created
	 * through the cache does not itself call put on the cache.
	 */
	private static WrapperCache.Factory<CoreGraphic, Graphic> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreGraphic, Graphic>(){
        @Override
        public Graphic create(CoreGraphic o) {
            return new Graphic(o, false);
        }
    };
    private static final WrapperCache<CoreGraphic, Graphic> WRAPPER_CACHE = new WrapperCache<CoreGraphic, Graphic>(WRAPPER_CALLBACK);

	private final CoreGraphic mCoreGraphic;
	private AttributeMap mAttributeMap;
	private Geometry mGeometry;
	private Symbol mSymbol;
	/**
	 * Held weakly so a graphic does not keep its overlay reachable. It starts empty, so
	 * getGraphicsOverlay returns null until an overlay's graphics list sets it.
	 */
	private WeakReference<GraphicsOverlay> mGraphicsOverlay = new WeakReference<>(null);
	
	public Graphic() {
		this(new CoreGraphic(), true);
	}
	
	public Graphic(Geometry geometry) {
		// toCoreGeometry runs before the core graphic exists, so a null geometry fails with
		// IllegalArgumentException and nothing is created or cached.
		this(new CoreGraphic(toCoreGeometry(geometry)), true);
		mGeometry = geometry;
	}

	public Graphic(double latitude, double longitude) {
		// The arguments swap into x and y order: Graphic(34.05, -118.25) builds a WGS84 point with
		// x -118.25 and y 34.05.
		this(new Point(longitude, latitude, SpatialReferences.getWgs84()));
	}

	public Graphic(Geometry geometry, Symbol symbol) {
		this(new CoreGraphic(toCoreGeometry(geometry), toCoreSymbol(symbol)), true);
		mGeometry = geometry;
		mSymbol = symbol;
	}
	
	public Graphic(Geometry geometry, Map<String, Object> attributes) {
		this(geometry);
	    // By the time attributes are checked, the graphic and its core object are already created
	    // and registered in the cache.
	    Preconditions.checkNotNull((Object) attributes, "attributes");
		getAttributes().putAll(attributes);
	}

	public Graphic(Geometry geometry, Map<String, Object> attributes, Symbol symbol) {
		this(geometry, symbol);
	    Preconditions.checkNotNull((Object) attributes, "attributes");
		getAttributes().putAll(attributes);
	}

    @Override
    public Map<String,Object> getAttributes() {
    	// Built on the first call and reused, so every call returns the same map over the core
    	// graphic's attribute dictionary.
    	if (mAttributeMap == null) {
    		mAttributeMap = new AttributeMap(mCoreGraphic.getAttributes());
    	}
        return mAttributeMap;
    }

	@Override
	public Geometry getGeometry() {
		if (mGeometry == null) {
			mGeometry = ValueConverter.convert(mCoreGraphic.getGeometry());
		}
		return mGeometry;
	}

	@Override
	public void setGeometry(Geometry value) {
		// A null value fails the instanceof test and takes the general branch, which passes null
		// to the core graphic.
		if (value instanceof Point) { 
			// optimized path that avoids some object allocations
			final Point point = (Point) value;
			final SpatialReference crs = point.getSpatialReference();
			mCoreGraphic.setPointGeometry(
					point.getX(), 
					point.getY(), 
					point.getZ(), 
					point.getM(), 
					point.hasZ(), 
					point.hasM(), 
					crs != null ? crs.getInternal() : null);
		}
		else {
			mCoreGraphic.setGeometry(value != null ? value.getInternal() : null);
		}
		// The cache is updated after the core call so getGeometry returns the value just set,
		// without converting again.
		mGeometry = value;
	}

	@Override
	public Point computeCalloutLocation(Point location, MapView mapView) {
		// Either argument may be null; each null is passed to the core as a null object.
		return (Point) ValueConverter.convert(
			mCoreGraphic.computeCalloutLocation(
				location == null ? null : location.getInternal(), 
				mapView != null ? mapView.getInternal() : null));
	}
	
    public Symbol getSymbol() {
    	if (mSymbol == null) {
    		mSymbol = ValueConverter.convert(mCoreGraphic.getSymbol());
    	}
		return mSymbol;
	}
    
    public void setSymbol(Symbol symbol) {
    	mCoreGraphic.setSymbol(symbol != null ? symbol.getInternal() : null);
		mSymbol = symbol;
	}
    
    public boolean isVisible() {
		return mCoreGraphic.isVisible();
	}

	public void setVisible(boolean visible) {
		mCoreGraphic.setVisible(visible);
	}

	public boolean isSelected() {
		return mCoreGraphic.isSelected();
	}

	public void setSelected(boolean selected) {
		mCoreGraphic.setSelected(selected);
	}
	
	public int getZIndex() {
		return mCoreGraphic.getZIndex();
	}
	
	public void setZIndex(int zIndex) {
		mCoreGraphic.setZIndex(zIndex);
	}
    
	public GraphicsOverlay getGraphicsOverlay() {
		return mGraphicsOverlay.get();
	}
	
	/**
	 * Package-private; the overlay's graphics list calls it with the overlay on add and with null
	 * on remove.
	 */
	void setGraphicsOverlay(GraphicsOverlay overlay) {
		mGraphicsOverlay = new WeakReference<GraphicsOverlay>(overlay);
	}

    /**
     * Used only by constructors, where a null argument must be rejected before any core graphic is
     * created.
     */
    private static CoreGeometry toCoreGeometry(Geometry geometry) {
		if (geometry == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "geometry"));
		}
		return geometry.getInternal();
	}

	private static CoreSymbol toCoreSymbol(Symbol symbol) {
		if (symbol == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "symbol"));
		}
		return symbol.getInternal();
	}
	
	static final class AttributeMap extends MapAdapter<String, Object> {
        public AttributeMap(CoreDictionary internal) {
            super(internal);
        }

        /**
         * put routes through a so the value-type check below also applies to direct puts.
         */
        @Override
        public Object put(String key, Object value) {
            return a(key, value);
        }

        @Override
        public Object a(String key, Object value) {
            // Null and the listed boolean, numeric, string, Calendar and UUID types pass. Any
            // other type, such as a Byte or a List, raises IllegalArgumentException before super.a
            // is reached.
            if (value != null
                    && !(value instanceof Boolean)
                    && !(value instanceof Calendar)
                    && !(value instanceof Float)
                    && !(value instanceof Double)
                    && !(value instanceof Short)
                    && !(value instanceof Integer)
                    && !(value instanceof Long)
                    && !(value instanceof String)
                	&& !(value instanceof UUID)) {

                throw new IllegalArgumentException("Values of type " + value.getClass() + " are not supported on Graphics.");
            }
            
            return super.a(key, value);
        }
	}
	
	public CoreGraphic getInternal() {
		return mCoreGraphic;
	}

	public static Graphic createFromInternal(CoreGraphic royaltyObject) {
		// Null in gives null out; otherwise the wrapper for that core object comes from the cache.
		return royaltyObject != null ? WRAPPER_CACHE.get(royaltyObject) : null;
	}
	
	private Graphic(CoreGraphic internal, boolean putInCache) {
        super();
        mCoreGraphic = internal;
        // Public constructors pass true, so the cache holds this wrapper for later
        // createFromInternal lookups of its core graphic.
        if (putInCache) {
            WRAPPER_CACHE.put(this, mCoreGraphic);
        }
    }
}
