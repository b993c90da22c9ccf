/*
 * Wraps a core terminal so callers can read its ID and name through a public type, and each read
 * goes to the wrapped core object. createFromInternal is the public way to get one. It asks a
 * static WrapperCache, whose factory calls the private constructor when a wrapper has to be built.
 */
package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminal;

/**
 * A terminal in a utility network.
 *
 * @see UtilityTerminalConfiguration
 */
public final class UtilityTerminal {

  private static final WrapperCache.Factory<CoreUtilityTerminal, UtilityTerminal> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CoreUtilityTerminal, UtilityTerminal>() {
        @Override
        public UtilityTerminal create(CoreUtilityTerminal coreUtilityTerminal) {
          return new UtilityTerminal(coreUtilityTerminal);
        }
      };
  private static final WrapperCache<CoreUtilityTerminal, UtilityTerminal> WRAPPER_CACHE = new WrapperCache<>(
      WRAPPER_CALLBACK);

  private final CoreUtilityTerminal mCoreUtilityTerminal;

  public static UtilityTerminal createFromInternal(CoreUtilityTerminal coreUtilityTerminal) {
    // A null core terminal returns null and never reaches the cache.
    return coreUtilityTerminal != null ? WRAPPER_CACHE.get(coreUtilityTerminal) : null;
  }

  private UtilityTerminal(CoreUtilityTerminal coreUtilityTerminal) {
    mCoreUtilityTerminal = coreUtilityTerminal;
  }

  /**
   * Returns the ID of the terminal.
   *
   * @return the terminal ID
   */
  public int getTerminalId() {
    // No value is stored here; each call reads the core object again.
    return mCoreUtilityTerminal.getTerminalId();
  }

  /**
   * Returns the name of the terminal.
   *
   * @return the terminal name
   */
  public String getName() {
    return mCoreUtilityTerminal.getName();
  }

  public CoreUtilityTerminal getInternal() {
    return mCoreUtilityTerminal;
  }

}
