package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalConfiguration;
import com.esri.arcgisruntime.internal.util.ListConverter;

import java.util.List;

/**
 * A terminal configuration in a utility network, describing a set of terminals.
 */
public final class UtilityTerminalConfiguration {

  private final CoreUtilityTerminalConfiguration mCoreUtilityTerminalConfiguration;
  private List<UtilityTerminal> mTerminalList;

  public static UtilityTerminalConfiguration createFromInternal(
      CoreUtilityTerminalConfiguration coreUtilityTerminalConfiguration) {
    // Null in gives null out. Unlike UtilityTerminal, each call makes a new wrapper, so two
    // wrappers of one core configuration are different objects.
    return coreUtilityTerminalConfiguration != null ?
        new UtilityTerminalConfiguration(coreUtilityTerminalConfiguration) :
        null;
  }

  private UtilityTerminalConfiguration(CoreUtilityTerminalConfiguration coreUtilityTerminalConfiguration) {
    mCoreUtilityTerminalConfiguration = coreUtilityTerminalConfiguration;
  }

  /**
   * Returns the ID of the terminal configuration.
   *
   * @return the ID of the terminal configuration
   */
  public int getTerminalConfigurationId() {
    return mCoreUtilityTerminalConfiguration.getTerminalConfigurationId();
  }

  /**
   * Returns the name of the terminal configuration.
   *
   * @return the name of the terminal configuration
   */
  public String getName() {
    return mCoreUtilityTerminalConfiguration.getName();
  }

  /**
   * Gets the terminals described by the utility network terminal configuration.
   *
   * @return terminals described by the utility network terminal configuration
   */
  public List<UtilityTerminal> getTerminals() {
    // The list is built on first use and the same instance is returned afterwards, so later
    // changes in the core configuration's terminals are not seen here.
    if (mTerminalList == null) {
      mTerminalList = ListConverter.toList(mCoreUtilityTerminalConfiguration.getTerminals());
    }
    return mTerminalList;
  }

  public CoreUtilityTerminalConfiguration getInternal() {
    return mCoreUtilityTerminalConfiguration;
  }

}
