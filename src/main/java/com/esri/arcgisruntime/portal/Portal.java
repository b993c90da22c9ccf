package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.async.CancellationChecker;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.common.WrapperCache;
import com.esri.arcgisruntime.internal.http.ssl.request.HttpUtil;
import com.esri.arcgisruntime.internal.portal.item.request.GroupSearchRequest;
import com.esri.arcgisruntime.internal.portal.item.request.GroupSearchResult;
import com.esri.arcgisruntime.internal.portal.item.request.ItemSearchRequest;
import com.esri.arcgisruntime.internal.portal.item.request.PortalInfoRequest;
import com.esri.arcgisruntime.internal.portal.item.request.SearchResult;
import com.esri.arcgisruntime.internal.portal.item.request.TextRequest;
import com.esri.arcgisruntime.internal.portal.item.request.UserRequest;
import com.esri.arcgisruntime.internal.jni.CorePortal;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.portal.JavaCorePortal;
import com.esri.arcgisruntime.internal.portal.RequestHelper;
import com.esri.arcgisruntime.internal.security.CredentialCache;
import com.esri.arcgisruntime.internal.security.ChallengeHandlerImpl;
import com.esri.arcgisruntime.internal.event.runner.ListenerRunner;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.request.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.UserCredential;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Represents a portal. This portal can be accessed anonymously or with authentication.
 */
public final class Portal implements RemoteResource, Loadable {
  /**
   * Enum to define the mode (or tenancy type) of the portal.
   */
  public enum Mode {
    /**
     * Single tenant mode.
     */
    @SerializedName("singletenant") SINGLE_TENANT("singletenant"),
    /**
     * Multi tenant mode.
     */
    @SerializedName("multitenant") MULTI_TENANT("multitenant");

    private final String mMode;

    Mode(String mode) {
      mMode = mode;
    }

    @Override
    public String toString() {
      return mMode;
    }
  }

  /**
   * Portals built for a core object that came from native code are not re-added to the cache here,
   * because WrapperCache.get performs the caching through this callback.
   */
  private static final WrapperCache.Factory<CorePortal, Portal> WRAPPER_CALLBACK =
      new WrapperCache.Factory<CorePortal, Portal>() {
        @Override
        public Portal create(CorePortal internal) {
          return new Portal(internal.getUrl(), false, internal, false);
        }
      };
  private static final WrapperCache<CorePortal, Portal> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  // maximum portal results for calls to fetchBasemaps and fetchFeaturedGroups
  private static final int FETCH_METHOD_RESULTS_LIMIT = 25;

  private final LoadableImpl mLoadableInner;
  private final JavaCorePortal mJavaCorePortal;

  private final CorePortal mCorePortal;
  private final String mPortalUrl;
  private final String mSharingUrl;
  private boolean mLoginRequired;
  private Credential mCredential;
  private PortalInfo mPortalInfo;
  private PortalUser mPortalUser;
  private RequestConfiguration mRequestConfiguration;

  /**
   * Copy-on-write so setCredential can iterate while listeners are added or removed from other
   * threads.
   */
  private final List<ListenerRunner<CredentialChangedListener, CredentialChangedEvent>> mCredentialChangedRunners = new CopyOnWriteArrayList<>();

  private final List<PendingRequest> mPendingRequests = new ArrayList<>();

  private boolean mForceOAuth;

  /**
   * Represents the type of login available for a portal.
   */
  public enum LoginType {
    /**
     * The portal supports Client Certificate logins.
     */
    CLIENT_CERTIFICATE,
    /**
     * The portal supports OAuth logins.
     */
    OAUTH,
    /**
     * The portal supports Username/Password logins.
     */
    USERNAME_PASSWORD,
    /**
     * The portal doesn't have a known login type.
     */
    UNKNOWN
  }

  private final RequestListener2 mCorePortalRequestRequiredCallbackListener = new RequestListener2() {
    @Override
    public void notify(CoreRequest request) {
      Portal.this.onRequestRequired(request);
    }
  };

  /**
   * Creates a portal using the specified portal URL. The portal is available anonymously. You need to call
   * {@link #loadAsync()} to verify that the portal exists at the specified URL.
   *
   * @param portalUrl a portal URL
   */
  public Portal(String portalUrl) {
    this(portalUrl, false);
  }

  /**
   * Creates a portal using the specified portal URL. You need to call {@link #loadAsync()} to verify that the
   * portal exists at the specified URL.
   *
   * @param portalUrl a portal URL
   * @param loginRequired does the portal require login?
   */
  public Portal(String portalUrl, boolean loginRequired) {
    this(portalUrl, loginRequired, null, true);
  }

