package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Represents a query on a portal.
 */
public final class PortalQueryParameters {

    private static final String QUERY_GROUP = "group:\"";
    private static final String QUERY_PLUS_TYPE = "+type:\"";
    private static final String QUERY_MINUS_TYPE = "-type:\"";

    private String mQuery;
    private int mLimit = DEFAULT_RESULTS_LIMIT;
    private String mSortField;
    private SortOrder mSortOrder = SortOrder.ASCENDING;
    /**
     * Start indices count from 1, so the first page begins at 1.
     */
    private int mStartIndex = 1;
    private boolean mCanSearchPublic = true;
    private Envelope mBoundingBox;

    /**
     * Sort order for query results.
     */
    public enum SortOrder {

        @SerializedName("asc")
        ASCENDING("asc"),

        @SerializedName("desc")
        DESCENDING("desc");

        private final String mStringValue;

        SortOrder(String stringValue){
            mStringValue = stringValue;
        }

        @Override
        public String toString() {
            return mStringValue;
        }

    }

    /**
     * Used as the initial value of the results limit, sent as the num parameter.
     */
    private static final int DEFAULT_RESULTS_LIMIT = 10;

    /**
     * Creates an instance of a query on a portal.
     */
    public PortalQueryParameters(){

    }

    /**
     * Creates an instance of a query on a portal with the given parameters.
     * @param queryString a querystring
     */
    public PortalQueryParameters(String queryString){
        this();
        setQuery(queryString);
    }

    /**
     * Creates an instance of a query on a portal with the given parameters.
     * @param envelope an envelope
     */
    public PortalQueryParameters(Envelope envelope){
        this();
        setBoundingBox(envelope);
    }

    /**
     * Creates an instance of a query on a portal with the given parameters.
     * @param queryString a querystring
     * @param envelope an envelope
     */
    public PortalQueryParameters(String queryString, Envelope envelope){
        this();
        setQuery(queryString);
        setBoundingBox(envelope);
    }

    /**
     * Creates an instance of a query on a portal with the given parameters.
     * @param queryString a querystring
     * @param limit the results limit
     */
    public PortalQueryParameters(String queryString, int limit){
        // The limit is assigned directly, after the query is set by the one-argument constructor.
        this(queryString);
        mLimit = limit;
    }

    /**
     * Returns a new {@code QueryParameters} object representing the next set of results, based on this
     * query parameters object.
     *
     * @param nextQueryStart the next value to use for {@code start}
     * @return an instance of the next query parameters, or null if there are no additional queries to perform.
     */
    public PortalQueryParameters withNextStart(int nextQueryStart) {
        // A negative start means that there is no next query
        if(nextQueryStart < 0) {
            return null;
        }

        // Create a new QueryParameters object to hold the next query
        final PortalQueryParameters nextQueryParameters = new PortalQueryParameters();
        nextQueryParameters.mQuery = this.mQuery;
        nextQueryParameters.mLimit = this.mLimit;
        nextQueryParameters.mSortField = this.mSortField;
        nextQueryParameters.mSortOrder = this.mSortOrder;
        nextQueryParameters.mStartIndex = nextQueryStart;
        nextQueryParameters.mCanSearchPublic = this.mCanSearchPublic;
        nextQueryParameters.mBoundingBox = this.mBoundingBox;

        return nextQueryParameters;
    }

    /**
     * Modifies the query to find items in the specified group.
     * @param groupId the group id
     * @return this query parameters instance
     */
    public PortalQueryParameters setQueryForItemsInGroup(String groupId) {
        Preconditions.checkNotNull(groupId, "groupId");
        // The group id goes through the general builder, replacing any earlier query.
        return setQuery(/*types*/null, groupId, /*query*/null);
    }

    /**
     * Modifies the query to find items with the specified owner.
     * @param owner the owner
     * @param type an optional type
     * @param query an optional querystring
     * @return this query parameters instance
     */
    public PortalQueryParameters setQueryForItemsWithOwner(String owner, PortalItem.Type type, String query) {
        Preconditions.checkNotNull(owner, "owner");

        final StringBuilder queryBuilder = new StringBuilder();
        queryBuilder.append("owner:\"");
        queryBuilder.append(owner);
        queryBuilder.append("\"");

        if(type != null){
            // ANDed and parenthesised so the type terms are required together with the owner.
            queryBuilder.append(" AND (");
            appendTypeQuery(type, queryBuilder);
            queryBuilder.append(')');
        }

        if(StringUtil.isNotEmpty(query)){
            appendClause(query, queryBuilder);
        }

        // Replaces any query set earlier rather than combining with it.
        mQuery = queryBuilder.toString();
        return this;
    }

