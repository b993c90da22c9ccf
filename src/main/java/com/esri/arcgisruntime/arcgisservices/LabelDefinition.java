/*
 * Wraps a core label definition so it can be read from and written to JSON. fromJson checks the
 * string, lets the core object parse it and wraps the result. toJson and both leftover-JSON maps
 * read from that same core object.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreLabelDefinition;
import com.esri.arcgisruntime.internal.util.MapAdapter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.Map;

public final class LabelDefinition implements JsonSerializable {

  private final CoreLabelDefinition mCoreLabelDefinition;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Converts JSON to LabelDefinition object.
   *
   * @param json to convert
   * @return converted object
   */
  public static final LabelDefinition fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    return createFromInternal(CoreLabelDefinition.fromJson(json));
  }

  public static LabelDefinition createFromInternal(CoreLabelDefinition coreLabelDefinition) {
    // A null core object gives null instead of a wrapper, and fromJson passes that null on.
    return coreLabelDefinition != null ? new LabelDefinition(coreLabelDefinition) : null;
  }

  private LabelDefinition(CoreLabelDefinition coreLabelDefinition) {
    mCoreLabelDefinition = coreLabelDefinition;
  }

  @Override
  public String toJson() {
    return mCoreLabelDefinition.toJson();
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    // The map is built on the first call, wrapped read-only and cached, so later calls return the
    // same view.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreLabelDefinition.getUnknownJson()));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreLabelDefinition.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  public CoreLabelDefinition getInternal() {
    return mCoreLabelDefinition;
  }

}
