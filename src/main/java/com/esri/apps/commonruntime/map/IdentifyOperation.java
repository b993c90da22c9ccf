/*
 * Identifies what lies at a screen point, both in the identifiable map layers and in the graphics
 * overlays, and gathers everything into one TouchResults passed to a single callback. Each
 * asynchronous request (one per layer, one for all overlays, and one per sublayer load) is
 * registered in mFutures. Each success removes its own future, and the callback fires when the
 * list becomes empty. A placeholder future is registered first and removed last, so completion
 * cannot be reported while requests are still being started. Any failure cancels all pending
 * requests and reports the error once, and starting a new identify cancels the previous one.
 */
package com.esri.apps.commonruntime.map;

import android.graphics.Point;
import android.util.Log;

import com.esri.apps.asal.InteractiveMapContent;
import com.esri.apps.asal.MapIdentifier;
import com.esri.apps.asalquartz.MapViewInteractiveMapContent;
import com.esri.apps.asalquartz.MapViewMapIdentifier;
import com.esri.apps.legacyconcurrency.FutureUtils;
import com.esri.apps.legacyconcurrency.LoadableFuture;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.popup.Popup;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.google.common.collect.FluentIterable;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

/**
 * An operation to identify the elements at an "identify point".
 * <p/>
 * For instance, it can be used to respond to user touches.
 */
public class IdentifyOperation {

    private static final String TAG = IdentifyOperation.class.getSimpleName();
    public static final int DEFAULT_MAXIMUM_NUMBER_OF_RESULTS = -1;
    /**
     * Pending requests for the current identify; the operation completes when this empties. It
     * also serves as the lock for completion and cancellation, and the copy-on-write list lets
     * requests be added from outside that lock.
     */
    private final List<Future> mFutures;
    private final InteractiveMapContent mInteractiveMapContent;
    private final MapIdentifier mMapIdentifier;
    /**
     * Replaced with a fresh instance on every identify call and filled in by the request
     * callbacks.
     */
    private TouchResults mTouchResults;
    /**
     * Set by identify and cleared after it is invoked once, or by cancel, so each identify reports
     * at most one outcome.
     */
    private FutureCallback<TouchResults> mCallback;

    public IdentifyOperation(MapView mapView) {
        // Wraps the MapView in adapters that supply its layers and overlays and run the identify
        // calls against it.
        this(new MapViewInteractiveMapContent(mapView), new MapViewMapIdentifier(mapView));
    }

    public IdentifyOperation(InteractiveMapContent interactiveMapContent, MapIdentifier mapIdentifier) {
        this.mInteractiveMapContent = interactiveMapContent;
        this.mMapIdentifier = mapIdentifier;
        this.mFutures = new CopyOnWriteArrayList<>();
    }

    /**
     * Cancels this identify operation.
     */
    public void cancel(boolean mayInterruptIfRunning) {
        // Cancels every pending future, then empties the list and drops the callback, so neither
        // onSuccess nor onFailure can reach the old callback afterwards.
        synchronized (mFutures) {
            for (Future future : mFutures) {
                future.cancel(mayInterruptIfRunning);
            }
            mFutures.clear();
            mCallback = null;
        }
    }

    /**
     * Starts this identify operation.
     */
    public void identify(@NotNull Point identifyPoint, double tolerance, int maximumResults, @NotNull FutureCallback<TouchResults> callback) {

        // Defaults: layer identifies return popups only, graphics identifies return all graphics.
        identify(identifyPoint,
                tolerance,
                maximumResults,
                true,
                false,
                callback);
    }

    /**
     * Starts this identify operation.
     */
    public void identify(
            @NotNull Point identifyPoint
            , double tolerance
            , int maximumResults
            , boolean returnPopupsOnly
            , boolean graphicsReturnPopupsOnly
            , @NotNull FutureCallback<TouchResults> callback) {

        // Stops any identify still running and discards its callback before the new callback and
        // result holder are installed.
        cancel(true);
        mCallback = callback;
        mTouchResults = new TouchResults();

        // Keeps the callback from firing until all identify requests have been started.
        final DummyFuture preventSuccessCallback = new DummyFuture();
        // Pending count starts at one, so early completions cannot empty the list while later
        // requests are still being added.
        mFutures.add(preventSuccessCallback);

        Log.d(TAG, "identify: ");

        identifyFeatures(identifyPoint,
                tolerance,
                maximumResults,
                returnPopupsOnly);
        identifyGraphics(identifyPoint,
                tolerance,
                maximumResults,
                graphicsReturnPopupsOnly);

        // Removing the placeholder last fires the callback if every request has already finished.
        // Example: two layers give the placeholder, two layer futures and one graphics future,
        // four in all, and the callback fires when the fourth is removed, whichever that is.
        onSuccess(preventSuccessCallback);
    }


