package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.portal.item.request.GroupThumbnailRequest;
import com.esri.arcgisruntime.internal.portal.item.request.GroupUsersRequest;
import com.esri.arcgisruntime.internal.support.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Group in an organization/Community on ArcGIS Online or ArcGIS Portal.
 */
public final class PortalGroup implements JsonSerializable {

    /**
     * The sort field for the groups in the content of the group.
     * If {@code SortField.UNKNOWN} is returned, then the JSON returned an
     * enumeration value unknown to the current API version.
     */
    public static enum SortField {

        /**
         * Each constant carries the same text in its SerializedName annotation and in
         * mStringValue, so Gson output and toString agree; change the two together.
         */
        @SerializedName("title")
        TITLE("title"),
        @SerializedName("owner")
        OWNER("owner"),
        @SerializedName("created")
        CREATED("created"),
        @SerializedName("modified")
        MODIFIED("modified"),
        @SerializedName("avgRating")
        AVERAGE_RATING("avgRating"),
        @SerializedName("numViews")
        VIEW_COUNT("numViews"),
        /**
         * Unknown sort field.
         */
        @SerializedName("unknown")
        UNKNOWN("unknown");

        private final String mStringValue;

        SortField(String stringValue) {
            this.mStringValue = stringValue;
        }

        @Override
        public String toString() {
            return mStringValue;
        }
    }

    /**
     * The sort order for groups in the content of the group.
     */
    public static enum SortOrder {
        /**
         * SortOrder lists no UNKNOWN constant, unlike SortField and Access.
         */
        @SerializedName("asc")
        ASCENDING("asc"),
        @SerializedName("desc")
        DESCENDING("desc");

        private final String mStringValue;

        SortOrder(String stringValue) {
            this.mStringValue = stringValue;
        }

        @Override
        public String toString() {
            return mStringValue;
        }
    }

    /**
     * The access level for the group.
     * If {@code Access.UNKNOWN} is returned, then the JSON returned an
     * enumeration value unknown to the current API version.
     */
    public static enum Access {
        @SerializedName("private")
        PRIVATE("private"),
        @SerializedName("org")
        ORGANIZATION("org"),
        @SerializedName("public")
        PUBLIC("public"),
        /**
         * Unknown access.
         */
        @SerializedName("unknown")
        UNKNOWN("unknown");

        private final String mStringValue;

        Access(String stringValue) {
            this.mStringValue = stringValue;
        }

        @Override
        public String toString() {
            return mStringValue;
        }
    }

    private final String mId;
    private final String mTitle;
    private final String mOwner;
    private final String mDescription;
    private final String mPhone;
    private final String mSnippet;
    private final String mThumbnail;
    private final SortField mSortField;
    private final SortOrder mSortOrder;
    /**
     * Tags are copied into this list rather than the caller's list being kept, so later changes to
     * the argument do not show up here.
     */
    private final List<String> mTags = new ArrayList<>();
    private final long mCreated;
    private final long mModified;
    private final Access mAccess;
    private final boolean mIsInvitationOnly;
    private final boolean mIsViewOnly;
    /**
     * The transient maps and the Gson and Portal references are left out of Gson serialization, so
     * toJson never writes them out.
     */
    private final transient Map<String, Object> mUnsupportedJson;
    private final transient Map<String, Object> mUnknownJson;

    private transient Gson mGson;
    private transient Portal mPortal;

