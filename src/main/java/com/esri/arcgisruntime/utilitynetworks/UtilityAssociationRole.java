package com.esri.arcgisruntime.utilitynetworks;

/**
 * The role of an asset type in a utility network association.
 *
 * @see UtilityAssetType#getAssociationRole()
 */
public enum UtilityAssociationRole {

  /**
   * No role.
   */
  NONE,

  /**
   * The asset type is a container.
   */
  CONTAINER,

  /**
   * The asset type is a structure.
   */
  STRUCTURE
}