  private Portal(String portalUrl, boolean loginRequired, CorePortal internal, boolean addToCache) {
    Preconditions.checkNotNull(portalUrl, "portalUrl");

    mPortalUrl = StringUtil.normalizeUrl(portalUrl);
    mLoginRequired = loginRequired;
    mSharingUrl = mPortalUrl + "/sharing/rest";

    // create the java side loadable first
    mJavaCorePortal = new JavaCorePortal();
    mLoadableInner = new LoadableImpl(this, mJavaCorePortal, new RequestListener2() {
      @Override
      public void notify(CoreRequest request) {
        ListenableFuture<Void> future = Portal.this.startLoad();
        new PendingRequest(request, future, Portal.this.mPendingRequests).start();
      }
    });

    // create core pointer if none passed in
    if (internal == null) {
      mCorePortal = new CorePortal(mPortalUrl);
    } else {
      mCorePortal = internal;
    }
    mCorePortal.setListener(mCorePortalRequestRequiredCallbackListener);

    // Only public constructors register here, so createFromInternal returns this same wrapper for
    // this core portal.
    if (addToCache) {
      WRAPPER_CACHE.put(this, mCorePortal);
    }
  }

  /**
   * Wraps the internal portal {@link CorePortal}, which services the portal request, with the java wrapper
   * {@link com.esri.arcgisruntime.portal.Portal}.
   *
   * @param internal internal portal
   * @return java wrapper for the internal portal
   */
  public static Portal createFromInternal(CorePortal internal) {
    // A null core portal yields null instead of a wrapper.
    return (internal != null) ? WRAPPER_CACHE.get(internal) : null;
  }

  /**
   * Returns true if this portal requires login(s).
   *
   * @return true if require login is set, false otherwise
   */
  public boolean isLoginRequired() {
    return mLoginRequired;
  }

  /**
   * Sets whether OAuth should be performed when the portal uses HTTP or certificate authentication. By default this
   * is false.
   *
   * @param forceOAuth true if oAuth should be forced
   */
  public void setForceOAuth(boolean forceOAuth) {
    mForceOAuth = forceOAuth;
  }

  /**
   * Sets the portal credential. The credential cannot be changed once the portal is loaded with a credential. This
   * method fires a {@link CredentialChangedEvent} if the existing Credential value differs.
   *
   * @param credential the credential for this portal
   */
  @Override
  public void setCredential(Credential credential) {
    Preconditions.checkNotNull(credential, "credential");

    // The change flag is computed before the state check, but listeners fire only after the new
    // value is stored, so they see the updated credential.
    boolean changed = mCredential == null || !mCredential.equals(credential);
    // Throws IllegalStateException once a credential-bearing portal has LOADED; setting a first
    // credential on a loaded anonymous portal is still allowed.
    checkCredentialChangeAllowed();
    mCredential = credential;

    // Equal credentials do not fire an event.
    if (changed && !mCredentialChangedRunners.isEmpty()) {
      CredentialChangedEvent event = new CredentialChangedEvent(this, mCredential);
      for (ListenerRunner<CredentialChangedListener, CredentialChangedEvent> changedRunner : mCredentialChangedRunners) {
        changedRunner.dispatch(event);
      }
    }
  }

  /**
   * Returns the current portal credential. The value may be null if the credential has not yet been set, either by
   * previously calling {@link #setCredential(Credential)}, or based on results from the {@link AuthenticationManager}
   * after a portal operation. This method will not initiate any extra authorization requests.
   * <p>
   * To authorize a portal's credential, invoke {@link #loadAsync()} or {@link #retryLoadAsync()}, then check
   * {@link #getLoadStatus()} and {@link #getLoadError()}.
   *
   * @return the credential for this portal
   */
  @Override
  public Credential getCredential() {
    return mCredential;
  }

  /**
   * Returns the information on this portal. The value is set while the portal loads, so invoke {@link #loadAsync()}
   * or {@link #retryLoadAsync()} first.
   *
   * @return the information on this portal
   */
  public PortalInfo getPortalInfo() {
    return mPortalInfo;
  }

  /**
   * Returns the user for the current credentials associated with this portal. The value is null if the portal hasn't
   * loaded yet or has no credential. When getting this user invoke {@link #loadAsync()} or {@link #retryLoadAsync()}
   * first.
   *
   * @return the user associated with the credentials
   */
  public PortalUser getUser() {
    return mPortalUser;
  }

  /**
   * Returns the sharing URL of this portal in the format {@code "{portal-url}/sharing/rest"}. The URL is converted to
   * an https URL if {@link PortalInfo#isAllSsl()} is true. As such {@link #loadAsync()} or {@link #retryLoadAsync()}
   * needs to be invoked first.
   *
   * @return the sharing URL of this portal
   */
  public String getSharingUrl() {
    return getSslUrl(mSharingUrl);
  }

  /**
   * Returns the portal URL. The URL is converted to an https URL if {@link PortalInfo#isAllSsl()} is true. As such
   * {@link #loadAsync()} or {@link #retryLoadAsync()} needs to be invoked first.
   *
   * @return the portal URL
   */
  @Override
  public String getUri() {
    return getSslUrl(mPortalUrl);
  }

  /**
   * Sets additional request configurations that are applied to the requests for a portal.
   */
  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  /**
   * Returns the {@link RequestConfiguration} associated with this resource.
   *
   * @return the {@link RequestConfiguration} associated with this resource.
   */
  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  /**
   * Adds a credential changed listener, which fires when the portal's credential is changed.
   *
   * @param credentialChangedListener the listener for credential
   */
  public void addCredentialChangedListener(CredentialChangedListener credentialChangedListener) {
    Preconditions.checkNotNull(credentialChangedListener, "credentialChangedListener");
    mCredentialChangedRunners.add(new ListenerRunner<CredentialChangedListener, CredentialChangedEvent>(credentialChangedListener) {
      @Override
      protected void onEvent(CredentialChangedEvent event) {
        getListener().credentialChanged(event);
      }
    });
  }

