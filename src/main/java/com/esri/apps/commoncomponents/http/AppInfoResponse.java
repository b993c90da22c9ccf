/*
 * Holds an application's id, item id, owner, organization id and title as strings, read through
 * getters; no setters exist, so unassigned fields stay null.
 */
package com.esri.apps.commoncomponents.http;

public class AppInfoResponse {

  String appId;

  String itemId;

  String appOwner;

  String orgId;

  String appTitle;

  public String getAppId() {
    return this.appId;
  }

  public String getItemId() {
    return this.itemId;
  }

  public String getAppOwner() {
    return this.appOwner;
  }

  public String getOrgId() {
    return this.orgId;
  }

  public String getAppTitle() {
    return this.appTitle;
  }
}