    /**
     * Starts this identify operation.
     */
    public void identify(
            Pair<Integer, Integer> identifyPoint
            , double tolerance
            , int maximumResults
            , boolean returnPopupsOnly
            , boolean graphicsReturnPopupsOnly
            , Function1<TouchResults, Unit> onIdentifySuccess
            , Function1<Throwable, Unit> onIdentifyError
    ) {

        // Adapts the two Kotlin functions to the FutureCallback used by the main identify
        // overload.
        FutureCallback<TouchResults> futureCallback = new FutureCallback<TouchResults>() {
            @Override
            public void onSuccess(TouchResults result) {
                onIdentifySuccess.invoke(result);
            }

            @Override
            public void onFailure(Throwable t) {
                onIdentifyError.invoke(t);
            }
        };

        // The pair's first value becomes x and its second becomes y of the screen point.
        identify(new Point(identifyPoint.getFirst(),
                        identifyPoint.getSecond()),
                tolerance,
                maximumResults,
                returnPopupsOnly,
                graphicsReturnPopupsOnly,
                futureCallback);
    }


    @NotNull
    protected List<Layer> getIdentifiableLayers() {
        List<Layer> layers = mInteractiveMapContent.getLayers();
        // A null layer list is treated as empty, so no layer requests are started.
        if (layers == null) {
            return Collections.emptyList();
        }
        // Keeps only layers accepted by the overridable isLayerIdentifiable; by default every
        // layer passes.
        return FluentIterable.from(layers)
                .filter(layer ->
                        isLayerIdentifiable(layer))
                .toList();
    }

    @NotNull
    protected List<GraphicsOverlay> getIdentifiableGraphicsOverlays() {
        // identifyGraphics uses this list to discard results from overlays not included here.
        return mInteractiveMapContent.getGraphicsOverlays();
    }

    private void identifyFeatures(@NotNull Point identifyPoint, double tolerance, int maximumResults, boolean returnPopupsOnly) {


        List<Layer> layersToIdentify = getIdentifiableLayers();

        // With no layers, only the graphics request and the placeholder are pending.
        if (layersToIdentify.isEmpty()) {
            return;
        }

        for (final Layer layer : layersToIdentify) {

            // One request per layer, each limited by maximumResults on its own.
            final ListenableFuture<IdentifyLayerResult> future = mMapIdentifier.identifyLayer(
                    layer,
                    identifyPoint,
                    tolerance,
                    returnPopupsOnly,
                    maximumResults);

            mFutures.add(future);

            FutureUtils.addCallback(future, new FutureCallback<IdentifyLayerResult>() {
                @Override
                public void onSuccess(IdentifyLayerResult result) {
                    // A cancelled request contributes nothing, and its future is not removed by
                    // this callback.
                    if (future.isCancelled()) {
                        return;
                    }

                    List<GeoElement> layerGeoElements = extractGeoElementsFromResults(
                            result,
                            returnPopupsOnly);

                    LayerElements layerElements = new LayerElements(layer,
                            layerGeoElements);
                    // A layer entry is added even when it has no elements, so TouchResults.isEmpty
                    // returns false once any layer identify succeeds.
                    mTouchResults.layerElements.add(layerElements);

                    List<IdentifyLayerResult> sublayerResults = result.getSublayerResults();

                    // Sublayer loads are registered here, before this layer's future is removed
                    // below, so the pending list cannot empty while those loads are outstanding.
                    processSublayerResults(layerElements,
                            sublayerResults,
                            returnPopupsOnly);

                    IdentifyOperation.this.onSuccess(future);
                }

                @Override
                public void onFailure(Throwable t) {

                    if (future.isCancelled()) {
                        return;
                    }

                    // One failing layer fails the whole operation and cancels the other requests.
                    IdentifyOperation.this.onFailure(t);
                    Log.d(TAG, "identifyFeatures: failed.", t);
                }
            });
        }
    }

