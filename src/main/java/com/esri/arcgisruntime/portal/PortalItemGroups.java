package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

/**
 * Contains information about the groups that a {@link PortalItem} belongs to, split into the groups the user
 * administers, the groups the user is a member of, and other groups.
 */
public final class PortalItemGroups {

  /**
   * These lists are filled only from parsing. If a category is missing from the JSON its list
   * stays null, and its getter then throws a NullPointerException.
   */
  private List<PortalGroup> mAdmin;
  private List<PortalGroup> mMember;
  private List<PortalGroup> mOther;

  /**
   * Gets the list of groups for which the user is an administrator.
   *
   * @return the list of groups for which the user is an administrator
   */
  public List<PortalGroup> getAdmins() {
    // Returns a read-only view backed by the parsed list and not a copy.
    return Collections.unmodifiableList(mAdmin);
  }

  /**
   * Gets the list of groups to which the user is a member.
   *
   * @return the list of groups to which the user is a member
   */
  public List<PortalGroup> getMembers() {
    return Collections.unmodifiableList(mMember);
  }

  /**
   * Gets the list of other groups.
   *
   * @return the list of other groups
   */
  public List<PortalGroup> getOthers() {
    return Collections.unmodifiableList(mOther);
  }

}
