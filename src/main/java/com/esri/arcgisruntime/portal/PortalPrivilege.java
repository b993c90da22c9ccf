package com.esri.arcgisruntime.portal;

/**
 * Represents data associated with a privilege that a user can possess.
 * <p>
 * Privileges include different types, realms, and roles. A {@link Type} is the privilege itself, such as VIEW_USERS. A
 * {@link Realm} is the portal component the privilege applies to, and a {@link Role} is the role that holds it.
 */
public final class PortalPrivilege {

  private final Realm mRealm;
  private final Role mRole;
  private final Type mType;
  private final String mTypeName;

  /**
   * Creates a PortalPrivilege object.
   *
   * @param realm    the Realm of the privilege
   * @param role     the Role of the privilege
   * @param type     the Type of the privilege
   * @param typeName the string used by the source of the privilege to describe it, or null to use the Type's string
   */
  public PortalPrivilege(Realm realm, Role role, Type type, String typeName) {
    mRealm = realm;
    mRole = role;
    mType = type;

    // A null typeName falls back to the Type's JSON string, so getTypeName is never null. A null
    // type together with a null typeName throws a NullPointerException.
    if (typeName == null) {
      mTypeName = type.toString();
    } else {
      // A given typeName is kept even for UNKNOWN, so the source's own privilege string is not
      // lost.
      mTypeName = typeName;
    }
  }

  /**
   * Gets the Realm of the PortalPrivilege.
   *
   * @return the Realm of the PortalPrivilege
   */
  public Realm getRealm() {
    return mRealm;
  }

  /**
   * Gets the Role of the PortalPrivilege
   *
   * @return the Role of the PortalPrivilege
   */
  public Role getRole() {
    return mRole;
  }

  /**
   * Gets the Type of the PortalPrivilege
   *
   * @return the Type of the PortalPrivilege
   */
  public Type getType() {
    return mType;
  }

  /**
   * Gets the string that describes the TypeName of the PortalPrivilege
   *
   * @return the string that describes the Type of the PortalPrivilege
   */
  public String getTypeName() {
    return mTypeName;
  }

  /**
   * Describes the realm of a {@link PortalPrivilege}.
   */
  public static enum Realm {

    FEATURES("features"),
    MARKETPLACE("marketplace"),
    OPENDATA("opendata"),
    PORTAL("portal"),
    PREMIUM("premium"),
    UNKNOWN("unknown");

    private final String mRealm;

    private Realm(String realm) {
      mRealm = realm;
    }

    @Override
    public String toString() {
      // Returns the lower-case form used by the source and not the constant name.
      return mRealm;
    }
  }

  /**
   * Describes the role of a {@link PortalPrivilege}.
   */
  public static enum Role {

    ADMIN("admin"),
    PUBLISHER("publisher"),
    USER("user"),
    UNKNOWN("unknown");

    private final String mRole;

    private Role(String role) {
      mRole = role;
    }

    @Override
    public String toString() {
      // Returns the lower-case form used by the source and not the constant name.
      return mRole;
    }
  }

  /**
   * Describes the type of the {@link PortalPrivilege}, which is the privilege itself.
   */
  public static enum Type {

    /**
     * Each string must match the privilege name used by the source exactly, including case; for
     * example "networkanalysis" and "featurereport" are all lower case while most others are
     * camelCase.
     */
    EDIT("edit"),
    FULL_EDIT("fullEdit"),
    MANAGE("manage"),
    PURCHASE("purchase"),
    START_TRIAL("startTrial"),
    DESIGNATE_GROUP("designateGroup"),
    OPEN_DATA_ADMIN("openDataAdmin"),
    ASSIGN_TO_GROUPS("assignToGroups"),
    CHANGE_USER_ROLES("changeUserRoles"),
    DELETE_GROUPS("deleteGroups"),
    DELETE_ITEMS("deleteItems"),
    DELETE_USERS("deleteUsers"),
    DISABLE_USERS("disableUsers"),
    INVITE_USERS("inviteUsers"),
    MANAGE_ENTERPRISE_GROUPS("manageEnterpriseGroups"),
    MANAGE_LICENSES("manageLicenses"),
    MANAGE_REPLICATIONS("manageReplications"),
    REASSIGN_GROUPS("reassignGroups"),
    REASSIGN_ITEMS("reassignItems"),
    REASSIGN_USERS("reassignUsers"),
    UPDATE_GROUPS("updateGroups"),
    UPDATE_ITEMS("updateItems"),
    UPDATE_USERS("updateUsers"),
    VIEW_GROUPS("viewGroups"),
    VIEW_ITEMS("viewItems"),
    VIEW_USERS("viewUsers"),
    PUBLISH_FEATURES("publishFeatures"),
    PUBLISH_SCENES("publishScenes"),
    PUBLISH_TILES("publishTiles"),
    CREATE_GROUP("createGroup"),
    CREATE_ITEM("createItem"),
    JOIN_GROUP("joinGroup"),
    JOIN_NON_ORG_GROUP("joinNonOrgGroup"),
    SHARE_GROUP_TO_ORG("shareGroupToOrg"),
    SHARE_GROUP_TO_PUBLIC("shareGroupToPublic"),
    SHARE_TO_GROUP("shareToGroup"),
    SHARE_TO_ORG("shareToOrg"),
    SHARE_TO_PUBLIC("shareToPublic"),
    DEMOGRAPHICS("demographics"),
    ELEVATION("elevation"),
    GEOCODE("geocode"),
    GEOENRICHMENT("geoenrichment"),
    NETWORK_ANALYSIS("networkanalysis"),
    SPATIAL_ANALYSIS("spatialanalysis"),
    VIEW_ORG_USERS("viewOrgUsers"),
    VIEW_ORG_ITEMS("viewOrgItems"),
    VIEW_ORG_GROUPS("viewOrgGroups"),
    GEOANALYTICS("geoanalytics"),
    RASTER_ANALYSIS("rasteranalysis"),
    CREATE_UPDATE_CAPABLE_GROUP("createUpdateCapableGroup"),
    PUBLISH_SERVER_GP_SERVICES("publishServerGPServices"),
    PUBLISH_SERVER_SERVICES("publishServerServices"),
    UPDATE_ITEM_CATEGORY_SCHEMA("updateItemCategorySchema"),
    FEATURE_REPORT("featurereport"),
    MANAGE_COLLABORATIONS("manageCollaborations"),
    MANAGE_CREDITS("manageCredits"),
    MANAGE_ROLES("manageRoles"),
    MANAGE_SECURITY("manageSecurity"),
    MANAGE_SERVERS("manageServers"),
    MANAGE_UTILITY_SERVICES("manageUtilityServices"),
    MANAGE_WEBSITE("manageWebsite"),
    CREATE_NOTEBOOKS("createNotebooks"),
    CREATE_ADVANCED_NOTEBOOKS("createAdvancedNotebooks"),
    BULK_PUBLISH_FROM_DATA_STORES("bulkPublishFromDataStores"),
    ENUMERATE_DATA_STORES("enumerateDataStores"),
    REGISTER_DATA_STORES("registerDataStores"),
    CATEGORIZE_ITEMS("categorizeItems"),
    VIEW_TRACKS("viewTracks"),
    /**
     * UNKNOWN is the fallback constant; when it is used, the raw string is kept only in
     * PortalPrivilege's typeName.
     */
    UNKNOWN("unknown");

    private final String mType;

    private Type(String type) {
      mType = type;
    }

    @Override
    public String toString() {
      // Returns the source's privilege string and not the constant name.
      return mType;
    }
  }

}
