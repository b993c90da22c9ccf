/*
 * Wraps a core dictionary symbol style and turns what it gives into public API types. The
 * collection getters convert the core map and lists, and getSymbolAsync runs the core symbol
 * lookup as a task whose finished element becomes a Symbol. An instance comes from a portal item
 * id with a specification type, from a style file, or from an existing core style, and each route
 * ends in the private constructor.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.TaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreDictionarySymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.symbology.DictionarySymbolStyleConfiguration;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.List;
import java.util.Map;

/**
 * The implementation behind a DictionarySymbolStyle, over its core style.
 */
public final class DictionarySymbolStyleImpl {

  /**
   * The single core style that every getter and the symbol lookup delegate to; it stays the same
   * for the life of this wrapper.
   */
  private final CoreDictionarySymbolStyle mCoreDictionarySymbolStyle;

  private DictionarySymbolStyleImpl(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    mCoreDictionarySymbolStyle = coreDictionarySymbolStyle;
  }

  /**
   * A style from the web style of the given portal item, with the given specification type.
   */
  public DictionarySymbolStyleImpl(String portalItemID, String specificationType) {
    // The core constructor takes the specification type first and the portal item id second, the
    // reverse of this constructor's parameter order.
    this(new CoreDictionarySymbolStyle(specificationType, portalItemID));
  }

  public static DictionarySymbolStyleImpl createFromFile(String resourcePath) {
    return new DictionarySymbolStyleImpl(CoreDictionarySymbolStyle.createFromFile(resourcePath));
  }

  /**
   * Wraps a core style that already exists instead of creating a new one.
   */
  public static DictionarySymbolStyleImpl createFromInternal(CoreDictionarySymbolStyle coreDictionarySymbolStyle) {
    return new DictionarySymbolStyleImpl(coreDictionarySymbolStyle);
  }

  public CoreDictionarySymbolStyle getInternal() {
    return mCoreDictionarySymbolStyle;
  }

  public String getSpecificationType() {
    return mCoreDictionarySymbolStyle.getSpecificationType();
  }

  public Map<String, String> getConfigurationProperties() {
    // A new MapAdapter is built over the core configuration properties on every call.
    return new MapAdapter<>(mCoreDictionarySymbolStyle.getConfigurationProperties());
  }

  public List<String> getTextFieldNames() {
    // The core list is converted by ListConverter on each call, and the same holds for the other
    // list getters.
    return ListConverter.toList(mCoreDictionarySymbolStyle.getTextFieldNames());
  }

  public List<String> getSymbologyFieldNames() {
    return ListConverter.toList(mCoreDictionarySymbolStyle.getSymbologyFieldNames());
  }

  public String getDictionaryName() {
    return mCoreDictionarySymbolStyle.getDictionaryName();
  }

  public List<DictionarySymbolStyleConfiguration> getConfigurations() {
    return ListConverter.toList(mCoreDictionarySymbolStyle.getConfigurations());
  }

  /**
   * The symbol the style gives for the attributes, keyed by the style's symbology field names.
   */
  public ListenableFuture<Symbol> getSymbolAsync(Map<String, Object> attributes) {
    // Null attributes are rejected here, before anything reaches the core style.
    Preconditions.checkNotNull(attributes, "attributes");
    // The attributes become a core dictionary with String keys and Object values, and the core
    // lookup task they start is wrapped in a TaskFuture.
    return new TaskFuture<Symbol>(mCoreDictionarySymbolStyle.getSymbolAsync(
        ListConverter.toDictionary(attributes, String.class, Object.class))) {
      @Override
      protected Symbol convert(CoreElement element) {
        // Runs on the core result element: it is read as a core symbol and then converted into a
        // public Symbol.
        return ValueConverter.convert(element.getValueAsSymbol());
      }
    };
  }
}