  /**
   * Removes the listener as an observer on this portal's CredentialChanged event.
   *
   * @param credentialChangedListener the listener to detach
   * @return true if the listener was removed
   */
  public boolean removeCredentialChangedListener(CredentialChangedListener credentialChangedListener) {
    Preconditions.checkNotNull(credentialChangedListener, "credentialChangedListener");
    // Listeners are matched by identity against the wrapped listener, and only the first match is
    // removed.
    for (ListenerRunner<CredentialChangedListener, CredentialChangedEvent> runner : mCredentialChangedRunners) {
      if (runner.getListener() == credentialChangedListener) {
        return mCredentialChangedRunners.remove(runner);
      }
    }
    return false;
  }

  /**
   * Blocks on network calls, so it is only called from an executor thread. NONE and TOKEN portals
   * are asked for their anonymous info to see whether OAuth is offered; without OAuth they fall
   * back to username/password.
   */
  private static LoginType determineLoginType(String portalOrOrgUrl) throws IOException {
    // opt-out auth by specifying false, since we don't need to authenticate right now here
    AuthenticationType type = HttpUtil.getAuthenticationType(portalOrOrgUrl, false);
    switch (type) {
      case CERTIFICATE:
        return LoginType.CLIENT_CERTIFICATE;
      case HTTP:
        return LoginType.USERNAME_PASSWORD;
      case NONE:
      case TOKEN:
        // A temporary anonymous Portal is used, so no credential or challenge from this instance
        // is involved.
        boolean supportsOAuth = new PortalInfoRequest(new Portal(portalOrOrgUrl), null, true, null)
            .execute().isSupportsOAuth();
        if (supportsOAuth) {
          return LoginType.OAUTH;
        }
        return LoginType.USERNAME_PASSWORD;
      default:
        return LoginType.UNKNOWN;
    }
  }

