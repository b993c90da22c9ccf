package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.portal.item.request.UserContentRequest;
import com.esri.arcgisruntime.internal.portal.item.request.UserRequest;
import com.esri.arcgisruntime.internal.portal.item.request.UserThumbnailRequest;
import com.esri.arcgisruntime.internal.portal.item.request.CreateFolderRequest;
import com.esri.arcgisruntime.internal.portal.item.request.DeleteFolderRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemAddRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemOperationResult;
import com.esri.arcgisruntime.internal.portal.item.request.ItemDeleteRequest;
import com.esri.arcgisruntime.internal.portal.item.request.MoveResponse;
import com.esri.arcgisruntime.internal.portal.item.request.ItemMoveBatchRequest;
import com.esri.arcgisruntime.internal.portal.item.request.ItemMoveRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.portal.RequestHelper;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Represents a portal user.
 * 
 * <p>Sample usage:
 * <pre>{@code
 * PortalUser user = new PortalUser(portal, username);
 * user.addDoneLoadingListener(() -> {
 *   if (user.getLoadStatus() == LoadStatus.LOADED) {
 *     List<PortalGroup> groups = user.getGroups();
 *   } else {
 *     // handle failure
 *     System.out.println("User load error: " + user.getLoadError());
 *   }
 * });
 * user.loadAsync();
 * } </pre>
 */
public final class PortalUser implements JsonSerializable, Loadable {
  private static final String EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID = "All portalItems must have an ID";
  private static final String EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET = "portalItem insufficiently populated - must have a title";

  private final List<PortalGroup> mGroups = new ArrayList<>();
  private long mCreated = Long.MIN_VALUE;
  private long mModified = Long.MIN_VALUE;
  private Access mAccess;
  private String mEmail;
  private String mFavGroupId;
  private String mFullName;
  private String mOrgId;
  private String mThumbnail;
  private String mDescription;
  private Role mRole;
  private UnitSystem mUnits;
  private String mUsername;
  private final List<PortalPrivilege> mPrivileges = new ArrayList<>();
  private final List<String>  mTags = new ArrayList<>();
  private final transient List<com.esri.arcgisruntime.internal.request.PendingRequest> mPendingRequests = new ArrayList<>();
  private final transient com.esri.arcgisruntime.internal.loadable.LoadableImpl mLoadableInner;
  private final transient com.esri.arcgisruntime.internal.portal.JavaCorePortal mJavaCorePortalChild;
  private transient Portal mPortal;
  private transient Gson mGson;
  private transient Map<String, Object> mUnsupportedJson;
  private transient Map<String, Object> mUnknownJson;