    /**
     * Modifies the query to find the groups with the specified owner and title.
     * @param owner the owner
     * @param title the group title
     * @return this query parameters instance
     */
    public PortalQueryParameters setQueryForGroups(String owner, String title){
        // At least one of owner and title must be non-empty so the query is never empty.
        if(StringUtil.isEmpty(owner) && StringUtil.isEmpty(title)){
            throw new IllegalArgumentException("owner and title must not both be null or empty");
        }
        final StringBuilder queryBuilder = new StringBuilder();

        if(StringUtil.isNotEmpty(owner)){
            queryBuilder.append("owner:\"");
            queryBuilder.append(owner);
            queryBuilder.append("\"");
        }

        if(StringUtil.isNotEmpty(title)){
            // AND is added only when an owner term was written before.
            if(queryBuilder.length() > 0){
                queryBuilder.append(" AND ");
            }
            queryBuilder.append("title:\"");
            queryBuilder.append(title);
            queryBuilder.append("\"");
        }

        mQuery = queryBuilder.toString();
        return this;
    }

    /**
     * Sets the query to find the specified type or query within the specified group.
     *
     * @param type an optional type
     * @param groupId an optional group id
     * @param query an optional query
     * @return this query parameters instance
     */
    public PortalQueryParameters setQuery(PortalItem.Type type, String groupId, String query){
        final StringBuilder queryBuilder = new StringBuilder();

        if(type != null){
            appendTypeQuery(type, queryBuilder);
        }

        if(StringUtil.isNotEmpty(groupId)){
            // AND is added only when a type term was written before.
            if(queryBuilder.length() > 0){
                queryBuilder.append(" AND ");
            }
            queryBuilder.append("group:\"");
            queryBuilder.append(groupId);
            queryBuilder.append("\"");
        }

        if(StringUtil.isNotEmpty(query)){
            appendClause(query, queryBuilder);
        }

        mQuery = queryBuilder.toString();

        return this;
    }

    /**
     * Sets the query parameters for the specified types.
     *
     * @param types the types to search for
     * @param owner the optional owner
     * @param requiredGroupId an optional group id that all results will belong to
     * @param query an optional query
     * @return this query parameters instance
     */
    public PortalQueryParameters setQuery(
            Iterable<PortalItem.Type> types, String owner, String requiredGroupId, String query){

        Preconditions.checkNotNull(types, "types");
        final StringBuilder queryBuilder = new StringBuilder();

        appendTypesQuery(types, queryBuilder);

        if(StringUtil.isNotEmpty(owner)){
            // The types group always precedes these terms, so AND is added without checking the
            // builder length.
            queryBuilder.append(" AND ");
            queryBuilder.append("owner:\"");
            queryBuilder.append(owner);
            queryBuilder.append("\"");
        }

        if(StringUtil.isNotEmpty(requiredGroupId)){
            queryBuilder.append(" AND ");
            queryBuilder.append("group:\"");
            queryBuilder.append(requiredGroupId);
            queryBuilder.append("\"");
        }

        if(StringUtil.isNotEmpty(query)){
            appendClause(query, queryBuilder);
        }

        mQuery = queryBuilder.toString();

        return this;
    }

    /**
     * Sets the query to find the item with the specified id.
     * @param itemId the id
     * @return this query parameters instance
     */
    public PortalQueryParameters setQueryForItemWithId(String itemId){
        Preconditions.checkNotNull(itemId, "itemId");
        // Replaces any earlier query; the id is quoted but not escaped.
        mQuery = "id:\"" + itemId + "\"";
        return this;
    }

    /**
     * Gets the full query string.
     *
     * @return a query string, or null if no query has been set.
     */
    public String getQuery() {
        return mQuery;
    }

