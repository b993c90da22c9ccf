package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreField;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A database table field.
 */
public final class Field {

  private Domain mDomain;
  private Type mFieldType;
  private final CoreField mCoreField;

  // Static factory method to create objects from native ones
  public static Field createFromInternal(CoreField coreField) {
    // A null native field becomes null, which lets FeatureTable.getField report a missing name as
    // null.
    if (coreField != null) {
      return new Field(coreField);
    }
    return null;
  }

  /**
   * Creates an instance of a field with data type {@link Type#DATE}.
   *
   * @param name the name of the field
   * @param alias the alias of the field (can be null)
   * @return the field
   */
  public static Field createDate(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    // A null or empty alias falls back to the name, so for name "AREA" with alias "" the field's
    // alias is "AREA".
    return Field.createFromInternal(CoreField.createDate(name,
        (StringUtil.isEmpty(alias) ? name : alias)));
  }

  /**
   * Creates an instance of a field with data type {@link Type#DOUBLE}.
   *
   * @param name the name of the field
   * @param alias the alias of the field (can be null)
   * @return the field
   */
  public static Field createDouble(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    // A null or empty alias falls back to the name, so the alias is never empty.
    return Field.createFromInternal(CoreField.createDouble(name,
        (StringUtil.isEmpty(alias) ? name : alias)));
  }

  /**
   * Creates an instance of a field with data type {@link Type#FLOAT}.
   *
   * @param name the name of the field
   * @param alias the alias of the field (can be null)
   * @return the field
   */
  public static Field createFloat(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    // A null or empty alias falls back to the name, so the alias is never empty.
    return Field.createFromInternal(CoreField.createFloat(name,
        (StringUtil.isEmpty(alias) ? name : alias)));
  }

  /**
   * Creates an instance of a field with data type {@link Type#INTEGER}.
   *
   * @param name the name of the field
   * @param alias the alias of the field (can be null)
   * @return the field
   */
  public static Field createInteger(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    // A null or empty alias falls back to the name, so the alias is never empty.
    return Field.createFromInternal(CoreField.createLongInt(name,
        (StringUtil.isEmpty(alias) ? name : alias)));
  }

  /**
   * Creates an instance of a field with data type {@link Type#SHORT}.
   *
   * @param name the name of the field
   * @param alias the alias of the field (can be null)
   * @return the field
   */
  public static Field createShort(String name, String alias) {
    Preconditions.checkNotNull(name, "name");
    // A null or empty alias falls back to the name, so the alias is never empty.
    return Field.createFromInternal(CoreField.createShortInt(name,
        (StringUtil.isEmpty(alias) ? name : alias)));
  }

  /**
   * Creates an instance of a field with data type {@link Type#TEXT}.
   *
   * @param name the name of the field
   * @param alias the alias of the field (can be null)
   * @param length number of characters
   * @return the field
   */
  public static Field createString(String name, String alias, int length) {
    Preconditions.checkNotNull(name, "name");
    // Same alias fallback as the other factories; length is passed to the native field without
    // being checked here.
    return Field.createFromInternal(CoreField.createText(name,
        (StringUtil.isEmpty(alias) ? name : alias), length));
  }

  /**
   * Creates a {@link Field} object with the Json specified
   *
   * @param json {@link String Json} representation of a {@link Field}
   * @return {@link Field} represented by that {@link String Json}
   */
  public static Field fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    // If the native parse gives no field, null is returned.
    return Field.createFromInternal(CoreField.fromJson(json));
  }

  /**
   * Private constructor setting immutable fields.
   */
  private Field(CoreField coreField) {
    mCoreField = coreField;
  }

  /**
   * Represents the field as a {@link String Json}.
   *
   * @return the Json representation of this {@link Field}
   */
  public String toJson() {
    return mCoreField.toJson();
  }

  public enum Type {
    /**
     * Unknown data type.
     */
    UNKNOWN,
    /**
     * Short integer data type.
     */
    SHORT,
    /**
     * Long integer data type.
     */
    INTEGER,
    /**
     * Globally unique identifier data type.
     */
    GUID,
    /**
     * Single-precision floating point value data type.
     */
    FLOAT,
    /**
     * Double-precision floating point value data type.
     */
    DOUBLE,
    /**
     * Date data type.
     */
    DATE,
    /**
     * String data type.
     */
    TEXT,
    /**
     * Object identifier data type.
     */
    OID,
    /**
     * Global identifier data type.
     */
    GLOBALID,
    /**
     * Binary data type.
     */
    BLOB,
    /**
     * Geometry data type.
     */
    GEOMETRY,
    /**
     * Raster data type.
     */
    RASTER,
    /**
     * XML data type.
     */
    XML
  }

  /**
   * Returns the field alias used for display.
   *
   * @return the field alias
   */
  public String getAlias() {
    return mCoreField.getAlias();
  }

  /**
   * Returns the domain assigned to this field, or null if no domain is assigned.
   *
   * @return the assigned domain if it exists
   */

  public Domain getDomain() {
    if (mDomain == null) {
      // Cached after the first lookup; when no domain is set the result stays null, so the native
      // side is asked again on each call.
      mDomain = ValueConverter.toDomain(mCoreField.getDomain());
    }
    return mDomain;
  }

  public boolean isEditable() {
    return mCoreField.isEditable();
  }

  public Type getFieldType() {
    // The converted type is cached, so the native value is read only once.
    if (mFieldType == null) {
      mFieldType = ValueConverter.toFieldType(mCoreField.getFieldType());
    }
    return mFieldType;
  }

  /**
   * Returns the storage length of the field.
   *
   * @return the length of the field
   */
  public int getLength() {
    return mCoreField.getLength();
  }

  /**
   * Returns the name of the field.
   *
   * @return the field name
   */
  public String getName() {
    return mCoreField.getName();
  }

  /**
   * Returns {@code true} if the field is nullable, {@code false} otherwise.
   *
   * @return {@code true} if a field is nullable
   */
  public boolean isNullable() {
    return mCoreField.isNullable();
  }

  /**
   * Returns the internal, managed object.
   *
   * @return the internal instance
   */
  public CoreField getInternal() {
    return mCoreField;
  }

}