    /**
     * Constructor.
     * @param id the group id
     * @param title the group title
     * @param owner the group owner username
     * @param description the group description
     * @param phone the group phone
     * @param snippet the group snippet
     * @param thumbnail the group thumbnail
     * @param sortField the sort field
     * @param sortOrder the sort order
     * @param tags the tags
     * @param created the group's creation date
     * @param modified the date the group was last modified
     * @param access the group access
     * @param isInvitationOnly whether the group is invitation only
     * @param isViewOnly whether the group is view only
     * @param unsupportedJson the unsupported json
     * @param unknownJson the unknown json
     */
    public PortalGroup(
            String id,
            String title,
            String owner,
            String description,
            String phone,
            String snippet,
            String thumbnail,
            SortField sortField,
            SortOrder sortOrder,
            List<String> tags,
            long created,
            long modified,
            Access access,
            boolean isInvitationOnly,
            boolean isViewOnly,
            Map<String, Object> unsupportedJson,
            Map<String, Object> unknownJson
    ) {
        mId = id;
        mTitle = title;
        mOwner = owner;
        mDescription = description;
        mPhone = phone;
        mSnippet = snippet;
        mThumbnail = thumbnail;
        mSortField = sortField;
        mSortOrder = sortOrder;
        // A null tags argument leaves the list empty instead of failing.
        if (tags != null) {
            mTags.addAll(tags);
        }
        mCreated = created;
        mModified = modified;
        mAccess = access;
        mIsInvitationOnly = isInvitationOnly;
        mIsViewOnly = isViewOnly;
        // The map is wrapped, not copied; a null argument fails here, since
        // Collections.unmodifiableMap throws NullPointerException on null.
        mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
        mUnknownJson = Collections.unmodifiableMap(unknownJson);
    }

    /**
     * Gets a PortalGroup object using the data contained in the JSON string. The
     * {@link Portal} passed as parameter is cross referenced by the
     * PortalGroup object.
     *
     * @param json
     *            a JSON string representing a PortalGroup
     * @param portal
     *            the {@link Portal} that this PortalGroup is cross referenced
     *            to
     * @return a PortalGroup from JSON
     */
    public static PortalGroup fromJson(String json, Portal portal) {
        // Both arguments are checked up front so a null fails before any parsing starts.
        Preconditions.checkNotNull(json, "json");
        Preconditions.checkNotNull(portal, "portal");
        final Gson gson = RequestHelper.createGsonBuilder().create();
        // Gson fills the final fields directly, so this constructor is not run for parsed groups.
        PortalGroup group = gson.fromJson(json, PortalGroup.class);
        // The portal is transient and never part of the JSON, so it has to be attached after
        // parsing or the fetch methods fail on a missing portal.
        group.setPortal(portal);

        return group;
    }

    /**
     * Gets a JSON string representing this PortalGroup.
     *
     * @return a JSON string representing this PortalGroup
     */
    @Override
    public String toJson() {
        // The Gson instance is built lazily on the first call and then reused; the field is not
        // synchronized, so concurrent first calls may each build one, which is harmless.
        if (mGson == null) {
            mGson = RequestHelper.createGsonBuilder().create();
        }

        return mGson.toJson(this);
    }

    @Override
    public Map<String, Object> getUnknownJson() {
        return mUnknownJson;
    }

    @Override
    public Map<String, Object> getUnsupportedJson() {
        return mUnsupportedJson;
    }

    /**
     * Package-private so that only code within this package can attach or replace the portal.
     */
    void setPortal(Portal portal) {
        mPortal = portal;
    }

    /**
     * Gets the group access.
     *
     * @return the group access
     */
    public Access getAccess() {
        return mAccess;
    }

    /**
     * Gets the date/time that the group was created.
     *
     * @return the date/time that the group was created
     * @see Calendar
     */
    public Calendar getCreated() {
        // A new Calendar is converted from the stored long on each call.
        return RequestHelper.toCalendar(mCreated);
    }

    /**
     * Gets the group description.
     *
     * @return the group description
     */
    public String getGroupDescription() {
        return mDescription;
    }

    /**
     * Gets the group id.
     *
     * @return the group id
     */
    public String getGroupId() {
        return mId;
    }

    /**
     * Gets the date/time that the group was last modified.
     *
     * @return the date/time that the group was last modified
     * @see {@link Calendar}
     */
    public Calendar getModified() {
        return RequestHelper.toCalendar(mModified);
    }

    /**
     * Gets the group owner.
     *
     * @return the group owner
     */
    public String getOwner() {
        return mOwner;
    }

