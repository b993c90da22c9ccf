/*
 * Holds field-name strings for portal item fields such as id, title, owner and group; the private
 * constructor blocks instances.
 */
package com.esri.apps.browse.models.service.fetcher.remote;

public class PortalQueryParamsFieldDefinitions {

    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String MODIFY_DATE = "modified";
    public static final String OWNER = "owner";
    public static final String GROUP = "group";


    private PortalQueryParamsFieldDefinitions() { }

}
