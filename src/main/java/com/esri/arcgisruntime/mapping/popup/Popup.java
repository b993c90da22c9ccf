package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopup;
import com.esri.arcgisruntime.internal.util.ElementConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.ValueConverter;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Represents the popup of a GeoElement, based on a popup definition.
 */
public final class Popup {

  private final CorePopup mCorePopup;

  private final GeoElement mGeoElement;

  private PopupDefinition mPopupDefinition;

  /**
   * A null core popup gives a null Popup, so core results can be wrapped without checking them
   * first.
   */
  public static Popup createFromInternal(CorePopup corePopup) {
    return corePopup == null ? null : new Popup(corePopup);
  }

  /**
   * Wraps an existing core popup. The GeoElement is read back from the core object rather than
   * passed in.
   */
  private Popup(CorePopup corePopup) {
    mCorePopup = corePopup;

    // get the GeoElement from CorePopup
    mGeoElement = (GeoElement)ValueConverter.fromCore(mCorePopup.getGeoElement());
  }

  /**
   * Creates a popup object for a GeoElement.
   * 
   * @param geoElement the GeoElement this popup represents
   */
  public Popup(GeoElement geoElement) {
    Preconditions.checkNotNull(geoElement, "geoElement");
    mGeoElement = geoElement;
    mCorePopup = createCorePopup(geoElement);
  }

  /**
   * Creates a popup object for a GeoElement and a specific definition for it. This popup definition may be different
   * than from what would appear by default when creating a popup from the element (so you could use it to create a
   * popup that shows additional fields, for example).
   * 
   * @param geoElement the GeoElement this popup represents
   * @param popupDefinition the popup definition to base this popup from
   */
  public Popup(GeoElement geoElement, PopupDefinition popupDefinition) {
    Preconditions.checkNotNull(geoElement, "geoElement");
    mGeoElement = geoElement;
    mCorePopup = createCorePopupWithDefinition(geoElement, popupDefinition);
  }

  private static CorePopup createCorePopup(GeoElement geoElement) {
    Preconditions.checkNotNull(geoElement, "geoElement");

    return CorePopup.fromGeoElement(ValueConverter.toCore(geoElement));
  }

  /**
   * A null definition is passed to the core constructor as null.
   */
  private static CorePopup createCorePopupWithDefinition(GeoElement geoElement, PopupDefinition popupDefinition) {
    Preconditions.checkNotNull(geoElement, "geoElement");

    return new CorePopup(ValueConverter.toCore(geoElement),
        popupDefinition != null ? popupDefinition.getInternal() : null);
  }

  /**
   * Wrapped once and cached, so later calls return the same PopupDefinition instance.
   */
  public PopupDefinition getPopupDefinition() {
    if (mPopupDefinition == null) {
      mPopupDefinition = PopupDefinition.createFromInternal(mCorePopup.getPopupDefinition());
    }
    return mPopupDefinition;
  }

  public GeoElement getGeoElement() {
    return mGeoElement;
  }

  public String getTitle() {
    return mCorePopup.getTitle();
  }

  /**
   * The raw description comes from the definition and is filled in through the core popup's
   * substitute.
   */
  public String getDescription() {
    String description = getPopupDefinition().getDescription();
    return mCorePopup.substitute(description);
  }

  public Symbol getSymbol() {
    return ValueConverter.convert(mCorePopup.getSymbol());
  }

  /**
   * Formats a string for display using this popup. Empty text is returned unchanged.
   * 
   * @param text text to be formatted for a popup
   */
  String formatText(String text) {
    // Text that StringUtil reports as empty never reaches substitute.
    if (StringUtil.isEmpty(text)) {
      return text;
    }
    return mCorePopup.substitute(text);
  }

  /**
   * Gets a string representing the field value formatted as it should be displayed.
   */
  public String getFormattedValue(PopupField field) {
    // A null field is forwarded to the core as null.
    return mCorePopup.getFormattedValue(field != null ? field.getInternal() : null);
  }
}