  /**
   * The no-argument constructor leaves mPortal unset, so a user built this way must be bound with
   * attachToPortal before any portal request runs.
   */
  public PortalUser() {
    mJavaCorePortalChild = new com.esri.arcgisruntime.internal.portal.JavaCorePortal();
    // When the core asks this user to load, the fetch goes through loadUserAsync, and the request
    // is tracked in mPendingRequests until that future finishes.
    mLoadableInner = new com.esri.arcgisruntime.internal.loadable.LoadableImpl(this, mJavaCorePortalChild, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        ListenableFuture<Void> task = loadUserAsync();
        new com.esri.arcgisruntime.internal.request.PendingRequest(request, task, mPendingRequests).start();
      }
    });
  }

  /**
   * Creates an instance of PortalUser with the provided portal and username
   * 
   * @param portal the portal the user is from
   * @param username the username associated with the user
   */
  public PortalUser(Portal portal, String username) {
    // this() must run first because bindPortal uses mJavaCorePortalChild, which only the
    // no-argument constructor creates.
    this();

	  Preconditions.checkNotNull(portal, "portal");
	  Preconditions.checkNotNull(username, "username");
	  // bindPortal comes before mUsername is set, but it reads only the portal and the groups, so
	  // this order does not matter for it.
	  bindPortal(portal);
	  mUsername = username;
  }

  /**
   * Static constructor for creating a PortalUser based on a previous response.
   * 
   * @param json the json to construct the PortalUser from
   * @param portal the portal the user belongs to
   * @return the new PortalUser based on the json
   */
  public static PortalUser fromJson(String json, Portal portal) {
    Preconditions.checkNotNull(json, "json");
    Preconditions.checkNotNull(portal, "portal");
    Gson gson = com.esri.arcgisruntime.internal.support.RequestHelper.createGsonBuilder().create();
    // Gson builds the instance through the no-argument constructor, so the load machinery exists
    // before attachToPortal binds the portal.
    PortalUser user = gson.fromJson(json, PortalUser.class);
    // Unlike the username constructor, this also calls mJavaCorePortalChild.setLoaded() after binding, for
    // a user whose fields came from a previous response.
    user.attachToPortal(portal);
    return user;
  }

  /**
   * Used to fill the properties of a PortalUser when created in a query.
   *
   * @param username user's login
   * @param fullName user's full name
   * @param description user's description
   * @param email user's email
   * @param favoritesGroupId id of user's favorite group
   * @param orgId ID of the user's organization
   * @param thumbnailFileName user's thumbnail
   * @param access access of the user's profile
   * @param role user's role within their organization
   * @param units user's preferred units system
   * @param privileges list of user's privileges
   * @param tags list of tags on user's profile
   * @param created when the user was created
   * @param modified when the user was last modified
   * @param groups groups the user belongs to
   * @param unsupportedJson JSON properties not supported by this API
   * @param unknownJson JSON properties not recognized by this API
   */
  public void populateProperties(String username,
      String fullName,
      String description,
      String email,
      String favoritesGroupId,
      String orgId,
      String thumbnailFileName,
      Access access,
      Role role,
      UnitSystem units,
      List<PortalPrivilege> privileges,
      List<String> tags,
      long created,
      long modified,
      List<PortalGroup> groups,
      Map<String, Object> unsupportedJson,
      Map<String, Object> unknownJson) {

	  mUsername = username;
	  mFullName = fullName;
	  mDescription = description;
	  mEmail = email;
	  mFavGroupId = favoritesGroupId;
	  mOrgId = orgId;
	  mThumbnail = thumbnailFileName;
	  mAccess = access;
	  mRole = role;
	  mUnits = units;
	  // The tags, groups and privileges lists are appended to, not replaced, so calling this twice
	  // leaves duplicates; null lists are skipped.
	  if (tags != null) {
	    mTags.addAll(tags);
	  }
	  mCreated = created;
	  mModified = modified;
	  if (groups != null) {
	    mGroups.addAll(groups);
	  }
	  if (privileges != null) {
	    mPrivileges.addAll(privileges);
	  }
	  // Collections.unmodifiableMap throws on null, so both JSON maps must be non-null when this
	  // is called, even if empty.
	  mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
	  mUnknownJson = Collections.unmodifiableMap(unknownJson);
  }

  @Override
  public String toJson() {
    // The Gson instance is built on first use and then reused; the field is transient, so it is
    // not written into the JSON.
    if (mGson == null) {
      mGson = com.esri.arcgisruntime.internal.support.RequestHelper.createGsonBuilder().create();
    }
    return mGson.toJson(this);
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    // The map is created lazily so callers get an empty read-only map instead of null when no
    // response has filled it.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Package-private binding that also calls mJavaCorePortalChild.setLoaded() after the portal is set, used
   * when a user is built from JSON.
   */
  void attachToPortal(Portal portal) {
    bindPortal(portal);
    mJavaCorePortalChild.setLoaded();
  }

  /**
   * mPortal must be non-null here, since mPortal.getJavaPortal() is called on it right away; each group
   * already held is re-bound to the same portal.
   */
  private void bindPortal(Portal portal) {
	  mPortal = portal;
	  mJavaCorePortalChild.setParent(mPortal.getJavaPortal());
	  for (PortalGroup portalGroup : mGroups) {
	    portalGroup.setPortal(mPortal);
	  }
  }

  /**
   * Gets the access of the user's profile.
   *
   * @return the access of the user's profile
   */
  public Access getAccess() {
    return mAccess;
  }

  /**
   * Gets the creation date of the user.
   *
   * @return the creation date of the user
   */
  public Calendar getCreated() {
    // mCreated starts at Long.MIN_VALUE, which marks the date as not yet set until a response or
    // populateProperties supplies a value.
    return com.esri.arcgisruntime.internal.support.RequestHelper.toCalendar(mCreated);
  }

  /**
   * Gets the user's email.
   *
   * @return user's email
   */
  public String getEmail() {
    return mEmail;
  }

  /**
   * Gets the ID that is associated with the user's favorites group.
   *
   * @return The ID associated with the user's favorites group.
   */
  public String getFavoritesGroupId() {
    return mFavGroupId;
  }

  /**
   * Gets the user's full name.
   *
   * @return user's full name
   */
  public String getFullName() {
    return mFullName;
  }

  /**
   * Returns an unmodifiable list of the groups this user belongs to.
   *
   * @return the list of groups this user belongs to
   */
  public List<PortalGroup> getGroups() {
    return Collections.unmodifiableList(mGroups);
  }

  /**
   * Gets the date of the user's last modification.
   *
   * @return date of the user's last modification
   */
  public Calendar getModified() {
    return com.esri.arcgisruntime.internal.support.RequestHelper.toCalendar(mModified);
  }

  /**
   * Gets the ID of the organization the user belongs to.
   *
   * @return ID of the organization the user belongs to
   */
  public String getOrganizationId() {
    return mOrgId;
  }

  /**
   * Gets the portal the user belongs to.
   * 
   * @return the portal the user belongs to
   * @see #getUsername
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Gets the list of PortalPrivileges associated with the user.
   *
   * @return a list of PortalPrivileges associated with the user
   */
  public List<PortalPrivilege> getPrivileges() {
    return Collections.unmodifiableList(mPrivileges);
  }

  /**
   * Gets the role of the user within their organization.
   *
   * @return the role of the user within their organization
   */
  public Role getRole() {
    return mRole;
  }

  /**
   * Gets the list of tags associated with the user's profile.
   *
   * @return the list of tags associated with the user's profile
   */
  public List<String> getTags() {
    return Collections.unmodifiableList(mTags);
  }

  /**
   * Gets the name of the file that contains the user's thumbnail.
   *
   * @return file name
   * @see #fetchThumbnailAsync()
   */
  public String getThumbnailFileName() {
    return mThumbnail;
  }

  /**
   * Gets the user's preferred units system.
   *
   * @return the user's favored units system
   */
  public UnitSystem getUnits() {
    return mUnits;
  }

  /**
   * Gets the user's profile description.
   *
   * @return user's profile description
   */
  public String getUserDescription() {
    return mDescription;
  }

  /**
   * Gets the username associated with the user.
   *
   * @return username associated with the user
   */
  public String getUsername() {
    return mUsername;
  }

  /**
   * Runs on a worker thread from fetchThumbnailAsync, after the s.a check on this loadable; it
   * returns null when ac.b rejects mThumbnail, so no request is sent then.
   */
  private byte[] loadThumbnail() throws IOException {
    RequestHelper.ensureLoaded((Loadable) this);
    if (!StringUtil.isNotEmpty(mThumbnail)) {
      return null;
    }
    UserThumbnailRequest thumbnailRequest = new UserThumbnailRequest(mPortal, mUsername, mThumbnail);
    return thumbnailRequest.getBytes();
  }

  /**
   * Fetches the user's thumbnail, returned as a byte array.
   *
   * @return the user's thumbnail
   */
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    ListenableFutureTask<byte[]> resultFuture = new ListenableFutureTask<>(
        new Callable<byte[]>() {
          @Override public byte[] call() throws IOException {
            return loadThumbnail();
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private PortalUserContent loadContent() throws IOException {
    return requestContent(null);
  }

  /**
   * Fetches the user's content.
   *
   * @return the user's content
   */
  public ListenableFuture<PortalUserContent> fetchContentAsync() {
    ListenableFutureTask<PortalUserContent> resultFuture = new ListenableFutureTask<>(
        new Callable<PortalUserContent>() {
          @Override public PortalUserContent call() throws IOException {
            return loadContent();
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private List<PortalItem> loadContentInFolder(String folderId) throws IOException {
    PortalUserContent content = requestContent(folderId);
    // The returned list is a read-only view over the content's own read-only item list.
    return Collections.unmodifiableList(content.getItems());
  }

  /**
   * Returns an unmodifiable list of the PortalItems contained in a PortalFolder.
   *
   * @param folderId the ID of the folder to retreive items from.
   * @return a list of PortalItems handled by the PortalFolder.
   */
  public ListenableFuture<List<PortalItem>> fetchContentInFolderAsync(String folderId) {
    // Only a null folderId is rejected here; requestContent(null) is how loadContent asks for the
    // content outside any folder.
    Preconditions.checkNotNull((Object) folderId, "folderId");

    ListenableFutureTask<List<PortalItem>> resultFuture = new ListenableFutureTask<>(
        new Callable<List<PortalItem>>() {
          @Override public List<PortalItem> call() throws IOException {
            return loadContentInFolder(folderId);
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  public String addPortalItem(PortalItem item, PortalItemContentParameters contentParameters, PortalFolder folder)
      throws IOException {
    RequestHelper.ensureLoaded(mPortal);

    // A null folder gives a null folderId, which places the new item outside any folder.
    String folderId = (folder == null) ? null : folder.getFolderId();
    ItemAddRequest addItemRequest = new ItemAddRequest(mPortal, mUsername, folderId, item, contentParameters);
    ItemOperationResult addItemResult = addItemRequest.fetchResponse();
    // A response that fails the b() check is raised as an IOException, so the future fails instead
    // of returning a missing ID.
    if (!addItemResult.isSuccess()) {
      throw new IOException("Bad response to portal item add request");
    }
    String itemId = addItemResult.getId();
    // The item is updated locally to match the server: the new ID, this user as owner, the folder,
    // PRIVATE access and the request's r() value. A new item is treated as private.
    item.setItemId(itemId);
    item.setOwner(mUsername);
    item.setFolderId(folderId);
    item.setAccess(PortalItem.Access.PRIVATE);
    item.setUploadedThumbnailFileName(addItemRequest.getUploadedThumbnailFileName());
    return itemId;
  }

  /**
   * Adds a new PortalItem to the current user.
   *
   * @param item the PortalItem to be added.
   * @param contentParameters parameters associated with the contents of the PortalItem.
   * @param folder The PortalFolder to be added to.
   * @return the ID of the new item added.
   */
  public ListenableFuture<String> addPortalItemAsync(PortalItem item, PortalItemContentParameters contentParameters,
      PortalFolder folder) {
    Preconditions.checkNotNull(item, "portalItem");
    Preconditions.checkNotNull(contentParameters, "contentParameters");
    // The title check runs on the calling thread, so a missing title throws right away instead of
    // failing the future.
    if (StringUtil.isEmpty(item.getTitle())) {
      throw new IllegalArgumentException(EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET);
    }
    // RequestHelper.checkCanSave() runs on the calling thread before the task is queued, so any error it throws reaches
    // the caller directly.
    RequestHelper.checkCanSave();

    ListenableFutureTask<String> resultFuture = new ListenableFutureTask<>(
        new Callable<String>() {
          @Override public String call() throws IOException {
            return addPortalItem(item, contentParameters, folder);
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private void deletePortalItem(PortalItem item) throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    RequestHelper.ensureLoaded(item);

    ItemDeleteRequest deleteItemRequest = new ItemDeleteRequest(mPortal, mUsername, item);
    if (!deleteItemRequest.execute().isSuccess()) {
      throw new IOException("Bad response to portal item delete request");
    }
  }

  /**
   * Deletes a PortalItem from the current user's My Content.
   *
   * @param item the PortalItem to be deleted
   */
  public ListenableFuture<Void> deletePortalItemAsync(PortalItem item) {
    Preconditions.checkNotNull(item, "portalItem");
    RequestHelper.checkCanSave();

    ListenableFutureTask<Void> resultFuture = new ListenableFutureTask<>(
        new Callable<Void>() {
          @Override public Void call() throws IOException {
            deletePortalItem(item);
            return null;
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private PortalFolder createFolder(String title) throws IOException {
    RequestHelper.ensureLoaded(mPortal);

    CreateFolderRequest createRequest = new CreateFolderRequest(mPortal, mUsername, title);
    com.esri.arcgisruntime.internal.portal.item.request.FolderResult folderResult = createRequest.execute();
    if (!folderResult.isSuccess()) {
      throw new IOException("Bad response to portal folder create request");
    }
    return folderResult.getFolder();
  }

  /**
   * Creates a folder with the specified title in this user's My Content.
   *
   * @param title name of the new folder to be created in My Content
   */
  public ListenableFuture<PortalFolder> createFolderAsync(String title) {

    Preconditions.checkNotNull(title, "title");
    RequestHelper.checkCanSave();

    ListenableFutureTask<PortalFolder> resultFuture = new ListenableFutureTask<>(
        new Callable<PortalFolder>() {
          @Override public PortalFolder call() throws IOException {
            return createFolder(title);
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private void deleteFolder(PortalFolder folder) throws IOException {

    RequestHelper.ensureLoaded(mPortal);

    DeleteFolderRequest deleteRequest = new DeleteFolderRequest(mPortal, mUsername, folder.getFolderId());

    if (!deleteRequest.execute().isSuccess()) {
      throw new IOException("Bad response to portal folder delete request");
    }
  }

  /**
   * Deletes a PortalFolder from the current user's My Content.
   *
   * @param folder the PortalFolder to be deleted
   */
  public ListenableFuture<Void> deleteFolderAsync(PortalFolder folder) {

    Preconditions.checkNotNull(folder, "portalFolder");
    RequestHelper.checkCanSave();

    ListenableFutureTask<Void> resultFuture = new ListenableFutureTask<>(
        new Callable<Void>() {
          @Override public Void call() throws IOException {
            deleteFolder(folder);
            return null;
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private void movePortalItem(PortalItem item, PortalFolder folder) throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    RequestHelper.ensureLoaded(item);
    // A null folder gives a null folderId, passed to the move request as the target.
    String folderId = (folder == null) ? null : folder.getFolderId();

    if (!(new ItemMoveRequest(mPortal, mUsername, item, folderId).execute().isSuccess())) {
      throw new IOException("Bad response to portal item move request");
    }
  }

  /**
   * Moves the specified PortalItem to the specified PortalFolder in the user's My Content.
   *
   * @param item the PortalItem to be moved
   * @param folder the PortalFolder to which the PortalItem will be moved
   */
  public ListenableFuture<Void> movePortalItemAsync(PortalItem item, PortalFolder folder) {

    Preconditions.checkNotNull(item, "portalItem");
    RequestHelper.checkCanSave();

    ListenableFutureTask<Void> resultFuture = new ListenableFutureTask<>(
        new Callable<Void>() {
          @Override public Void call() throws IOException {
            movePortalItem(item, folder);
            return null;
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private List<PortalItemMoveError> movePortalItems(Iterable<PortalItem> items, PortalFolder folder)
      throws IOException {
    RequestHelper.ensureLoaded(mPortal);
    String folderId = (folder == null) ? null : folder.getFolderId();
    MoveResponse itemResults = (new ItemMoveBatchRequest(mPortal, mUsername, items, folderId)).execute();
    // A null result list means the whole response is bad; a single item that fails does not fail
    // the call but becomes an entry in the error list.
    if (itemResults.getResults() == null) {
      throw new IOException("Bad response to portal items move request");
    }
    List<PortalItemMoveError> resultErrors = new ArrayList<>();
    for (MoveResponse.ItemResult itemResult : itemResults.getResults()) {
      if (!itemResult.isSuccess()) {
        PortalItemMoveError moveError = itemResult.getError();
        // Each error is tagged with its item from b() so callers can tell which move failed.
        moveError.setItemId(itemResult.getItemId());
        resultErrors.add(moveError);
      }
    }
    return Collections.unmodifiableList(resultErrors);
  }

  /**
   * Moves the specified PortalItems to the specified PortalFolder in the user's My Content.
   *
   * @param items the PortalItems to be moved
   * @param folder the PortalFolder to which the PortalItems will be moved
   */
  public ListenableFuture<List<PortalItemMoveError>> movePortalItemsAsync(Iterable<PortalItem> items,
      PortalFolder folder) {
    Preconditions.checkNotNull(items, "portalItems");
    // The items are iterated here and again in the worker, so the Iterable must allow more than
    // one pass; any item without an ID rejects the whole batch up front.
    for (PortalItem portalItem : items) {
      if (StringUtil.isEmpty(portalItem.getItemId())) {
        throw new IllegalArgumentException(EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID);
      }
    }
    RequestHelper.checkCanSave();

    ListenableFutureTask<List<PortalItemMoveError>> resultFuture = new ListenableFutureTask<>(
        new Callable<List<PortalItemMoveError>>() {
          @Override public List<PortalItemMoveError> call() throws IOException {
            return movePortalItems(items, folder);
          }
        });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  private void refreshUser() throws IOException {
    UserRequest userRequest = new UserRequest(mPortal, mUsername, this);
    userRequest.execute();
    // Groups filled by the response are bound to this user's portal after the request.
    for (PortalGroup group : mGroups) {
      group.setPortal(mPortal);
    }
  }

  private ListenableFuture<Void> loadUserAsync() {
    ListenableFutureTask<Void> resultFuture = new ListenableFutureTask<>(
        new Callable<Void>() {
          @Override public Void call() throws IOException {
            refreshUser();
            return null;
          }
        });
    // The outcome goes to the core object, with ExecutionException unwrapped to its cause; on
    // success the error is null. Cancellation is not reported, so a cancelled load never reaches
    // the core as a failure.
    resultFuture.addDoneListener(new Runnable() {
      @Override public void run() {
        Throwable error;
        try {
          resultFuture.get();
          error = null;
        } catch (Exception exception) {
          error = exception;
          if (error instanceof ExecutionException) {
            error = exception.getCause();
          }
        }
        if (!resultFuture.isCancelled()) {
          mJavaCorePortalChild.setError(error);
        }
      }
    });
    ExecutorProvider.getExecutor().execute(resultFuture);
    return resultFuture;
  }

  private PortalUserContent requestContent(String folderId) throws IOException {
    // The RequestHelper.ensureLoaded(mPortal) check runs before the request is built, since the request needs a bound
    // portal.
    RequestHelper.ensureLoaded(mPortal);
    UserContentRequest contentRequest = new UserContentRequest(mPortal, mUsername, folderId);
    return contentRequest.execute();
  }

  /**
   * Defines the level of access for a user's profile.
   */
  public enum Access {

    /**
     * Access is private.
     */
    @SerializedName("private")PRIVATE("private"),

    /**
     * Access is restricted to the user's organization.
     */
    @SerializedName("org")ORGANIZATION("org"),

    /**
     * Access is public.
     */
    @SerializedName("public")PUBLIC("public"),

    /**
     * Access is unknown.
     */
    @SerializedName("unknown")UNKNOWN("unknown");

    private final String mStringValue;

    Access(String stringValue) {
      mStringValue = stringValue;
    }

    /**
     * toString returns the same value as the serialized name, for example "org" for ORGANIZATION.
     */
    @Override public String toString() {
      return mStringValue;
    }
  }

  /**
   * The role  of a user within an organization.
   */
  public enum Role {

    /**
     * Admin role.
     */
    @SerializedName("org_admin")ADMIN("org_admin"),

    /**
     * Publisher role.
     */
    @SerializedName("org_publisher")PUBLISHER("org_publisher"),

    /**
     * User role.
     */
    @SerializedName("org_user")USER("org_user"),

    /**
     * Role is unknown.
     */
    @SerializedName("unknown")UNKNOWN("unknown");

    private String mStringValue;

    Role(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }
}