    /**
     * Gets the group phone.
     *
     * @return the group phone
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * Gets the Portal that this group references and can be used to retrieve
     * the contents of a group.
     *
     * @return the Portal that this group references
     */
    public Portal getPortal() {
        return mPortal;
    }

    /**
     * Gets the group snippet.
     *
     * @return the group snippet
     */
    public String getSnippet() {
        return mSnippet;
    }

    /**
     * Gets the group sort field that determines how items are sorted within the group.
     *
     * @return the group sort field
     */
    public SortField getSortField() {
        return mSortField;
    }

    /**
     * Gets the group sort order that determines if items are sorted in ascending
     * or descending order.
     *
     * @return the group sort order
     */
    public SortOrder getSortOrder() {
        return mSortOrder;
    }

    /**
     * Gets the tags of the group.
     *
     * @return the tags for the group
     */
    public List<String> getTags() {
        // The view is read-only; the list cannot change after construction because nothing else
        // writes to it.
        return Collections.unmodifiableList(mTags);
    }

    /**
     * Gets the thumbnail file name. This may be empty for no thumbnail.
     */
    public String getThumbnailFileName() {
        return mThumbnail;
    }

    /**
     * Gets the group title.
     *
     * @return the group title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets whether the group is invitation only.
     *
     * @return whether the group is invitation only
     */
    public boolean isInvitationOnly() {
        return mIsInvitationOnly;
    }

    /**
     * Gets whether the group is view only.
     *
     * @return whether the group is view only
     */
    public boolean isViewOnly() {
        return mIsViewOnly;
    }

    /**
     * Loads the thumbnail.
     *
     * @return the thumbnail data, or null if the group has no thumbnail
     * @throws IOException
     *             if there is an error obtaining a response from the server
     */
    private byte[] loadThumbnail() throws IOException {
        // Without an attached portal no request can be built, so the call fails here.
        RequestHelper.requireNonNull(mPortal);
        // An empty or null file name means no thumbnail, so null is returned and no request is
        // sent.
        return StringUtil.isNotEmpty(mThumbnail) ?
                new GroupThumbnailRequest(mPortal, mId, mThumbnail).getBytes() : null;
    }

    /**
     * Gets a ListenableFuture which will return the group thumbnail.
     *
     * @return {@link ListenableFuture<byte[]>} the thumbnail image
     */
    public ListenableFuture<byte[]> fetchThumbnailAsync() {
        // The blocking network read is run on TaskExecutor rather than the calling thread; an
        // IOException thrown by loadThumbnail surfaces through the returned future.
        ListenableFutureTask<byte[]> task = new ListenableFutureTask<>(new Callable<byte[]>() {
            @Override
            public byte[] call() throws IOException {
                return loadThumbnail();
            }
        });
        ExecutorProvider.getExecutor().execute(task);
        // The future is returned at once, possibly before the task starts.
        return task;
    }

    /**
     * Gets a PortalGroupUsers object that contains the detailed array of
     * members of the group.
     *
     * @return PortalGroupUsers object
     * @throws IOException
     *             if there is an error obtaining a response from the server
     */
    private PortalGroupUsers loadGroupUsers() throws IOException {
        // A missing portal fails here, and that failure reaches the caller through the future.
        RequestHelper.requireNonNull(mPortal);
        return new GroupUsersRequest(mPortal, mId).execute();
    }

    /**
     * Gets a ListenableFuture which will return a PortalGroupUsers object that
     * contains the detailed array of members of the group.
     *
     * @return {@link ListenableFuture<PortalGroupUsers>}
     */
    public ListenableFuture<PortalGroupUsers> fetchGroupUsersAsync() {
        // Like fetchThumbnailAsync, the request runs on TaskExecutor and its failures come back
        // through the future.
        ListenableFutureTask<PortalGroupUsers> task = new ListenableFutureTask<>(new Callable<PortalGroupUsers>() {
            @Override
            public PortalGroupUsers call() throws IOException {
                return loadGroupUsers();
            }
        });
        ExecutorProvider.getExecutor().execute(task);
        return task;
    }
}