    private void processSublayerResults(final LayerElements layerElements,
                                        List<IdentifyLayerResult> sublayerResults,
                                        boolean returnPopupsOnly) {
        // A null list ends the recursion.
        if (sublayerResults == null) {
            return;
        }

        for (final IdentifyLayerResult sublayerResult : sublayerResults) {
            final LayerContent layerContent = sublayerResult.getLayerContent();

            // Skipping here also skips the recursive call below, so the descendants of an
            // invisible sublayer are never examined.
            if (!layerContent.isVisible()) {
                continue;
            }

            // An errored sublayer is logged and skipped together with its descendants; it does not
            // fail the operation.
            if (sublayerResult.getError() != null) {
                Log.w(TAG, String.format("processSublayerResults: sublayer (%s): error", layerContent.getName()), sublayerResult.getError());
                continue;
            }

            final List<GeoElement> geoElements = extractGeoElementsFromResults(
                    sublayerResult,
                    returnPopupsOnly);
            // Only sublayers with at least one element get an entry, and that entry is added only
            // after their content has loaded.
            if (!geoElements.isEmpty()) {

                loadSublayerContent(layerContent,
                        new Runnable() {
                            @Override
                            public void run() {
                                addSublayerResults(layerElements,
                                        layerContent,
                                        geoElements);
                            }
                        });

            }
            // Nested sublayers are flattened into the same top-level layerElements, not nested
            // under their parent.
            processSublayerResults(layerElements,
                    sublayerResult.getSublayerResults(),
                    returnPopupsOnly);
        }
    }

    private void loadSublayerContent(LayerContent layerContent, final Runnable onCompleted) {
        // Content that is not loadable is added at once without registering a future.
        if (!(layerContent instanceof Loadable)) {
            onCompleted.run();
            return;
        }

        final Loadable loadable = (Loadable) layerContent;

        final LoadableFuture loadSublayerFuture = new LoadableFuture(loadable);
        // Registered before loading starts, so the pending count includes this load before it can
        // complete.
        mFutures.add(loadSublayerFuture);
        Futures.addCallback(loadSublayerFuture, new FutureCallback<Loadable>() {
            @Override
            public void onSuccess(Loadable result) {
                // Results are attached before this future is removed, so they are present if this
                // removal triggers the callback.
                onCompleted.run();

                IdentifyOperation.this.onSuccess(loadSublayerFuture);
            }

            @Override
            public void onFailure(Throwable t) {
                if (loadSublayerFuture.isCancelled()) {
                    return;
                }

                IdentifyOperation.this.onFailure(t);
            }
        });
        // Loading starts only after the callback has been attached.
        loadSublayerFuture.loadAsync();
    }

    private void addSublayerResults(LayerElements layerElements,
                                    LayerContent layerContent,
                                    List<GeoElement> geoElements) {
        SublayerElements sublayerElements = new SublayerElements(layerContent,
                geoElements);
        layerElements.sublayerElements.add(sublayerElements);
    }

    @NotNull
    private List<GeoElement> extractGeoElementsFromResults(IdentifyLayerResult result, boolean returnPopupsOnly) {
        // Without the popups-only flag, the result's elements are returned directly.
        if (!returnPopupsOnly) {
            return result.getElements();
        }
        final List<Popup> popups = result.getPopups();

        // No popups yields an empty list; popups without a GeoElement are dropped below.
        if (popups == null || popups.isEmpty()) {
            return Collections.emptyList();
        }

        final List<GeoElement> geoElements = new ArrayList<>(popups.size());

        for (Popup popup : popups) {
            final GeoElement geoElement = popup.getGeoElement();
            if (geoElement != null) {
                geoElements.add(geoElement);
            }
        }

        return geoElements;

    }

