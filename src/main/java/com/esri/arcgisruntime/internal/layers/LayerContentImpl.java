/*
 * Adapts a core layer content object to the public LayerContent API. Simple properties delegate
 * straight to LayerContent2, and legend infos come back through a TaskFuture that converts the
 * core's array. Sublayer contents are exposed as a read-only ListenableList. That list copies the
 * core's observable array once, then stays in step through added and removed callbacks from the
 * core; each callback updates the copy and fires a ListChangedEvent to the registered listeners.
 */
package com.esri.arcgisruntime.internal.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ElementChangeListener;
import com.esri.arcgisruntime.internal.jni.ElementUpdateListener;
import com.esri.arcgisruntime.internal.jni.LayerContent2;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Implements {@link LayerContent} for an API object over its core layer content.
 */
public final class LayerContentImpl {

  private final LayerContent mOwner;
  private final LayerContent2 mCoreLayerContent;
  private SubLayerContentList mSubLayerContents;

  public LayerContentImpl(LayerContent owner, LayerContent2 coreLayerContent) {
    mOwner = owner;
    mCoreLayerContent = coreLayerContent;
  }

  public boolean canChangeVisibility() {
    return mCoreLayerContent.canChangeVisibility();
  }

  public boolean canShowInLegend() {
    return mCoreLayerContent.canShowInLegend();
  }

  public void setCanShowInLegend(boolean canShowInLegend) {
    mCoreLayerContent.setCanShowInLegend(canShowInLegend);
  }

  public String getName() {
    return mCoreLayerContent.getName();
  }

  public boolean isVisible() {
    return mCoreLayerContent.isVisible();
  }

  public void setVisible(boolean visible) {
    mCoreLayerContent.setVisible(visible);
  }

  public boolean isVisibleAtScale(double scale) {
    return mCoreLayerContent.isVisibleAtScale(scale);
  }

  public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
    return new TaskFuture<List<LegendInfo>>(mCoreLayerContent.fetchLegendInfos()) {
      @Override
      protected List<LegendInfo> convert(CoreElement element) {
        // The core task's result arrives as a CoreElement whose array value is turned into
        // LegendInfo objects. The result is wrapped so callers can't modify the list.
        return Collections.unmodifiableList(ListConverter.<LegendInfo>toList(element.getValueAsArray()));
      }
    };
  }

  /**
   * Returns the read-only list of sublayer contents, which follows the core's sublayer contents.
   */
  public synchronized ListenableList<LayerContent> getSubLayerContents() {
    // The list is built on the first call and reused afterwards. The method is synchronized so two
    // threads can't each create a list that registers itself as the core array's listener.
    if (mSubLayerContents == null) {
      mSubLayerContents = new SubLayerContentList(mCoreLayerContent.getSubLayerContents());
    }
    return mSubLayerContents;
  }

  /**
   * A read-only list mirroring a core observable array, firing list changed events when the core adds or removes
   * items.
   */
  private static final class SubLayerContentList extends AbstractList<LayerContent>
      implements ListenableList<LayerContent> {

    private final CoreArrayObservable mArray;
    /**
     * A copy-on-write list lets callers read and iterate while core callbacks add and remove
     * items.
     */
    private final List<LayerContent> mItems;
    private final List<ListenerRunner<ListChangedListener<LayerContent>, ListChangedEvent<LayerContent>>> mListeners =
        new CopyOnWriteArrayList<>();

    // Held in fields: the core may keep its listeners only weakly.
    private final ElementUpdateListener mAddedListener = new ElementUpdateListener() {
      @Override
      public void onElementUpdated(long index, CoreElement element) {
        LayerContent item = (LayerContent) ElementConverter.toObject(element);
        // The core gives the index as a long, and it is narrowed to int so the copy keeps the core
        // array's order. Example: adding x at index 2 to [a, b, c] gives [a, b, x, c] and an ADDED
        // event at index 2.
        mItems.add((int) index, item);
        fire((int) index, item, ListChangedEvent.Action.ADDED);
      }
    };

    private final ElementChangeListener mRemovedListener = new ElementChangeListener() {
      @Override
      public void onElementChanged(long index, CoreElement element) {
        // The removed item is taken from the local copy rather than from element, so the event
        // carries the same object the list handed out.
        LayerContent item = mItems.remove((int) index);
        fire((int) index, item, ListChangedEvent.Action.REMOVED);
      }
    };

    SubLayerContentList(CoreArrayObservable array) {
      mArray = array;
      mItems = new CopyOnWriteArrayList<>(ListConverter.<LayerContent>toList(array));
      // With no core array the list stays empty and no core callbacks are set.
      if (array != null) {
        array.setElementAddedListener(mAddedListener);
        array.setElementRemovedListener(mRemovedListener);
      }
    }

    @Override
    public LayerContent get(int index) {
      return mItems.get(index);
    }

    @Override
    public int size() {
      return mItems.size();
    }

    @Override
    public void addListChangedListener(ListChangedListener<LayerContent> listener) {
      Preconditions.checkNotNull(listener, "listener");
      // Each listener is wrapped in a ListenerRunner, and fire delivers events through the
      // runner's dispatch.
      mListeners.add(new ListenerRunner<ListChangedListener<LayerContent>, ListChangedEvent<LayerContent>>(listener) {
        @Override
        protected void onEvent(ListChangedEvent<LayerContent> event) {
          getListener().listChanged(event);
        }
      });
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener<LayerContent> listener) {
      return ListenerRunner.remove(mListeners, listener);
    }

    private void fire(int index, LayerContent item, ListChangedEvent.Action action) {
      ListChangedEvent<LayerContent> event =
          new ListChangedEvent<LayerContent>(this, index, Collections.singletonList(item), action);
      // Iterating the copy-on-write list walks a snapshot, so a listener added or removed during
      // dispatch does not disturb the loop.
      for (ListenerRunner<ListChangedListener<LayerContent>, ListChangedEvent<LayerContent>> runner : mListeners) {
        runner.dispatch(event);
      }
    }
  }
}
