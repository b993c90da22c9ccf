package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;
import com.esri.arcgisruntime.internal.util.ListConverter;

/**
 * A {@code SymbolStyle} is a collection of {@link com.esri.arcgisruntime.symbology.Symbol Symbols}.
 * <p>
 * {@code SymbolStyles} are {@link com.esri.arcgisruntime.loadable.Loadable} and can be loaded using
 * {@link #loadAsync()}.
 */
public class SymbolStyle implements Loadable {
  /**
   * All symbol data and search work is delegated to this wrapped core object; the wrapper keeps no
   * copy of it.
   */
  private final CoreSymbolStyle mCoreSymbolStyle;
  /**
   * Delegate for every Loadable method below, built over the same core object so load state comes
   * from it.
   */
  private final LoadableImpl mLoadableInner;

  /**
   * @param styleFileUri a {@code String} representing the URI of the input style file
   */
  public SymbolStyle(String styleFileUri) {
    mCoreSymbolStyle = new CoreSymbolStyle(styleFileUri);
    // The handler passed here throws for any request it receives, so loading this style must not
    // depend on issuing a request through it.
    mLoadableInner = new LoadableImpl(this, mCoreSymbolStyle, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        throw new UnsupportedOperationException("Not implemented");
      }
    });
  }

  /**
   * Wraps an existing core style instead of creating one from a file URI; load state is again
   * delegated.
   */
  protected SymbolStyle(CoreSymbolStyle coreSymbolStyle) {
    mCoreSymbolStyle = coreSymbolStyle;
    mLoadableInner = new LoadableImpl(this, mCoreSymbolStyle, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        throw new UnsupportedOperationException("Not implemented");
      }
    });
  }

  /**
   * Retrieves the symbol with the specified keys from the given symbol style.
   *
   * @param keys the keys of the requested symbol
   * @return a {@link com.esri.arcgisruntime.concurrent.ListenableFuture}
   * for a {@link com.esri.arcgisruntime.symbology.Symbol}.
   */

  public ListenableFuture<Symbol> getSymbolAsync(List<String> keys) {
    // Rejects a null key list before anything is handed to the core style.
    Preconditions.checkNotNull((Object) keys, "keys");

      // The key list is converted to a typed core array before the request starts; the future
      // resolves to the symbol built from the element the core task returns.
      final ListenableFuture<Symbol> resultFuture = new TaskFuture(mCoreSymbolStyle.getSymbolAsync(ListConverter.toCoreVector(keys, String.class))) {
          protected Symbol toSymbol(CoreElement element) {
              return ValueConverter.convert(element.getValueAsSymbol());
          }

          // Called with the native result element; the conversion is kept in a named helper so the
          // typed result is visible.
          @Override
          public Object convert(CoreElement nativeElement) {
              return toSymbol(nativeElement);
          }
      };
    return resultFuture;
  }

  /**
   * Searches the given symbol style with user defined criteria.
   *
   * @param styleSymbolSearchParameters filter criteria containing search parameters
   * @return a {@link ListenableFuture} for a List of {@link SymbolStyleSearchResult}
   */

  public ListenableFuture<List<SymbolStyleSearchResult>> searchSymbolsAsync(
      SymbolStyleSearchParameters styleSymbolSearchParameters) {
    // A null parameters object is rejected here, so the core search never sees one.
    Preconditions.checkNotNull(styleSymbolSearchParameters, "styleSymbolSearchParameters");

      // The search runs on the core copy of the parameters, so changes made through the lists or
      // setters of that object before this call are included.
      final ListenableFuture<List<SymbolStyleSearchResult>> resultFuture = new TaskFuture(
            mCoreSymbolStyle.searchSymbolsAsync(styleSymbolSearchParameters.getInternal())) {
          protected List<SymbolStyleSearchResult> toSearchResults(CoreElement element) {
              return ListConverter.toList(element.getValueAsArray());
          }

          @Override
          public Object convert(CoreElement nativeElement) {
              return toSearchResults(nativeElement);
          }
      };
    return resultFuture;
  }

  /**
   * Gets the default search parameters of this symbol style.
   *
   * @return a {@link ListenableFuture} for the {@link SymbolStyleSearchParameters}
   */

  public ListenableFuture<SymbolStyleSearchParameters> getDefaultSearchParametersAsync() {
    // Unlike the other two requests, this one takes no input and so has no argument check.
    CoreTask coreTask = mCoreSymbolStyle.getDefaultSearchParametersAsync();
    final ListenableFuture<SymbolStyleSearchParameters> resultFuture = new TaskFuture(coreTask) {
      protected SymbolStyleSearchParameters toSearchParameters(CoreElement element) {
        // The parameters are built from the result element, so a null element in the result yields
        // a null parameters object.
        return SymbolStyleSearchParameters.createFromInternal(element.getValueAsSymbolStyleSearchParameters());
      }

      @Override
      public Object convert(CoreElement nativeElement) {
        return toSearchParameters(nativeElement);
      }
    };
    return resultFuture;
  }

  // Loadable implementation

  /**
   * Returns the current load status.
   *
   * @return the current load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Returns the error describing why loading failed, if any.
   *
   * @return the error describing why loading failed, if any
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Loads the resources managed by this object asynchronously.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Retries loading of the resources managed by this object.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Cancels the loading request if this object is loading.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Adds a <code>Runnable</code> callback which will run when a request to load operation
   * ends: either succeeds or fails.
   *
   * @param listener the new <code>Runnable</code> to call
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Removes a <code>Runnable</code> callback added with {@link #addDoneLoadingListener(Runnable) addDoneLoadingListener}.
   *
   * @param listener the <code>Runnable</code> to remove
   * @return true if this object was listening and has been removed
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a listener to process LoadStatusChangedEvent. The event is raised when the {@link #getLoadStatus() LoadStatus}
   * value changes.
   *
   * @param listener the new listener to process the LoadStatusChangedEvent.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes the specific listener.
   *
   * @param listener the listener to be removed.
   * @return true if the listener has been registered and has been removed, otherwise false.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Exposes the wrapped core object itself, so changes through it affect this style.
   */
  public CoreSymbolStyle getInternal() {
    return mCoreSymbolStyle;
  }
}