    private void identifyGraphics(@NotNull Point identifyPoint, double tolerance, int maximumResultsPerOverlay, boolean graphicsReturnPopupsOnly) {

        final List<GraphicsOverlay> idenytifiableGraphicsOverlays = getIdentifiableGraphicsOverlays();


        // A single request covers every overlay; each overlay's hits are capped by
        // maximumResultsPerOverlay.
        final ListenableFuture<List<IdentifyGraphicsOverlayResult>> future =
                mMapIdentifier.identifyGraphicsOverlays(
                        identifyPoint,
                        tolerance,
                        graphicsReturnPopupsOnly,
                        maximumResultsPerOverlay);

        mFutures.add(future);

        FutureUtils.addCallback(future, new FutureCallback<List<IdentifyGraphicsOverlayResult>>() {
            @Override
            public void onSuccess(List<IdentifyGraphicsOverlayResult> results) {

                if (future.isCancelled()) {
                    return;
                }

                for (IdentifyGraphicsOverlayResult result : results) {
                    // Drops results for overlays outside the identifiable list.
                    if (!idenytifiableGraphicsOverlays.contains(result.getGraphicsOverlay())) {
                        continue;
                    }

                    List<Graphic> graphics = result.getGraphics();
                    // Unlike layers, overlays with no graphics get no entry.
                    if (graphics == null || graphics.isEmpty()) {
                        continue;
                    }
                    mTouchResults.overlayGraphics.add(new OverlayGraphics(result.getGraphicsOverlay(),
                            graphics));
                }

                IdentifyOperation.this.onSuccess(future);
            }

            @Override
            public void onFailure(Throwable t) {

                if (future.isCancelled()) {
                    return;
                }

                IdentifyOperation.this.onFailure(t);
                Log.d(TAG, "identifyGraphics: failed.", t);
            }
        });

    }

    /**
     * Removes the finished future; while others remain pending nothing is reported.
     */
    private void onSuccess(Future future) {
        synchronized (mFutures) {
            mFutures.remove(future);
            if (!mFutures.isEmpty()) {
                return;
            }

            if (mCallback != null) {
                // Reports the shared results once, then clears the callback so a later empty list
                // cannot report again.
                mCallback.onSuccess(mTouchResults);
                mCallback = null;
            }
        }
    }

    private void onFailure(Throwable t) {
        synchronized (mFutures) {
            // cancel() clears mCallback, so keep it to report the failure
            FutureCallback<TouchResults> callback = mCallback;
            // Saved callback above survives this; the lock is reentrant, so cancel can take it
            // again here, and all remaining requests are cancelled.
            cancel(true);

            if (callback != null) {
                Log.d(TAG, "identifyOperation: failed.");
                callback.onFailure(t);
                mCallback = null;
            }
        }
    }

    /**
     * @param layer overriding implementations can filter by layer
     * @return true
     */
    protected boolean isLayerIdentifiable(Layer layer) {
        // Default accepts every layer; subclasses can override it to exclude layers from
        // getIdentifiableLayers.
        return true;
    }

    /**
     * Results for one layer: its own elements plus a flat list of entries from sublayers at any
     * depth.
     */
    public class LayerElements {

        public final Layer layer;
        public final List<GeoElement> elements;
        /**
         * Filled in as sublayer loads finish, which can be after this entry was added to
         * TouchResults.
         */
        public final List<SublayerElements> sublayerElements = new ArrayList<>();

        public LayerElements(Layer layer, List<GeoElement> elements) {

            this.layer = layer;
            this.elements = elements;
        }
    }

    /**
     * Aggregated results of one identify call, handed to the callback once all requests have
     * finished.
     */
    public class TouchResults {
        public final List<LayerElements> layerElements = new ArrayList<>();
        public final List<OverlayGraphics> overlayGraphics = new ArrayList<>();

        /**
         * True only when no layer entry and no overlay entry was added.
         */
        public boolean isEmpty() {
            return layerElements.isEmpty() && overlayGraphics.isEmpty();
        }
    }

    /**
     * Elements found in one sublayer, paired with that sublayer's content.
     */
    public class SublayerElements {

        public final LayerContent sublayerContent;
        public final List<GeoElement> elements;

        public SublayerElements(LayerContent sublayerContent, List<GeoElement> elements) {
            this.sublayerContent = sublayerContent;
            this.elements = elements;
        }
    }

    /**
     * Non-empty graphics hit in one overlay.
     */
    public class OverlayGraphics {

        public final GraphicsOverlay graphicsOverlay;
        public final List<Graphic> graphics;

        public OverlayGraphics(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) {
            this.graphicsOverlay = graphicsOverlay;
            this.graphics = graphics;
        }
    }

    /**
     * Placeholder that only counts as pending in mFutures; it never completes on its own, its
     * cancel does nothing and returns false, and identify removes it explicitly.
     */
    class DummyFuture implements Future {
        private DummyFuture() {
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return false;
        }

        @Override
        public Object get() {
            return null;
        }

        @Override
        public Object get(long timeout, @NotNull TimeUnit unit) {
            return null;
        }
    }
}