  /**
   * Determines the {@link LoginType} supported the specified url. Provide a portal or organization url.
   *
   * @param portalOrOrgUrl the portal or organization url use to determine the login type
   * @return the LoginType
   */
  public static ListenableFuture<LoginType> fetchLoginTypeForUrlAsync(final String portalOrOrgUrl) {
    Preconditions.checkNotNull(portalOrOrgUrl, "url");
    ListenableFutureTask<LoginType> future = new ListenableFutureTask<>(new Callable<LoginType>() {
      @Override
      public LoginType call() throws IOException {
        return determineLoginType(portalOrOrgUrl);
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Uses only the first group matched by the query and returns at most FETCH_METHOD_RESULTS_LIMIT
   * web maps from it. A null query or no matching group gives an empty unmodifiable list.
   */
  private List<Basemap> getBasemapsFromQuery(String basemapQuery) throws IOException {
    List<Basemap> basemaps = new ArrayList<>(FETCH_METHOD_RESULTS_LIMIT);

    if (basemapQuery != null) {
      PortalQueryParameters queryParameters;
      queryParameters = new PortalQueryParameters(basemapQuery);
      List<PortalGroup> groups = findGroups(queryParameters).getResults();

      if (groups.size() > 0) {
        queryParameters = new PortalQueryParameters();
        queryParameters.setQuery(PortalItem.Type.WEBMAP, groups.get(0).getGroupId(), null);
        queryParameters.setLimit(FETCH_METHOD_RESULTS_LIMIT);
        List<PortalItem> items = findItems(queryParameters).getResults();

        for (PortalItem item : items) {
          Basemap basemap = new Basemap(item);
          basemaps.add(basemap);
        }
      }
    }

    return Collections.unmodifiableList(basemaps);
  }

  /**
   * Returns a list of basemaps cataloged by the portal.
   *
   * @return a list of basemaps cataloged by the portal
   */
  public ListenableFuture<List<Basemap>> fetchBasemapsAsync() {
    ListenableFutureTask<List<Basemap>> future = new ListenableFutureTask<>(new PortalOCallable(this));
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Loads a list of basemaps.
   *
   * It uses findItems() internally. The number of basemaps is limited to a maximum of
   * {@link #FETCH_METHOD_RESULTS_LIMIT}.
   *
   * @return the list of basemaps
   * @throws IOException on IO error
   */
  /* package */ List<Basemap> loadBasemapGallery() throws IOException {
    RequestHelper.ensureLoaded(this);
    String query = mPortalInfo.getBasemapGalleryGroupQuery();
    return getBasemapsFromQuery(query);
  }

  /**
   * Each query asks only for the slots still free. For example, if the first query returns 20
   * groups, the second is limited to 5, and the loop stops once 25 are collected.
   */
  private List<PortalGroup> loadFeaturedGroups() throws IOException {
    List<PortalGroup> groups = new ArrayList<>(FETCH_METHOD_RESULTS_LIMIT);
    RequestHelper.ensureLoaded(this);
    List<String> queries = mPortalInfo.getFeaturedGroupsQueries();
    for (String query : queries) {
      PortalQueryParameters q = new PortalQueryParameters(query, FETCH_METHOD_RESULTS_LIMIT - groups.size());
      List<PortalGroup> results = findGroups(q).getResults();
      groups.addAll(results);
      if (groups.size() >= FETCH_METHOD_RESULTS_LIMIT) {
        break;
      }
    }
    return Collections.unmodifiableList(groups);
  }

  /**
   * Returns a list of groups cataloged by the portal.
   *
   * @return a list of groups cataloged by the portal
   */
  public ListenableFuture<List<PortalGroup>> fetchFeaturedGroupsAsync() {
    ListenableFutureTask<List<PortalGroup>> future = new ListenableFutureTask<>(new Callable<List<PortalGroup>>() {
      @Override
      public List<PortalGroup> call() throws IOException {
        return loadFeaturedGroups();
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * A portal with no featured-items query yields an empty unmodifiable list instead of null.
   */
  private List<PortalItem> loadFeaturedItems() throws IOException {
    RequestHelper.ensureLoaded(this);
    String query = mPortalInfo.getFeaturedItemsGroupQuery();
    List<PortalItem> featuredItems = (query != null) ? fetchItemsFromGroupQuery(query) : new ArrayList<PortalItem>(0);
    return Collections.unmodifiableList(featuredItems);
  }

  /**
   * Returns a list of featured items cataloged by the portal.
   *
   * @return a list of featured items cataloged by the portal
   */
  public ListenableFuture<List<PortalItem>> fetchFeaturedItemsAsync() {
    ListenableFutureTask<List<PortalItem>> future = new ListenableFutureTask<>(new Callable<List<PortalItem>>() {
      @Override
      public List<PortalItem> call() throws IOException {
        return loadFeaturedItems();
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  private List<PortalItem> loadHomePageFeaturedContent() throws IOException {
    RequestHelper.ensureLoaded(this);
    String query = mPortalInfo.getHomePageFeaturedContentGroupQuery();
    List<PortalItem> featuredItems = (query != null) ? fetchItemsFromGroupQuery(query) : new ArrayList<PortalItem>(0);
    return Collections.unmodifiableList(featuredItems);
  }

  /**
   * Returns a list of home page featured items cataloged by the portal.
   *
   * @return a list of home page featured items cataloged by the portal
   */
  public ListenableFuture<List<PortalItem>> fetchHomePageFeaturedContentAsync() {
    ListenableFutureTask<List<PortalItem>> future = new ListenableFutureTask<>(new Callable<List<PortalItem>>() {
      @Override
      public List<PortalItem> call() throws IOException {
        return loadHomePageFeaturedContent();
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Returns the list of vector basemaps cataloged by the portal.
   *
   * @return future with the cancellable list of vector basemaps cataloged by the portal
   */
  public ListenableFuture<List<Basemap>> fetchVectorBasemapsAsync() {
    ListenableFutureTask<List<Basemap>> future = new ListenableFutureTask<>(new PortalPCallable(this));
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Loads a list of vector basemaps.
   *
   * Current methodology is to:
   * <ul>
   * <li>Use findGroups() to find the group that the first result of the vectorBasemapGalleryQuery
   * corresponds to.</li>
   * <li>If a valid group was found, query for its basemaps and return them in a list of basemaps.</li>
   * </ul>
   *
   * @return a list of vector basemaps found in the vector basemap gallery
   * @throws IOException on IO error
   */
  /* package */ List<Basemap> loadVectorBasemapGallery() throws IOException {
    RequestHelper.ensureLoaded(this);
    String query = mPortalInfo.getVectorBasemapGalleryGroupQuery();
    return getBasemapsFromQuery(query);
  }

  /**
   * Requires a loaded portal. The next-page parameters come from the server's nextStart, so the
   * result set can page forward.
   */
  private PortalQueryResultSet<PortalItem> findItems(PortalQueryParameters queryParameters) throws IOException {
    RequestHelper.ensureLoaded(this);

    Map<String, String> paramsMap = createQueryMap(queryParameters, true);
    SearchResult searchResult = new ItemSearchRequest(this, paramsMap).execute();

    PortalQueryParameters nextQueryParams = queryParameters.withNextStart(searchResult.getNextStart());
    return new PortalQueryResultSet<>(queryParameters, nextQueryParams, searchResult.getTotalResults(),
        searchResult.getResults());
  }

  /**
   * Returns a list of items cataloged by the portal and are found using the specified {@link PortalQueryParameters
   * queryParameters}.
   *
   * @param queryParameters query parameter to find items on the portal
   * @return a list of items
   */
  public ListenableFuture<PortalQueryResultSet<PortalItem>> findItemsAsync(
      final PortalQueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    ListenableFutureTask<PortalQueryResultSet<PortalItem>> future =
        new ListenableFutureTask<>(new Callable<PortalQueryResultSet<PortalItem>>() {
          @Override
          public PortalQueryResultSet<PortalItem> call() throws IOException {
            return findItems(queryParameters);
          }
        });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  private PortalQueryResultSet<PortalGroup> findGroups(PortalQueryParameters queryParameters) throws IOException {
    RequestHelper.ensureLoaded(this);
    Map<String, String> paramsMap = createQueryMap(queryParameters, false);

    GroupSearchResult groupSearchResult = new GroupSearchRequest(this, paramsMap).execute();
    PortalQueryParameters nextQueryParams = queryParameters.withNextStart(groupSearchResult.getNextStart());

    PortalQueryResultSet<PortalGroup> resultSet = new PortalQueryResultSet<>(queryParameters, nextQueryParams,
        groupSearchResult.getTotalResults(), groupSearchResult.getResults());

    // attach the portal to the groups
    for (PortalGroup group : resultSet.getResults()) {
      group.setPortal(this);
    }
    return resultSet;
  }

  /**
   * Returns a list of groups cataloged by the portal and are found using the specified {@link PortalQueryParameters
   * queryParameters}.
   *
   * @param queryParameters query parameter to find groups on the portal
   * @return a list of groups
   */
  public ListenableFuture<PortalQueryResultSet<PortalGroup>> findGroupsAsync(
      final PortalQueryParameters queryParameters) {
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    ListenableFutureTask<PortalQueryResultSet<PortalGroup>> future =
        new ListenableFutureTask<>(new Callable<PortalQueryResultSet<PortalGroup>>() {
          @Override
          public PortalQueryResultSet<PortalGroup> call() throws IOException {
            return findGroups(queryParameters);
          }
        });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  private String sendPostRequest(String url) throws IOException {
    RequestHelper.ensureLoaded(this);
    TextRequest request = new TextRequest(this, url, true);
    return request.getText();
  }

  /**
   * Post to the portal using the specified {@code url}.
   *
   * @param url the url
   * @return a future of the request
   */
  public ListenableFuture<String> postRequestAsync(final String url) {
    ListenableFutureTask<String> future = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return sendPostRequest(url);
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  private String sendGetRequest(String url) throws IOException {
    RequestHelper.ensureLoaded(this);
    TextRequest request = new TextRequest(this, url, false);
    return request.getText();
  }

  /**
   * Send a request to the portal using the specified {@code url}.
   *
   * @param url the url
   * @return a future of the request
   */
  public ListenableFuture<String> sendRequestAsync(final String url) {
    ListenableFutureTask<String> future = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return sendGetRequest(url);
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return ArcGISRuntimeException.createFromInternal(mJavaCorePortal.getError());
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
  public void addDoneLoadingListener(Runnable doneLoadingRunnable) {
    mLoadableInner.addDoneLoadingListener(doneLoadingRunnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable doneLoadingRunnable) {
    return mLoadableInner.removeDoneLoadingListener(doneLoadingRunnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangeListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangeListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangeListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangeListener);
  }

  /**
   * Returns the java layer portal, for internal methods to communicate with java layer.
   *
   * @return java portal
   */
  /* package */ JavaCorePortal getJavaPortal() {
    return mJavaCorePortal;
  }

  /**
   * Returns the internal portal which contains the method to actually
   * service the {@link com.esri.arcgisruntime.portal.Portal} tasks.
   *
   * @return internal portal
   */
  public CorePortal getInternal() {
    return mCorePortal;
  }

  /**
   * Returns the user Locale string identifier. If either the country or the language are empty, the identifier is set
   * to {@code null}.
   *
   * @return ID string for user Locale
   */
  private String getLocaleIdentifier() {
    // Gives, for example, "en-US". A locale with an empty language or country gives null, so the
    // request carries no locale.
    Locale locale = Locale.getDefault();
    String identifier = null;
    if (locale != null) {
      String lang = locale.getLanguage();
      String country = locale.getCountry();
      if (StringUtil.isNotEmpty(lang.trim()) && StringUtil.isNotEmpty(country.trim())) {
        identifier = lang + "-" + country;
      }
    }
    return identifier;
  }

  /**
   * Authenticates the user with the specified portal. Downloads the portal information, which examines the supported
   * authentication types, and issues authentication challenges where a credential is needed.
   *
   * @throws IOException on IO side errors
   */
  private void authenticate() throws IOException {
    // credentials are stored using the portal's host as the key
    String portalHostKey = getUrlKey(mPortalUrl);
    OAuthConfiguration oAuthConfiguration = null;
    AuthenticationType authenticationType;

    // if fetching the portal info failed then the stored credential may be invalid so remove it
    try {

      // the authentication type without authenticating, null if a client certificate is required
      AuthenticationType anonymousAuthenticationType = HttpUtil.getAuthenticationTypeOrNull(getUri());
      // check the authentication type
      authenticationType = HttpUtil.getAuthenticationType(getUri(), true);
      // An HTTP-authenticated portal with no credential first tries the shared cache, and
      // challenges only when the cache yields nothing. A challenge that gets no usable reply
      // throws, which ends the load.
      if (authenticationType == AuthenticationType.HTTP && mCredential == null) {
        fetchStoredCredential();
        if (mCredential == null) {
          // no good credential was found so deem this authentication as illegal access
          handleAuthenticationChallenge(
              AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE,
              new HttpResponseException(401, "Unauthorized access"));
        }
      } else if (authenticationType == AuthenticationType.CERTIFICATE) {
        // only challenge for a cert if we don't have an existing anonymous cert
        // and if we don't already have an existing client cert
        if (anonymousAuthenticationType == null && mCredential == null) {
          handleAuthenticationChallenge(
              AuthenticationChallenge.Type.CERTIFICATE_CHALLENGE,
              new HttpResponseException(403, "Forbidden"));
        }
      }
      // Portal info is fetched without a token here, because the access level it reports decides
      // below whether a credential is needed at all.
      mPortalInfo = fetchPortalInfo(false /* withToken */, null);
      CancellationChecker.check();

    } catch (IOException ioe) {
      if (mCredential != null && portalHostKey != null) {
        CredentialCache.getInstance().remove(portalHostKey, mCredential);
      }
      throw ioe;
    }

    // A missing OAuth configuration only makes the code fall back to a user-credential challenge
    // and skip forced OAuth; it does not fail the load.
    try {
      oAuthConfiguration = AuthenticationManager.getOAuthConfiguration(mPortalUrl);
    } catch (MalformedURLException e) {
      // without a valid URL there is no OAuth configuration
    }

    if (authenticationType == AuthenticationType.TOKEN) {

      // a credential is needed for a private portal or if login is required
      if (mCredential == null && (mPortalInfo.getAccess() == PortalInfo.Access.PRIVATE || mLoginRequired)) {

        fetchStoredCredential();

        if (mCredential == null) {

          // issue a login request so that the info returned is correct
          AuthenticationChallenge.Type challengeType =
              AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;
          // OAuth is chosen only when the portal advertises it and the app has registered a
          // configuration for this URL; otherwise a username/password challenge is issued.
          if (mPortalInfo.isSupportsOAuth() && oAuthConfiguration != null) {
            challengeType = AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE;
          }

          handleAuthenticationChallenge(challengeType, HttpUtil.createAuthenticationException());
        }
      }

      // return portal info signed with the credential; a refused user credential is challenged
      // again, counting the failures
      for (int failures = 1; ; failures++) {
        try {
          mPortalInfo = fetchPortalInfo(true /* withToken */, null);
          break;
        } catch (HttpResponseException e) {
          if (e.getStatusCode() != 401 || !(mCredential instanceof UserCredential)) {
            throw e;
          }
          handleAuthenticationChallenge(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, e, failures);
        }
      }
      // Refresh-token exchange is enabled only for OAuth credentials, and only after the signed
      // info is stored, because the version check reads currentVersion from mPortalInfo.
      if (mCredential instanceof OAuthTokenCredential) {
        if (supportsRefreshTokenExchange()) {
          ((OAuthTokenCredential) mCredential).setCanExchangeRefreshToken(true);
        }
      }

      CancellationChecker.check();
    }

    // check if OAuth is required

    if (authenticationType == AuthenticationType.HTTP || authenticationType == AuthenticationType.CERTIFICATE) {
      // Forced OAuth on HTTP or certificate portals needs all four conditions; if the token
      // request yields nothing, the anonymous portal info is kept.
      if (mForceOAuth && isVersion35OrLater() && mPortalInfo.isSupportsOAuth() && oAuthConfiguration != null) {
        String token = requestOAuthToken();
        if (StringUtil.isNotEmpty(token)) {
          // return portal info signed with the token
          mPortalInfo = fetchPortalInfo(true /* withToken */, token);

          CancellationChecker.check();
        }
      }
    }

    // if the portal has a user credential, get the portal user for that user
    if (mCredential != null) {
      mPortalUser = fetchPortalUser();

      // if the credential has no username, take it from the portal user
      if (mCredential.getUsername() == null && (mCredential instanceof UserCredential)) {
        ((UserCredential) mCredential).setUsername(mPortalUser.getUsername());
      }
    }
  }

  /**
   * Builds the load future; it is started on the shared executor, and a PendingRequest links it to
   * the core request that asked for the load.
   */
  private ListenableFuture<Void> startLoad() {
    final ListenableFutureTask<Void> future = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        authenticate();
        return null;
      }
    });
    // Once the load finishes, the unwrapped cause of any failure, or null on success, is stored on
    // the java-side portal, where getLoadError reads it.
    future.addDoneListener(new Runnable() {
      @Override
      public void run() {
        Throwable error = null;
        try {
          //noinspection UnusedDeclaration
          Void result = future.get();
        } catch (Exception e) {
          error = e;
          if (e instanceof ExecutionException) {
            // the actual error is wrapped in the execution exception
            error = e.getCause();
          }
        }
        // A cancelled load leaves the previous error untouched.
        if (!future.isCancelled()) {
          // store the error on the java portal
          mJavaCorePortal.setError(error);
        }
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Looks up a cached credential for the portal's host key and, if one is usable, applies it
   * through setCredential. Throws MalformedURLException if the portal URL cannot be parsed.
   */
  private void fetchStoredCredential() throws MalformedURLException {

    Credential storedCredential = null;
    String portalRootKey = HttpUtil.getHostKey(new URL(mPortalUrl));
    CredentialCache cache = CredentialCache.getInstance();
    CredentialCache.Entry entry = cache.getEntry(portalRootKey);

    if (entry != null) {
      synchronized (entry) {
        // Only one caller at a time may test an undetermined cached credential: the first claims
        // the entry by marking it in progress and takes its credential, and every later caller
        // waits on the entry's monitor until the state leaves UNDETERMINED or the entry is no
        // longer in progress.
        if (entry.getState() == CredentialCache.State.UNDETERMINED && !entry.isInProgress()) {
          // flag the cache entry as a test so that anyone else waiting on the result blocks until we're done
          entry.setInProgress(true);
          storedCredential = entry.getCredential();
        } else {
          // another task is using this cache entry, wait for confirmation
          while (entry.getState() == CredentialCache.State.UNDETERMINED && entry.isInProgress()) {
            try {
              entry.wait();
            } catch (InterruptedException ie) {
            }
          }
          // the outcome will be either valid or invalid and can set the credential in this portal
          CredentialCache.State state = entry.getState();
          // A VALID outcome hands the shared credential to this portal; an INVALID outcome removes
          // the entry, so later lookups on this host find nothing to reuse.
          if (state == CredentialCache.State.VALID) {
            storedCredential = entry.getCredential();
          } else if (state == CredentialCache.State.INVALID) {
            // the credential is no good
            CredentialCache.getInstance().remove(portalRootKey, mCredential);
          }
        }
      }
    }

    // if a stored credential was found, authenticate with it
    if (storedCredential != null) {
      setCredential(storedCredential);
    }
  }

  private PortalInfo fetchPortalInfo(boolean withToken, String requestOAuthToken) throws IOException {
    PortalInfo portalInfo = new PortalInfoRequest(this,
        getLocaleIdentifier(), withToken, requestOAuthToken).execute();
    portalInfo.setPortal(this);
    return portalInfo;
  }

  private PortalUser fetchPortalUser() throws IOException {
    PortalUser portalUser =
        new UserRequest(this, null, null).execute();
    portalUser.attachToPortal(this);
    return portalUser;
  }

  /**
   * Converts the specified url to ssl depending on the outcome of {@link PortalInfo#isAllSsl()}.
   *
   * @param url the url to convert
   * @return the converted ssl url
   */
  private String getSslUrl(String url) {
    boolean forceSecureUrl = (mPortalInfo != null) && mPortalInfo.isAllSsl();
    return forceSecureUrl ? HttpUtil.toSslUrl(url) : url;
  }

  /**
   * Only the first matching group is read, and at most 25 of its items are returned. No matching
   * group gives an empty list.
   */
  private List<PortalItem> fetchItemsFromGroupQuery(String query) throws IOException {
    PortalQueryParameters queryParameters = new PortalQueryParameters(query);
    List<PortalGroup> groups = findGroups(queryParameters).getResults();
    if (groups.size() != 0) {
      // get group id
      // then fetch this groups items
      queryParameters = new PortalQueryParameters();
      queryParameters.setQueryForItemsInGroup(groups.get(0).getGroupId());
      queryParameters.setLimit(25);
      PortalQueryResultSet<PortalItem> pqrs = findItems(queryParameters);
      return pqrs.getResults();
    }
    return new ArrayList<>(0);
  }

  private Map<String, String> createQueryMap(PortalQueryParameters query, boolean isItemQuery) {
    // Public searches drop the organization id; otherwise results are scoped to the portal's
    // organization when the info is loaded.
    String orgId = (mPortalInfo == null) ? null : mPortalInfo.getOrganizationId();
    return query == null ? null
        : query.createSearchParams(isItemQuery, query.isCanSearchPublic() ? null : orgId);
  }

  /**
   * Portal credential cannot be changed if it has already been loaded.
   */
  private void checkCredentialChangeAllowed() {
    // Once a credential-bearing portal has loaded, its credential is fixed.
    if (mCredential != null && getLoadStatus() == LoadStatus.LOADED) {
      throw new IllegalStateException("Cannot change Credential after Portal is loaded");
    }
  }

  /**
   * Returns the cache key value for the specified url.
   *
   * @param url the url
   * @return the key, or null if the url is malformed
   */
  private String getUrlKey(String url) {
    String urlKey;
    try {
      urlKey = HttpUtil.getHostKey(new URL(url));
    } catch (MalformedURLException e) {
      urlKey = null;
    }
    return urlKey;
  }

  /**
   * Handles the authentication challenge for the value of this portal.
   *
   * @param type the authentication challenge type
   * @param cause a cause for the challenge
   * @throws IOException on IO error
   */
  private void handleAuthenticationChallenge(AuthenticationChallenge.Type type, IOException cause) throws IOException {
    handleAuthenticationChallenge(type, cause, 0);
  }

  private void handleAuthenticationChallenge(AuthenticationChallenge.Type type, IOException cause, int failureCount)
      throws IOException {
    // The portal's own configuration overrides the global one; the global one is used only when
    // none is set.
    RequestConfiguration requestConfiguration = mRequestConfiguration;
    if (requestConfiguration == null) {
      requestConfiguration = RequestConfiguration.getGlobalRequestConfiguration();
    }
    // Without a registered handler, or when the configuration disables challenges, the original
    // 401 or 403 cause is thrown to the caller unchanged.
    if (ChallengeHandlerImpl.getInstance() == null || !requestConfiguration.isIssueAuthenticationChallenge()) {
      // if no challenges should be issued for this portal, bubble the cause
      throw cause;
    } else {
      // issue the challenge and wait for a response
      AuthenticationChallenge challenge = new AuthenticationChallenge(type, cause, this, failureCount);
      AuthenticationChallengeResponse response = ChallengeHandlerImpl.handleChallenge(challenge);

      // if we have no reply, throw an error
      if (response != null) {
        if (response.getAction() == AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL) {
          // Assigns the field directly rather than through setCredential, so no credential-changed
          // event fires and the loaded-state check is skipped.
          mCredential = (Credential) response.getParam();
          return;
        } else if (response.getAction() == AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT) {
          mCredential = (Credential) response.getParam();
          return;
        }
      }
      // Any reply other than the two continue actions, including a null reply, is treated as the
      // user cancelling.
      throw new CancellationException("User cancelled authentication challenge");
    }
  }

  /**
   * Is the portal version 3.5 or later?
   *
   * @return true if the portal version is 3.5 or later, false otherwise
   */
  private boolean isVersion35OrLater() {
    // The version is read from currentVersion in the loaded info; a missing or empty version
    // counts as too old.
    String version = getCurrentVersion();
    return StringUtil.isNotEmpty(version) && StringUtil.compareVersions(version, "3.5") >= 0;
  }

  /**
   * Does the portal support OAuth accessToken exchange using refreshTokens?
   *
   * @return true if OAuth refreshToken exchange
   */
  private boolean supportsRefreshTokenExchange() {
    // ArcGIS Online hosts always qualify; other portals need currentVersion 5.3 or later.
    if (HttpUtil.isArcGisOnlineHost(HttpUtil.getHostName(mPortalUrl))) {
      // ArcGIS Online hosts support refreshToken exchange
      return true;
    }
    String version = getCurrentVersion();
    return StringUtil.isNotEmpty(version) && StringUtil.compareVersions(version, "5.3") >= 0;
  }

  /**
   * Returns the current portal version if available.
   */
  private String getCurrentVersion() {
    String version = null;
    // currentVersion is not a typed field of PortalInfo, so it is read from the unparsed JSON;
    // null before load or when the key is absent.
    if (mPortalInfo != null && mPortalInfo.getUnknownJson().containsKey("currentVersion")) {
      version = mPortalInfo.getUnknownJson().get("currentVersion").toString();
    }
    return version;
  }

  /**
   * Requests a token from the user.
   */
  private String requestOAuthToken() {
    // Unlike handleAuthenticationChallenge, this neither stores the credential nor throws. It
    // returns only the access token, or null, so the caller can sign a single portal-info request.
    AuthenticationChallenge challenge = new AuthenticationChallenge(
        AuthenticationChallenge.Type.OAUTH_CREDENTIAL_CHALLENGE,
        HttpUtil.createAuthenticationException(), this, 0, null, false, true);

    AuthenticationChallengeResponse response = ChallengeHandlerImpl.handleChallenge(challenge);
    if (response != null && response.getAction() == AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL) {
      OAuthTokenCredential oAuthTokenCredential = (OAuthTokenCredential) response.getParam();
      return oAuthTokenCredential.getAccessToken();
    }
    return null;
  }

  private void onRequestRequired(CoreRequest request) {
    // A portals/self request from core while the portal is still NOT_LOADED is turned into this
    // portal's own load. The core request is reused as the loader, so the portal info is fetched
    // once. Every other request is dispatched directly.
    if (request.getUri().toLowerCase(Locale.ROOT).contains("/sharing/rest/portals/self")
        && (getLoadStatus() == LoadStatus.NOT_LOADED)) {
      // use the already built portal-info request to load the portal, if the portal is not loaded
      mLoadableInner.setRequestLoader(new PortalRequestRunnable(this, request));
      loadAsync();
    } else {
      processRequest(request);
    }
  }

  private void processRequest(CoreRequest request) {
    dispatchRequest(request);
  }

  /**
   * The load that a core portals/self request started: the portal loads, then the request is served with the
   * portal's credential.
   */
  void loadWithRequest(final CoreRequest request) {
    mLoadableInner.addDoneLoadingListener(new Runnable() {
      @Override
      public void run() {
        processRequest(request);
      }
    });
    mJavaCorePortal.load();
  }

  /**
   * Every core request must finish exactly once. If creating the future throws, the error is set
   * as the response and the request is finished here; if a future exists, PendingRequest takes
   * over finishing it.
   */
  private void dispatchRequest(CoreRequest request) {
    ListenableFuture<?> future = null;
    try {
      future = RequestHandler.handleRequest(request, this);
    } catch (Exception e) {
      request.handleResponse(null, e);
    } finally {
      if (future == null) {
        // no future is returned, no need to execute
        request.dispose();
      }
    }
    if (future != null) {
      new PendingRequest(request, future, mPendingRequests).start();
    }
  }

  /**
   * Set to true if this portal requires login.
   *
   * @param loginRequired true if login is required
   */
  public void setLoginRequired(boolean loginRequired) {
    this.mLoginRequired = loginRequired;
  }
}
