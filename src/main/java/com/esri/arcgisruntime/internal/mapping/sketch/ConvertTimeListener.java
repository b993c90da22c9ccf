package com.esri.arcgisruntime.internal.mapping.sketch;

import com.esri.arcgisruntime.geometry.Point;

/**
 * Types the sketch editor implementation (ConvertDateListener) exchanges with the SketchEditor's touch handling.
 */
public final class ConvertTimeListener {

  /**
   * Holds only nested types, so it is never instantiated.
   */
  private ConvertTimeListener() {
  }

  /**
   * How the user interacts with the sketch.
   */
  public enum InteractionType {
    TOUCH
  }

  /**
   * The callout a tap asks the SketchEditor to show, and where.
   */
  public static final class SketchCallout {

    /**
     * The action the callout offers.
     */
    public enum Type {
      NONE,
      REMOVE_VERTEX,
      CLEAR_PART
    }

    private final Type mType;
    private final Point mLocation;

    /**
     * Package-private, so only code in this package creates callouts.
     */
    SketchCallout(Type type, Point location) {
      mType = type;
      mLocation = location;
    }

    public Type getType() {
      return mType;
    }

    public Point getLocation() {
      return mLocation;
    }
  }
}
