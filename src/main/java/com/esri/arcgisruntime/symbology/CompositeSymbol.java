package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.VectorListAdapter;

import java.util.List;

/**
 * A symbol made up of a list of symbols.
 */
public final class CompositeSymbol extends Symbol {

  private List<Symbol> mSymbols;
  private final CoreCompositeSymbol mCoreCompositeSymbol;

  /**
   * Creates a CompositeSymbol with no symbols.
   */
  public CompositeSymbol() {
    this(new CoreCompositeSymbol());
  }

  /**
   * Creates a CompositeSymbol with the given symbols.
   *
   * @param symbols list of symbols
   */
  public CompositeSymbol(List<Symbol> symbols) {
    // Null is rejected before the native symbol is built, through the preconditions check.
    this(toCoreSymbols(symbols));
  }

  /**
   * Creates a CompositeSymbol from the given native CompositeSymbol.
   *
   * @param coreCompositeSymbol native object to wrap
   */
  private CompositeSymbol(CoreCompositeSymbol coreCompositeSymbol) {
    super(coreCompositeSymbol);
    mCoreCompositeSymbol = coreCompositeSymbol;
  }

  /**
   * Checks the list of symbols and creates a native CoreCompositeSymbol from it.
   *
   * @param symbols list of symbols
   * @return native CoreCompositeSymbol holding the symbols
   */
  private static CoreCompositeSymbol toCoreSymbols(List<Symbol> symbols) {
    Preconditions.checkNotNull((Object) symbols, "symbols");
    // The given list is converted into a native collection; later changes to the caller's list do
    // not reach this symbol, and edits go through getSymbols instead.
    return new CoreCompositeSymbol(ListConverter.toCoreVector(symbols, Symbol.class));
  }

  /**
   * Returns the list of symbols behind the composite symbol.
   *
   * @return symbol list
   */
  public List<Symbol> getSymbols() {
    if (mSymbols == null) {
      // Live view over the native symbol list, created once; edits through it change the composite
      // symbol.
      mSymbols = new VectorListAdapter<Symbol>(mCoreCompositeSymbol.getSymbols());
    }
    return mSymbols;
  }

  /**
   * Creates a CompositeSymbol from the given native CompositeSymbol.
   *
   * @param coreCompositeSymbol native object to wrap
   * @return CompositeSymbol with the given native CompositeSymbol
   */
  public static CompositeSymbol createFromInternal(CoreCompositeSymbol coreCompositeSymbol) {
    return (coreCompositeSymbol != null) ? new CompositeSymbol(coreCompositeSymbol) : null;
  }

  @Override
  public CoreCompositeSymbol getInternal() {
    return mCoreCompositeSymbol;
  }
}