    /**
     * Sets a query string used to search a variety of item properties including title, description, tags, etc.
     *
     * @param queryString a simple query string
     * @return this query parameters instance
     */
    public PortalQueryParameters setQuery(String queryString) {
        // Same as the three-argument form with only free text, so the text is stored without
        // parentheses.
        return setQuery(/*itemType*/null, /*groupId*/null, queryString);
    }

    /**
     * Gets the spatial extent filter of the query.
     *
     * @return the bounding box for this query or null if not set.
     */
    public Envelope getBoundingBox() {
        return mBoundingBox;
    }

    /**
     * Sets the spatial extent to use as a filter for the query. The bounding box may be projected to
     * {@link SpatialReferences#getWgs84()}
     * before executing the query.
     *
     * @param boundingBox an envelope in any spatial reference.
     * @return this query parameters instance
     * @throws IllegalArgumentException if the envelope's SpatialReference is null
     */
    public PortalQueryParameters setBoundingBox(Envelope boundingBox) {
        // A null envelope clears the filter; a non-null one needs a spatial reference so it can be
        // projected to WGS84 later.
        if(boundingBox != null && boundingBox.getSpatialReference() == null) {
            throw new IllegalArgumentException("boundingBox must have a SpatialReference");
        }
        mBoundingBox = boundingBox;
        return this;
    }

    /**
     * Gets the field used for sorting.
     *
     * @return a field name, or null if no field is set.
     */
    public String getSortField() {
        return mSortField;
    }

    /**
     * Sets the sort field.
     *
     * @param sortField a field name used as criteria for ordering the result sets
     * @return this query parameters instance
     */
    public PortalQueryParameters setSortField(String sortField) {
        mSortField = sortField;
        return this;
    }

    /**
     * Gets the sort order.
     *
     * @return a value specifying the order of items
     */
    public SortOrder getSortOrder() {
        return mSortOrder;
    }

    /**
     * Sets the sort order.
     *
     * @param sortOrder the sort order to apply
     * @return this query parameters instance
     */
    public PortalQueryParameters setSortOrder(SortOrder sortOrder) {
        mSortOrder = sortOrder;
        return this;
    }

    /**
     * Gets the start index for the query results.
     *
     * @return an index
     */
    public int getStartIndex() {
        return mStartIndex;
    }

    /**
     * Sets the start index for the query. The default is 1.
     *
     * @param startIndex the start index
     * @return this query parameters instance
     */
    public PortalQueryParameters setStartIndex(int startIndex) {
        mStartIndex = startIndex;
        return this;
    }

    /**
     * Gets the maximum number of results to return from a single query.
     *
     * @return the results limit size
     */
    public int getLimit() {
        return mLimit;
    }

    /**
     * Sets the number of results to return from a single query.
     * The default is 10.
     *
     * @param limit the most features that are returned
     * @return this query parameters instance
     */
    public PortalQueryParameters setLimit(int limit) {
        mLimit = limit;
        return this;
    }

    /**
     * Gets the public search value.
     *
     * @return true if a request may search for public items
     */
    public boolean isCanSearchPublic() {
        return mCanSearchPublic;
    }

    /**
     * Sets whether the current account (if any) with which to execute the query may search for public
     * items. By default, this is true.
     *
     * @param canSearchPublic true if possible, otherwise false
     */
    public void setCanSearchPublic(boolean canSearchPublic) {
        mCanSearchPublic = canSearchPublic;
    }

