package com.esri.arcgisruntime.symbology;

import android.content.Context;
import android.graphics.Bitmap;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.n.SymbolImpl;
import com.esri.arcgisruntime.internal.util.ImageConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Map;

/**
 * Defines a base symbol class with common symbol properties and methods. Symbols
 * draw Geometries in the context of a Map or Scene. Subtypes of Symbol include
 * SimpleFillSymbol, SimpleLineSymbol and SimpleMarkerSymbol.
 */
public class Symbol implements JsonSerializable {

  // the underlying impl object
  private final SymbolImpl mSymbolImpl;

  /**
   * Creates a Symbol around an existing core object.
   */
  public static Symbol createFromInternal(CoreSymbol coreObject) {
    // Builds a plain Symbol, not a subtype; fromJson goes through ValueConverter for the concrete
    // type.
    return coreObject != null ? new Symbol(coreObject) : null;
  }

  /**
   * Creates a symbol around the given core object.
   */
  protected Symbol(CoreSymbol skeletonSymbol) {
    // All JSON, swatch and internal calls delegate to this impl.
    mSymbolImpl = new SymbolImpl(skeletonSymbol);
  }

  /**
   * Creates a Symbol from a JSON string.
   *
   * @param json JSON string representing a Symbol
   * @return Symbol instance with properties specified by the JSON string
   */
  public static Symbol fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    // Conversion picks the wrapper subclass for the parsed core symbol.
    return ValueConverter.convert(SymbolImpl.fromJson(json));
  }

  /**
   * Returns a JSON object that represents this object.
   *
   * @return a JSON string
   */
  @Override
  public String toJson() {
    return mSymbolImpl.toJson();
  }

  /**
   * Returns a Map containing the unknown JSON elements during deserialization.
   *
   * @return A Map containing the unknown JSON elements during deserialization.
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    return mSymbolImpl.getUnknownJson();
  }

  /**
   * Returns a Map containing the unsupported JSON elements during deserialization.
   *
   * @return a Map containing the unsupported JSON elements during deserialization
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    return mSymbolImpl.getUnsupportedJson();
  }

  /**
   * Asynchronously creates a Bitmap that can be used for visualizing this Symbol.
   *
   * @param width              image width in pixels
   * @param height             image height in pixels
   * @param screenDensity      the screen density
   * @param backgroundColor    image background color
   * @param boundingGeometry   bounding geometry
   * @return awaiting the result, {@link ListenableFuture#get()}, will return the bitmap
   */
  public ListenableFuture<Bitmap> createSwatchAsync(int width, int height, float screenDensity, int backgroundColor, Geometry boundingGeometry) {
    CoreTask task = mSymbolImpl.createSwatchAsync(width, height, screenDensity, backgroundColor, boundingGeometry);
    // The future converts the core result into a Bitmap once the native task completes.
    return new TaskFuture(task) {
      @Override
      public Object convert(CoreElement coreElement) {
        return toBitmap(coreElement);
      }

      protected Bitmap toBitmap(CoreElement coreElement) {
        // The core image is read as BGRA pixels; passing another format would swap color channels.
        return ImageConverter.createBitmap(coreElement.getValueAsImage(), ImageConverter.PixelFormat.BGRA);
      }
    };
  }

  /**
   * Asynchronously create a Bitmap that can be used for visualizing this Symbol.
   *
   * @param context A Context to determine display metrics.
   * @param backgroundColor Color of the symbol's background.
   * @return A {@link Bitmap} that can be used for visualizing this Symbol.
   */
  public ListenableFuture<Bitmap> createSwatchAsync(Context context, int backgroundColor) {
    Preconditions.checkNotNull(context, "context");
    // The density comes from the context's display metrics, so the swatch scales with the screen.
    CoreTask task = mSymbolImpl.createSwatchAsync(backgroundColor, context.getResources().getDisplayMetrics().density);
    return new TaskFuture(task) {
      @Override
      public Object convert(CoreElement coreElement) {
        return toBitmap(coreElement);
      }

      protected Bitmap toBitmap(CoreElement coreElement) {
        // Same BGRA conversion as the other swatch overloads.
        return ImageConverter.createBitmap(coreElement.getValueAsImage(), ImageConverter.PixelFormat.BGRA);
      }
    };
  }

  /**
   * Asynchronously create a Bitmap that can be used for visualizing this Symbol.
   *
   * @param backgroundColor Color of the symbol's background.
   * @param displayMetrics  Screen density.
   * @return A {@link Bitmap} that can be used for visualizing this Symbol.
   */
  public ListenableFuture<Bitmap> createSwatchAsync(int backgroundColor, float displayMetrics) {
    // Despite its name, displayMetrics is passed as the screen density value.
    CoreTask task = mSymbolImpl.createSwatchAsync(backgroundColor, displayMetrics);
    return new TaskFuture(task) {
      @Override
      public Object convert(CoreElement coreElement) {
        return toBitmap(coreElement);
      }

      protected Bitmap toBitmap(CoreElement coreElement) {
        // Same BGRA conversion as the other swatch overloads.
        return ImageConverter.createBitmap(coreElement.getValueAsImage(), ImageConverter.PixelFormat.BGRA);
      }
    };
  }

  /**
   * Asynchronously create a Bitmap that can be used for visualizing this Symbol.
   *
   * @param width  Swatch image width in pixels.
   * @param height Swatch image height in pixels.
   * @param displayMetrics Screen density.
   * @param backgroundColor Color of the symbol's background.
   * @return A {@link Bitmap} that can be used for visualizing this symbol.
   */
  public ListenableFuture<Bitmap> createSwatchAsync(int width, int height, float displayMetrics, int backgroundColor) {
    // The argument order differs from the geometry overload: density comes before the background
    // color here.
    CoreTask task = mSymbolImpl.createSwatchAsync(width, height, displayMetrics, backgroundColor);
    return new TaskFuture(task) {
      @Override
      public Object convert(CoreElement coreElement) {
        return toBitmap(coreElement);
      }

      protected Bitmap toBitmap(CoreElement coreElement) {
        // Same BGRA conversion as the other swatch overloads.
        return ImageConverter.createBitmap(coreElement.getValueAsImage(), ImageConverter.PixelFormat.BGRA);
      }
    };
  }

  /**
   * Returns the internal representation of this {@link Symbol}
   */
  public CoreSymbol getInternal() {
    // Exposes the native symbol the wrappers pass to core setters such as renderers and outlines.
    return mSymbolImpl.getInternal();
  }
}
