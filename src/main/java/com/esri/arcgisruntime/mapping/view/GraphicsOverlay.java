/*
 * Wraps a native graphics overlay and exposes its graphics, selection, popup, rendering, scale,
 * opacity and label settings. Most properties forward straight to the CoreGraphicsOverlay. The
 * popup definition, renderer, scene properties and label definitions are converted on first use
 * and then cached. Graphics are reached through the inner GraphicList, which delegates to a
 * listenable list over the core graphics vector. GraphicList also listens to its own changes to
 * keep each Graphic's weak back-reference to this overlay current. As with Graphic, a static
 * wrapper cache maps core overlays to their Java wrappers.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.LabelDefinition;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlay;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.mapping.popup.PopupDefinition;
import com.esri.arcgisruntime.mapping.popup.PopupSource;
import com.esri.arcgisruntime.symbology.Renderer;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import com.esri.arcgisruntime.internal.util.ListConverter;

public final class GraphicsOverlay implements PopupSource {
    /**
     * Builds wrappers with putInCache false, so a wrapper made by the cache does not put itself
     * back into it.
     */
    private static final WrapperCache.Factory<CoreGraphicsOverlay, GraphicsOverlay> WRAPPER_CALLBACK = new WrapperCache.Factory<CoreGraphicsOverlay, GraphicsOverlay>() {
        @Override
        public GraphicsOverlay create(CoreGraphicsOverlay internal) {
            return new GraphicsOverlay(internal, false);
        }
    };
    private static final WrapperCache<CoreGraphicsOverlay, GraphicsOverlay> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

    private final CoreGraphicsOverlay mCoreGraphicsOverlay;
	private PopupDefinition mPopupDefinition;
	private Renderer mRenderer;
	private LayerSceneProperties mLayerSceneProperties;
    private VectorListAdapter<LabelDefinition> mLabelDefinitions;
	/**
	 * Final and built in the private constructor, so getGraphics returns the same list object for
	 * the overlay's lifetime.
	 */
	private final GraphicList mGraphics;
	
	public enum RenderingMode {
	    DYNAMIC,
	    STATIC;
	}
	
	/**
	 * Creates a new empty instance of GraphicsOverlay.
	 */
	public GraphicsOverlay() {
		// The no-argument constructor uses DYNAMIC rendering.
		this(RenderingMode.DYNAMIC);
	}

	/**
	 * Creates a new empty instance of GraphicsOverlay.
	 */
	public GraphicsOverlay(RenderingMode renderingMode) {
        this(new CoreGraphicsOverlay(), true);
        // setRenderingMode is private, so the mode can only be chosen here, at construction. A
        // null mode goes to the precondition check before the core is touched.
        setRenderingMode(renderingMode);
	}

	/**
	 * Get the popup definition for this GraphicsOverlay
	 */
	@Override
	public PopupDefinition getPopupDefinition() {
		// Converted once from the core overlay and cached. setPopupDefinition replaces both the
		// core value and the cached field.
		if (mPopupDefinition == null) {
			mPopupDefinition = PopupDefinition.createFromInternal(mCoreGraphicsOverlay.getPopupDefinition());
		}
		return mPopupDefinition;
	}

	/**
	 * Sets the PopupDefinition for this GraphicsOverlay.
	 */
	@Override
	public void setPopupDefinition(PopupDefinition popupDefinition) {
		mCoreGraphicsOverlay.setPopupDefinition(popupDefinition == null ? null : popupDefinition.getInternal());
		mPopupDefinition = popupDefinition;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isPopupEnabled() {
	    return mCoreGraphicsOverlay.isPopupEnabled();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPopupEnabled(boolean popupEnabled) {
        mCoreGraphicsOverlay.setPopupEnabled(popupEnabled);
	}

    /**
     * Gets the rendering mode of this GraphicsOverlay.
     * 
     * @return GraphicsOverlay.RenderingMode used by this GraphicsOverlay.
     */
    public RenderingMode getRenderingMode() {
        // Not cached: each call converts the core overlay's current mode.
        return ValueConverter.convert(mCoreGraphicsOverlay.getRenderingMode());
    }
    
    private void setRenderingMode(RenderingMode renderingMode) {
        Preconditions.checkNotNull(renderingMode, "renderingMode");
        mCoreGraphicsOverlay.setRenderingMode(ValueConverter.convert(renderingMode));
    }
	
	public boolean isVisible() {
		return mCoreGraphicsOverlay.isVisible();
	}

	public void setVisible(boolean visible) {
		mCoreGraphicsOverlay.setVisible(visible);
	}

    public float getOpacity() {
        return mCoreGraphicsOverlay.getOpacity();
    }
    
    public void setOpacity(float opacity) {
        // Accepts the inclusive range 0 to 1. Values of 0 and 1 pass, while -0.1 or 1.5 throw
        // IllegalArgumentException and leave the core overlay unchanged.
        if (opacity < 0 || opacity > 1 ) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of range", "opacity"));
        }
        mCoreGraphicsOverlay.setOpacity(opacity);
    }

    public double getMinScale() {
        return mCoreGraphicsOverlay.getMinScale();
    }
    
    public void setMinScale(double minScale) {
        mCoreGraphicsOverlay.setMinScale(minScale);
    }

    public double getMaxScale() {
        return mCoreGraphicsOverlay.getMaxScale();
    }
    
    public void setMaxScale(double maxScale) {
        mCoreGraphicsOverlay.setMaxScale(maxScale);
    }
	
	public Renderer getRenderer() {
		// Cached after the first conversion. setRenderer refreshes the field, even to null, after
		// which the next call converts again from the core overlay.
		if (mRenderer == null) {
			mRenderer = ValueConverter.convert(mCoreGraphicsOverlay.getRenderer());
		}
		return mRenderer;
	}
	
	public void setRenderer(Renderer renderer) {
		mRenderer = renderer;
		mCoreGraphicsOverlay.setRenderer(renderer != null ? renderer.getInternal() : null);
	}
	
	public ListenableList<Graphic> getGraphics() {
		return mGraphics;
	}
	
	/**
	 * Takes the subset of graphics that are selected and returns them in a list.
	 * @return Graphics/items
	 */
	public List<Graphic> getSelectedGraphics() {
		// Builds a snapshot. Each graphic's selection is read from its core object at call time,
		// and later changes do not alter the returned list. With graphics A, B and C where only B
		// is selected, the result is an unmodifiable list holding B; with none selected it is
		// empty.
		ArrayList<Graphic> retVal = new ArrayList<Graphic>();
		for (Graphic gr : mGraphics) {
			if (gr.isSelected()) {
				retVal.add(gr);
			}
		}
		return Collections.unmodifiableList(retVal);
	}
	
	/**
	 * Clears the selection state of this layer's graphics. 
	 * All selected graphics will be set to unselected.
	 */
	public void clearSelection() {
		// Runs in the core overlay. Graphic wrappers keep no selection field, so their isSelected
		// calls read the cleared state.
		mCoreGraphicsOverlay.clearSelection();
	}

	@Deprecated
	public int getSelectionColor() {
		return ValueConverter.convert(mCoreGraphicsOverlay.getSelectionColor());
	}

	@Deprecated
	public void setSelectionColor(int selectionColor) {
		mCoreGraphicsOverlay.setSelectionColor(ValueConverter.toCoreColor(selectionColor));
	}
	
	/**
	 * Returns the envelope of this layer's graphics. 
	 */
	public Envelope getExtent() {
		// Starts as null, so when the core throws ArcGISRuntimeException the method returns null
		// instead of passing the exception on.
		Envelope retVal = null;
		try {
			retVal = (Envelope) ValueConverter.convert(mCoreGraphicsOverlay.getExtent());
		} catch (ArcGISRuntimeException ex) {
			// returns null when the extent cannot be computed
		}
		return retVal;
	}

    public LayerSceneProperties getSceneProperties() {
        // Scene properties are wrapped once from the core overlay and the same object is returned
        // afterwards.
        if (mLayerSceneProperties == null) {
            mLayerSceneProperties = LayerSceneProperties.createFromInternal(mCoreGraphicsOverlay.getSceneProperties());
        }
        return mLayerSceneProperties;
    }

    public void setLabelsEnabled(boolean labelsEnabled) {
        mCoreGraphicsOverlay.setLabelsEnabled(labelsEnabled);
    }

    public boolean isLabelsEnabled() {
        return mCoreGraphicsOverlay.isLabelsEnabled();
    }

    public List<LabelDefinition> getLabelDefinitions() {
        if (mLabelDefinitions == null) {
            // Anonymous adapter over the core label vector. Whenever it reports a change,
            // onListChanged pushes the adapter's whole core vector back into the overlay. The
            // field is assigned before the list is returned, so it is set by the time any change
            // made through that list triggers the callback.
            mLabelDefinitions = new VectorListAdapter<LabelDefinition>(mCoreGraphicsOverlay.getLabelDefinitions()) {
                @Override
                public void onListChanged() {
                    mCoreGraphicsOverlay.setLabelDefinitions(mLabelDefinitions.getCoreVector());
                }
            };
        }
        return mLabelDefinitions;
    }
	
	/**
	 * Selects the {@code graphics} provided.
	 * @param graphics The graphics to select
	 */
	public void selectGraphics(Iterable<Graphic> graphics) {
	    Preconditions.checkNotNull((Object) graphics, "graphics");
	    // The graphics are converted into one core vector and selected in a single core call.
	    mCoreGraphicsOverlay.selectGraphics(ListConverter.toCoreVector(graphics, Graphic.class));
	}

	/**
	 * Un-selects the {@code graphics} provided.
	 * @param graphics The graphics to unselect
	 */
	public void unselectGraphics(Iterable<Graphic> graphics) {
	    Preconditions.checkNotNull((Object) graphics, "graphics");
        mCoreGraphicsOverlay.unselectGraphics(ListConverter.toCoreVector(graphics, Graphic.class));
	}
	
	/**
	 * Implements the list by delegating each method to mListenableListImpl. The single-item add,
	 * insert and set methods first pass through validateGraphic to reject nulls.
	 */
	final class GraphicList implements ListenableList<Graphic> {
        private final ListenableListImpl<Graphic> mListenableListImpl;
		
		GraphicList(CoreVector manager) {
			mListenableListImpl =
			new ListenableListImpl<Graphic>(this, manager, new ListChangedListener<Graphic>() {
                
                @Override
                public void listChanged(ListChangedEvent<Graphic> changeEvent) {
                    // ADDED points each added graphic at this overlay and REMOVED clears its link.
                    // Other actions leave graphics untouched.
                    switch (changeEvent.getAction()) {
                    case ADDED:
                        for (Graphic graphic : changeEvent.getItems()) {
                            graphic.setGraphicsOverlay(GraphicsOverlay.this);
                        }
                        break;
                    case REMOVED:
                        for (Graphic graphic : changeEvent.getItems()) {
                            graphic.setGraphicsOverlay(null);
                        }
                        break;
                    default:
                        // not handled
                        break;
                    }
                }
            });
			
			// set graphics overlay on all graphics
			for (Graphic graphic : mListenableListImpl) {
                graphic.setGraphicsOverlay(GraphicsOverlay.this);
            }
		}
		
		public void insertGraphic(final int i, final Graphic graphic) {
            validateGraphic(graphic);
            
            mListenableListImpl.add(i, graphic);
        }
		
		@Override
		public void add(final int i, final Graphic graphic) {
		    // Public add delegates to insertGraphic so both entry points share the null check.
		    insertGraphic(i, graphic);
		}

		public boolean addGraphic(final Graphic graphic) {
            validateGraphic(graphic);

            return mListenableListImpl.add(graphic);
        }
		
		@Override
		public boolean add(final Graphic graphic) {
		    return addGraphic(graphic);
		}
		
		@Override
		public boolean addAll(final int i, final Collection<? extends Graphic> collection) {
		    return mListenableListImpl.addAll(i, collection);
		}
		
		@Override
		public boolean addAll(final Collection<? extends Graphic> collection) {
            return mListenableListImpl.addAll(collection);
		}
		
		@Override
		public void clear() {
		    mListenableListImpl.clear();
		}
		
		@Override
		public boolean contains(final Object o) {
		    return mListenableListImpl.contains(o);
		}
		
		@Override
		public boolean containsAll(final Collection<?> collection) {
		    return mListenableListImpl.containsAll(collection);
		}
		
		public Graphic getGraphic(final int i) {
            return mListenableListImpl.get(i);
        }
		
		@Override
		public Graphic get(final int i) {
		    return getGraphic(i);
		}
		
		@Override
		public int indexOf(final Object o) {
            return mListenableListImpl.indexOf(o);
		}
		
		@Override
		public boolean isEmpty() {
            return mListenableListImpl.isEmpty();
		}
		
		@Override
		public Iterator<Graphic> iterator() {
            return mListenableListImpl.iterator();
		}
		
		@Override
		public int lastIndexOf(final Object o) {
            return mListenableListImpl.lastIndexOf(o);
		}
		
		@Override
		public ListIterator<Graphic> listIterator() {
            return mListenableListImpl.listIterator();
		}
		
		@Override
		public ListIterator<Graphic> listIterator(final int i) {
            return mListenableListImpl.listIterator(i);
		}
		
		public Graphic removeGraphicAt(final int i) {
            // When mListenableListImpl reports the removal, the REMOVED case in the listener above
            // clears the graphic's overlay link.
            return mListenableListImpl.remove(i);
        }
		
		@Override
		public Graphic remove(final int i) {
            return removeGraphicAt(i);
		}
		
		@Override
		public boolean remove(final Object o) {
            return mListenableListImpl.remove(o);
		}
		
		@Override
		public boolean removeAll(final Collection<?> collection) {
		    return mListenableListImpl.removeAll(collection);
		}
		
		@Override
		public boolean retainAll(final Collection<?> collection) {
            return mListenableListImpl.retainAll(collection);
		}
		
		public Graphic setGraphic(final int i, final Graphic graphic) {
            validateGraphic(graphic);

            return mListenableListImpl.set(i, graphic);
        }
		
		@Override
		public Graphic set(final int i, final Graphic graphic) {
		    return setGraphic(i, graphic);
		}
		
		@Override
		public int size() {
		    return mListenableListImpl.size();
		}
		
		@Override
		public List<Graphic> subList(final int start, final int end) {
            return mListenableListImpl.subList(start, end);
		}
		
		@Override
		public Object[] toArray() {
            return mListenableListImpl.toArray();
		}
		
		@Override
		public <T> T[] toArray(final T[] array) {
            return mListenableListImpl.toArray(array);
		}
		
		@Override
		public void addListChangedListener(final ListChangedListener<Graphic> changeListener) {
		    mListenableListImpl.addListChangedListener(changeListener);
		}
		
		@Override
		public boolean removeListChangedListener(final ListChangedListener<Graphic> changeListener) {
            return mListenableListImpl.removeListChangedListener(changeListener);
		}
		
        /**
         * A null graphic raises IllegalArgumentException before the list or core vector is
         * touched.
         */
        private void validateGraphic(final Graphic graphic) {
            if (graphic == null) {
                throw new IllegalArgumentException(String.format("Parameter %s must not be null", "graphic"));
            }
        }
	}
	
	public CoreGraphicsOverlay getInternal() {
		return mCoreGraphicsOverlay;
	}

	public static GraphicsOverlay createFromInternal(CoreGraphicsOverlay royaltyObject) {
		// Null in gives null out; otherwise the wrapper comes from the cache. Identify results
		// also use this to turn a core overlay into this type.
		return royaltyObject != null ? WRAPPER_CACHE.get(royaltyObject) : null;
	}

	private GraphicsOverlay(CoreGraphicsOverlay internal, boolean putInCache) {
        super();
        mCoreGraphicsOverlay = internal;
        // Built for every wrapper, including those made by the cache factory, so each overlay
        // wrapper links the graphics already in its core vector.
        mGraphics = new GraphicList(mCoreGraphicsOverlay.getGraphics());
        // Only the public constructors pass true, registering the new wrapper against its core
        // overlay.
        if (putInCache) {
            WRAPPER_CACHE.put(this, mCoreGraphicsOverlay);
        }
    }
}