    /**
     * Creates a {@code Map<String, String>} to be used as the arguments for an item search.
     *
     * @param searchForPublishedItemsOnly whether to search for published items only.
     * @param orgId the orgId is used to limit the portal query to a single organization.
     * @return a {@code Map<String, String>} with the search arguments.
     */
    Map<String, String> createSearchParams(boolean searchForPublishedItemsOnly, String orgId) {

        // Insertion order is kept, so parameters serialise in the order put here.
        final Map<String, String> params = new LinkedHashMap<>();

        // query string
        final String queryString;
        if(StringUtil.isNotEmpty(mQuery)) {
            queryString = mQuery;
        } else {
            if(searchForPublishedItemsOnly) {
                // With no query set, a range from zero up to the current time in milliseconds
                // stands in, so every uploaded item matches; the zero padding keeps both ends of
                // the range fixed-width for lexical comparison.
                queryString = "uploaded: [0000000000000000000 TO 000000" + System.currentTimeMillis() + "]";
            } else {
                // Same open-ended range, on the created field, used when published-only search is
                // not requested.
                queryString = "created: [0000000000000000000 TO 000000" + System.currentTimeMillis() + "]";
            }
        }
        if(StringUtil.isNotEmpty(orgId)) {
            // The organisation filter is ANDed onto whichever query string was chosen above,
            // parenthesised so it applies to every alternative in it.
            params.put("q", "(" + queryString + ") AND orgid:" + orgId);
        } else {
            params.put("q", queryString);
        }
        // A null sort order set through setSortOrder would throw here.
        params.put("sortOrder", mSortOrder.toString());
        params.put("num", String.valueOf(mLimit));
        params.put("start", String.valueOf(mStartIndex));

        // bounding box
        if(mBoundingBox != null) {
            params.put("bbox", toBboxString(mBoundingBox));
        }

        // sort field
        if(mSortField != null) {
            params.put("sortField", mSortField);
        }

        return params;
    }


    //<editor-fold desc="Private helpers">

    private String toBboxString(Envelope boundingBox) {
        final Envelope wgs84Extent;
        // Identity comparison: only the same WGS84 instance skips projection; an equal but
        // distinct WGS84 reference is still projected.
        if(boundingBox.getSpatialReference() == SpatialReferences.getWgs84()) {
            wgs84Extent = boundingBox;

        } else {
            // project the search extent to WGS84
            wgs84Extent = (Envelope) GeometryEngine.project(boundingBox, SpatialReferences.getWgs84());
        }
        // Emitted as xmin,ymin,xmax,ymax in WGS84 degrees, e.g. -10.0,40.0,5.0,55.0.
        return wgs84Extent.getXMin() + "," + wgs84Extent.getYMin() + "," +
                wgs84Extent.getXMax() + "," + wgs84Extent.getYMax();
    }

    private void appendTypeQuery(PortalItem.Type type, StringBuilder queryBuilder) {
        // append the requested type
        queryBuilder.append(QUERY_PLUS_TYPE);
        queryBuilder.append(type.toString());
        queryBuilder.append("\"");

        // exclude similar types
        final String typeName = type.toString().toLowerCase(Locale.ROOT);
        for (PortalItem.Type otherType : PortalItem.Type.values()) {
            // Substring match on lower-cased names: any other type whose name contains this one's
            // is excluded, so searching a short type name does not also return the longer types
            // that embed it. The type itself is skipped by the identity check.
            if(otherType.toString().toLowerCase(Locale.ROOT).contains(typeName) &&
                    otherType != type) {
                queryBuilder.append(' ');
                queryBuilder.append(QUERY_MINUS_TYPE);
                queryBuilder.append(otherType.toString());
                queryBuilder.append("\"");
            }
        }
    }

    private void appendTypesQuery(Iterable<PortalItem.Type> types, StringBuilder queryBuilder) {

        // Double parentheses let each type's plus and minus terms be grouped per type, with the
        // groups joined by OR, e.g. ((+type:"A" -type:"A B") OR (+type:"C")).
        queryBuilder.append("((");

        final Iterator<PortalItem.Type> iterator = types.iterator();
        // Reads the first element without checking hasNext, so an empty iterable throws
        // NoSuchElementException; callers must pass at least one type.
        appendTypeQuery(iterator.next(), queryBuilder);

        while (iterator.hasNext()){
            queryBuilder.append(") OR (");
            appendTypeQuery(iterator.next(), queryBuilder);
        }

        queryBuilder.append("))");
    }

    private void appendClause(String clause, StringBuilder queryBuilder){
        // A clause following earlier terms is ANDed and parenthesised so any OR inside it cannot
        // bind to those terms; alone it is appended as is.
        final boolean surroundWithParens = queryBuilder.length() > 0;

        if(surroundWithParens) {
            queryBuilder.append(" AND (");
        }

        queryBuilder.append(clause);

        if(surroundWithParens){
            queryBuilder.append(')');
        }
    }

    //</editor-fold>
}
