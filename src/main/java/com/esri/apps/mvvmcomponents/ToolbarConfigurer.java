/*
 * Receives the Toolbar so a caller can adjust it directly.
 */
package com.esri.apps.mvvmcomponents;

import android.support.v7.widget.Toolbar;

public interface ToolbarConfigurer {
  void configure(Toolbar toolbar);
}
