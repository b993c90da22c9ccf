package com.esri.arcgisruntime.internal.jni;

/**
 * A symbol that is composed of a list of symbols.
 */
public class CoreCompositeSymbol extends CoreSymbol {

  /**
   * Takes ownership of a non-zero handle, and 0 gives null. Any handle set during construction is
   * released first.
   */
  public static CoreCompositeSymbol fromHandle(long handle) {
    CoreCompositeSymbol obj = null;
    if (handle != 0) {
      obj = new CoreCompositeSymbol();
      if (obj.handle != 0) {
        CoreCompositeSymbol.nativeDestroy(obj.handle);
      }
      obj.handle = handle;
    }
    return obj;
  }

  public CoreCompositeSymbol() {
    super();
    // Creates an empty composite whose handle replaces whatever the superclass constructor left.
    this.handle = nativeCreate();
  }

  public CoreCompositeSymbol(CoreVector symbols) {
    super();
    // A null vector is passed as handle 0.
    this.handle = nativeCreateWithSymbols((symbols != null) ? symbols.getHandle() : 0);
  }

  /**
   * Gets the list of symbols that compose a composite symbol.
   *
   * @return the symbols
   */
  public CoreVector getSymbols() {
    return CoreVector.fromHandle(nativeGetSymbols(getHandle()));
  }

  /**
   * Creates an empty composite symbol.
   *
   * @return the native handle of the symbol
   */
  private native static long nativeCreate();

  /**
   * Creates a composite symbol with a list of symbols that compose it.
   *
   * @param symbols the symbols
   * @return the native handle of the symbol
   */
  private native static long nativeCreateWithSymbols(long symbols);

  /**
   * Gets the list of symbols that compose a composite symbol.
   *
   * @return the symbols
   */
  private native static long nativeGetSymbols(long handle);
}
