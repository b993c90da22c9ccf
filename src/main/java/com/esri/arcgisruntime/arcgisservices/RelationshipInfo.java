package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreRelationshipInfo;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * Wraps a CoreRelationshipInfo; every getter reads through on each call and nothing is cached.
 */
public final class RelationshipInfo {

  private final CoreRelationshipInfo mCoreRelationshipInfo;

  public static RelationshipInfo createFromInternal(CoreRelationshipInfo coreRelationshipInfo) {
    return coreRelationshipInfo != null ? new RelationshipInfo(coreRelationshipInfo) : null;
  }

  private RelationshipInfo(CoreRelationshipInfo coreRelationshipInfo) {
    mCoreRelationshipInfo = coreRelationshipInfo;
  }

  /**
   * Gets the id of the RelationshipInfo object
   *
   * @return id
   */
  public long getId() {
    return mCoreRelationshipInfo.getId();
  }

  /**
   * Gets the name of the RelationshipInfo object
   *
   * @return name
   */
  public String getName() {
    return mCoreRelationshipInfo.getName();
  }

  /**
   * Gets the relatedTableId of the RelationshipInfo object
   *
   * @return relatedTableId
   */
  public long getRelatedTableId() {
    // Id of the related table, distinct from getId, which identifies this relationship.
    return mCoreRelationshipInfo.getRelatedTableId();
  }

  /**
   * Gets the cardinality of the RelationshipInfo object
   *
   * @return cardinality
   */
  public RelationshipCardinality getCardinality() {
    // RelationshipCardinality and RelationshipRole have no UNKNOWN constant to fall back on.
    return ValueConverter.convert(mCoreRelationshipInfo.getCardinality());
  }

  /**
   * Gets the role value of the RelationshipInfo object
   *
   * @return role
   */
  public RelationshipRole getRole() {
    return ValueConverter.convert(mCoreRelationshipInfo.getRole());
  }

  /**
   * Gets the keyField value from RelationshipInfo object
   *
   * @return keyField
   */
  public String getKeyField() {
    return mCoreRelationshipInfo.getKeyField();
  }

  /**
   * Gets the isComposite value of the RelationshipInfo object
   *
   * @return isComposite
   */
  public boolean isComposite() {
    return mCoreRelationshipInfo.isComposite();
  }

  /**
   * Returns the wrapped core object itself.
   */
  public CoreRelationshipInfo getInternal() {
    return mCoreRelationshipInfo;
  }

}
